/*
 * Hosts the app's two tabs, Task and Mine, as fragments in one content area, and drives the header
 * buttons, the animated post-task chooser and the unread-message red dot around them. showTab is
 * the only place that changes mCurrentTab; the header clicks, initTabView and
 * checkHasUnreadMessage all branch on it, and it is saved and restored across recreation. onCreate
 * resolves the API host, fetches a server alert, and registers a local receiver that raises the
 * red dot on new chat messages. It also connects to RongIM and starts two timed loops on
 * cityHandler: a 10 s city title refresh with a one-time city check, and a 120 s location report.
 * Choosing a chooser item stores a Runnable in work, which runs only when the closing animation
 * ends.
 */
package com.calnenix.lijipao.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.activity.login.LoginActivity;
import com.calnenix.lijipao.activity.mine.MyMessageActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.task.AgencyPurchaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.LoginManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.fragment.mine.MineFragment;
import com.calnenix.lijipao.fragment.task.TaskFragment;
import com.calnenix.lijipao.manager.RongCloudMessageNotifier;
import com.calnenix.lijipao.manager.SettingsManager;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.LocationManager;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 主Activity
 * 包含领任务，发布任务，个人中心。
 * 领任务地图、领任务列表、个人中心公用Activity
 */
public class MainActivity extends BaseActivity {
    public static final String TAG = "MainActivity";

    /**
     * Each constant's toString() is the fragment tag used by showTab and getFragmentByPosition,
     * and the enum itself is saved under "currentTab"; renaming a constant changes the tag, so
     * fragments saved under the old name would no longer be found.
     */
    public enum TabPosition {
        Task, Mine
    }
    /**
     * Null until the first showTab call, which sets it only after queuing its transaction; a null
     * value makes initTabView select no tab and sends checkHasUnreadMessage down its non-Mine
     * branch.
     */
    private TabPosition mCurrentTab;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvTask;
    private TextView mTvMine;
    private TextView mTvTitle;
    private ImageView ivAgencyPurchase;
    private ImageView ivLine;
    private ImageView ivSend;
    private ImageView ivOther;
    private ImageView ivCover;
    private TextView tvAgencyPurchase;
    private TextView tvLine;
    private TextView tvSend;
    private TextView tvOther;
    private View viewRedPoint;

    private ImageView mIvTabPost;
    private ImageView mIvTitle;
    private ImageView ivFinish;
    private TextView tvTaskType;
    /**
     * Left header icon for the Task tab; toggleMapFragment flips it between the location and menu
     * icons, and clickTabTask reapplies it, so coming back from Mine shows the icon matching the
     * current map/list state.
     */
    private int leftButtonRes = R.drawable.sl_header_location;

    /**
     * Fragment of the tab last passed to showTab, or the one found by tag in
     * onRestoreInstanceState; onActivityResult forwards RESULT_OK results to it.
     */
    private BaseFragment fragment;
    /**
     * Set whenever the Task fragment is created or found by tag; clickHeadLeft toggles the
     * map/list only while it is non-null.
     */
    private TaskFragment mTaskFragment;
    /**
     * Kept so showLoginOutDialog can dismiss an earlier instance before building a new one,
     * leaving at most one logout dialog open.
     */
    private AlertDialog loginOutDialog;
    /**
     * Pending action picked in the chooser; hideTaskChooser's end listener runs it once and clears
     * it, so the new screen opens only after the close animation. A second pick before that
     * replaces the first.
     */
    private Runnable work;

    private NewMessageReceiver mNewMessageReceiver;

    /**
     * Latches true the first time the handler sees a city code other than "-1", so cityCheckStatus
     * runs at most once per activity instance.
     */
    private boolean isCity = false;

