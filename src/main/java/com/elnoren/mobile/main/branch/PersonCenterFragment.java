/*
 * Builds the personal-center screen: it inflates one layout, binds its rows and grid tiles, fills
 * the header with the current account's name, avatar and unit details, and sends every click
 * through one onClick dispatcher to activities or web pages, many of them behind a login check.
 * Account listeners, EventBus events and visibility changes trigger refreshes, and non-guest users
 * also start background loads of the flower count, the score and the user profile. The results are
 * kept in fields (userProfile, scoreUrl) that the QR dialog, the profile screen, settings and the
 * score row read later. Listeners are registered in onActivityCreated, after onCreateView has
 * bound the views they write to, and removed in onDestroyView.
 */
package com.elnoren.mobile.main.branch;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.bookshelf.BookShelf;
import com.elnoren.core.util.DimenUtils;
import com.elnoren.core.widget.ActionSheetDialog;
import com.elnoren.fanya.common.api.FanyaUrls;
import com.elnoren.library.log.CLog;
import com.elnoren.library.network.NetworkManager;
import com.elnoren.library.network.NetworkResponse;
import com.elnoren.library.network.parser.ResponseParser;
import com.elnoren.library.popup.menu.PopupItemListener;
import com.elnoren.library.util.UnitConverter;
import com.elnoren.library.widget.ActionView;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.library.widget.ToastHelper;
import com.elnoren.mobile.R;
import com.elnoren.mobile.StatisUserDataView2;
import com.elnoren.mobile.ToolUrls;
import com.elnoren.mobile.app.BaseFragment;
import com.elnoren.mobile.app.IntentLauncher;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.group.HomeGroupContainerActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.group.branch.GroupBranchLauncher;
import com.elnoren.mobile.group.util.AvatarUrlHelper;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.login.ui.PersonProfileActivity;
import com.elnoren.mobile.login.ui.ProfileDialog;
import com.elnoren.mobile.main.Model.BackTopEvent;
import com.elnoren.mobile.main.PurseLauncher;
import com.elnoren.mobile.mobileoa.schedule.ScheduleHelper;
import com.elnoren.mobile.note.ui.NoteListFragment;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.ResourceTabActivity;
import com.elnoren.mobile.resource.ResourceToolsActivity;
import com.elnoren.mobile.resource.flower.FlowerManager;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.study.event.ConfigUpdateEvent;
import com.elnoren.mobile.util.PreferenceUtil;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerShowSoftKeyActivity;
import com.elnoren.scan.ScanLauncher;
import com.elnoren.scan.ScanOptions;
import com.elnoren.study.account.AccountCallback;
import com.elnoren.study.account.AccountChangeListener;
import com.elnoren.study.account.AccountEventAdapter;
import com.elnoren.study.account.AccountListener;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.AppConfig;
import com.fanzhou.loader.Result;
import com.fanzhou.util.DisplayUtils;
import com.fanzhou.util.ImageLoader;
import com.fanzhou.util.StringUtils;
import com.fanzhou.util.ToastUtils;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity reference is cached in onAttach, so every activity-based call here assumes the
 * fragment is still attached.
 */
