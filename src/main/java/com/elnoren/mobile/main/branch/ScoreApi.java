/*
 * Retrofit declaration of a GET to "score", relative to the base URL, answered as LiveData through
 * NetworkManager's adapter.
 */
package com.elnoren.mobile.main.branch;

import android.arch.lifecycle.LiveData;

import com.elnoren.library.network.NetworkResponse;
import com.fanzhou.loader.Result;

import retrofit2.http.GET;

public interface ScoreApi {

    @GET("score")
    LiveData<NetworkResponse<Result>> getScore();
}
