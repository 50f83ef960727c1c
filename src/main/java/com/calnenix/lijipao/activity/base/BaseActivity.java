/*
 * Wraps each subclass layout in a shared frame that holds a header bar, a task-type view, a
 * loading overlay and a no-data overlay. It also gives helpers for request-error toasts, the
 * redirect to login, push-message dialogs, hiding the keyboard and WeChat sharing. setContentView
 * loads the base layout and calls findView, so the header, overlay and keyboard helpers need it to
 * have run first. Foreground pushes arrive by local broadcasts registered in onResume and removed
 * in onPause, wait in pushDatas, and show one dialog at a time. Background pushes use a receiver
 * held from onStart to onDestroy. A no-login response code logs the user out and broadcasts an
 * action that receiverHelper turns into a delayed start of LoginActivity.
 */
package com.calnenix.lijipao.activity.base;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.login.LoginActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.splash.SplashActivity;
import com.calnenix.lijipao.api.RequestListResult;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.ActivityHeaderView;
import com.calnenix.lijipao.component.TaskTypeView;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.Log;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.WeChatUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * 主要负责一些抽象的功能：比如控制Header，是否展示加载，展示界面加载失败，无网络等 网络请求失败，错误处理等
 *
 */
public class BaseActivity extends FragmentActivity {

    public static final String KEY_DATA = "KEY_DATA";
    /**
     * Intent extra key under which both push receivers read the serialized JsonOrderPush.
     */
    public static final String KEY_PUSH_DATA = "KEY_PUSH_DATA";
    public static final String KEY_LONG_ID = "KEY_LONG_ID";
    public static final String TAG = "BaseActivity";
    /**
     * Set true at the start of onDestroy; hasDestroy is set in the same call.
     */
    protected boolean isDestroy;
    /**
     * Created once in onCreate, so onResume registers and onPause unregisters the same instance.
     */
    private BroadcastReceiverHelper receiverHelper;
    /**
     * True while a push dialog is on screen; each dialog's dismiss listener clears it and then
     * pulls the next queued push.
     */
    private boolean isShowingPushDialog = false;
    /**
     * View
     */
    private FrameLayout mContentLayout; // 内容布局
    /**
     * Null until setContentView runs findView, which is why the loading and no-data helpers check
     * for null and do nothing before then.
     */
    private View mLoadingLayout; // 加载布局(包括加载视图和显示视图)
    private ImageView mLoadingIcon; // 加载图片
    private ImageView mNoDataImage;
    private TextView mNoDataTxt;
    private View mNoDataLayout;
    private TextView mLoadingTxt; // 加载文字

    /**
     * Assigned in findView; dispatchTouchEvent checks it for null because touches can arrive on
     * screens that never called setContentView.
     */
    private InputMethodManager imm;

    // 头部View
    private ActivityHeaderView mActivityHeaderView;

    /**
     * Casts the Application object; this throws ClassCastException if the app's Application class
     * is not MyApplication.
     */
    public MyApplication getMyApplication() {
        return (MyApplication) getApplication();
    }

    /**
     * 控制任务类型视图是否可见
     *
     * @param isShow
     */
    public void isShowTaskTypeView(boolean isShow) {
        // taskTypeView is assigned in findView, so calling this before setContentView throws a
        // NullPointerException.
        taskTypeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiverHelper = new BroadcastReceiverHelper();
    }

    public void isShowLeftBtn(boolean isShow) {
        mActivityHeaderView.isLeftLayoutVisible(isShow);
    }

    public void setHeaderTitleBarBg(int resId) {
        mActivityHeaderView.setHeaderLayout(resId);
    }

    /**
     * 控制导航条是否可见
     *
     * @param isVisible
     */
    public void isHeaderTitleBarVisible(boolean isVisible) {
        mActivityHeaderView.isHeaderLayoutVisible(isVisible);
    }

    /**
     * 控制返回按钮是否可见
     *
     * @param isShow
     */
    public void showBackBtn(boolean isShow) {
        mActivityHeaderView.isLeftLayoutVisible(isShow);
    }

