/*
 * Fetches one URL with a GET through NetworkManager's OkHttp client on a loader's background
 * thread and passes the unwrapped JSON answer to a Callback. load restarts the loader under the
 * given id, so a new call replaces any earlier load with that id. onStartLoading forces the fetch
 * at once, loadInBackground keeps the body text (or an error JSON it builds) in a Result, and
 * onLoadFinished destroys the loader before parsing, which frees the id. Only result 1 reaches
 * onData, with the data value; any other result, a body that is not JSON, or an exception thrown
 * by onData goes to onError.
 */
package com.fanzhou.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.elnoren.library.network.NetworkManager;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a URL of the app's API in the background with the account's token (NetworkManager's client); the answer is {"result":1,"data":..} or {"result":0,"errorMsg":..}.
 */
public class DataLoader extends AsyncTaskLoader<Result> {

    private final String url;

    public DataLoader(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onStartLoading() {
        // The loader keeps no earlier answer to hand back, so every start fetches again.
        forceLoad();
    }

    @Override
    public Result loadInBackground() {
        Result result = new Result();
        try (Response response = NetworkManager.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            result.setRawData(response.body().string());
        } catch (IOException e) {
            // JSONObject.quote escapes the message so the built error still parses, and
            // String.valueOf turns a null message into the text null.
            result.setRawData("{\"result\":0,\"errorMsg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
        return result;
    }

    public static void load(Context context, LoaderManager loaderManager, int id, String url, Callback callback) {
        loaderManager.restartLoader(id, null, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int loaderId, Bundle args) {
                return new DataLoader(context, url);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                loaderManager.destroyLoader(id);
                try {
                    JSONObject wrapper = new JSONObject(result.getRawData());
                    if (wrapper.optInt("result") == 1) {
                        callback.onData(wrapper.get("data"));
                    } else {
                        callback.onError(wrapper.optString("errorMsg"));
                    }
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    public interface Callback {

        void onData(Object data) throws Exception;

        void onError(String message);
    }
}
