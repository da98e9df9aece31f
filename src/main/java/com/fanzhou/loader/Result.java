/*
 * A mutable holder for the raw response text that one DataLoader run produces.
 */
package com.fanzhou.loader;

public class Result {

    private String rawData;

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
