/*
 * Robolectric tests of the PersonCenterFragment that MainActivity shows as its content, driven as
 * a user would: taps on views, then checks on texts, images, started intents and scroll positions.
 * start resets the tap time and builds MainActivity. completeLogin walks LoginActivity and the
 * SDK's IdsAuthActivity by hand, because Robolectric starts no activity on its own, then waits for
 * the fragment's loaders to finish. Server answers arrive on other threads, so outcomes are
 * checked through IdsAuthTest.await rather than a single idle of the looper. tearDown ends each
 * test's activity.
 */
package com.elnoren.mobile.main.branch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.ToolUrls;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.ui.LoginActivity;
import com.elnoren.mobile.main.MainActivity;
import com.elnoren.mobile.main.Model.BackTopEvent;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.solrifen.idsauthsdk.IdsAuthActivity;
import com.solrifen.idsauthsdk.IdsAuthHelper;
import com.solrifen.idsauthsdk.IdsAuthTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {

    /**
     * Activity starts from any context in the test show up through shadowOf(app), which is where
     * tap reads them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private PersonCenterFragment fragment;

    private void start() throws Exception {
        // the clock starts anew in each test while the last tap's time stays: forget it
        Field lastClickTime = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // The receiver is null because lastClickTime is static; zero lets the first tap of a test
        // through.
        lastClickTime.setLong(null, 0);
        // setup runs create, start, postCreate, resume and visible, so the fragment's view exists
        // when it is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The cast fails if something other than a PersonCenterFragment sits in
        // android.R.id.content.
        fragment = (PersonCenterFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() {
        // The activity is paused, stopped and destroyed in lifecycle order, so each test's
        // activity is released before the next test builds its own.
        controller.pause().stop().destroy();
    }

    private <T extends View> T view(int id) {
        // Searches only the fragment's view tree, and the generic return type lets callers assign
        // the result without a cast.
        return fragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent tap(View v) {
        // Moving the paused main looper's clock one second ahead keeps taps in a row a second
        // apart; the idle after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the next recorded activity start, or returns null if the click started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tap(int id) {
        return tap(view(id));
    }

    private String webUrl(Intent intent) {
        // The web viewer gets its URL inside a serializable WebViewerParams; a tap that started
        // anything else fails here.
        return ((WebViewerParams) intent.getSerializableExtra("webViewerParams")).getUrl();
    }

    /** Logs in the way the app does: its login screen, the SDK's screen, the stand-in's login form. */
    private void completeLogin(Intent loginIntent, String user, String password) throws Exception {
        // The login intent is replayed into a built LoginActivity, so the login screen sees
        // exactly what the app passed to it.
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // LoginActivity starts the SDK screen for a result during setup; the request is kept so
        // the answer can come back under the same intent.
        ShadowActivity.IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        // That start is also queued as a plain start; clearing it makes the next
        // getNextStartedActivity return what the app starts after login.
        shadowOf(app).clearNextStartedActivities();
        IdsAuthActivity ids = Robolectric.buildActivity(IdsAuthActivity.class, auth.intent).setup().get();
        WebView webView = ids.findViewById(com.solrifen.idsauthsdk.R.id.identity_webview);
        // The client is called directly, as a navigation would call it, with the redirect address
        // from signIn, since Robolectric's WebView loads no pages.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, IdsAuthTest.signIn(user, password));
        // The profile answer arrives on another thread; await keeps running the looper until the
        // screen has set its result and is finishing.
        IdsAuthTest.await(ids::isFinishing);
        // LoginActivity receives the SDK's result code and data the way onActivityResult would get
        // them.
        shadowOf(login).receiveResult(auth.intent, shadowOf(ids).getResultCode(), shadowOf(ids).getResultIntent());
        // Login counts as done once the score text is filled and no loader of the fragment is
        // still running; checks made earlier would race the loads.
        IdsAuthTest.await(() -> text(R.id.tvScore).length() > 0 && !fragment.getLoaderManager().hasRunningLoaders());
    }

    private void startLoggedIn(String user, String password) throws Exception {
        start();
        // Tapped as a guest, rlTop opens the login screen.
        completeLogin(tap(R.id.rlTop), user, password);
    }

    /**
     * NATIVE graphics makes draw produce real pixels, so target/screen.png shows the laid-out
     * screen; target must exist or FileOutputStream throws.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appStartsAndShowsScreen() throws Exception {
        start();
        View content = controller.get().findViewById(android.R.id.content);
        // The visible texts are printed to stdout to read next to the picture, and nothing is
        // asserted on them.
        printTexts(content);
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The toolbar title is the only check this test makes.
        assertEquals("我的", ((CToolbar) view(R.id.topBar)).getTitleView().getText().toString());
    }

    /**
     * Walks the tree depth first; a TextView is printed only if isShown (itself and every ancestor
     * visible) and its text is not empty.
     */
    private void printTexts(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            printTexts(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * A guest gets the guest name text and the bundled head-portrait drawable, matched by resource
     * id through its shadow, and even the note row leads to LoginActivity.
     */
    @Test
    public void guestSeesPlaceholderAndIsAskedToLogIn() throws Exception {
        start();
        assertEquals("未登录", text(R.id.tvName));
        assertEquals(R.drawable.icon_user_head_portrait, shadowOf(((ImageView) view(R.id.ivPhoto)).getDrawable()).getCreatedFromResId());
        assertEquals(LoginActivity.class.getName(), tap(R.id.note).getComponent().getClassName());
    }

    @Test
    public void loginShowsAccountThenRunsTheWaitingTap() throws Exception {
        start();
        completeLogin(tap(R.id.setting), "lilei", "pass1001");
        // The settings tap made as a guest is carried out after login without a new tap, so its
        // AppSettingActivity start is already queued.
        assertEquals(AppSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("李雷", text(R.id.tvName));
        assertEquals("北方学校", ((TextView) view(R.id.llInfoUnitAccount).findViewById(R.id.editInfo)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.statisView).getVisibility());
        assertEquals("12", text(R.id.statisView));
        assertEquals("学习达人：88", text(R.id.tvScore));
        ImageView avatar = view(R.id.ivPhoto);
        // The avatar arrives on another thread; the wait ends when the shown bitmap is 90 pixels
        // wide.
        IdsAuthTest.await(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 90);
    }

    /**
     * For this account the unit row shows the login name and the flower count is hidden.
     */
    @Test
    public void unit1024ShowsAccountNameAndNoFlowers() throws Exception {
        startLoggedIn("hanmei", "pass1002");
        assertEquals("hanmei", ((TextView) view(R.id.llInfoUnitAccount).findViewById(R.id.editInfo)).getText().toString());
        assertEquals(View.GONE, view(R.id.statisView).getVisibility());
    }

    @Test
    public void menuRowsOpenTheirScreens() throws Exception {
        startLoggedIn("lilei", "pass1001");
        assertEquals(ToolUrls.API + "fanya/courses", webUrl(tap(R.id.myCourse)));
        assertEquals("com.elnoren.mobile.note.ui.NoteListFragment", tap(R.id.note).getStringExtra("fragment"));
        // The default of 0 in getIntExtra makes a missing folder extra fail the check, instead of
        // passing by chance.
        assertEquals(-1, tap(R.id.yunPan).getIntExtra("folder", 0));
        // The invite code comes from the profile loaded at login and reaches settings inside the
        // args bundle.
        assertEquals("A1B2C3", tap(R.id.setting).getBundleExtra("args").getString("myInviteCode"));
        assertEquals(ToolUrls.API + "schedule", webUrl(tap(R.id.mySchedule)));
        // The popup's listener is called directly with the second item rather than through a click
        // on the shown menu.
        tap(((CToolbar) view(R.id.topBar)).getRightAction2());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        // This start is read from the activity, because only there does it carry its request code.
        assertEquals(889, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void newlyRegisteredRowsAndGridItemsOpenTheirScreens() throws Exception {
        startLoggedIn("lilei", "pass1001");
        assertEquals(ToolUrls.API + "purse", webUrl(tap(R.id.myPurse)));
        // The intent from the interactTool tap builds a WebAppViewerActivity, whose title and
        // loaded URL are then checked.
        WebAppViewerActivity viewer = Robolectric.buildActivity(WebAppViewerActivity.class, tap(R.id.interactTool)).setup().get();
        assertEquals("互动工具", viewer.getTitle().toString());
        // The WebView is expected as the first child of the viewer's content frame.
        WebView webView = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ToolUrls.getTeachToolUrl(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(ToolUrls.getUnitAccountUrl("2048"), webUrl(tap(R.id.llInfoUnitAccount)));
        assertEquals(ToolUrls.API + "fanya/courses", webUrl(tap(R.id.rlGridItem1)));
        assertEquals("com.elnoren.mobile.group.HomeGroupContainerActivity", tap(R.id.rlGridItem2).getComponent().getClassName());
        assertEquals("com.elnoren.mobile.resource.ResourceActivity", tap(R.id.rlGridItem3).getComponent().getClassName());
        // Once logged in, rlTop no longer leads to login; its intent carries the UserProfile under
        // qrcodeinfo.
        assertEquals("A1B2C3", ((UserProfile) tap(R.id.rlTop).getSerializableExtra("qrcodeinfo")).getInviteCode());
    }

    @Test
    public void toolbarPopupScansOrAsksGuestToLogIn() throws Exception {
        start();
        tap(((CToolbar) view(R.id.topBar)).getRightAction2());
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("扫一扫", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        // Item 0 starts a request for a result even for a guest, while item 1 sends the guest to
        // LoginActivity.
        assertEquals(991, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneCallNeedsThePermission() throws Exception {
        start();
        tap(R.id.tv_Call);
        // Without CALL_PHONE, confirming the dialog ends only in the permission-failure tip.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(fragment.getString(R.string.public_get_permission_call_fail_tip), ShadowToast.getTextOfLatestToast());
        // Robolectric grants the permission at once, so the second confirmation starts an
        // ACTION_CALL intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(R.id.tv_Call);
        assertEquals(Intent.ACTION_CALL, tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)).getAction());
    }

    @Test
    public void scheduleBadgeShowsUnreadCount() throws Exception {
        start();
        assertEquals(View.GONE, view(R.id.mySchedule).findViewById(R.id.tvUnreadCount).getVisibility());
        // commit writes synchronously, so the count is stored before pause and resume make the
        // fragment read it again.
        app.getSharedPreferences("schedule", 0).edit().putInt("unreadCount", 3).commit();
        controller.pause().resume();
        assertEquals("3", ((TextView) view(R.id.mySchedule).findViewById(R.id.tvUnreadCount)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.mySchedule).findViewById(R.id.tvUnreadCount).getVisibility());
    }

    @Test
    public void backTopEventOfThisTabScrollsToTop() throws Exception {
        start();
        View scrollView = view(R.id.svContent);
        scrollView.scrollTo(0, 200);
        // Event 1 leaves the scroll at 200 and event 2 sends it to 0, so only 2 belongs to this
        // fragment's tab.
        EventBus.getDefault().post(new BackTopEvent(1));
        assertEquals(200, scrollView.getScrollY());
        EventBus.getDefault().post(new BackTopEvent(2));
        assertEquals(0, scrollView.getScrollY());
        // the view is made anew without a new attach, as on a back stack
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Runs what the re-created view posted before it is scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        // view now resolves in the new tree, so the next check fails if the event still reaches
        // only the old ScrollView.
        view(R.id.svContent).scrollTo(0, 200);
        assertEquals(200, view(R.id.svContent).getScrollY());
        EventBus.getDefault().post(new BackTopEvent(2));
        assertEquals(0, view(R.id.svContent).getScrollY());
    }

    @Test
    public void logoutReturnsToGuestScreen() throws Exception {
        startLoggedIn("lilei", "pass1001");
        // Settings is built from the tap's intent, and the second child of its layout is clicked
        // to log out.
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class, tap(R.id.setting)).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        // Logout completes on another thread; the name returning to the guest text marks its end.
        IdsAuthTest.await(() -> text(R.id.tvName).equals("未登录"));
        assertEquals(View.GONE, view(R.id.statisView).getVisibility());
    }

    @Test
    public void flowersAreRetriedThreeTimesAfterAnError() throws Exception {
        startLoggedIn("lilei", "pass1001");
        boolean[] revoked = new boolean[1];
        // Revokes the token on the identity server directly, so the app's later requests with it
        // get errors.
        IdsAuthHelper.logout("https://ids.example", "app", AccountManager.getInstance().getAccount().getToken(), r -> revoked[0] = true);
        IdsAuthTest.await(() -> revoked[0]);
        controller.get().getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        // The wait ends when flowerRetryCount reaches 4: one failed load and three retries, all
        // within await's 5 seconds of looper time.
        IdsAuthTest.await(() -> fragment.flowerRetryCount == 4);
    }
}