    public void setTitleArea(String area) {
        mActivityHeaderView.setTitleArea(area);
    }

    /**
     * 控制右边按钮键是否可见
     *
     * @param isShow
     */
    public void showRightBtn(boolean isShow) {
        mActivityHeaderView.isRightBtnVisible(isShow);
    }

    public void showRightTxt(boolean isShow) {
        mActivityHeaderView.isRightTxtVisible(isShow);
    }

    /**
     * 设置右边的文字和背景
     *
     * @param txt
     */
    public void setRightTxt(String txt, int drawableId, int txtColor) {
        // Sets the text first, then the background drawable and text colour of the right-hand
        // header item.
        mActivityHeaderView.setRightTxt(txt);
        mActivityHeaderView.setRightBackground(drawableId, txtColor);
    }

    public void setRightTxtOnClickListener(String txt, View.OnClickListener listener) {
        // A null listener leaves both the text and the click handler as they were.
        if (listener != null) {
            mActivityHeaderView.setRightTxt(txt);
            mActivityHeaderView.setRightTxtListener(listener);
        }
    }

    public void setRightTxtOnClickListener(int textid, View.OnClickListener listener) {
        if (listener != null) {
            setRightTxtOnClickListener(getString(textid), listener);
        }
    }

    /**
     * 设置左边返回的按钮
     *
     * @param resId
     */
    public void setLeftBtn(int resId, View.OnClickListener clickListener) {
        // Changes the left icon and keeps the current click handler when clickListener is null;
        // the back area is shown either way.
        mActivityHeaderView.setBtnLeftBackground(resId);
        if (clickListener != null) {
            mActivityHeaderView.setBtnLeftListener(clickListener);
        }
        showBackBtn(true);
    }

