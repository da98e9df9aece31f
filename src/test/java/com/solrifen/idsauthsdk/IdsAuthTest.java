/*
 * Robolectric tests of the identity SDK's IdsAuthHelper and IdsAuthActivity against ids.example,
 * plus two helpers that PersonCenterFragmentTest reuses. signIn posts the login form itself,
 * because Robolectric's WebView loads nothing. await polls a condition while it moves the main
 * looper's clock. open builds the activity with the extras the helper sends, and returnFrom feeds
 * it an address and waits for it to finish. Server calls answer on other threads, so every check
 * of their outcome goes through await.
 */
package com.solrifen.idsauthsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IdsAuthTest {

    private static final String OAUTH_URL = "https://ids.example/oauth";

    /** Does the browser's part: posts the stand-in's login form and returns the address it sends the browser to. */
    public static String signIn(String user, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://ids.example/oauth/login").openConnection();
        // Redirects are not followed, so the 302's Location, which carries the token, is returned
        // rather than the page it names.
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        // The values go into the body unencoded, so they must not hold an ampersand, an equals
        // sign or a percent sign.
        connection.getOutputStream().write(("appId=app&user=" + user + "&password=" + password).getBytes());
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    /** Waits for other threads; moves the clock along with them, since their delayed messages keep to it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s of real time and 5 s of looper time; sleep lets
        // other threads work, and idleFor runs main-thread messages that fall due in that time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The same extras as the helper sets, as checked in startAuthStartsScreenWithExtras, so the
     * screen is built as if the helper had started it.
     */
    private IdsAuthActivity open(boolean hideNavBar) {
        Intent intent = new Intent().putExtra(AuthConstants.OAUTH_URL, OAUTH_URL)
                .putExtra(AuthConstants.OAUTH_APP_ID, "app").putExtra(AuthConstants.HIDE_NAV_BAR, hideNavBar);
        return Robolectric.buildActivity(IdsAuthActivity.class, intent).setup().get();
    }

    private ShadowActivity returnFrom(String address) throws Exception {
        IdsAuthActivity activity = open(false);
        WebView webView = activity.findViewById(R.id.identity_webview);
        // True means the address held a token and the navigation was taken over.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, address));
        // Finishing shows that the profile callback has set the result.
        await(activity::isFinishing);
        return shadowOf(activity);
    }

    @Test
    public void startAuthStartsScreenWithExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IdsAuthHelper.startAuth(from, OAUTH_URL, "app", 7);
        IdsAuthHelper.startAuthWithOptions(from, OAUTH_URL, "app", true, 8);
        // The shadow hands back the later call (8) first, so the loop counts down; only
        // startAuthWithOptions asks to hide the bar.
        for (int reqNo = 8; reqNo >= 7; reqNo--) {
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            assertEquals(reqNo, started.requestCode);
            assertEquals(IdsAuthActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(OAUTH_URL, started.intent.getStringExtra(AuthConstants.OAUTH_URL));
            assertEquals("app", started.intent.getStringExtra(AuthConstants.OAUTH_APP_ID));
            assertEquals(reqNo == 8, started.intent.getBooleanExtra(AuthConstants.HIDE_NAV_BAR, false));
        }
    }

    @Test
    public void screenLoadsLoginPageHidesTitleBarAndCancels() {
        assertEquals(View.VISIBLE, open(false).findViewById(R.id.rl_title_bar).getVisibility());
        IdsAuthActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title_bar).getVisibility());
        WebView webView = activity.findViewById(R.id.identity_webview);
        assertEquals(OAUTH_URL + "?appId=app", shadowOf(webView).getLastLoadedUrl());
        // An address without a token query is left to the WebView to load.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, OAUTH_URL));
        activity.findViewById(R.id.cancelBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void issuedTokenReturnsProfile() throws Exception {
        String address = signIn("lilei", "pass1001");
        ShadowActivity result = returnFrom(address);
        assertEquals(AuthConstants.STATUS_OK, result.getResultCode());
        // The token is whatever follows token= in the redirect, which assumes it is the last
        // parameter, and it must match the token the screen returns.
        assertEquals(address.substring(address.indexOf("token=") + 6), result.getResultIntent().getStringExtra(AuthConstants.TOKEN));
        JSONObject profile = new JSONObject(result.getResultIntent().getStringExtra(AuthConstants.USER_PROFILE));
        assertEquals("1001", profile.getString("uid"));
        // An unknown token makes the profile request fail, so the screen returns STATUS_ERROR.
        assertEquals(AuthConstants.STATUS_ERROR, returnFrom(OAUTH_URL + "/done?token=forged").getResultCode());
    }

    @Test
    public void logoutMakesTheTokensProfileFail() throws Exception {
        String address = signIn("hanmei", "pass1002");
        String token = address.substring(address.indexOf("token=") + 6);
        // Slot 0 holds the profile, slot 1 the logout answer and slot 2 the failure mark, so each
        // await polls its own slot.
        String[] answers = new String[3];
        IdsAuthHelper.UserProfileCallback callback = new IdsAuthHelper.UserProfileCallback() {
            @Override
            public void onFailure(String msg) {
                answers[2] = "failed";
            }

            @Override
            public void onSuccess(String response) {
                answers[0] = response;
            }
        };
        IdsAuthHelper.fetchUserProfile("https://ids.example", "app", token, callback);
        await(() -> answers[0] != null);
        assertTrue(answers[0].contains("\"uname\":\"hanmei\""));
        IdsAuthHelper.logout("https://ids.example", "app", token, response -> answers[1] = response);
        await(() -> answers[1] != null);
        assertEquals("{\"result\":1}", answers[1]);
        // The same callback is reused; after logout only onFailure may fill slot 2, and a returned
        // profile would leave slot 2 empty and fail the await.
        IdsAuthHelper.fetchUserProfile("https://ids.example", "app", token, callback);
        await(() -> answers[2] != null);
    }
}
