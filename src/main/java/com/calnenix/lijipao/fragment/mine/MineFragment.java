/*
 * Shows the signed-in user's name, avatar, balance, task counts and runner verification state, and
 * sends taps on its rows to other screens. setContentView inflates the layout, binds the views,
 * fetches the UserDao singleton and attaches one shared click listener. Feedback, version check,
 * sharing and about open without sign-in; every other tap goes through isLoginListener. onResume
 * either refreshes the user from the server when signed in or redraws the signed-out state, and a
 * local broadcast received between onStart and onStop triggers the same refresh. Every refresh
 * path ends in updateUserInfo, which sets visibility and clickability from the login state.
 */
package com.calnenix.lijipao.fragment.mine;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.MyApplication;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.login.LoginActivity;
import com.calnenix.lijipao.activity.mine.AboutMeActivity;
import com.calnenix.lijipao.activity.mine.ApplyRunnerActivity;
import com.calnenix.lijipao.activity.mine.MyBalanceActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.mine.RunnerCreditActivity;
import com.calnenix.lijipao.activity.mine.UserCreditActivity;
import com.calnenix.lijipao.activity.party.PartyOrderActivity;
import com.calnenix.lijipao.activity.party.RunnerSettinsActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.CircleImageView;
import com.calnenix.lijipao.fragment.base.BaseFragment;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.MathUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.calnenix.lijipao.util.WeChatUtil;
import com.squareup.picasso.Picasso;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineFragment extends BaseFragment{

    private RelativeLayout mLayoutAbove;
    private LinearLayout mLayoutMyPublish;
    private LinearLayout mLayoutMyTask;
    private LinearLayout mLayoutBalance;
    private LinearLayout mLayoutUserCredit;
    private LinearLayout mLayoutRunnerCredit;
    private LinearLayout mLayoutIdeaResponse;
    private LinearLayout mLayoutShareUs;
    private LinearLayout mLayoutEmailName;
    private LinearLayout mLayoutAboutUs;
    private LinearLayout llUpdateVersion;
    private LinearLayout llActivityOrder;
    private LinearLayout llRunnerSettings;
    private TextView tvMyPublished;
    private TextView tvMyTask;
    private TextView tvBalance;
    private TextView mGoLogin;
    private TextView tvUsername;
    private CircleImageView ivUserImage;
    private TextView tvApplyRunner;
    /**
     * Last user drawn by updateUserInfo, read from UserDao after each refresh or redraw.
     */
    private User user;
    private UserDao userDao;
    private ImageView ivCertify;

    @Override
    public void setContentView(LayoutInflater inflater, ViewGroup mLayerContextView, Bundle savedInstanceState) {
        // With a non-null root the inflated layout is attached to mLayerContextView, so findViews
        // can search that container for every id.
        inflater.inflate(R.layout.fragment_mine, mLayerContextView);

        // Order matters: registerListener dereferences the fields findViews fills, and setUp must
        // assign userDao before any tap reaches isLoginListener.
        findViews(mLayerContextView);
        setUp();
        registerListener();
    }

    private void findViews(View view) {
        mLayoutAbove = (RelativeLayout) view.findViewById(R.id.layoutAbove);
        mLayoutMyPublish = (LinearLayout) view.findViewById(R.id.layoutMyPublished);
        mLayoutMyTask = (LinearLayout) view.findViewById(R.id.layoutMyTask);
        mLayoutBalance = (LinearLayout) view.findViewById(R.id.layoutMyBalance);
        mLayoutUserCredit = (LinearLayout) view.findViewById(R.id.layoutUserCredit);
        mLayoutRunnerCredit = (LinearLayout) view.findViewById(R.id.layoutRunnerCredit);
        mLayoutIdeaResponse = (LinearLayout) view.findViewById(R.id.layoutIdeaResponse);
        mLayoutShareUs = (LinearLayout) view.findViewById(R.id.layoutShareUs);
        mLayoutAboutUs = (LinearLayout) view.findViewById(R.id.layoutAboutUs);
        mLayoutEmailName = (LinearLayout) view.findViewById(R.id.llEmailName);
        llUpdateVersion = (LinearLayout) view.findViewById(R.id.llUpdateVersion);
        llActivityOrder = (LinearLayout) view.findViewById(R.id.llActivityOrder);
        llRunnerSettings = (LinearLayout) view.findViewById(R.id.llRunnerSettings);
        mGoLogin = (TextView) view.findViewById(R.id.tvGoLogin);
        tvMyPublished = (TextView) view.findViewById(R.id.tvMyPublished);
        tvMyTask = (TextView) view.findViewById(R.id.tvMyTask);
        tvBalance = (TextView) view.findViewById(R.id.tvBalance);
        tvUsername = (TextView) view.findViewById(R.id.tvUsername);
        ivUserImage = (CircleImageView) view.findViewById(R.id.ivUserImage);
        tvApplyRunner = (TextView) view.findViewById(R.id.tvApplyRunner);
        ivCertify = (ImageView) view.findViewById(R.id.ivCertify);
    }

    private void registerListener(){

        // One listener serves every row and tells them apart by reference equality with the bound
        // view fields.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mLayoutIdeaResponse) {
                    //意见反馈
                    FeedbackAgent agent = new FeedbackAgent(getActivity());
                    agent.startFeedbackActivity();
                } else if (v == llUpdateVersion) {
                    //新版本检查
                    updateVersion();
                } else if (v == mLayoutShareUs) {
                    shareToWeChat();
                } else if (v == mLayoutAboutUs) {
                    startActivity(new Intent(getActivity(), AboutMeActivity.class));
                } else {
                    // Everything not handled above lands here, including the top area, the
                    // apply-runner text, the order row and the runner-settings row.
                    isLoginListener(v);
                }
            }
        };

        mLayoutBalance.setOnClickListener(listener);
        mLayoutUserCredit.setOnClickListener(listener);
        mLayoutRunnerCredit.setOnClickListener(listener);
        mLayoutIdeaResponse.setOnClickListener(listener);

        mLayoutMyPublish.setOnClickListener(listener);
        mLayoutMyTask.setOnClickListener(listener);
        // Setting a click listener makes a view clickable, so the clickability that updateUserInfo
        // and updateRunnerCerfify set holds only when they run after this registration.
        mLayoutAbove.setOnClickListener(listener);
        mLayoutShareUs.setOnClickListener(listener);
        mLayoutAboutUs.setOnClickListener(listener);
        llUpdateVersion.setOnClickListener(listener);
        tvApplyRunner.setOnClickListener(listener);
        llActivityOrder.setOnClickListener(listener);
        llRunnerSettings.setOnClickListener(listener);
    }

    /**
     * When signed in, each row maps to one screen; mLayoutAbove has no branch, so a tap on it does
     * nothing. When signed out, the top area opens LoginActivity and any other row asks the host
     * to show its login dialog. That cast needs the host activity to be MainActivity, or it throws
     * ClassCastException.
     */
    private void isLoginListener(View view) {
        //判断是否有登录
        if (userDao.isLogin()) {
            //登录了 进行个人中心操作
            if (view == mLayoutMyPublish) {
                //跳转到自己的任务界面  进入到发布者界面
                gotoMyPublishTask();
            } else if (view == mLayoutMyTask) {
                //进入到自己的任务界面  进入跑腿界面
                gotoMyRunnerTask();
            } else if (view == mLayoutBalance) {
                startActivity(new Intent(getActivity(), MyBalanceActivity.class));
            } else if (view == mLayoutUserCredit) {
                //跳转到用户信用界面
                gotoUserCredit();
            } else if (view == mLayoutRunnerCredit) {
                //跳转到跑腿信用界面
                gotoRunnerCredit();
            } else if (view == tvApplyRunner) {
                //登录了, 申请跑腿
                startActivity(new Intent(getActivity(), ApplyRunnerActivity.class));
            } else if (view == llActivityOrder) {
                //登录了, 跳转到活动订单
                gotoPartyOrder();
            } else if (view == llRunnerSettings) {
                gotoRunenrSettings();
            }
        } else {
            //没有登录   进行登录操作
            if (view == mLayoutAbove) {
                //点击顶部 进入到登录界面
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                //弹出登录对话框
                ((MainActivity)getActivity()).showLoginViewDialog();
            }
        }
    }


    private void setUp() {
        userDao = UserDao.getInstance(getActivity());
    }

    /**
     * 跳转到活动订单
     */
    private void gotoPartyOrder() {
        Intent intent = new Intent(getActivity(), PartyOrderActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到跑腿设置
     */
    private void gotoRunenrSettings() {
        Intent intent = new Intent(getActivity(), RunnerSettinsActivity.class);
        startActivity(intent);
    }


    /**
     * 进入到个人任务  跳转到发布者界面
     */
    private void gotoMyPublishTask() {
        // gotoMyPublishTask and gotoMyRunnerTask open the same activity and differ only in the
        // value of the TAG extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyTaskActivity.class);
        intent.putExtra("TAG", "MyPublisherFragment");
        startActivity(intent);
    }

    /**
     * 进入到个人任务  跳转到接单人界面
     */
    private void gotoMyRunnerTask() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyTaskActivity.class);
        intent.putExtra("TAG", "MyRunnerFragment");
        startActivity(intent);
    }

    /**
     *  跳转到用户信息界面
     */
    private void gotoUserCredit() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserCreditActivity.class);
        // The stored user, which a logged-in state always has, even before the first refresh
        // answers. This differs from gotoRunnerCredit only in the target activity and
        // EXTRA_KEY_INT (1 here, 0 there).
        intent.putExtra("EXTRA_KEY_LONG", userDao.get().id);
        intent.putExtra("EXTRA_KEY_INT",1);
        intent.putExtra("EXTRA_KEY_BOLLEAN",true);
        startActivity(intent);
    }

    /**
     * 进入到跑腿的级别  进入到跑腿的界面
     */
    private void gotoRunnerCredit() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), RunnerCreditActivity.class);
        intent.putExtra("EXTRA_KEY_LONG", userDao.get().id);
        intent.putExtra("EXTRA_KEY_INT",0);
        intent.putExtra("EXTRA_KEY_BOLLEAN",true);
        startActivity(intent);
    }

    /***
     * 分享微信朋友或朋友圈
     */
    private void shareToWeChat() {
        // Captured as a final local because the anonymous dialog listener uses it after
        // shareToWeChat has returned.
        final MyApplication application = (MyApplication) getActivity().getApplication();
        final CharSequence[] sharelistoptions = { "微信朋友圈" , "微信好友" };
        new AlertDialog.Builder(getActivity())
                .setTitle("分享到")
                .setItems(sharelistoptions,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // which is the index into sharelistoptions: 0 is the first option
                                // and calls shareToCircle, 1 calls shareToFriend. Reordering the
                                // array needs the cases reordered with it.
                                switch (which) {
                                    case 0:
                                        WeChatUtil.shareToCircle("立即跑", "立即跑", null,
                                                "http://www.share.example/", application);
                                        break;
                                    case 1:
                                        WeChatUtil.shareToFriend("立即跑", "立即跑", null,
                                                "http://www.share.example/", application);
                                        break;
                                }
                            }
                        }).show();
    }

    /**
     * updateUserInfo calls visibilityOfViews before this, so the nickname rule below overrides
     * tvUsername's visibility. With an empty nickname the name is hidden while mLayoutEmailName
     * keeps the visible state copied earlier.
     */
    private void setData(User user) {
        //昵称
        tvUsername.setText(StringUtil.null2EmptyString(user.nickname));
        tvUsername.setVisibility(TextUtils.isEmpty(user.nickname) ? View.GONE : View.VISIBLE);
        //头像
        if(!TextUtils.isEmpty(user.head)){
            // The stored head path goes through APIManager.toAbsoluteUrl before loading, and the
            // same drawable serves as placeholder and error image. A null or empty head skips the
            // request and shows the default avatar.
            Picasso.with(getActivity()).load(APIManager.toAbsoluteUrl(user.head)).placeholder(R.drawable.img_recommend_daytime).error(R.drawable.img_recommend_daytime).into(ivUserImage);
        }else{
            ivUserImage.setImageResource(R.drawable.avatar);
        }
        //各项数值
        updateCount(user);
        //跑腿认证
        updateRunnerCerfify(user.verifyState);
    }

    /**
     * 更新各项数值
     * @param user
     */
    private void updateCount(User user){
        // Runner-side work counts deals in progress plus finished ones: runnerDealTaskCount 2 and
        // runnerFinishedCount 3 show "5" in orange. Published work sums three counters: 1 deal, 4
        // published and 0 cancelled also give 5.
        int myTaskCount = user.runnerDealTaskCount + user.runnerFinishedCount;
        int myPublishCount = user.dealTaskCount + user.publishedCount + user.cancelTaskCount;
        //余额
        tvBalance.setText("" + MathUtil.round(user.balance + ""));
        tvBalance.setTextColor(user.balance > 0 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.text_color));
        //我的任务
        tvMyTask.setText(myTaskCount + "");
        tvMyTask.setTextColor(myTaskCount > 0 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.text_color));
        //我的发布
        tvMyPublished.setText(myPublishCount + "");
        tvMyPublished.setTextColor(myPublishCount > 0 ? getResources().getColor(R.color.orange) : getResources().getColor(R.color.text_color));
    }

    /**
     * 更新跑腿认证字样
     */
    private void updateRunnerCerfify(int verifyState){
        // Only state 0 leaves the apply text tappable. A value outside 0 to 2 leaves the earlier
        // text and clickability unchanged, but the view is still made visible below.
        switch (verifyState){
            case 0: // 未认证
                tvApplyRunner.setText("申请跑腿");
                tvApplyRunner.setClickable(true);
                break;
            case 1: // 认证中
                tvApplyRunner.setText("跑腿认证中");
                tvApplyRunner.setClickable(false);
                break;
            case 2: // 已认证
                tvApplyRunner.setText("已认证");
                tvApplyRunner.setClickable(false);
                break;
        }

        tvApplyRunner.setVisibility(View.VISIBLE);
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(){
        // Re-fetches the singleton, then sets the login-dependent views first, so setData can
        // override the username visibility afterwards.
        userDao = UserDao.getInstance(getActivity());
        visibilityOfViews(userDao.isLogin());

        if (userDao.isLogin()) {
            mLayoutAbove.setClickable(false);
            user = userDao.get();
            setData(user);
            //跑腿认证字样
            ivCertify.setVisibility(user.verifyState == 2 ? View.VISIBLE : View.GONE);
            //设置字样
            llRunnerSettings.setVisibility(user.verifyState != 2 ? View.GONE : View.VISIBLE);
        }else{
            // Signed out, the top area must be clickable so a tap reaches isLoginListener and
            // opens LoginActivity. The counters are reset as text only, and the runner views are
            // hidden.
            mLayoutAbove.setClickable(true);
            tvBalance.setText("0");
            tvMyTask.setText("0");
            tvMyPublished.setText("0");
            ivUserImage.setImageResource(R.drawable.avatar);
            ivCertify.setVisibility(View.GONE);
            tvApplyRunner.setVisibility(View.GONE);
            llRunnerSettings.setVisibility(View.GONE);
        }
    }

    /**
     * 当用户以登录的时候  隐藏登录
     * @param isShow
     */
    private void visibilityOfViews(boolean isShow) {
        // mLayoutEmailName copies tvUsername's visibility as it stands at this moment; later
        // changes to tvUsername are not mirrored.
        mGoLogin.setVisibility(isShow ? View.GONE : View.VISIBLE);
        tvUsername.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLayoutEmailName.setVisibility(tvUsername.getVisibility());
    }

    /****
     * 版本升级
     */
    private void updateVersion() {
        // Auto popup is turned off so the listener below shows the dialog itself. The listener is
        // replaced on each tap, and update starts the check, whose result arrives in
        // onUpdateReturned.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo) {
                switch (updateStatus) {
                    // Only statuses 0 to 3 are handled; any other status does nothing. The
                    // positive button starts the download with the returned response, and the null
                    // negative listener just closes the dialog.
                    case 0: // has update
                        String title = "发现更新";
                        String yesText = "确定";
                        String noText = "取消";
                        String message = updateInfo.updateLog;
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                UmengUpdateAgent.startDownload(getActivity(),
                                        updateInfo);
                            }
                        });
                        builder.setNegativeButton(noText, null);
                        builder.show();

                        break;
                    case 1: // has no update
                        ToastUtil.show(getActivity(), "当前已是最新版本");
                        break;
                    case 2: // none wifi
                        ToastUtil.show(getActivity(), "没有wifi连接， 只在wifi下更新");
                        break;
                    case 3: // time out
                        ToastUtil.show(getActivity(), "连接超时");
                        break;
                }
            }
        });
        UmengUpdateAgent.update(getActivity());
    }


    private void userRefresh(){
        APIManager.buildAPI(getActivity()).userRefresh(new Callback<RequestResult<User>>() {

            @Override
            public void success(RequestResult<User> userRequestResult, Response response) {

                // When hasDestroy is set the response is dropped, so no view of a destroyed
                // fragment is touched.
                if (hasDestroy) return;

                // A result that hasError rejects returns before saving, so neither the stored user
                // nor the screen changes.
                if (hasError(userRequestResult)) return;

                // Because of finally, updateUserInfo runs even when save throws, redrawing from
                // whatever UserDao still holds.
                try{
                    UserDao.getInstance(getActivity()).save(userRequestResult.data);
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    //更新用户信息
                    updateUserInfo();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is redrawn; the values from the last successful refresh stay
                // on screen.
                if(hasDestroy) return;
                showException(error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // When signed in, the redraw waits for the network response in userRefresh. When signed
        // out, the screen is redrawn at once and no request is sent.
        if(UserDao.getInstance(getActivity()).isLogin()){
            //刷新用户信息
            userRefresh();
        }else{
            //更新用户信息
            updateUserInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册本地广播接收者
        IntentFilter intentFilter = new IntentFilter(Constants.BROADCAST_UPDATE_USER_DIALOG);
        // The receiver listens only while the fragment is started; broadcasts sent while it is
        // stopped are missed, but the next onResume refreshes anyway.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, intentFilter);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so a stop and a start leave one registration.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the receiver registered in onStart, if still registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    /**
     * 监听用户信息改变
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with the update action starts a full server refresh, which ends in
            // updateUserInfo as in onResume.
            userRefresh();
        }
    };

}
