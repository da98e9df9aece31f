/*
 * Turns a raw HTTP body into the object that the network layer hands back.
 */
package com.elnoren.library.network.parser;

import java.io.IOException;

import okhttp3.ResponseBody;

public interface ResponseParser {

    Object parse(ResponseBody responseBody) throws IOException;
}
