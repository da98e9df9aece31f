/*
 * A singleton that loads a user's flower records. It builds a query URL from uid, target uid and
 * type, and runs it through DataLoader under a fixed loader id. Each array element's count.total
 * is mapped into a UserFlower, and the whole list goes to the callback. Errors reach the callback
 * as message text.
 */
package com.elnoren.mobile.resource.flower;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.LoaderManager;

import com.elnoren.mobile.ToolUrls;
import com.fanzhou.loader.DataLoader;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FlowerManager {

    private static final int LOADER_FLOWERS = 0xEF03;
    private static final FlowerManager instance = new FlowerManager();

    public static FlowerManager getInstance() {
        return instance;
    }

    public void loadUserFlowers(Activity activity, LoaderManager loaderManager, String uid, String targetUid, String type, FlowerLoadCallback callback) {
        // Uri.Builder percent-encodes each value, unlike the plain concatenation used in ToolUrls.
        String url = Uri.parse(ToolUrls.API + "flowers").buildUpon()
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("targetUid", targetUid)
                .appendQueryParameter("type", type)
                .toString();
        DataLoader.load(activity, loaderManager, LOADER_FLOWERS, url, new DataLoader.Callback() {
            @Override
            public void onData(Object data) throws Exception {
                // Expects a JSONArray; an element such as {"count":{"total":5}} becomes one
                // UserFlower with total 5.
                JSONArray array = (JSONArray) data;
                List<UserFlower> flowers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject and getInt throw on a missing or wrongly typed key, which
                    // leaves onData before onSuccess, so a partly built list is never delivered.
                    flowers.add(new UserFlower(new UserFlowerData(array.getJSONObject(i).getJSONObject("count").getInt("total"))));
                }
                // An empty array gives an empty list, which is still reported as success.
                callback.onSuccess(flowers);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    public interface FlowerLoadCallback {

        void onSuccess(List<UserFlower> data);

        void onError(String result);
    }
}