    // 更新标题栏城市并判断是否为可开通城市
    private Handler cityHandler = new Handler() {

        // The handler is built with the no-arg constructor while the activity is being created on
        // the main thread, so these messages and the posted runnables run on the UI thread and may
        // touch views directly.
        @Override
        public void handleMessage(Message msg) {
            // Each message calls updataCity again, which posts the next message 10 000 ms later,
            // so the title and the city check are refreshed every 10 s from onCreate until
            // onDestroy. The location report loop runs on this handler too.
            updataCity();
            if (mCurrentTab == TabPosition.Task) {
                mTvTitle.setText(LocationManager.getInstance().getCity());
            }
            // Trace: early ticks that still read "-1" do nothing here; the first tick with another
            // code sets isCity and requests the status, and later ticks stop at the isCity test
            // without reading the code.
            if (!isCity && !LocationManager.getInstance().getCityCode().equals("-1")) {
                isCity = true;
                cityCheckStatus();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, because every findViewById call below reads from
        // it.
        setContentView(R.layout.activity_main);

        checkUmengUpdate();
        isHeaderTitleBarVisible(false);

        // findView has to run before registerListener, showTab and the title update, all of which
        // dereference the view fields.
        findView();

        // Both requests report through callbacks; onCreate carries on without waiting for either
        // result.
        callDomain();
        callAlert();

        registerListener();
        // On recreation the FragmentManager brings back the old fragments and
        // onRestoreInstanceState reselects the saved tab, so a tab is shown here only on a fresh
        // start.
        if (savedInstanceState == null) {
            showTab(TabPosition.Task);
        }

        // Runs after showTab, so the tab highlight and header buttons follow the freshly set
        // mCurrentTab.
        initTabView();

        // Starts the 10 s city chain; after this, every handleMessage call re-arms it.
        updataCity();
        /**
         * 注册广播接收
         */
        mNewMessageReceiver = new NewMessageReceiver();
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process
        // arrive; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mNewMessageReceiver, intentFilter);

        autoLoginRongCloud();

        // 登录时上报坐标
        commitLocationAPI();
        // 进入首页初始化地址数据
        initLocationData();
        // 加载城市到标题栏
        mTvTitle.setText(LocationManager.getInstance().getCity());
    }

    /**
     * Looks up each view field once. Every field except viewRedPoint is later used without a null
     * check, so each of these ids must exist in activity_main.
     */
    private void findView() {
        mIvLeft = (ImageView) findViewById(R.id.ivLeft);
        mIvTitle = (ImageView) findViewById(R.id.ivTitle);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mIvRight = (ImageView) findViewById(R.id.ivRight);
        mTvTask = (TextView) findViewById(R.id.tvTask);
        mTvMine = (TextView) findViewById(R.id.tvMine);
        mIvTabPost = (ImageView) findViewById(R.id.ivPost);

        ivCover = (ImageView) findViewById(R.id.ivCover);
        ivFinish = (ImageView) findViewById(R.id.ivFinish);
        tvTaskType = (TextView) findViewById(R.id.tvTaskType);

        ivAgencyPurchase = (ImageView) findViewById(R.id.ivAgencyPurchase);
        ivLine = (ImageView) findViewById(R.id.ivLine);
        ivSend = (ImageView) findViewById(R.id.ivSend);
        ivOther = (ImageView) findViewById(R.id.ivOther);

        tvAgencyPurchase = (TextView) findViewById(R.id.tvAgencyPurchase);
        tvLine = (TextView) findViewById(R.id.tvLine);
        tvSend = (TextView) findViewById(R.id.tvSend);
        tvOther = (TextView) findViewById(R.id.tvOther);

        viewRedPoint = findViewById(R.id.viewRedPointMain);

    }

    /**
     * With a stored host, applies it to APIManager at once. Otherwise it asks the domain service,
     * and the success path only stores the returned message, so setApiUrl is reached on a later
     * callDomain call that finds the host non-empty.
     */
    private void callDomain() {
        final String host = SettingsManager.getHost();
        if (TextUtils.isEmpty(host)) {
            APIManager.buildDomianAPI(this).getDomain(new retrofit.Callback<RequestResult<?>>() {

                @Override
                public void success(RequestResult<?> requestResult, Response response) {
                    // Only code 0 with a non-null message stores a host; a failure is ignored and
                    // leaves the host empty, so the next call asks again.
                    if (requestResult.code == 0 && requestResult.message != null) {
                        SettingsManager.setHost(requestResult.message);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        } else {
            APIManager.setApiUrl(host);
        }
    }
    private void callAlert() {
        APIManager.buildDomianAPI(this).getAlert(new retrofit.Callback<RequestResult<?>>() {

            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                // Shows the server's message in a plain dialog only when code is 0 and the text is
                // non-empty; failures are silent.
                if (requestResult.code == 0 && !TextUtils.isEmpty(requestResult.message)) {

                    new AlertDialog.Builder(MainActivity.this).setMessage(requestResult.message).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
    /**
     * One shared listener dispatches on view id for the header, tabs, cover, post button and
     * chooser items; each chooser item has an icon and a label that fall into the same case.
     */
    private void registerListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivLeft:
                        clickHeadLeft();
                        break;
                    case R.id.ivRight:
                        clickHeadRight();
                        break;
                    case R.id.tvTitle:
                        // Tapping the title does anything only on the Task tab, where it just
                        // shows a toast; on Mine it falls through to the default.
                        switch (mCurrentTab) {
                            case Task:
                                Toast.makeText(MainActivity.this, "暂未开发城市功能", Toast.LENGTH_LONG).show();
                                break;

                            default:
                                break;
                        }

                        break;
                    case R.id.tvTask:
                        clickTabTask();
                        break;
                    case R.id.tvMine:
                        clickTabMine();
                        break;

                    // Tapping the dimming cover closes the chooser without assigning work, so
                    // nothing new is launched.
                    case R.id.ivCover:
                        hideTaskChooser();
                        break;

                    case R.id.ivPost:
                        clickTabPost();
                        break;

                    case R.id.ivAgencyPurchase:
                    case R.id.tvAgencyPurchase:
                        // hideTaskChooser only starts the animation, and work is assigned right
                        // after it; the end listener fires on a later frame and so still sees the
                        // assignment.
                        hideTaskChooser();
                        work = new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent();
                                // The four items pass KEY_TASK_NO 1, 2, 3 and 4 in the order
                                // purchase, line, send, other; all of them open
                                // AgencyPurchaseActivity.
                                intent.putExtra("KEY_TASK_NO", 1);
                                intent.setClass(MainActivity.this, AgencyPurchaseActivity.class);
                                startActivity(intent);
                            }
                        };
                        break;

                    case R.id.ivLine:
                    case R.id.tvLine:
                        hideTaskChooser();
                        work = new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent();
                                intent.putExtra("KEY_TASK_NO", 2);
                                intent.setClass(MainActivity.this, AgencyPurchaseActivity.class);
                                startActivity(intent);
                            }
                        };
                        break;

                    case R.id.ivSend:
                    case R.id.tvSend:
                        hideTaskChooser();
                        work = new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent();
                                intent.putExtra("KEY_TASK_NO", 3);
                                intent.setClass(MainActivity.this, AgencyPurchaseActivity.class);
                                startActivity(intent);
                            }
                        };
                        break;

                    case R.id.ivOther:
                    case R.id.tvOther:
                        hideTaskChooser();
                        work = new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent();
                                intent.putExtra("KEY_TASK_NO", 4);
                                intent.setClass(MainActivity.this, AgencyPurchaseActivity.class);
                                startActivity(intent);
                            }
                        };
                        break;

                    default:
                        break;
                }
            }
        };
        mIvLeft.setOnClickListener(listener);
        mTvTask.setOnClickListener(listener);
        mTvMine.setOnClickListener(listener);
        mIvRight.setOnClickListener(listener);
        mIvTabPost.setOnClickListener(listener);

        ivAgencyPurchase.setOnClickListener(listener);
        tvAgencyPurchase.setOnClickListener(listener);
        ivLine.setOnClickListener(listener);
        tvLine.setOnClickListener(listener);
        ivSend.setOnClickListener(listener);
        tvSend.setOnClickListener(listener);
        ivOther.setOnClickListener(listener);
        tvOther.setOnClickListener(listener);

        ivCover.setOnClickListener(listener);
        mTvTitle.setOnClickListener(listener);
    }

    /**
     * On Task, toggles the fragment's map/list first and then the header icon, keeping the two in
     * step; if mTaskFragment is null, neither happens. On Mine, asks the user to confirm logout.
     */
    private void clickHeadLeft() {
        switch (mCurrentTab) {
            case Task:
                if (mTaskFragment != null) {
                    mTaskFragment.toggleMapFragment();
                    toggleMapFragment();
                }
                break;
            case Mine:
                showLoginOutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * On Mine, opens the message list, or shows the login dialog when not logged in. On Task,
     * clears the new-message flag first, then opens My Tasks, or goes straight to the login screen
     * when not logged in.
     */
    private void clickHeadRight() {
        if (mCurrentTab == TabPosition.Mine) {
            // 消息记录
            if (!UserDao.getInstance(MainActivity.this).isLogin()) {
                showLoginViewDialog();
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, MyMessageActivity.class);
                startActivity(intent);
            }
        } else if (mCurrentTab == TabPosition.Task) {
            // 我的任务
            // FIXME 在收到新消息的情况下会消息已读操作
            SettingsManager.getInstance().markNoNewMessage();
            // Refreshes the red dot right after the flag is cleared, so the dot hides before the
            // next screen opens.
            checkHasUnreadMessage();
            if (!UserDao.getInstance(MainActivity.this).isLogin()) {
                gotoLogin();
            } else {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, MyTaskActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Restores the Task header: title image shown, left icon from leftButtonRes, notice icon on
     * the right, city as the title text.
     */
    private void clickTabTask() {
        mIvTitle.setVisibility(View.VISIBLE);

        mIvLeft.setImageResource(leftButtonRes);
        mIvRight.setImageResource(R.drawable.sl_header_notice);
        showTab(TabPosition.Task);
        initTabView();

        mTvTitle.setText(LocationManager.getInstance().getCity());

        // Adds a triangle to the right of the title text; clickTabMine removes all compound
        // drawables again.
        Drawable cityDrawable = getResources().getDrawable(R.drawable.ic_triangle);
        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, cityDrawable, null);
    }

    /**
     * Switches the header to Mine: the title image is hidden, logout and edit icons are shown, and
     * the title text is fixed.
     */
    private void clickTabMine() {
        mTvTitle.setVisibility(View.VISIBLE);
        mIvTitle.setVisibility(View.GONE);

        mIvLeft.setImageResource(R.drawable.sl_header_ouit);
        mIvRight.setImageResource(R.drawable.sl_header_edit);
        showTab(TabPosition.Mine);
        initTabView();
        mTvTitle.setText("我的");

        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

    }

    /**
     * Requires login. Otherwise the post button toggles the chooser, using isShowingTaskChooser to
     * decide between opening and closing it.
     */
    private void clickTabPost() {
        if (!UserDao.getInstance(MainActivity.this).isLogin()) {
            showLoginViewDialog();
        } else {
            if (isShowingTaskChooser()) {
                hideTaskChooser();
            } else {
                showTaskChooser();
            }
        }
    }

    /**
     * The finish icon's visibility is the chooser's open flag. showTaskChooser sets it VISIBLE at
     * once, but hideTaskChooser sets it INVISIBLE only when its 200 ms animation ends, so a tap
     * during the close still reads as open.
     */
    private boolean isShowingTaskChooser() {
        return ivFinish.getVisibility() == View.VISIBLE;
    }

    /**
     * Makes the chooser views visible at once and animates them over 300 ms. The finish icon
     * rotates 0 to 90 degrees, each item slides up from one slot below, and the cover fades in.
     */
    private void showTaskChooser() {
        long duration = 300;

        tvTaskType.setVisibility(View.VISIBLE);

        ivFinish.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams ivLP = ivFinish.getLayoutParams();
        // Pivot is half the layout width and height; for example, a layout size of 48 by 48 px
        // turns it about (24, 24).
        Animation ivAnimation = new RotateAnimation(0, 90, ivLP.width / 2, ivLP.height / 2);
        ivAnimation.setDuration(duration);
        ivAnimation.setRepeatMode(Animation.RESTART);
        ivFinish.startAnimation(ivAnimation);

        tvAgencyPurchase.setVisibility(View.VISIBLE);
        ivAgencyPurchase.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP = (RelativeLayout.LayoutParams) tvAgencyPurchase.getLayoutParams();
        // The start offset is the label's height plus its bottom margin. Example: height 60 and
        // margin 20 start it 80 px lower, and it then moves up to 0.
        Animation tvAnimation =
                new TranslateAnimation(0, 0, tvLP.height + tvLP.bottomMargin, 0);
        tvAnimation.setDuration(duration);
        tvAnimation.setRepeatMode(Animation.RESTART);
         tvAgencyPurchase.startAnimation(tvAnimation);
        // The icon reuses the label's animation, so both slide as one, with the distance taken
        // from the label's layout params.
        ivAgencyPurchase.startAnimation(tvAnimation);

        tvLine.setVisibility(View.VISIBLE);
        ivLine.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP1 = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        Animation tvAnimation1 =
                new TranslateAnimation(0, 0, tvLP1.height + tvLP1.bottomMargin, 0);
        tvAnimation1.setDuration(duration);
        tvAnimation1.setRepeatMode(Animation.RESTART);
       tvLine.startAnimation(tvAnimation1);
       ivLine.startAnimation(tvAnimation1);

        tvSend.setVisibility(View.VISIBLE);
        ivSend.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP2 = (RelativeLayout.LayoutParams) tvSend.getLayoutParams();
        Animation tvAnimation2 =
                new TranslateAnimation(0, 0, tvLP2.height + tvLP2.bottomMargin, 0);
        tvAnimation2.setDuration(duration);
        tvAnimation2.setRepeatMode(Animation.RESTART);
        tvSend.startAnimation(tvAnimation2);
        ivSend.startAnimation(tvAnimation2);

        tvOther.setVisibility(View.VISIBLE);
        ivOther.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP3 = (RelativeLayout.LayoutParams) tvOther.getLayoutParams();
        Animation tvAnimation3 =
                new TranslateAnimation(0, 0, tvLP3.height + tvLP3.bottomMargin, 0);
        tvAnimation3.setDuration(duration);
        tvAnimation3.setRepeatMode(Animation.RESTART);
        tvOther.startAnimation(tvAnimation3);
        ivOther.startAnimation(tvAnimation3);

        // The cover becomes VISIBLE only in onAnimationEnd, 300 ms after opening; onKeyDown tests
        // this visibility, so a Back press before then sees the cover's previous state.
        Animation ivCoverAnimation = new AlphaAnimation(0, 1);
        ivCoverAnimation.setDuration(duration);
        ivCoverAnimation.setRepeatMode(Animation.RESTART);
        ivCoverAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivCover.setVisibility(View.VISIBLE);
            }

        });
        ivCover.startAnimation(ivCoverAnimation);

    }

    /**
     * Reverses the opening over 200 ms: the icon rotates 90 to 0 degrees, each item slides down by
     * its height plus bottom margin, and the cover fades out. The views are hidden, and work is
     * run, only in the rotation's end listener.
     */
    private void hideTaskChooser() {
        long duration = 200;
        ViewGroup.LayoutParams ivLP = ivFinish.getLayoutParams();
        Animation ivAnimation = new RotateAnimation(90, 0, ivLP.width / 2, ivLP.height / 2);
        ivAnimation.setDuration(duration);
        ivAnimation.setRepeatMode(Animation.RESTART);
        Animation.AnimationListener ivAnimationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTaskType.setVisibility(View.INVISIBLE);

                ivFinish.setVisibility(View.INVISIBLE);

                tvAgencyPurchase.setVisibility(View.INVISIBLE);
                tvLine.setVisibility(View.INVISIBLE);
                tvSend.setVisibility(View.INVISIBLE);
                tvOther.setVisibility(View.INVISIBLE);

                ivAgencyPurchase.setVisibility(View.INVISIBLE);
                ivLine.setVisibility(View.INVISIBLE);
                ivSend.setVisibility(View.INVISIBLE);
                ivOther.setVisibility(View.INVISIBLE);

                ivCover.setVisibility(View.INVISIBLE);

                if (work != null) {
                    // The listener already runs on the UI thread, so runOnUiThread runs work
                    // straight away; clearing it afterwards stops the same action from firing on a
                    // later close.
                    runOnUiThread(work);
                    work = null;
                }

            }

        };
        ivAnimation.setAnimationListener(ivAnimationListener);
        ivFinish.startAnimation(ivAnimation);

        // The items are set VISIBLE so that the slide-down is drawn; the end listener above hides
        // them once the rotation, which has the same 200 ms duration, finishes.
        tvAgencyPurchase.setVisibility(View.VISIBLE);
        ivAgencyPurchase.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP = (RelativeLayout.LayoutParams) tvAgencyPurchase.getLayoutParams();
        Animation tvAnimation =
                new TranslateAnimation(0, 0, 0, tvLP.height + tvLP.bottomMargin );
        tvAnimation.setDuration(duration);
        tvAnimation.setRepeatMode(Animation.RESTART);
        tvAgencyPurchase.startAnimation(tvAnimation);
        ivAgencyPurchase.startAnimation(tvAnimation);

        tvLine.setVisibility(View.VISIBLE);
        ivLine.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP1 = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
        Animation tvAnimation1 =
                new TranslateAnimation(0, 0, 0, tvLP1.height + tvLP1.bottomMargin);
        tvAnimation1.setDuration(duration);
        tvAnimation1.setRepeatMode(Animation.RESTART);
        tvLine.startAnimation(tvAnimation1);
        ivLine.startAnimation(tvAnimation1);

        tvSend.setVisibility(View.VISIBLE);
        ivSend.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP2 = (RelativeLayout.LayoutParams) tvSend.getLayoutParams();
        Animation tvAnimation2 =
                new TranslateAnimation(0, 0, 0, tvLP2.height + tvLP2.bottomMargin);
        tvAnimation2.setDuration(duration);
        tvAnimation2.setRepeatMode(Animation.RESTART);
        tvSend.startAnimation(tvAnimation2);
        ivSend.startAnimation(tvAnimation2);

        tvOther.setVisibility(View.VISIBLE);
        ivOther.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams tvLP3 = (RelativeLayout.LayoutParams) tvOther.getLayoutParams();
        Animation tvAnimation3 =
                new TranslateAnimation(0, 0, 0, tvLP3.height + tvLP3.bottomMargin);
        tvAnimation3.setDuration(duration);
        tvAnimation3.setRepeatMode(Animation.RESTART);
        tvOther.startAnimation(tvAnimation3);
        ivOther.startAnimation(tvAnimation3);

        // The fade-out does not change the cover's visibility; the rotation's end listener sets it
        // INVISIBLE.
        Animation ivCoverAnimation = new AlphaAnimation(1, 0);
        ivCoverAnimation.setDuration(duration);
        ivCoverAnimation.setRepeatMode(Animation.RESTART);
        ivCover.startAnimation(ivCoverAnimation);
    }

    /**
     * Dismisses any earlier dialog, then builds a confirm dialog whose positive button calls
     * loginout; the negative button has no listener and only closes it.
     */
    private void showLoginOutDialog() {
        if (loginOutDialog != null) {
            loginOutDialog.dismiss();
            loginOutDialog = null;
        }
        loginOutDialog =
                new AlertDialog.Builder(this).setMessage("您确定要退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                loginout();
                            }
                        }).setNegativeButton("取消", null).create();
        // The window attributes are changed after create() and before show(); an alpha of 0.8
        // draws the whole dialog window at 80% opacity.
        Window window = loginOutDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置透明度
        lp.alpha = 0.8f;
        window.setAttributes(lp);
        loginOutDialog.show();
    }

    /**
     * Stores the current user's phone in LoginManager only when none is stored yet, then logs out
     * locally and opens LoginActivity; this activity is not finished here.
     */
    private void loginout() {
        if (TextUtils.isEmpty(LoginManager.getInstance(this).getPhone())) {
            User user = UserDao.getInstance(this).get();
            LoginManager.getInstance(this).savePhone(user.phone);
        }
        UserDao.getInstance(this).logout();
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Clears both tab highlights, then selects the current one; on Mine the header buttons appear
     * only when logged in. Called from onCreate, the tab clicks and onResume, so a login or logout
     * in another screen is reflected on return. It ends by refreshing the red dot for the tab.
     */
    private void initTabView() {
        mTvTask.setSelected(false);
        mTvMine.setSelected(false);

        if (mCurrentTab == TabPosition.Task) {
            mTvTask.setSelected(true);
            mIvLeft.setVisibility(View.VISIBLE);
            mIvRight.setVisibility(View.VISIBLE);
        } else if (mCurrentTab == TabPosition.Mine) {
            mTvMine.setSelected(true);
            if (UserDao.getInstance(this).isLogin()) {
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
            } else {
                mIvLeft.setVisibility(View.GONE);
                mIvRight.setVisibility(View.GONE);
            }
        }

        checkHasUnreadMessage();
    }

    /**
     * Returns early when the tab is already current, so repeated clicks don't touch the fragments.
     * Otherwise, in one transaction, it hides every fragment the manager holds, then shows the
     * tab's fragment found by tag, or adds a new one under that tag.
     */
    private void showTab(TabPosition clickPosition) {
        if (clickPosition == mCurrentTab) {
            return;
        }

        fragment = getFragmentByPosition(clickPosition);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> allFragments = fragmentManager.getFragments();
        // The null check covers a manager that has no fragment list yet, for example before the
        // first add.
        if (fragmentManager.getFragments() != null) {
            for (Fragment f : allFragments) {
                transaction.hide(f);
            }
        }

        if (fragment == null) {
            if (clickPosition == TabPosition.Task) {
                fragment = new TaskFragment();
                mTaskFragment = (TaskFragment) fragment;
            } else if (clickPosition == TabPosition.Mine) {
                fragment = new MineFragment();
            }
            // The tag is the enum name, for example "Task", which is the key getFragmentByPosition
            // searches for later.
            transaction.add(R.id.layoutContent, fragment, clickPosition.toString());
        } else {
            // A Task fragment found by tag (e.g. restored after recreation) is the one the
            // header's map/list toggle acts on.
            if (clickPosition == TabPosition.Task) {
                mTaskFragment = (TaskFragment) fragment;
            }
            transaction.show(fragment);
        }
        // commitAllowingStateLoss does not throw when it runs after state has been saved, such as
        // from the delayed restore runnable; a commit made after that point may be missing if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
        // Callers such as clickTabTask call initTabView after showTab, so they see this new value.
        mCurrentTab = clickPosition;

    }

    /**
     * A null position, or no fragment with that tag, yields null, which showTab treats as a reason
     * to create the fragment.
     */
    private BaseFragment getFragmentByPosition(TabPosition position) {
        BaseFragment fragment = null;
        if (position != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = position.toString();
            fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        }
        return fragment;
    }

    private void checkUmengUpdate() {
        UmengUpdateAgent.update(this);
    }

    /**
     * 自动登录融云服务器
     */
    private void autoLoginRongCloud() {
        // Connects only when a stored user exists. On success it refreshes the red dot and starts
        // the message notifier; on a connect error it logs the local user out. Exceptions thrown
        // by connect itself are only printed.
        UserDao userDao = UserDao.getInstance(getApplicationContext());
        User loginUser = userDao.get();
        if (loginUser != null) {
            try {
                RongIM.connect(loginUser.rongCloudToken, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        checkHasUnreadMessage();
                        RongCloudMessageNotifier.startListener();
                    }

                    @Override
                    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
                        userDao.logout();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded to the current tab's fragment; every result also
        // reaches the superclass.
        if (resultCode == RESULT_OK) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum is Serializable, so it is stored directly under the key that
        // onRestoreInstanceState reads back.
        outState.putSerializable("currentTab", mCurrentTab);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If nothing was saved, this is null: getFragmentByPosition then returns null, and
        // showTab(null) returns at once because mCurrentTab is null too.
        final TabPosition currentTab = (TabPosition) savedInstanceState.getSerializable("currentTab");
        // The restored tab is shown 20 ms later on MyApplication.uiHandler; until then mCurrentTab
        // is null and initTabView selects neither tab, but a result that arrives first already
        // reaches the restored tab's fragment.
        fragment = getFragmentByPosition(currentTab);
        MyApplication.uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showTab(currentTab);
            }
        }, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the tab setup after any other screen returns, so the header buttons and red dot
        // match the current login and message state.
        initTabView();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 切换任务地图界面与任务列表界面
     */
    private void toggleMapFragment() {
        // Starts on the location icon. The first toggle switches to the menu icon and the second
        // switches back, in step with TaskFragment.toggleMapFragment, which clickHeadLeft calls
        // just before.
        if (leftButtonRes == R.drawable.sl_header_location) {
            leftButtonRes = R.drawable.sl_header_menu;
        } else {
            leftButtonRes = R.drawable.sl_header_location;
        }
        mIvLeft.setImageResource(leftButtonRes);

    }

    /**
     * 检测是否有未读消息
     */
    private void checkHasUnreadMessage() {
        // isDestroy comes from BaseActivity; when it is set, no view is touched.
        if (isDestroy) return;

        if (viewRedPoint != null) {
            // On Mine the dot is always hidden. On any other value, null included, it follows
            // SettingsManager's new-message flag, running startAlphaAnimation while shown and
            // finishAnimation while hidden.
            if (mCurrentTab == TabPosition.Mine) {
                viewRedPoint.setVisibility(View.INVISIBLE);
                finishAnimation(viewRedPoint);
            } else {
                boolean hasNewMessage = SettingsManager.getInstance().hasNewMessage();
                viewRedPoint.setVisibility(hasNewMessage ? View.VISIBLE : View.INVISIBLE);
                if (viewRedPoint.getVisibility() == View.VISIBLE) {
                    startAlphaAnimation(viewRedPoint);
                } else {
                    finishAnimation(viewRedPoint);
                }
            }
        }
    }

    /**
     * Created lazily on the first exit press and reused, so its duration also decides the
     * double-press window.
     */
    private Toast exitToast;
    /**
     * Starts at 0, so the first Back press is always far outside the window and only shows the
     * toast.
     */
    private long lastPressedBackKeyTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the chooser's cover showing, Back only closes the chooser and leaves the exit
            // timing untouched.
            if (ivCover.getVisibility() == View.VISIBLE) {
                hideTaskChooser();
            } else {
                if (exitToast == null) {
                    exitToast = Toast.makeText(this, getString(R.string.exit_toast), Toast.LENGTH_LONG);
                }

                // Example with the long toast: a press at t=0 shows it, and a press at t=3000
                // gives 3000 < 3500, so the activity finishes; a press at t=4000 instead shows the
                // toast again.
                long delay = exitToast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000;
                if ((System.currentTimeMillis() - lastPressedBackKeyTime) < delay) {
                    exitToast.cancel();
                    finish();
                } else {
                    exitToast.show();
                }
                // Updated on every non-chooser press, so the window is always measured from the
                // previous press, whether that press showed the toast or not.
                lastPressedBackKeyTime = System.currentTimeMillis();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered before the loops stop; both were started in onCreate.
        if (mNewMessageReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mNewMessageReceiver);
        }
        // Ends the city check and location report loops started in onCreate.
        cityHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 2分钟提交一次坐标
     */
    private void initLocationData(){

        // Re-posts itself after each report, so the location is sent every 120 * 1000 = 120 000
        // ms; only onCreate starts this chain, and onDestroy ends it.
        cityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reports first and re-arms afterwards; the report is asynchronous, so a failed
                // request does not stop the loop.
                commitLocationAPI();
                initLocationData();
            }
        }, 120 * 1000L);


    }

    /**
     * Sets the stored new-message flag before refreshing, so checkHasUnreadMessage reads the new
     * value. On Mine the dot stays hidden, but the flag stays set until clickHeadRight on Task
     * clears it.
     */
    private class NewMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SettingsManager.getInstance().markNewMessage();
            checkHasUnreadMessage();
        }
    }

    // 10秒后更新是否为可开通城市
    private void updataCity() {
        // Posts a runnable that sends message 1 after 10 000 ms; handleMessage ignores the message
        // id. onCreate starts the chain once and each message re-arms it, so a single chain runs
        // until onDestroy clears the handler.
        cityHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                cityHandler.sendEmptyMessage(1);
            }
        }, 10000);
    }

    /**
     * 判断是否为可开通城市
     */
    private void cityCheckStatus() {
        // Sends the current city code. Only code 2 shows the dialog saying the city's service is
        // not open yet; other codes and failures are silent.
        APIManager.buildDomianAPI(this).checkStatus(LocationManager.getInstance().getCityCode(), new retrofit.Callback<RequestResult<?>>() {

            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                if(requestResult.code == 2){
                    new AlertDialog.Builder(MainActivity.this).setMessage("您所在城市尚未开通服务")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * 上报位置坐标
     */
    private void commitLocationAPI() {
        // Reads the latitude and longitude held by LocationManager. A successful report stops
        // location updates, and a failure goes to showException from BaseActivity. Runs once from
        // onCreate and then on every 120 s tick.
        double lat = LocationManager.getInstance().getLocationLatitude();
        double lng = LocationManager.getInstance().getLocationLongitude();
        APIManager.buildAPI(this).setLocationGps(lat, lng, new retrofit.Callback<RequestResult<?>>() {

            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                LocationManager.getInstance().stopLocation();
            }

            @Override
            public void failure(RetrofitError error) {
                showException(error);
            }
        });
    }

}
