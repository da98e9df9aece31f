/*
 * Pairs a success flag, fixed at construction, with a public and mutable payload, which is null
 * when a request failed.
 */
package com.elnoren.library.network;

public class NetworkResponse<T> {

    public T data;
    private final boolean successful;

    public NetworkResponse(boolean successful, T data) {
        this.successful = successful;
        this.data = data;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