    /**
     * 设置左边返回的文字
     *
     * @param label
     */
    public void setLeftLabel(String label) {
        // Hides the title area and makes a tap on the left label finish the activity. findView
        // calls this with an empty label, so every screen starts with a back action that finishes
        // it.
        mActivityHeaderView.setTVLeftLabelTxt(label);
        showBackBtn(true);
        isTitleAreaShow(false);
        setOnClickBackBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置返回按钮点击事件
     *
     * @param l
     */
    public void setOnClickBackBtnListener(View.OnClickListener l) {
        // Only takes effect when the header has its left label view. The listener is also stored
        // in mLyerLeftClickListener.
        if (null != mActivityHeaderView.mTVLeftLabel) {
            mActivityHeaderView.setTVLeftLabelListener(l);
            mLyerLeftClickListener = l;
        }
    }

    public void setTitle(String title) {
        mActivityHeaderView.hideTitleArea();
        // Overrides Activity.setTitle without calling super, so only the header text changes and
        // the window title does not.
        mActivityHeaderView.setTxtTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        mActivityHeaderView.hideTitleArea();
        mActivityHeaderView.setTxtTitle(getString(titleId));
    }

    public void setRightIcon(int resId) {
        mActivityHeaderView.setBtnRightBackground(resId);
        showRightBtn(true);
    }

    public void isTitleAreaShow(boolean isShow) {
        if (isShow) {
            mActivityHeaderView.showTitleArea();
        } else {
            mActivityHeaderView.hideTitleArea();
        }
    }

    //设置左边按钮
    public void setLeftIcon(int resId) {
        mActivityHeaderView.setBtnLeftBackground(resId);
    }

    //设置右边按钮的点击事件
    public void setRightIconListener(View.OnClickListener listener) {
        if (null != listener) {
            mActivityHeaderView.setBtnRightListener(listener);
        }
    }

    /**
     * 隐藏头部
     */
    public void hideHeaderView() {
        mActivityHeaderView.isHeaderLayoutVisible(false);
    }

    /**
     * Unlike setRightIconListener, this passes the listener through even when it is null.
     */
    public void setRightIcon(int resId, View.OnClickListener listener) {
        mActivityHeaderView.setBtnRightBackground(resId);
        mActivityHeaderView.setBtnRightListener(listener);
        showRightBtn(true);
    }

    // ProgressDialog
    private ProgressDialog mProgressDialog;
    private AlertDialog alertDialog;

    private View.OnClickListener mLyerLeftClickListener;

    /**
     * Frame animation taken from the loading icon in findView; onDestroy stops it through
     * hideLoading and then clears it.
     */
    private AnimationDrawable animationDrawable;

    @Override
    public void setContentView(int layoutResID) {
        // The base layout must be set and findView run before the inflate, because mContentLayout
        // is the parent that the subclass layout is attached to.
        super.setContentView(R.layout.activity_base);
        findView();
        LayoutInflater layoutInflater = this.getLayoutInflater();
        layoutInflater.inflate(layoutResID, mContentLayout, true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_base);
        findView();
        mContentLayout.addView(view);
    }

    private TaskTypeView taskTypeView;

    /**
     * Resolves every base view from activity_base, so all of these ids must exist there.
     */
    private void findView() {
        taskTypeView = (TaskTypeView) findViewById(R.id.taskTypeView);
        mActivityHeaderView = (ActivityHeaderView) findViewById(R.id.mActivityHeaderView);
        mContentLayout = (FrameLayout) findViewById(R.id.ActivityBase_contentLayout);
        mLoadingLayout = findViewById(R.id.activity_base_loading_layout);
        mNoDataLayout = findViewById(R.id.activity_base_nodata_layout);
        mLoadingIcon = (ImageView) findViewById(R.id.activity_base_loading_logo);
        mNoDataImage = (ImageView) findViewById(R.id.activity_base_nodata_image);
        mNoDataTxt = (TextView) findViewById(R.id.activity_base_nodata_text);

        mLoadingIcon.setImageResource(R.drawable.loading_animation);
        // The cast needs loading_animation to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) mLoadingIcon.getDrawable();
        // Installs the default back label and its finish-on-tap handler for every subclass.
        setLeftLabel("");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mLoadingTxt = (TextView) findViewById(R.id.activity_base_loading_text);
    }

    /**
     * 展示加载框
     *
     * @param isShow true 定位中
     */
    public void showLoading(boolean isShow) {
        // Passing true shows the locating text and false the loading text; either way the overlay
        // is shown and the frame animation starts.
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingTxt.setText(isShow ? "正在定位中" : "正在加载");
            animationDrawable.start();
        }
    }