@NBSInstrumented
public class PersonCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to startActivityForResult on the fragment itself in openProfile, so the result comes
     * back to this fragment under this code.
     */
    public static final int REQUEST_PROFILE = 0XEF01;//与个人资料相关界面跳转的请求码

    /**
     * Set in onAttach and used to build intents, dialogs and dp conversions; it is null before
     * attach.
     */
    private Activity activity;
    protected LoaderManager loaderManager;
    /**
     * 90dp converted to pixels once in onAttach; at a density of 3.0 it holds 270.
     */
    private int photoSize;
    private RelativeLayout topLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    /**
     * Hidden unless a loaded flower count makes statisView.setData return a nonzero value.
     */
    private StatisUserDataView2 statisView;//花数量
    private ImageView qrCodeView;
    private RelativeLayout subscribeLayout;
    private RelativeLayout groupLayout;
    private RelativeLayout myCourseLayout;
    private RelativeLayout purseLayout;
    private RelativeLayout noteLayout;
    private RelativeLayout resourceLayout;
    private RelativeLayout createSubjectLayout;
    private RelativeLayout cloudDiskLayout;
    private RelativeLayout learnRecordLayout;
    private RelativeLayout groupBranchLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout scheduleLayout;
    private RelativeLayout interactToolLayout;
    private GradationScrollView scrollView;
    private CToolbar toolbar;
    /**
     * Stays -1 until bindViews reads the home_toolbar color, which must happen before
     * updateToolbarActions compares against that same color.
     */
    private int toolbarColor = -1;
    private TextView titleView;

    private TextView scoreView;//学习达人

    // 引入学堂云单位帐号显示
    private LinearLayout unitAccountContainer;
    private View unitNameRow;//我的机构
    private TextView unitNameLabel;
    private TextView unitNameValue;
    private TextView unitNameArrow;//ID号

    private View unitAccountRow;//学校
    private TextView unitAccountValue;
    private TextView unitAccountArrow;

    private View libAccountRow;//图书馆
    private TextView libAccountValue;

    private RelativeLayout cardLayout;//超星泛雅
    private TextView cardValue;

    /**
     * Created in onAttach and run through loaderManager by loadProfileIfNeeded and
     * showQrCodeDialog.
     */
    private ProfileLoader profileLoader;
    private TextView scheduleBadgeView;
    //二维码弹窗
    private ProfileDialog profileDialog;
    /**
     * Null until the first successful profile load. Once it is set, loadProfileIfNeeded skips
     * further loads and the QR dialog uses it directly.
     */
    private UserProfile userProfile;

    /**
     * Singleton fetched in onAttach; loadFlowers requests the user's flowers through it.
     */
    private FlowerManager flowerManager;

    private TextView callView;

    private RelativeLayout gridItem1Layout;
    private RelativeLayout gridItem2Layout;
    private RelativeLayout gridItem3Layout;

    private RelativeLayout videoMeetingLayout; // 视频会议
    private RelativeLayout moreLayout; // 查看更多
    private RelativeLayout createToolLayout; // 创建工具
    private RelativeLayout commonToolLayout; //常用工具

    /**
     * Factory with no arguments; all state is built later in the lifecycle callbacks.
     */
    public static PersonCenterFragment newInstance() {
        return new PersonCenterFragment();
    }

    //region fragment life
    @Override
    public void onAttach(Activity activity) {
        // Helpers are created here, before onCreateView, because bindViews needs activity for dp
        // conversions and the account callbacks need profileLoader.
        super.onAttach(activity);
        this.activity = activity;
        loaderManager = getLoaderManager();
        profileLoader = new ProfileLoader();
        flowerManager = FlowerManager.getInstance();
        photoSize = DisplayUtils.dp2px(this.activity, 90);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are not resolved against a
        // container; the fragment framework attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.layout_person_center_new, null);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Looks up every view and wires click listeners to this fragment. The order matters:
     * toolbarColor and toolbar must be set before updateToolbarActions, and the unit rows must be
     * bound before initMenu, because initMenu calls refreshUserInfo, which writes to them.
     */
    private void bindViews(View rootView) {
        topLayout = rootView.findViewById(R.id.rlTop);
        avatarView = rootView.findViewById(R.id.ivPhoto);
        nameView = rootView.findViewById(R.id.tvName);
        statisView = rootView.findViewById(R.id.statisView);
        qrCodeView = rootView.findViewById(R.id.ivQRCode);
        subscribeLayout = rootView.findViewById(R.id.mySubscrip);
        groupLayout = rootView.findViewById(R.id.myGroup);
        purseLayout = rootView.findViewById(R.id.myPurse);
        purseLayout.setOnClickListener(this);
        createSubjectLayout = rootView.findViewById(R.id.createSubject);
        createSubjectLayout.setOnClickListener(this);
        cloudDiskLayout = rootView.findViewById(R.id.yunPan);
        settingLayout = rootView.findViewById(R.id.setting);
        callView = rootView.findViewById(R.id.tv_Call);
        callView.setOnClickListener(this);
        interactToolLayout = rootView.findViewById(R.id.interactTool);
        interactToolLayout.setOnClickListener(this);
        learnRecordLayout = rootView.findViewById(R.id.learnRecord);
        scrollView = rootView.findViewById(R.id.svContent);
        // Read here so that the comparison in updateToolbarActions at the end of this setup sees
        // the same value.
        toolbarColor = getResources().getColor(R.color.home_toolbar);
        toolbar = rootView.findViewById(R.id.topBar);
        toolbar.getLeftAction().setActionIcon(R.drawable.navigation_img_white);
        toolbar.setOnActionClickListener(toolbarListener);
        // canGoBack returns false, so the else branch runs and the back action stays hidden.
        if (canGoBack()) {
            toolbar.getLeftAction().setVisibility(View.VISIBLE);
        } else {
            toolbar.getLeftAction().setVisibility(View.GONE);
        }
        titleView = toolbar.getTitleView();
        videoMeetingLayout = rootView.findViewById(R.id.videoMeeting);
        videoMeetingLayout.setOnClickListener(this);
        moreLayout = rootView.findViewById(R.id.more);
        moreLayout.setOnClickListener(this);
        scheduleLayout = rootView.findViewById(R.id.mySchedule);
        createToolLayout = rootView.findViewById(R.id.createTool);
        createToolLayout.setOnClickListener(this);
        noteLayout = rootView.findViewById(R.id.note);
        commonToolLayout = rootView.findViewById(R.id.commonTool);
        commonToolLayout.setOnClickListener(this);
        myCourseLayout = rootView.findViewById(R.id.myCourse);
        // With false, and canGoBack false, the second right action ends up showing the invite-code
        // label with its scan icon.
        updateToolbarActions(false);

        //region 引入学堂云单位帐号显示
        unitAccountContainer = rootView.findViewById(R.id.llUnitAccount);//单位信息总布局
        //我的机构
        unitNameRow = rootView.findViewById(R.id.llInfoUnitName);
        // Every info row includes the same child ids (labelInfo, editInfo, tvRight), so these
        // lookups are made on the row view, not rootView, to get that row's own children.
        unitNameLabel = unitNameRow.findViewById(R.id.labelInfo);
        // Initial label width is 93dp; refreshUserInfo narrows this label to 69dp when the account
        // has a fid.
        unitNameLabel.getLayoutParams().width = DimenUtils.dp2px(activity, 93);
        unitNameLabel.setText(getString(R.string.persioninfo_Organization));
        unitNameValue = unitNameRow.findViewById(R.id.editInfo);
        unitNameArrow = unitNameRow.findViewById(R.id.tvRight);
        //学校
        unitAccountRow = rootView.findViewById(R.id.llInfoUnitAccount);
        unitAccountRow.setOnClickListener(this);
        // One local variable is reused to configure the label of each of the three rows that
        // follow.
        TextView labelTextView = unitAccountRow.findViewById(R.id.labelInfo);
        labelTextView.getLayoutParams().width = DimenUtils.dp2px(activity, 93);
        labelTextView.setText(R.string.unit_account_label);
        unitAccountValue = unitAccountRow.findViewById(R.id.editInfo);
        unitAccountArrow = unitAccountRow.findViewById(R.id.tvRight);
        //图书馆
        libAccountRow = rootView.findViewById(R.id.llInfoLibAccount);
        labelTextView = libAccountRow.findViewById(R.id.labelInfo);
        labelTextView.getLayoutParams().width = DimenUtils.dp2px(activity, 93);
        labelTextView.setText(R.string.lib_label);
        libAccountValue = libAccountRow.findViewById(R.id.editInfo);
        // Made visible unconditionally and given a click listener, so onClick can route it to the
        // library-account page.
        libAccountRow.setVisibility(View.VISIBLE);//学堂云显示图书馆
        libAccountRow.setOnClickListener(this);
        //泛雅
        cardLayout = rootView.findViewById(R.id.rl_card);
        labelTextView = cardLayout.findViewById(R.id.labelInfo);
        labelTextView.getLayoutParams().width = DimenUtils.dp2px(activity, 93);
        // The card row gets a blank label; its click listener is added only in refreshUserInfo,
        // when the account has a fid and a school name.
        labelTextView.setText("");
        cardValue = cardLayout.findViewById(R.id.editInfo);

        //endregion
        titleView.setText(R.string.tab_my);
        titleView.setTextColor(getResources().getColor(R.color.white));
        gridItem1Layout = rootView.findViewById(R.id.rlGridItem1);//我的课程
        gridItem2Layout = rootView.findViewById(R.id.rlGridItem2);//我的机构
        gridItem3Layout = rootView.findViewById(R.id.rlGridItem3);//我的公众号
        scoreView = rootView.findViewById(R.id.tvScore);
        scoreView.setOnClickListener(this);
        // Runs last because initMenu, through refreshUserInfo, reads fields bound above, such as
        // nameView, qrCodeView and scoreView.
        initMenu();
    }

    /**
     * Sets the first right action's text color from toolbarColor, then puts the second right
     * action into one of three states: a "hide" label at 15dip when hideShowText is true, hidden
     * when canGoBack is true, and otherwise an 8dip white invite-code label with a scan icon above
     * it.
     */
    private void updateToolbarActions(boolean hideShowText) {
        ActionView action = toolbar.getRightAction();
        // Right after bindViews toolbarColor equals home_toolbar, so black is chosen; white
        // applies only if toolbarColor holds a different color.
        if (toolbarColor == getResources().getColor(R.color.home_toolbar)) {
            action.setTextColor(Color.BLACK);
        } else {
            action.setTextColor(Color.WHITE);
        }

        action = toolbar.getRightAction2();
        if (hideShowText) {
            action.setActionText(getString(R.string.string_home_toolbar_hide));
            action.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            if (toolbarColor == getResources().getColor(R.color.home_toolbar)) {
                action.setTextColor(Color.BLACK);
            } else {
                action.setTextColor(Color.WHITE);
            }
            // Clears the compound drawables so the scan icon from the invite-code state does not
            // remain next to the "hide" text.
            action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            action.setCompoundDrawablePadding(UnitConverter.dp2px(getContext(), 0));
        } else if (canGoBack()) {
            action.hide();
        } else {
            action.setActionText(R.string.string_home_toolbar_invite_code);
            action.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            action.setTextColor(Color.WHITE);
            action.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_invite_scan, 0, 0);
            action.setCompoundDrawablePadding(UnitConverter.dp2px(getContext(), 2));
        }
    }

    /**
     * Called from bindViews and again for each ConfigUpdateEvent. Every step only sets text,
     * images, visibility or listeners, so repeating it re-applies the same state.
     */
    private void initMenu() {
        refreshUserInfo();
        //日程
        initScheduleItem();
        //我的课程
        setupItem(myCourseLayout, R.drawable.res_tag_note, getString(R.string.tab_work), null, View.VISIBLE);
        //我的订阅
        setupItem(subscribeLayout, R.drawable.ic_my_subscrip, getString(R.string.mine_title), null, View.VISIBLE);
        //我的机构
        if (AppConfig.SHOW_GROUP) {
            // Both branches leave the group row GONE. With SHOW_GROUP the row is still filled and
            // given a click listener through setupItem.
            groupLayout.setVisibility(View.GONE);
            // The last argument controls only the divider line inside the row, not the row's own
            // visibility.
            setupItem(groupLayout, R.drawable.ic_my_group, getString(R.string.mine_group), null, View.VISIBLE);
        } else {
            // The row stays unconfigured here, so its icon and title keep whatever the layout
            // defines.
            groupLayout.setVisibility(View.GONE);
        }
        //我的云盘

        setupItem(cloudDiskLayout, R.drawable.ic_my_yunpan, getString(R.string.mine_header_clond), null, View.GONE);

        //学习记录
        setupItem(learnRecordLayout, R.drawable.ic_my_learnrecord, getString(R.string.mine_learnrecod), null, View.GONE);
        //电子笔记
        setupItem(noteLayout, R.drawable.ic_my_note, getString(R.string.mine_title_booknote), null, View.VISIBLE);
        //设置
        setupItem(settingLayout, R.drawable.ic_my_setting, getString(R.string.setting), null, View.GONE);
        //二维码
        qrCodeView.setOnClickListener(this);

        // Tapping the header opens the profile screen, or asks guests to log in, through
        // openProfile.
        topLayout.setOnClickListener(this);
        // The grid tiles reuse actions from the rows: tile 1 opens courses, tile 2 groups, and
        // tile 3 the same resource screen as the subscribe row.
        initGridItems();
    }

    private void initGridItems() {
        //我的课程
        ImageView iv = gridItem1Layout.findViewById(R.id.ivItem1);
        TextView tv = gridItem1Layout.findViewById(R.id.tvItem1);
        iv.setImageResource(R.drawable.ic_my_course);
        tv.setText(R.string.mine_course);
        gridItem1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler brackets its work with the instrumentation enter and exit calls, so
                // every enter is matched by an exit.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openMyCourse();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //我的机构
        iv = gridItem2Layout.findViewById(R.id.ivItem2);
        tv = gridItem2Layout.findViewById(R.id.tvItem2);
        iv.setImageResource(R.drawable.ic_my_group);
        tv.setText(R.string.mine_group);
        gridItem2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openGroups();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //我的公众号
        iv = gridItem3Layout.findViewById(R.id.ivItem3);
        tv = gridItem3Layout.findViewById(R.id.tvItem3);
        iv.setImageResource(R.drawable.ic_my_subscrip);
        tv.setText(R.string.mine_title);
        gridItem3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openResource();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills one menu row from its shared child ids. A null or empty title or arrowText keeps the
     * text from the layout; every call here passes null for arrowText, so arrow text always comes
     * from XML. The fragment becomes the row's listener, and onClick identifies the row by
     * reference.
     */
    private void setupItem(RelativeLayout layout, int iconResId, String title, String arrowText, int lineVisibility) {
        ImageView ivIcon = layout.findViewById(R.id.ivTag);
        TextView tvArrow;
        TextView tvTitle;
        View line;

        tvTitle = layout.findViewById(R.id.tvTitle);
        tvArrow = layout.findViewById(R.id.tvArrow);
        line = layout.findViewById(R.id.vLine);

        ivIcon.setImageResource(iconResId);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtils.isEmpty(arrowText)) {
            tvArrow.setText(arrowText);
        }
        // Shows or hides the divider under the row, for example GONE for the cloud-disk,
        // learn-record and setting rows.
        line.setVisibility(lineVisibility);
        layout.setOnClickListener(this);

    }

    /**
     * Redraws the header and unit section from AccountManager. The nameView check lets callers
     * such as onVisibilityChanged run safely before onCreateView has bound the views. Guests get
     * cleared fields and the placeholder avatar; logged-in users get their name, avatar and unit
     * details according to their fid.
     */
    private void refreshUserInfo() {
        if (nameView == null) {
            return;
        }
        // Both views are hidden on every refresh, and no code path here makes them visible again.
        qrCodeView.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        // Captured once for the unit checks below, while the name and avatar lines call getAccount
        // again.
        Account user = AccountManager.getInstance().getAccount();
        if (AccountManager.getInstance().isGuest()) {
            nameView.setText(R.string.unlogin);
            unitNameValue.setText("");
            unitAccountValue.setText("");
            // Wipes the stored school name so a later login does not show the previous account's
            // school.
            PreferenceUtil.putString(activity, "lastschoolname", "");
            // An empty string makes loadAvatar show the default head image.
            loadAvatar("");
        } else {
            nameView.setText(AccountManager.getInstance().getAccount().getName());
            loadAvatar(AccountManager.getInstance().getAccount().getPic());
            // Re-checks guest state inside the non-guest branch; in either case scoreView stays
            // GONE.
            if (!AccountManager.getInstance().isGuest()) {
                scoreView.setVisibility(View.GONE);//去掉我的
            }

            // 单位信息
            if (!StringUtils.isBlank(user.getFid())) {
                // With a fid, the label shrinks from 93dp to 69dp and the arrow is hidden.
                ViewGroup.LayoutParams params = unitNameLabel.getLayoutParams();
                params.width = DimenUtils.dp2px(activity, 69);
                unitNameLabel.setLayoutParams(params);
                unitNameLabel.setText(getString(R.string.persioninfo_Organization));
                unitNameArrow.setVisibility(View.GONE);
                // Needs a non-blank school name. The stored lastschoolname is shown as the unit
                // account, except when fid equals "1024", where the account's uname is shown
                // instead. A null stored value shows as empty text.
                if (!StringUtils.isBlank(user.getSchoolname())) {
                    unitNameValue.setText("");
                    String name = PreferenceUtil.getString(activity, "lastschoolname", null);
                    if (!"1024".equals(user.getFid())) {
                        unitAccountValue.setText(name);
                    } else {
                        unitAccountValue.setText(user.getUname());
                    }
                    unitAccountArrow.setVisibility(View.GONE);
                    // The card row becomes clickable only on this path, so without a fid and a
                    // school name tapping it does nothing.
                    cardLayout.setOnClickListener(this);
                }
            } else {
                // Without a fid the label switches to the organization-ID string and the arrow is
                // shown.
                unitNameLabel.setText(getString(R.string.persioninfo_OrganizationID));
                unitNameValue.setText("");
                unitNameArrow.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * A null or blank pic shows the placeholder. A URL that contains "photo.example" is rewritten
     * through AvatarUrlHelper, and any other URL is loaded as given, with the placeholder passed
     * to ImageLoader as the fallback image.
     */
    protected void loadAvatar(String pic) {
        if (pic == null || pic.trim().equals("")) {
            avatarView.setImageResource(R.drawable.icon_user_head_portrait);
        } else {
            String urlHead;
            if (pic.contains("photo.example")) {
                urlHead = AvatarUrlHelper.getAvatarUrl(activity, pic);
            } else {
                urlHead = pic;
            }
            ImageLoader.load(activity, urlHead, avatarView, R.drawable.icon_user_head_portrait);
        }
    }

    //增加日程数量badge
    private void initScheduleItem() {
        // Keeps the badge view in a field so refreshScheduleBadge can update it on each resume.
        ImageView ivIcon = scheduleLayout.findViewById(R.id.ivTag);
        TextView tvTitle;
        scheduleBadgeView = scheduleLayout.findViewById(R.id.tvUnreadCount);

        tvTitle = scheduleLayout.findViewById(R.id.tvTitle);
        // Clears any earlier image before the schedule icon is set below.
        ivIcon.setImageResource(0);

        tvTitle.setText(R.string.mine_schedule);
        ivIcon.setImageResource(R.drawable.ic_my_schedule);
        scheduleLayout.setOnClickListener(this);
    }
    //endregion

    private AccountListener accountListener = new AccountEventAdapter() {
        // After login, the header is redrawn and the flower, score and profile loads start, as
        // onActivityCreated does for users already logged in.
        @Override
        public void onLoginComplete() {
            refreshUserInfo();
            loadFlowers();
            loadScore();
            loadProfileIfNeeded();
        }

        @Override
        public void onLogoutComplete() {
            CLog.log("person center logout complete");
            refreshUserInfo();
            // Passing null hides the flower count, so the logged-out header shows no stale number.
            updateFlowerVisibility(null);
        }
    };

    private AccountChangeListener accountChangeListener = new AccountChangeListener() {
        // An account change only redraws the header; no loads are restarted.
        @Override
        public void onAccountChanged() {
            refreshUserInfo();
        }
    };

    /**
     * Registers the listeners, keyed by this fragment so onDestroyView can remove them, and starts
     * the three loads only for non-guests; guests wait for onLoginComplete.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so this pairing has to stay matched whenever the view is recreated.
        EventBus.getDefault().register(this);
        AccountManager.getInstance().addAccountListener(this, accountListener);
        AccountManager.getInstance().addAccountChangeListener(this, accountChangeListener);
        if (!AccountManager.getInstance().isGuest()) {
            loadFlowers();
            loadScore();
            loadProfileIfNeeded();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume because the unread count can change while another screen is in
        // front.
        refreshScheduleBadge();
    }

    /**
     * For example, an unread count of 3 shows "3"; 0 or any negative value hides the badge.
     */
    private void refreshScheduleBadge() {
        int unreadCount = ScheduleHelper.getUnreadCount(getContext());
        if (unreadCount > 0) {
            scheduleBadgeView.setText("" + unreadCount);
            scheduleBadgeView.setVisibility(View.VISIBLE);
        } else {
            scheduleBadgeView.setVisibility(View.GONE);
        }
    }

    //region 事件处理
    @Override
    public void onClick(View v) {
        // Called first so that every return path, including the early fast-click return, can close
        // it with onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks that isFastClick(500) flags are dropped, and the instrumentation exit is still
        // called before returning.
        if (CommonUtils.isFastClick(500)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Views are compared by reference, so each branch matches only the exact view object
        // stored in that field by bindViews.
        if (v == topLayout) {
            openProfile();
        } else if (v == qrCodeView) {
            showQrCodeDialog();
        } else if (v == purseLayout) {
            openPurse();
        } else if (v == resourceLayout) {
            openResourceTools();
        } else if (v == createSubjectLayout) {
            openResourceTabs();
        } else if (v == cloudDiskLayout) {
            openCloudDisk();
        } else if (v == settingLayout) {
            openSettings();
        } else if (v == interactToolLayout) {
            // 互动工具
            openWebPage(ToolUrls.getTeachToolUrl(), getString(R.string.mine_teachtool));
        } else if (v == learnRecordLayout) {
            // 学习记录
            openUrl(ToolUrls.getLearnRecordUrl());
        } else if (v == groupBranchLayout) {
            // 公众号跳转
            openSubscribe();
        } else if (v == videoMeetingLayout) {
            // 视频会议
            openUrl(ToolUrls.getVideoMeetingUrl());
        } else if (v == moreLayout) {
            // 更多
            openUrl(ToolUrls.getMoreUrl());
        } else if (v == scheduleLayout) {
            // 打开日程
            openSchedule();
        } else if (v == createToolLayout) {
            // 创建工具
            openWebPage(ToolUrls.getCreateToolUrl(), getString(R.string.mine_createTool));
        } else if (v == commonToolLayout) {
            // 常用工具
            openWebPage(ToolUrls.getCommonToolUrl(), getString(R.string.mine_common_tool));
        } else if (v == noteLayout) {
            // 打开电子笔记
            openNotes();
        } else if (v == subscribeLayout) {
            // 打开我的订阅
            openResource();
        } else if (v == groupLayout) {
            // 打开我的群组
            openGroups();
        } else if (v == myCourseLayout) {
            //打开我的课程
            openMyCourse();
        } else if (v == scoreView) {
            // 我的学习达人
            openUrl(scoreUrl);
        } else if (v.getId() == R.id.llInfoUnitAccount) {
            // 引入学堂云我的单位
            Account acc = AccountManager.getInstance().getAccount();
            // The fid is passed as the account holds it, so it may be null or blank when no unit
            // is bound.
            if (acc != null) {
                String fid = acc.getFid();
                openSoftKeyWebPage(ToolUrls.getUnitAccountUrl(fid));
            }
        } else if (v == libAccountRow) {
            Account acc = AccountManager.getInstance().getAccount();
            if (acc != null) {
                // Sends the literal "1024" rather than the account's fid.
                openSoftKeyWebPage(ToolUrls.getLibraryAccountUrl("1024"));
            }
        } else if (v == cardLayout) {
            //卡包泛雅
            openFanyaCourses();
        } else if (v == callView) {
            //拨打电话
            ActionSheetDialog dialog = new ActionSheetDialog(getContext());
            // The confirm button asks for CALL_PHONE at run time, and the cancel button only
            // closes the sheet.
            dialog.setTitle("");
            dialog.setPositiveButton(getString(R.string.chat_phone_call), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // RxPermissions shows the system prompt and emits true or false once the user
                    // answers; that Boolean is passed to callPhone.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.CALL_PHONE)
                            .subscribe(granted -> callPhone("", granted));
                }

                // ACTION_CALL requires CALL_PHONE, so the intent is started only when permission
                // was granted; otherwise a toast explains the failure.
                private void callPhone(String number, Boolean granted) throws Exception {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + number));
                        startActivity(intent);
                    } else {
                        ToastHelper.show(activity, R.string.public_get_permission_call_fail_tip);
                    }
                }
            }).setNegativeButton(getString(R.string.Timeline_code_Cancel), null).show();

        }
        // Reached by every branch except the fast-click return, which has its own exit call.
        NBSActionInstrumentation.onClickEventExit();
    }
    //endregion
    private CToolbar.OnActionClickListener toolbarListener = new CToolbar.OnActionClickListener() {
        // The left action goes back only when canGoBack is true; the second right action opens the
        // scan and invite popup.
        @Override
        public void onActionClick(View v) {
            if (v == toolbar.getLeftAction() && canGoBack()) {
                getActivity().onBackPressed();
            }
            if (v == toolbar.getRightAction2()) {
                showToolbarPopup();
            }
        }
    };

    /**
     * Builds the popup from a string array and matches the tapped item by its text. The array
     * entries must equal the to_scan and inviteCode_title strings exactly, or a tap does nothing.
     */
    private void showToolbarPopup() {
        List<String> titleList = new ArrayList<>();
        titleList.addAll(Arrays.asList(getResources().getStringArray(R.array.home_popupwindow_unit)));
        toolbar.showPopupMenu(toolbar.getRightAction2(), titleList, new PopupItemListener() {
            @Override
            public void onItemClick(String string) {
                if (Objects.equals(string, getString(R.string.to_scan))) {
                    scanQrCode();
                } else if (StringUtils.isEqual(string, getString(R.string.inviteCode_title))) {
                    //调到邀请码界面
                    if (AccountManager.getInstance().isGuest()) {
                        // Guests are sent to login instead of the invitation-code screen.
                        AccountManager.getInstance().requestLogin();
                    } else {
                        Intent intent = new Intent(getContext(), InvitationCodeActivity.class);
                        intent.putExtra("fromWhere", "home_update");
                        intent.putExtra("mustBindHome", 0);
                        // Started from the host activity, so result code 889 is delivered to the
                        // activity's onActivityResult, not to this fragment's.
                        getActivity().startActivityForResult(intent, 889);
                    }
                }
            }
        });
    }

    /**
     * 扫一扫
     */
    protected void scanQrCode() {
        // An analytics event is logged before the scanner starts with request code 991 on the host
        // activity.
        MobclickAgent.onEvent(getActivity(), "scanner");
        ScanLauncher.startScan(getActivity(), 991, new ScanOptions.Builder().setOption(true).build());
    }

    /**
     * Always returns false, which hides the back action and lets the invite-code branch of
     * updateToolbarActions run.
     */
    private boolean canGoBack() {
        return false;
    }

    /**
     * Opens the card URL in the web viewer with client tools enabled. The close-button flag is set
     * on params after they are placed in the intent.
     */
    private void openFanyaCourses() {
        Intent intent = new Intent(getContext(), WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(FanyaUrls.getCardUrl());
        intent.putExtra("webViewerParams", params);
        params.setShowCloseBtnOnForwardPage(0);
        startActivity(intent);
    }

    private void openSoftKeyWebPage(String url) {
        // Opens the URL in the viewer variant named for the soft keyboard, with scaling disabled
        // and client tools enabled.
        Intent intent = new Intent(activity, WebAppViewerShowSoftKeyActivity.class);
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(1);

        params.setScalability(false);
        intent.putExtra("webViewerParams", params);
        // Started on the activity, so the REQUEST_WEB_VIEWER result goes to the activity.
        activity.startActivityForResult(intent, REQUEST_WEB_VIEWER);
    }

    /**
     * After the login check, shows the QR dialog built from userProfile. If no profile is cached
     * yet, it loads one with showDialog true; ProfileResultListener then calls this method again,
     * which finds userProfile set and shows the dialog.
     */
    private void showQrCodeDialog() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                if (userProfile == null) {
                    profileLoader.load(activity, loaderManager, new ProfileResultListener(true));
                } else {
                    // One dialog instance is reused, and the isShowing check stops repeated taps
                    // from showing it twice.
                    if (profileDialog == null) {
                        profileDialog = new ProfileDialog(activity);
                    }
                    profileDialog.setProfile(userProfile);
                    if (!profileDialog.isShowing()) {
                        profileDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Passes userProfile, which is null until a load succeeds, under "qrcodeinfo", and starts the
     * screen from the fragment with REQUEST_PROFILE.
     */
    private void openProfile() {
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().requestLogin();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PersonProfileActivity.class);
            intent.putExtra("qrcodeinfo", userProfile);
            startActivityForResult(intent, REQUEST_PROFILE);
        }
    }

    /**
     * Opens the course page with an empty title and no login check.
     */
    private void openMyCourse() {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(FanyaUrls.getMyCourseUrl());
        params.setTitle("");

        Intent intent = new Intent(getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void openResource() {
        // Options are nested in a bundle under "args"; isShowBackBtn asks the resource screen to
        // show its back button.
        Intent intent = new Intent(activity, ResourceActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("isShowBackBtn", true);
        intent.putExtra("args", args);
        activity.startActivity(intent);
    }


    private void openPurse() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                PurseLauncher.launch(activity);
            }
        });
    }

    /**
     * Guests go through checkLogin and reach the list only after logging in; logged-in users open
     * it directly.
     */
    private void openNotes() {
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().checkLogin(this, new AccountCallback() {
                @Override
                public void onLoggedIn() {
                    openNoteList();
                }
            });
        } else {
            openNoteList();
        }

    }

    private void openNoteList() {
        // The container activity receives the note list fragment's class name under "fragment" and
        // an empty bundle of extras.
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", NoteListFragment.class.getName());
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
    }

    private void openResourceTools() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                Intent intent = new Intent(getActivity(), ResourceToolsActivity.class);
                IntentLauncher.launch(getContext(), intent);
            }
        });
    }

    private void openResourceTabs() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                Intent intent = new Intent(getActivity(), ResourceTabActivity.class);
                Bundle args = new Bundle();
                args.putInt("toolBar", 1);
                intent.putExtras(args);
                IntentLauncher.launch(getContext(), intent);
            }
        });
    }

    private void openCloudDisk() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                // Opens the cloud file list with -1 as its second argument.
                CloudFileListActivity.start(getActivity(), -1);
            }
        });
    }

    private void openBookShelf() {
        BookShelf.launch(activity);
    }

    /**
     * The invite code is passed to settings only when the profile has loaded; otherwise the "args"
     * bundle is empty.
     */
    private void openSettings() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                Intent intent = new Intent(activity, AppSettingActivity.class);
                Bundle args = new Bundle();
                if (userProfile != null) {
                    args.putString("myInviteCode", userProfile.getInviteCode());
                }
                intent.putExtra("args", args);
                activity.startActivity(intent);
            }
        });
    }

    private void openGroups() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                Intent intent = new Intent(activity, HomeGroupContainerActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    private void openSubscribe() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                // Launches with two empty strings and a null final argument.
                GroupBranchLauncher.launch(activity, "", "", null);
            }
        });
    }

    private void openUrl(String url) {
        // The empty title makes openWebPage leave the page title unset.
        openWebPage(url, "");
    }

    /**
     * Every page opened through here first goes through the login check; title and url are
     * captured by the callback and used once login succeeds. Toolbar type 2 is set on every page.
     */
    private void openWebPage(String url, String title) {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                WebViewerParams params = new WebViewerParams();
                if (!StringUtils.isEmpty(title)) {
                    params.setTitle(title);
                }
                params.setToolbarType(2);
                params.setUrl(url);
                Intent intent = new Intent(activity, WebAppViewerActivity.class);
                intent.putExtra("webViewerParams", params);
                activity.startActivity(intent);
            }
        });
    }

    private void openSchedule() {
        AccountManager.getInstance().checkLogin(this, new AccountCallback() {
            @Override
            public void onLoggedIn() {
                ScheduleHelper.launch(getContext());
            }
        });
    }

    /**
     * Request code for the soft-keyboard web pages started in openSoftKeyWebPage.
     */
    private static final int REQUEST_WEB_VIEWER = 0XFF08;
    //endregion

    //region flowers
    int flowerRetryCount = 0;

    /**
     * Loads flowers for the current uid, passed as both user ids. On success only the first
     * entry's count is used, and an empty list leaves the view unchanged. On error, retries run
     * while flowerRetryCount is below 3 and the counter is increased after each check: it moves
     * 0→1, 1→2 and 2→3 with retries, and at 3 it stops, giving four attempts in all.
     */
    private void loadFlowers() {
        if (AccountManager.getInstance().isGuest()) {
            return;
        }
        flowerManager.loadUserFlowers(getActivity(), getLoaderManager(), AccountManager.getInstance().getAccount().getUid(), AccountManager.getInstance().getAccount().getUid(), "", new FlowerManager.FlowerLoadCallback() {
            @Override
            public void onSuccess(List<UserFlower> data) {
                if (data != null && !data.isEmpty()) {
                    // The layout is adjusted after the data is set, so the measured width includes
                    // the new count text.
                    updateFlowerVisibility(data.get(0).getCount());
                    adjustNameLayout();
                }
            }

            @Override
            public void onError(String result) {
                if (flowerRetryCount < 3) {
                    loadFlowers();
                }
                flowerRetryCount++;
            }
        });
    }
    //endregion

    private void updateFlowerVisibility(UserFlowerData user) {
        // Null hides the count; a setData result of 0 also hides it, and any other result shows
        // it.
        if (user == null) {
            statisView.setVisibility(View.GONE);
        } else if (statisView.setData(user, AccountManager.getInstance().getAccount()) == 0) {
            statisView.setVisibility(View.GONE);
        } else {
            statisView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The space for name plus count is the screen width minus 52dp, 42dp and twice 15dp, which is
     * 124dp in total. At 1080px and density 3 that gives 1080−372=708px. If the name and count are
     * wider together, the count moves below the name; otherwise it sits to the right, centered
     * vertically.
     */
    private void adjustNameLayout() {
        int containerWidth = DisplayUtils.getScreenWidth(activity);
        int nameWidth = measureWidth(nameView);
        int countWidth = measureWidth(statisView);

        int expectWidth = containerWidth - DisplayUtils.dp2px(activity, 52) - DisplayUtils.dp2px(activity, 42) - DisplayUtils.dp2px(activity, 15) * 2;
        if (expectWidth < (nameWidth + countWidth)) {
            // New params replace the name view's XML layout rules with a plain wrap_content size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameView.setLayoutParams(params);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, nameView.getId());
            // A raw −5 pixel margin, not dp, pulls the count slightly up under the name.
            params.topMargin = -5;
            statisView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, nameView.getId());
            // Boolean verbs such as CENTER_VERTICAL treat any nonzero subject as on, so the id
            // here acts as true.
            params.addRule(RelativeLayout.CENTER_VERTICAL, nameView.getId());
            params.topMargin = 0;
            statisView.setLayoutParams(params);
        }
    }

    /**
     * Measuring with UNSPECIFIED specs returns the view's natural width whatever the current
     * layout is, so it works before a layout pass.
     */
    private int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }



    @Override
    public void onVisibilityChanged(boolean visible) {
        // The visible argument is not read, so this runs on every change, both showing and hiding,
        // unless the fragment is finishing.
        if (isFinishing()) {
            return;
        }
        if (!AccountManager.getInstance().isGuest()) {
            loadFlowers();
            loadScore();
        }
        refreshUserInfo();
    }

    /**
     * Loads the profile only while none is cached. showDialog is false, so a success only stores
     * the result and an error stays silent.
     */
    private void loadProfileIfNeeded() {
        if (userProfile == null) {
            profileLoader.load(activity, loaderManager, new ProfileResultListener(false));
        }
    }

    //region 回到顶部
    @Subscribe
    public void onBackTop(BackTopEvent event) {
        // Only events for tab index 2 scroll this view back to the top; the null check covers
        // events that arrive before the view is bound.
        if (event.getTabIndex() == 2) {
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
        }
    }

    //endregion
    @Subscribe
    public void onUpdateConfig(ConfigUpdateEvent event) {
        // Re-runs the menu setup, which also redraws user info, whenever configuration changes.
        initMenu();
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration from onActivityCreated, so no events or account callbacks reach
        // views that are being destroyed.
        EventBus.getDefault().unregister(this);
        AccountManager.getInstance().removeAccountListener(this);
        AccountManager.getInstance().removeAccountChangeListener(this);
        super.onDestroyView();
    }

    /**
     * Carries whether the load came from a user tap. Only then does a success reopen the QR
     * dialog, and only then is an error shown, and in both cases only while the fragment is
     * visible.
     */
    private class ProfileResultListener implements ProfileLoader.ProfileCallback {

        private ProfileResultListener(boolean showDialog) {
            this.showDialog = showDialog;
        }

        /**
         * Declared after the constructor but initialized before the constructor body runs, so the
         * value passed to the constructor is the one kept.
         */
        private boolean showDialog = false;

        @Override
        public void onSuccess(UserProfile result) {
            // A null result keeps any profile already cached instead of clearing it.
            if (result != null) {
                userProfile = result;
            }
            if (showDialog && isVisible()) {
                showQrCodeDialog();
            }
        }

        @Override
        public void onError(String errorMsg) {
            if (showDialog && isVisible()) {
                ToastUtils.show(getActivity(), errorMsg);
            }
        }

    }

    //联网得到学习达人的得分,以用于界面显示
    private void loadScore() {
        // Sets NetworkManager's parser to keep the raw body text in a Result, builds the score API
        // on the given base URL, and observes the response with this fragment as the lifecycle
        // owner, so delivery stops once the fragment is destroyed.
        NetworkManager.getInstance().setParser(new ResponseParser() {

            @Override
            public Object parse(ResponseBody responseBody) throws IOException {
                return parseBody(responseBody);
            }

            public Result parseBody(ResponseBody responseBody) throws IOException {
                // Reads the whole body as one string; an OkHttp body can be consumed only once.
                String rawData = responseBody.string();
                Result result = new Result();
                result.setRawData(rawData);
                return result;
            }

        }).setBaseUrl("https://rec.example/").create(ScoreApi.class).getScore().observe(this, new Observer<NetworkResponse<Result>>() {
            @Override
            public void onChanged(@Nullable NetworkResponse<Result> object) {
                parseScore(object);
            }

            // Expects a JSON object with result equal to 1 and a data object holding totalPoints
            // and pageUrl. For example, result 1 with totalPoints 120 sets the score text to the
            // mine_score string followed by 120 and stores pageUrl in scoreUrl. Any other result
            // value is ignored.
            public void parseScore(@Nullable NetworkResponse<Result> response) {
                if (response.isSuccessful()) {
                    String rawData = response.data.getRawData();
                    if (!StringUtils.isEmpty(rawData)) {
                        try {
                            // Malformed JSON throws here, and a missing data object fails on the
                            // next lines; both are caught by the block below and only logged.
                            JSONObject wrapperObj = NBSJSONObjectInstrumentation.init(rawData);
                            int result = wrapperObj.optInt("result", 0);
                            if (result == 1) {//为1的时候是加载成功
                                JSONObject dataObj = wrapperObj.optJSONObject("data");
                                int totalPoints = dataObj.optInt("totalPoints", 0);//总分数
                                String url = dataObj.optString("pageUrl");
                                scoreView.setText(getString(R.string.mine_score) + totalPoints);
                                scoreUrl = url;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        });
    }

    /**
     * Empty until loadScore succeeds; a click on the score row opens whatever it holds.
     */
    private String scoreUrl = "";// 我的学习达人打开的URL
}