    public void showLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mLoadingTxt.setText("正在加载");
            animationDrawable.start();
        }
    }

    public void showNetworkDisconnet() {
        showNoData(R.drawable.article_network_fail, "当前网络连接出错", true);
    }


    public void showNoDataTips() {
        showNoData(R.drawable.article_network_fail, "当前没有数据", false);
    }

    /**
     * Sets the image and message, then shows the no-data layout; before setContentView the call
     * does nothing.
     */
    public void showNoData(int image, String message, boolean reload) {
        if (mNoDataLayout != null) {
            mNoDataImage.setImageResource(image);
            mNoDataTxt.setText(message);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoData() {
        if (mNoDataLayout != null) {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭加载框
     */
    public void hideLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
        // Checked separately because onDestroy sets animationDrawable to null, while the layout
        // field keeps its value.
        if (animationDrawable != null)
            animationDrawable.stop();


    }

    protected void showProgressDialog() {
        showProgressDialog("加载中，请稍候");
    }

    protected void showProgressDialog(String msg) {
        // The dialog is built once, and the message is set only then; later calls reuse it and
        // show the message it was first given.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(msg);
        }
        // Not cancelable by the user, so each show must be matched by hideProgressDialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 展示异常提示
     */

    public void showException(Exception e) {
        showException(e, null);
    }

    public void showException(Exception exception, String message) {
        // A non-empty message takes priority: it is toasted and the exception is not examined.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message);
            return;
        }

        if (exception != null) {
            // The exception must be a RetrofitError; any other type throws ClassCastException at
            // this cast.
            RetrofitError error = (RetrofitError) exception;
            String errorMessage = exception.getMessage();
            // Network failures get a generic retry toast; other errors show the exception's own
            // message.
            if (error.isNetworkError()) {
                ToastUtil.show(this, "请求数据失败，请重试");
            } else {
                ToastUtil.show(this, errorMessage);
            }

        }
    }

    public void showError(RetrofitError error) {
        if (error.isNetworkError()) {
            ToastUtil.show(this, "请求数据失败，请重试");
        } else {
            // Non-network errors toast the error's string form and also log it.
            ToastUtil.show(this, error + "");
            Log.e(TAG, "error=" + error);
        }
    }

    /**
     * 检查错误
     *
     * @param result
     * @return true:有异常 false:当前操作无任何异常
     */
    public boolean hasError(RequestResult result) {
        // A null result returns false without a toast. Otherwise the message is toasted and the
        // code handled, and only a code other than zero counts as an error. For example, code 0
        // with message "ok" toasts "ok" and returns false.
        if (null != result) {
            checkErrorData(result.code, result.message);
            return 0 != result.code;
        }
        return false;
    }

    /**
     * 检查错误
     *
     * @param listResult
     * @return true:有异常 false:当前请求无任何异常
     */
    public boolean hasError(RequestListResult listResult) {
        if (null != listResult) {
            checkErrorData(listResult.code, listResult.message);
            return 0 != listResult.code;
        }
        return false;
    }

    /**
     * 解析错误
     *
     * @param errType
     * @param errMsg
     */
    private void checkErrorData(int errType, String errMsg) {
        // The message is toasted for every code, including 0.
        ToastUtil.show(this, errMsg);
        switch (errType) {
            case RequestResult.CODE_NO_LOGIN:// 未登录
            {
                // Logs out locally first, then broadcasts. Every BaseActivity that is currently
                // resumed has receiverHelper registered and reacts by calling gotoLogin.
                UserDao.getInstance(this).logout();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("RECEIVER_NO_LOGIN"));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Turns the no-login broadcast into gotoLogin, except on the splash screen.
     */
    private class BroadcastReceiverHelper extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("RECEIVER_NO_LOGIN")) {
                if (!(BaseActivity.this instanceof SplashActivity)) {
                    gotoLogin();
                }
            }
        }
    }


    /**
     * 收到推送的消息，供子类重写
     */
    protected void onProcessPush(JsonOrderPush orderPush) {

        // A null push is ignored. Subclasses that override this without calling super bypass the
        // queue and its dialogs.
        if (null != orderPush) {
            pushDatas.add(orderPush);
            showPushData();
        }
    }

    /**
     * Looks only at the head of the queue. A push without a PendingIntent shown on MyTaskActivity
     * with an id is removed and rebroadcast with no dialog. Any other push waits at index 0 while
     * a dialog is up and is removed only when its own dialog opens. For example, if two pushes
     * arrive during one dialog, the queue holds [A, B]; dismissing shows A, and dismissing A shows
     * B.
     */
    private void showPushData() {

        if (!pushDatas.isEmpty()) {
            JsonOrderPush orderPush = pushDatas.get(0);
            //根据推送消息的属性不同进行不同的处理
            final PendingIntent pendingIntent = orderPush.getPendingIntent(this);
            if (null == pendingIntent) {
                if (this instanceof MyTaskActivity && !TextUtils.isEmpty(orderPush.idString)) {
                    Intent i = new Intent(Constants.BROADCAST_DISABLE_MYTASK);
                    i.putExtra("EXTRA_KEY_STRING", orderPush.idString);
                    pushDatas.remove(0);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                    // Returns without looking at the rest of the queue, so later entries wait
                    // until the next push or dialog dismissal.
                    return;
                }
                if (isShowingPushDialog) {
                    return;
                }
                isShowingPushDialog = true;
                pushDatas.remove(0);
                showPromptDialog(orderPush);
                //提示对话框
            } else {

                if (isShowingPushDialog) {
                    return;
                }
                isShowingPushDialog = true;
                pushDatas.remove(0);
                showAlertDialog(pendingIntent, orderPush);
            }
        }

    }

    /**
     * Confirm sends the push's PendingIntent and cancel only closes. Both buttons dismiss the
     * dialog, and dismissal resets the guard flag and shows the next queued push.
     */
    private void showAlertDialog(final PendingIntent pendingIntent, JsonOrderPush orderPush) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(orderPush.message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendPendingIntent(pendingIntent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).create();
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowingPushDialog = false;
                showPushData();
            }
        });
    }

    /**
     * A failed send, such as a cancelled PendingIntent, is printed and swallowed so the dialog
     * flow continues.
     */
    private void sendPendingIntent(PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has only a confirm button, which broadcasts BROADCAST_UPDATE_USER_DIALOG.
     * AlertDialog.Builder.show returns the dialog, so the dismiss listener that advances the queue
     * attaches directly.
     */
    private void showPromptDialog(JsonOrderPush orderPush) {
        new AlertDialog.Builder(this)
                .setMessage(orderPush.message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Constants.BROADCAST_UPDATE_USER_DIALOG);
                        LocalBroadcastManager.getInstance(BaseActivity.this).sendBroadcast(i);
                    }
                }).setCancelable(false)
                .show()
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isShowingPushDialog = false;
                        showPushData();
                    }
                });
    }

    /**
     * FIFO queue of foreground pushes. LocalBroadcastManager delivers on the main thread, so it is
     * touched only there along with the dialog callbacks.
     */
    private final ArrayList<JsonOrderPush> pushDatas = new ArrayList<JsonOrderPush>();
    /**
     * Registered only between onResume and onPause, so foreground push dialogs appear only on the
     * resumed activity.
     */
    private final BroadcastReceiver receiverShowPushDialog = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JsonOrderPush orderPush = (JsonOrderPush) intent.getSerializableExtra(KEY_PUSH_DATA);
            onProcessPush(orderPush);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // Each registration here is paired with an unregister in onPause; the two must stay
        // balanced.
        IntentFilter intentFilter = new IntentFilter("RECEIVER_NO_LOGIN");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverHelper, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter(Constants.BROADCAST_SHOW_PUSH_DIALOG);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverShowPushDialog, intentFilter1);

    }

    /**
     * One runnable per activity instance. CLEAR_TOP finishes any activities above an existing
     * LoginActivity in the task instead of stacking a new one over them.
     */
    private final Runnable toLoginRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());

        // Stops the no-login redirect and foreground push dialogs for an activity that is no
        // longer in front.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverHelper);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverShowPushDialog);

    }

    private BroadcastReceiver receiverBackGround = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JsonOrderPush orderPush = (JsonOrderPush) intent.getSerializableExtra(KEY_PUSH_DATA);
            // Background pushes go only to this hook; they are not queued and get no dialog.
            onProcessBackGroud(orderPush);
        }
    };

    /**
     * No-op by default; subclasses override it to react to pushes received while not in front.
     */
    protected void onProcessBackGroud(JsonOrderPush orderPush) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(Constants.BACKGRROUD_PUSH);
        // Unlike the foreground receivers, this one stays registered until onDestroy, so
        // background pushes still arrive while the activity is paused or stopped. It is taken off
        // first, so a restart does not register it a second time.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverBackGround);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverBackGround, intentFilter);
    }

    public boolean hasDestroy = false;

    @Override
    protected void onDestroy() {
        isDestroy = true;
        // hideLoading must run before animationDrawable is cleared so that the running animation
        // is stopped.
        hideLoading();
        animationDrawable = null;
        hasDestroy = true;
        // Pairs with the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverBackGround);
        super.onDestroy();
    }

    /**
     * Does nothing on the login screen itself. Removing the pending runnable first merges repeated
     * calls within 300 ms into a single start; for example, two no-login responses 100 ms apart
     * launch LoginActivity once. The merging is per activity instance.
     */
    public void gotoLogin() {
        if (this instanceof LoginActivity) {
            return;
        }
        MyApplication.uiHandler.removeCallbacks(toLoginRunnable);
        MyApplication.uiHandler.postDelayed(toLoginRunnable, 300);
    }

    public void startAlphaAnimation(View v) {

        if (null == v) {
            return;
        }

        // Fades from opaque to transparent over 600 ms, then back, forever, so one full blink
        // takes 1200 ms.
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(600);
        alphaAnimation.setRepeatMode(Animation.REVERSE);// 设置反方向执行
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        v.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
    }

    public void finishAnimation(View v) {

        if (null == v) {
            return;
        }

        // Clearing the animation stops the blinking that startAlphaAnimation set up.
        v.setAnimation(null);
    }

    public void isShowRedPoint(boolean isShow) {

        if (null != mActivityHeaderView && null != mActivityHeaderView.vRedPoint) {
            // Hidden uses INVISIBLE, so the dot keeps its space in the header; the visibility
            // check then chooses between blinking and stopping.
            mActivityHeaderView.vRedPoint.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            if (mActivityHeaderView.vRedPoint.getVisibility() == View.VISIBLE) {
                startAlphaAnimation(mActivityHeaderView.vRedPoint);
            } else {
                finishAnimation(mActivityHeaderView.vRedPoint);
            }
        }

    }

    public void isShowRCRing(boolean isShow, View.OnClickListener listener) {

        if (null != mActivityHeaderView && null != mActivityHeaderView.rlRongCloud) {
            // The listener is set whatever isShow is, and a null listener clears any previous one.
            mActivityHeaderView.rlRongCloud.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mActivityHeaderView.rlRongCloud.setOnClickListener(listener);
        }

    }

    public void showLoginViewDialog() {
        // Keeps at most one login prompt: any earlier one is dismissed before a new one is built.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        alertDialog = new AlertDialog.Builder(this)
                .setMessage("您尚未登录，是否现在登录？\n")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gotoLogin();
                    }
                })
                .setNegativeButton("否", null)
                .create();
        // The window attributes are changed after create and before show, so the dialog opens
        // already translucent.
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f; // 使dialog半透明
        window.setAttributes(lp);
        alertDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On down, move and pointer-down, the keyboard is hidden when the touch lands outside the
        // focused EditText, and the event then follows normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                if (imm != null) {
                    // isShouldHideInput returns true only for a non-null EditText, so v is
                    // non-null here.
                    assert v != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in the window, using strict
     * inequalities so that edges count as outside. For example, a field at (100, 200) sized 300x80
     * spans x 100 to 400 and y 200 to 280: a touch at (150, 250) keeps the keyboard and (150, 300)
     * hides it.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void setOnTitleCenterClickListener(int resId, View.OnClickListener listener) {
        // Sets the drop-down icon shown beside the title, together with the handler for taps on
        // the title centre.
        mActivityHeaderView.setDownImageResource(resId);
        mActivityHeaderView.setOnTitleCenterClickListener(listener);
    }

    public void shareToWeChat() {

        final MyApplication application = (MyApplication) getApplication();

        final CharSequence[] items = {"微信朋友圈", "微信好友"};
        new AlertDialog.Builder(this).setTitle("分享到").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 of items shares to Moments and index 1 to a single friend, both with the
                // same title, description and link.
                switch (which) {
                    case 0: {//微信朋友圈
                        WeChatUtil.shareToCircle("立即跑", "立即跑", null, "http://www.runapp.example/", application);
                        break;
                    }
                    case 1: {//微信好友
                        WeChatUtil.shareToFriend("立即跑", "立即跑", null, "http://www.runapp.example/", application);
                        break;
                    }
                }
            }
        }).show();


    }
}
