/*
 * Shows one task to a runner and drives the runner's side of it: grabbing the order, and for
 * delivery tasks the pickup photos and the pickup and deliver codes. A task arrives as the
 * "KEY_DATA" extra and/or an "EXTRA_KEY_LONG" id. requestTaskDetail refreshes it from the server,
 * and successCallback replaces the shared task field before setData renders it. setData runs
 * updateType, which picks labels and then the status screen, followed by setViewData, setImageArea
 * and updatePickupImageArea. Pickup photos live in ImageListAdapter.dataList as ImageData entries,
 * with a camera placeholder appended while isShowCamera is set. The status methods must set that
 * flag before the photo list is rebuilt.
 */
package com.calnenix.lijipao.activity.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.imagechooser.manager.ImageChooserManager;
import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.activity.base.RongCloudBaseActivity;
import com.calnenix.lijipao.activity.mine.ApplyRunnerActivity;
import com.calnenix.lijipao.activity.mine.MyTaskActivity;
import com.calnenix.lijipao.activity.mine.PushCommentCreditActivity;
import com.calnenix.lijipao.activity.mine.UserCreditActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.GalleryView;
import com.calnenix.lijipao.component.HorizontalListView;
import com.calnenix.lijipao.model.JsonOrderPush;
import com.calnenix.lijipao.model.ServerImage;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.DialogUtil;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.MathUtil;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.RCMessageUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.TaskTypeUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.CalnenixUserProvider;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 跑腿端任务详情页，显示任务
 */
public class RunnerTaskDetailsActivity extends RongCloudBaseActivity {

    /**
     * Publisher of the task, taken from task.user in setData; the phone button dials this user and
     * the credit link opens this user's record.
     */
    private User user;
    private ImageView ivPortrait;
    private TextView tvName;
    private TextView tvRunnerCreditCount;
    private ImageView ivPhone;
    private ImageView ivMessage;
    private ImageView ivTaskType;
    private TextView tvTaskContent;
    private TextView tvTaskAward;
    private TextView tvPurchaseAddress;
    private TextView tvDistance;
    private TextView tvPayAddress;
    private TextView tvEndTime;
    private TextView tvPickupEndTime;
    private EditText edtRemark;
    private TextView tvReceiveOrder;
    private LinearLayout llUserPayed;
    private LinearLayout llPickupCode;
    private RelativeLayout llPickupPhoto;
    private LinearLayout llCompletePay, llDealCode;
    private TextView tvCompletePay;
    private LinearLayout llImageArea;
    private LinearLayout llImages, llPickupTime;
    private TextView tvComment;
    private TextView tvOtherTask;
    private TextView tvShare;
    /**
     * Copied from the task in setData and read by the status methods to decide whether
     * delivery-only rows are shown.
     */
    private Task.TaskType taskType;
    /**
     * Status code copied from the task; updateStatus maps 0, 2, 3, 4, 5 and 6 to a screen state
     * and leaves the views untouched for any other value.
     */
    private int taskStatus;
    private AlertDialog promptDialog;
    private TextView tvPurchaseAddressName;
    private TextView tvPayAddressName;
    private TextView tvDealTimeName, tvDeliverCodeName, tvPickupCodeName;
    private TextView tvDeliverCode, tvPickupCode;
    private LinearLayout llDeliverNum, llPickupNum;
    private TextView tvDeliverNum, tvPickupNum;
    private HorizontalListView lvImages;
    private ImageListAdapter imageListAdapter;
    private Task task;
    private ImageChooserManager imageChooserManager;
    /**
     * Position read once in setUp and sent with every detail request.
     */
    private double lat;
    private double lng;

    /**
     * When true, updatePickupImageArea appends the camera placeholder tile; set by statusWhen3 for
     * delivery tasks and cleared by statusWhen4 and statusWhen5.
     */
    private boolean isShowCamera;
    /**
     * Upper bound on pickup photos, counted in openPhotoChooser over all non-placeholder entries.
     */
    private static final int MAX_UPLOAD_IMAGE_COUNT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before setUp and registerListener, because both use the views it looks
        // up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runner_task_details);
        findView();
        setUp();
        registerListener();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (task == null) {
            task = new Task();
        }

        long id = intent.getLongExtra("EXTRA_KEY_LONG", 0);
        // A missing or zero id keeps the current task, and the same id is not written again.
        if (id > 0 && task.id != id) {
            task.id = id;
        }
    }

    private void findView() {
        ivPortrait = (ImageView) findViewById(R.id.ivPortrait);
        tvName = (TextView) findViewById(R.id.tvName);
        tvRunnerCreditCount = (TextView) findViewById(R.id.tvRunnerCreditCount);
        ivPhone = (ImageView) findViewById(R.id.ivPhone);
        ivMessage = (ImageView) findViewById(R.id.ivMessage);
        ivTaskType = (ImageView) findViewById(R.id.ivTaskType);
        tvTaskContent = (TextView) findViewById(R.id.tvTaskContent);
        tvTaskAward = (TextView) findViewById(R.id.tvTaskAward);
        tvPurchaseAddress = (TextView) findViewById(R.id.tvPurchaseAddress);
        tvPurchaseAddressName = (TextView) findViewById(R.id.tvPurchaseAddressName);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvPayAddress = (TextView) findViewById(R.id.tvPayAddress);
        tvPayAddressName = (TextView) findViewById(R.id.tvPayAddressName);
        tvDealTimeName = (TextView) findViewById(R.id.tvDealTimeName);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvPickupEndTime = (TextView) findViewById(R.id.tvPickupEndTime);
        edtRemark = (EditText) findViewById(R.id.etRemark);
        tvReceiveOrder = (TextView) findViewById(R.id.tvReceiveOrder);
        llUserPayed = (LinearLayout) findViewById(R.id.llUserPayed);
        llPickupCode = (LinearLayout) findViewById(R.id.llPickupCode);
        llPickupPhoto = (RelativeLayout) findViewById(R.id.llPickupPhoto);
        llDealCode = (LinearLayout) findViewById(R.id.llDealCode);
        llPickupTime= (LinearLayout) findViewById(R.id.llPickupTime);
        tvPickupCodeName = (TextView) findViewById(R.id.tvPickupCodeName);
        tvPickupCode = (TextView) findViewById(R.id.tvPickupCode);
        tvDeliverCodeName = (TextView) findViewById(R.id.tvDeliverCodeName);
        tvDeliverCode = (TextView) findViewById(R.id.tvDeliverCode);
        llCompletePay = (LinearLayout) findViewById(R.id.llCompletePay);
        tvCompletePay = (TextView) findViewById(R.id.tvCompletePay);
        llImageArea = (LinearLayout) findViewById(R.id.llImageArea);
        llImages = (LinearLayout) findViewById(R.id.layoutImages);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvOtherTask = (TextView) findViewById(R.id.tvOtherTask);
        tvShare = (TextView) findViewById(R.id.tvShare);

        llPickupNum = (LinearLayout) findViewById(R.id.llPickupNum);
        llDeliverNum = (LinearLayout) findViewById(R.id.llDeliverNum);
        tvPickupNum = (TextView) findViewById(R.id.tvPickupNum);
        tvDeliverNum = (TextView) findViewById(R.id.tvDeliverNum);

        lvImages = (HorizontalListView)findViewById(R.id.galleryImages);
        // The adapter is created once; its dataList is cleared and refilled in place by
        // updatePickupImageArea.
        imageListAdapter = new ImageListAdapter();
        lvImages.setAdapter(imageListAdapter);
    }

    private void setUp() {
        setTitle(getString(R.string.taskDetail));
        setLeftIcon(R.drawable.back_icon);
        lat = LocationManager.getInstance().getLocationLatitude();
        lng = LocationManager.getInstance().getLocationLongitude();
        // The chooser must be configured before any placeholder tile can start it.
        initImageChooser();

        isShowRCRing(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRing();
            }
        });

        // A task passed in the intent is rendered at once from local data, so the screen is filled
        // before any server reply arrives.
        task = (Task) getIntent().getSerializableExtra("KEY_DATA");
        long id = getIntent().getLongExtra("EXTRA_KEY_LONG", 0);

        if (task == null) {
            task = new Task();
        }else {
            setData(task);
        }
        // An explicit id extra takes precedence over the id carried by the passed task.
        if (id > 0 && task.id != id) {
            task.id = id;
        }

        // logged-in users get the detail request in onResume
        if (!UserDao.getInstance(this).isLogin()) {
            requestTaskDetail();
        }
        // Unread chat messages are counted only for logged-in users, and the red point is shown
        // when the total is above zero.
        checkRedPoint();
    }

    private void checkRedPoint() {
        // RongIM.getInstance() is checked first so the count is not read when the chat client is
        // missing.
        if (RongIM.getInstance() != null && UserDao.getInstance(this).isLogin()) {
            int count = RongIM.getInstance().getTotalUnreadCount();
            isShowRedPoint(count > 0);
        }
    }

    /**
     * The ring opens the runner's own task list, and a guest is sent to log in first.
     */
    private void onClickRing() {
        if (!UserDao.getInstance(this).isLogin()) {
            gotoLogin();
        }else {
            Intent intent = new Intent();
            intent.setClass(this, MyTaskActivity.class);
            startActivity(intent);
        }
    }
    private void registerListener() {
        // One listener serves every clickable view and dispatches by comparing the clicked view
        // with the fields.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == tvReceiveOrder) {
                    onClickReceiveOrder();
                } else if (v == tvPickupCode) {
                    openPickCode();
                }else if (v == tvDeliverCode) {
                    // The deliver code opens TradePasswordActivity with the "DeliverCode" tag, and
                    // the pickup code uses the same screen with "PickupCode".
                    Intent intent = new Intent(RunnerTaskDetailsActivity.this, TradePasswordActivity.class);
                    intent.putExtra("KEY_DATA", task);
                    intent.putExtra("TAG", "DeliverCode");
                    startActivity(intent);
                } else if (v == ivPhone) {
                    // Nothing happens while the publisher is unknown, for example before the first
                    // detail reply for a task created only from an id.
                    if (user != null) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.phone));
                        startActivity(intent);
                    }
                } else if (v == ivMessage) {
                    if (task != null) {
                        RCMessageUtil.sendMessage(RunnerTaskDetailsActivity.this, task);
                    }
                } else if (v == tvComment) {
                    Intent intent = new Intent(RunnerTaskDetailsActivity.this, TaskEvaluateActivity.class);
                    intent.putExtra("KEY_DATA", task);
                    startActivity(intent);
                } else if (v == tvOtherTask) {
                    Intent intent = new Intent(RunnerTaskDetailsActivity.this, MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity to the front instead of stacking a
                    // new one on top of this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("task", task);
                    startActivity(intent);
                } else if(v == tvRunnerCreditCount){
                    if (user != null) {
                        Intent intent = new Intent(RunnerTaskDetailsActivity.this, UserCreditActivity.class);
                        intent.putExtra("EXTRA_KEY_LONG",user.id);
                        // The credit screen is opened with the publisher's id, an int flag of 1
                        // and a boolean flag of false.
                        intent.putExtra("EXTRA_KEY_INT", 1);
                        intent.putExtra("EXTRA_KEY_BOLLEAN", false);
                        startActivity(intent);
                    }
                } else if (v==tvShare) {
                    // 微信分享
                    shareToWeChat();
                }
            }
        };
        tvReceiveOrder.setOnClickListener(clickListener);
        tvPickupCode.setOnClickListener(clickListener);
        tvDeliverCode.setOnClickListener(clickListener);
        ivPhone.setOnClickListener(clickListener);
        ivMessage.setOnClickListener(clickListener);
        tvComment.setOnClickListener(clickListener);
        tvOtherTask.setOnClickListener(clickListener);
        tvRunnerCreditCount.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
    }

    /**
     * 接单
     */
    private void onClickReceiveOrder() {
        // A guest is sent to log in, and the order is not grabbed.
        if (!UserDao.getInstance(this).isLogin()) {
            gotoLogin();
            return;
        }

        // This local user is the logged-in runner, not the publisher held in the field of the same
        // name.
        User user = UserDao.getInstance(this).get();
        if (user != null) {
            // verifyState 0 opens the apply prompt, 1 shows a pending toast, and any other value
            // lets the order be grabbed; a null user does nothing.
            if (user.verifyState == 0) { // 获得认证跑腿状态
                showPromptDialog("您还不是认证的跑腿，暂时不能抢单");
            } else if (user.verifyState == 1) { // 正在申请
                ToastUtil.show(this, "跑腿认证申请中，暂时不能抢单");
            } else {
                requestApply();
            }
        }
    }

    private void showPromptDialog(String t) {
        // The previous prompt is dismissed first so that repeated taps never stack dialogs.
        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog = null;
        }
        // The positive button opens the runner application screen, and the negative button only
        // closes the dialog. The dialog cannot be cancelled, so one of the two buttons must be
        // pressed.
        promptDialog = new AlertDialog.Builder(this).setMessage(t)
                .setPositiveButton("立即申请", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoVerify();
                    }
                })
                .setNegativeButton("确定", null)
                .setCancelable(false)
                .create();
        promptDialog.show();
    }

    private void gotoVerify() {
        startActivity(new Intent(this, ApplyRunnerActivity.class));
    }



    /**
     * Entering the pickup code requires at least one photo already stored on the server.
     */
    private void openPickCode() {
        boolean hasImages = false;
        for (ImageData imgData : imageListAdapter.dataList) {
            // Local files not yet uploaded and the camera placeholder do not count toward this
            // check.
            if (!imgData.isLocalImage() && !imgData.isPlaceHolder()) {
                hasImages = true;
                break;
            }
        }
        if (!hasImages) {
            ToastUtil.show(this, "请至少上传一张取货图片");
        }else {
            Intent intent = new Intent(this, TradePasswordActivity.class);
            intent.putExtra("KEY_DATA", task);
            intent.putExtra("TAG", "PickupCode");
            startActivity(intent);
        }
    }

    private void openPhotoChooser() {
        // All non-placeholder entries are counted. With two photos and the placeholder the count
        // is 2, below 3, so the chooser opens; at three photos a toast is shown instead.
        int validUploadCount = 0;
        for (ImageData data : imageListAdapter.dataList) {
            if (!data.isPlaceHolder())
                ++validUploadCount;
        }
        if (validUploadCount < MAX_UPLOAD_IMAGE_COUNT)
            imageChooserManager.startChooseImage(this);
        else ToastUtil.show(this, "抱歉，最多只能上传" + MAX_UPLOAD_IMAGE_COUNT + "张图片");
    }

    /**
     * Renders a task on every call, both from the intent and from each server reply, so every view
     * setting here must be safe to repeat.
     */
    private void setData(Task mTask) {
        if (mTask != null) {
            user = mTask.user;
            taskType = mTask.type;
            taskStatus = mTask.taskStatus;

            User loginUser = UserDao.getInstance(this).get();
            User runner = mTask.runner;
            // When someone is logged in and the task already has a runner other than that user,
            // the screen closes. A task with no runner, or a viewer who is not logged in, always
            // gets the full display.
            if (loginUser != null && runner != null && loginUser.id != runner.id) { // 跑腿和登录人员不同(已经被抢单)
                ToastUtil.show(this, "亲，该订单已被抢！");
                finish();
            } else { // 显示数据
                // updateType runs before setViewData, so a task the runner has already rated ends
                // with the comment button hidden even after statusWhen5 has shown it.
                updateType(mTask);
                setViewData(mTask);
                setImageArea();
                updatePickupImageArea();
            }
        }
    }

    private void setViewData(Task mTask) {
        if (mTask.user != null) {
            if (!TextUtils.isEmpty(mTask.user.head))
                Picasso.with(this).load(APIManager.toAbsoluteUrl(mTask.user.head))
                        .placeholder(R.drawable.img_recommend_daytime)
                        .error(R.drawable.img_recommend_daytime)
                        .into(ivPortrait);
            if (!TextUtils.isEmpty(mTask.user.nickname)){
                tvName.setText(mTask.user.nickname);
            }else {
                // INVISIBLE rather than GONE keeps the name's space in the layout.
                tvName.setVisibility(View.INVISIBLE);
            }
            tvRunnerCreditCount.setText(mTask.user.publishedCount + "次发布");
        }

        ivTaskType.setImageResource(TaskTypeUtil.typeToImage(taskType));
        tvTaskContent.setText(StringUtil.null2EmptyString(mTask.title));
        // The reward is shown as a yen sign followed by the raw value.
        tvTaskAward.setText("￥" + mTask.reward);
        // A missing or empty pickup detail is shown as "不限".
        tvPurchaseAddress.setText(mTask.fromAddress == null || TextUtils.isEmpty(mTask.fromAddress.detail) ? "不限" : mTask.fromAddress.detail);
        // When the destination detail is missing, the text from the layout or from an earlier
        // render is left as it is.
        if (mTask.toAddress != null && !TextUtils.isEmpty(mTask.toAddress.detail)) {
            tvPayAddress.setText(mTask.toAddress.detail);
        }

        // Values above 1000 are shown in km as divide(distance, 1000.0), so 2500 goes through
        // divide(2500, 1000.0). Values of 1000 or less stay in metres.
        double distance = MathUtil.round(mTask.distance);
        if (distance > 1000) {
            tvDistance.setText(" < " + MathUtil.divide(distance, 1000.0) + "km");
        } else {
            tvDistance.setText(" < " + MathUtil.round(distance, 0, 4) + "m");
        }
        edtRemark.setText(StringUtil.null2EmptyString(mTask.remark));

        // The phone and message buttons are hidden either when the task is below status 2 and not
        // yet caught, or when its end time has passed; otherwise both are shown.
        boolean hasChat = mTask.taskStatus < 2 && (mTask.isCatching == 0);
        boolean isExpired = ProcessTimeUtil.isPassedTime(mTask.endTime);
        isShowChat(hasChat || isExpired);
        if (mTask.isRunnerRating == 1) {
            tvComment.setVisibility(View.GONE);
        }
    }

    private void setImageArea() {
        // Old thumbnails are removed first so that a second render does not duplicate them.
        if (llImageArea.getChildCount() > 0) {
            llImageArea.removeAllViews();
        }
        // A single url list is shared by every thumbnail's listener. It is complete by the time a
        // user can tap, so the viewer gets every image and opens at the tapped index.
        final ArrayList<String> urls = new ArrayList<>();
        if (task.images != null && task.images.size() != 0) {
            int i = 0;
            for (final ServerImage img : task.images) {
                ImageView iv = new ImageView(this);
                // The sizes and margins are raw pixels, because LayoutParams values are not scaled
                // for screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                params.setMargins(10,0,10,0);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(this).load(APIManager.toAbsoluteUrl(img.path))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(iv);
                llImageArea.addView(iv);
                urls.add(APIManager.toAbsoluteUrl(img.path));
                // The loop counter is copied into a final local so each click listener keeps its
                // own position.
                final int index = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RunnerTaskDetailsActivity.this, ImageViewerActivity.class);
                        intent.putStringArrayListExtra("ImageViewerActivity_urls", urls);
                        intent.putExtra("ImageViewerActivity_index", index);
                        startActivity(intent);
                    }
                });
                i++;
            }
        }else
            llImages.setVisibility(View.GONE);
    }

    /**
     * Sets the labels and time texts for each task type, then applies the status screen; a Deliver
     * task gets its full layout from handleDeliver.
     */
    private void updateType(Task mTask) {
        if (mTask != null) {
            switch (mTask.type) {
                case Buy:
                    tvDeliverCode.setText("代买码");
                    tvEndTime.setText(ProcessTimeUtil.processTime(mTask.endTime) + "前到达");
                    break;
                case Queue:
                    tvDeliverCode.setText("排队码");
                    tvPurchaseAddressName.setText("排队地点");
                    tvEndTime.setText(ProcessTimeUtil.processTime(mTask.endTime) + "前到达");
                    break;
                case Deliver:
                    handleDeliver(mTask);
                    break;
                case Other:
                    tvDeliverCode.setText("交易码");
                    tvPurchaseAddressName.setVisibility(View.INVISIBLE);
                    tvPurchaseAddress.setVisibility(View.INVISIBLE);
                    tvEndTime.setText(ProcessTimeUtil.processTime(mTask.endTime) + "前到达");
                    break;
            }
            // Status is applied after the type-specific labels, so status visibility changes
            // override the type defaults.
            updateStatus();
        }
    }

    private void updateStatus() {
        switch (taskStatus) {
            case 0:
                statusWhen0();
                break;
            case 2:
                statusWhen2();
                break;
            case 3:
                statusWhen3();
                break;
            case 4:
                statusWhen4();
                break;
            case 5:
                statusWhen5();
                break;
            case 6:
                statuswhen6();
                break;
        }
    }

    /**
     * Status 0 is an open task. When the runner has already caught it, the button is disabled with
     * a waiting-for-payment text; otherwise the grab button is enabled.
     */
    private void statusWhen0() {
        if (task!=null && task.isCatching==1) {
            tvReceiveOrder.setText("已接单，等待用户支付");
            tvReceiveOrder.setEnabled(false);
        }else {
            tvReceiveOrder.setText("接单");
            tvReceiveOrder.setEnabled(true);
            llUserPayed.setVisibility(View.GONE);
        }
    }

    /**
     * Status 2: waiting for the publisher to pay, so grabbing is disabled and the paid panel stays
     * hidden.
     */
    private void statusWhen2() {
        tvReceiveOrder.setText("等待用户支付");
        tvReceiveOrder.setSelected(true);
        tvReceiveOrder.setEnabled(false);
        llUserPayed.setVisibility(View.GONE);
    }



    // task status 3
    private void statusWhen3() {
        // The user has paid. Non-delivery tasks show the deal code row.
        tvReceiveOrder.setVisibility(View.GONE);
        llUserPayed.setVisibility(View.VISIBLE);
        llCompletePay.setVisibility(View.VISIBLE);
        llDealCode.setVisibility(View.VISIBLE);
        tvCompletePay.setText("用户已支付，去跑腿");
        // Delivery tasks show the pickup code and photo area instead, and enable the camera
        // placeholder that the later updatePickupImageArea call in setData appends.
        if (taskType == Task.TaskType.Deliver) {
            llDealCode.setVisibility(View.GONE);
            llPickupCode.setVisibility(View.VISIBLE);
            llPickupPhoto.setVisibility(View.VISIBLE);
            isShowCamera = true;
        }
    }

    // task status 4
    private void statusWhen4() {
        // Pickup is finished, so the pickup code button is hidden and the photos become read-only.
        tvReceiveOrder.setVisibility(View.GONE);
        tvPickupCode.setVisibility(View.GONE);
        llDealCode.setVisibility(View.VISIBLE);
        llPickupCode.setVisibility(View.VISIBLE);
        llPickupPhoto.setVisibility(View.VISIBLE);
        llCompletePay.setVisibility(View.VISIBLE);
        tvCompletePay.setText("取货已完成，去送货");
        // Delete buttons and the camera tile are switched off before the list is rebuilt, so the
        // rebuild reflects both.
        imageListAdapter.setDeleteVisibility(false);
        isShowCamera = false;
        updatePickupImageArea();
    }

    // task status 5
    private void statusWhen5() {
        // The order is complete. The comment, other-task and share actions appear, and the deal
        // code row is hidden.
        tvReceiveOrder.setVisibility(View.GONE);
        llCompletePay.setVisibility(View.VISIBLE);
        tvCompletePay.setText("您已完成该订单");
        llDealCode.setVisibility(View.GONE);
        tvComment.setVisibility(View.VISIBLE);
        tvOtherTask.setVisibility(View.VISIBLE);
        tvShare.setVisibility(View.VISIBLE);
        // Delivery tasks keep their pickup photos visible, read-only and without the camera tile.
        if (taskType == Task.TaskType.Deliver) {
            llPickupCode.setVisibility(View.VISIBLE);
            llPickupPhoto.setVisibility(View.VISIBLE);
            tvPickupCode.setVisibility(View.GONE);
            imageListAdapter.setDeleteVisibility(false);
            isShowCamera = false;
            updatePickupImageArea();
        }
    }

    // task status 6
    private void statuswhen6() {
        // Status 6 only hides the grab button.
        tvReceiveOrder.setVisibility(View.GONE);
    }

    public void updatePickupImageArea() {
        // Rebuilds the list from the server photos on every call, so entries added locally since
        // the last render are replaced by the task's own list.
        imageListAdapter.dataList.clear();
        if (task.deliverImages != null) {
            for (ServerImage serverImage : task.deliverImages) {
                String path = APIManager.toAbsoluteUrl(serverImage.path);
                // Server images are stored with a url and no file path, so they count as uploaded
                // rather than local.
                ImageData imgData = new ImageData(path, null);
                // The server id is kept so that a delete request can name the image.
                imgData.imageId = serverImage.id;
                imageListAdapter.dataList.add(imgData);
            }
        }

        if (isShowCamera) {
            // The placeholder is added last. requestDeliverUpload relies on this, inserting new
            // photos just before the final entry.
            ImageData placeHolder = new ImageData(null, null); // for display choose image view
            imageListAdapter.dataList.add(placeHolder);
        }
        imageListAdapter.notifyDataSetChanged();
    }

    private void handleDeliver(Task mTask) {
        if (mTask != null) {
            // Delivery tasks hide the task image strip and show the pickup-time row instead.
            llImages.setVisibility(View.GONE);
            llPickupTime.setVisibility(View.VISIBLE);
            tvDealTimeName.setText("取件时间");
            tvPurchaseAddressName.setText("取件地点");
            tvPayAddressName.setText("送件地点");
            // deliverEndTime fills the first time row, labelled pickup time, and endTime fills the
            // second row, shown as the delivery deadline.
            tvEndTime.setText(ProcessTimeUtil.processTime(mTask.deliverEndTime) + "前到达");
            tvPickupEndTime.setText(ProcessTimeUtil.processTime(mTask.endTime) + "前送达");
            llPickupNum.setVisibility(View.VISIBLE);
            llDeliverNum.setVisibility(View.VISIBLE);
            // Both contact phones are filled only when both addresses are present; otherwise the
            // rows keep their previous text.
            if (mTask.fromAddress!= null && mTask.toAddress!=null)
            {
                tvPickupNum.setText(StringUtil.null2EmptyString(mTask.fromAddress.phone));
                tvDeliverNum.setText(StringUtil.null2EmptyString(mTask.toAddress.phone));
            }
        }
    }

    private void initImageChooser() {
        // Configures the shared chooser instance. The chosen file's path comes back through
        // onActivityResult as the "path" extra.
        imageChooserManager = ImageChooserManager.getInstance();
        imageChooserManager.settings()
                .setChooseMode(2)
                .setCropSize(320)
                .setShape(10);
    }

    private void viewImage(ImageData imageData) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (ImageData data : imageListAdapter.dataList) {
            // Uploaded photos are opened by url and local ones by file path.
            imageUrls.add(data.isLocalImage() ? data.filePath : data.url);
        }
        // indexOf uses ImageData.equals, which compares url and file path, so the first equal
        // entry gives the start index.
        int index = imageListAdapter.dataList.indexOf(imageData);
        if (index < 0)
            ToastUtil.show(this, "找不到该图片");
        else {
            Intent intent = new Intent(this, ImageViewerActivity.class);
            intent.putStringArrayListExtra("ImageViewerActivity_urls", imageUrls);
            intent.putExtra("ImageViewerActivity_index", index);
            startActivity(intent);
        }
    }

    private void removeImage(ImageData imageData) {
        // A local file is only dropped from the list. A server photo is deleted through the API
        // and leaves the list only after the server confirms.
        if (imageData.isLocalImage()) {
            imageListAdapter.dataList.remove(imageData);
            imageListAdapter.notifyDataSetChanged();
        } else {
            requestDeliverDeleteUpload(imageData); // 请求送货删除接口
        }
    }

    // 抢单
    private void requestApply() {
        // Grabs the order. A task without a valid id shows a toast and closes the screen.
        if (task != null && task.isValidated()) {
            showProgressDialog();
            APIManager.buildAPI(this).taskApply(task.id, new retrofit.Callback<RequestResult<Task>>() {
                @Override
                public void success(RequestResult<Task> result, Response response) {
                    // The reply may arrive after the activity is destroyed; hasDestroy stops any
                    // UI work in that case.
                    if (hasDestroy) return;
                    hideProgressDialog();
                    hideNoData();

                    if (!hasError(result)) {
                        // The returned task replaces the current one and is rendered again, so the
                        // new status shows at once.
                        successCallback(result);

                        // The task id is broadcast locally, so any My Tasks list listening for
                        // this action can remove the grabbed task.
                        Intent intent = new Intent(Constants.BROADCAST_DELETE_TASK_MYTASK); // 我的任务界面
                        intent.putExtra("EXTRA_KEY_LONG", task.id);
                        LocalBroadcastManager.getInstance(RunnerTaskDetailsActivity.this).sendBroadcast(intent);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (hasDestroy) return;
                    hideProgressDialog();

                    showError(error);
                }
            });
        }else {
            ToastUtil.show(this, "任务不能为空");
            finish();
        }
    }

    // 任务详情
    private void requestTaskDetail() {
        if (task != null && task.isValidated()) {
            // Sends the position read in setUp. No progress dialog is shown for this request,
            // which runs on every resume for a logged-in user.
            APIManager.buildAPI(this).taskDetail(task.id, lat, lng, new retrofit.Callback<RequestResult<Task>>() {
                @Override
                public void success(RequestResult<Task> result, Response response) {
                    if (hasDestroy) return;

                    hideNoData();
                    if (!hasError(result)) {
                        successCallback(result);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (hasDestroy) return;

                    showError(error);
                }
            });
        }else {
            ToastUtil.show(this, "任务不能为空");
            finish();
        }
    }

    private void successCallback(RequestResult<Task> result){
        // success
        if (result.data != null) {
            // The server copy replaces the local task, including its images and runner.
            task = result.data;
            // Publisher and runner are registered with the chat user provider, so chat views can
            // show their profiles.
            CalnenixUserProvider.getInstance().addOrUpdateUser(task.user);
            CalnenixUserProvider.getInstance().addOrUpdateUser(task.runner);
            setData(task);
        } else {
            // A successful reply without a task shows the empty-data tip instead of rendering.
            showNoDataTips();
        }
    }

    // 请求送货删除接口
    private void requestDeliverDeleteUpload(final ImageData imageData) {
        // Only server images with a positive id can be deleted; anything else gets an error toast.
        if (!imageData.isLocalImage() && imageData.imageId > 0) {
            APIManager.buildAPI(this)
                    .deliverDeleteUpload(task.id, imageData.imageId, new retrofit.Callback<RequestResult<?>>() {
                        @Override
                        public void success(RequestResult<?> result, Response response) {
                            if (hasDestroy) return;
                            hideProgressDialog();

                            if (!hasError(result)) {
                                // The entry is removed only after the server confirms, so a failed
                                // request leaves the photo in place.
                                imageListAdapter.dataList.remove(imageData);
                                imageListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (hasDestroy) return;
                            hideProgressDialog();

                            showError(error);
                        }
                    });
            // The call is asynchronous, so showing the dialog after it is enqueued still comes
            // before the callback that hides it.
            showProgressDialog();
        } else ToastUtil.show(this, "图片数据有误，请重试");
    }

    private void requestDeliverUpload(final ImageData imageData) {
        // The chosen path must point to an existing file with no url set; otherwise the user is
        // asked to pick again.
        if (!imageData.isLocalImage()) {
            ToastUtil.show(this, "图片路径有误，请重新选择图片");
        } else if (task != null && task.isValidated()) {
            String filePath = imageData.filePath;
            // The MIME type is derived from the file path and sent with the multipart file.
            String mimeType = APIManager.getImageMimeType(filePath);
            TypedFile file = new TypedFile(mimeType, new File(filePath));
            APIManager.buildAPI(this)
                    .deliverUpload(task.id, file, new retrofit.Callback<RequestResult<ServerImage>>() {
                        @Override
                        public void success(RequestResult<ServerImage> result, Response response) {
                            if (hasDestroy) return;
                            hideProgressDialog();
                            hideNoData();

                            if (!hasError(result)) {
                                // Setting the url turns the entry from local into uploaded, so it
                                // now satisfies the photo check in openPickCode.
                                imageData.url = APIManager.toAbsoluteUrl(result.data.path);
                                imageData.imageId = result.data.id;
                                // Uploads start only from the placeholder tile, so the last entry
                                // is the placeholder and each new photo goes just before it.
                                imageListAdapter.dataList.add(imageListAdapter.dataList.size() - 1, imageData);
                                imageListAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (hasDestroy) return;
                            hideProgressDialog();

                            showError(error);
                        }
                    });
            showProgressDialog();
        }else {
            ToastUtil.show(this, "任务不能为空");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is handled as an image choice. The photo enters the list only after the
        // server accepts the upload.
        if (resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            ImageData imgData = new ImageData(null, path);
            requestDeliverUpload(imgData); // 请求送货上传接口
        }
    }

    private void getIntentData() {
        // A task is created from the id only when none exists yet; an existing task is left
        // untouched.
        long id = getIntent().getLongExtra("EXTRA_KEY_LONG", 0);
        if (id > 0 && task == null) {
            task = new Task();
            task.id = id;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getIntentData();
        // Reloading on every resume for logged-in users picks up status changes made on screens
        // opened from here, such as code entry.
        if (UserDao.getInstance(this).isLogin()) {
            requestTaskDetail();
        }
        // 如果有新消息,聊天闪动
        if (task!=null && task.getTargetUser(getApplicationContext()) !=null) {
            RCMessageUtil.flickIconIfNewMessage(ivMessage, task.getTargetUser(getApplicationContext()).id);
        }
    }

    /**
     * True hides both the phone and the message buttons; false shows them.
     */
    private void isShowChat(boolean isShow) {
        ivPhone.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ivMessage.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * 推送处理
     */
    @Override
    protected void onProcessPush(final JsonOrderPush orderPush){
        // Pushes are ignored for guests. The flags are checked in order, and only the first branch
        // that matches runs.
        if (!UserDao.getInstance(this).isLogin()) {
            return;
        }
        if (orderPush == null) {
            ToastUtil.show(this, "推送信息不能为空");
            return;
        }

        // A tip push switches this screen to the pushed task id and reloads it.
        if (orderPush.isTip ==1) {
            if (task!=null) {
                task.id = orderPush.id;
                requestTaskDetail();
            }
        } else if(orderPush.isComment==1){
            DialogUtil.showSimpleDialog(this, orderPush.message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 去评价页面
                    Intent intent = new Intent(RunnerTaskDetailsActivity.this, PushCommentCreditActivity.class);
                    // NEW_TASK is added because the dialog's click listener starts this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("KEY_LONG_ID",orderPush.id);
                    startActivity(intent);
                }
            });

        } else if(orderPush.isCatching==1 && task.taskStatus == 2){ // isCatching 为1且 task status 为2
            DialogUtil.showSimpleDialog(this, orderPush.message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 去接单页面
                    Intent intent = new Intent(RunnerTaskDetailsActivity.this, ReceiveOrdersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_KEY_LONG",orderPush.id);
                    startActivity(intent);
                }
            });
        } else {
            // Any other push shows its message and reloads the current task once the user
            // confirms.
            DialogUtil.showSingleButtonDialog(this, orderPush.message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestTaskDetail();
                }
            });
        }
    }
    @Override
    protected void onReceiveNewMessage(){
        super.onReceiveNewMessage();

        // Runs after each new chat message so the icon reflects the latest unread state.
        if (task!=null && task.getTargetUser(getApplicationContext()) !=null) {
            RCMessageUtil.flickIconIfNewMessage(ivMessage, task.getTargetUser(getApplicationContext()).id);
        }
    }

    /**
     * One pickup-photo entry in one of three states: uploaded (url set), local (no url and an
     * existing file at filePath), or placeholder (both empty).
     */
    public class ImageData implements Serializable {
        public String url;
        public String filePath;
        /**
         * Server id of an uploaded photo, 0 until the server assigns one; deletes require it to be
         * positive.
         */
        public long imageId; // upload image id

        public ImageData(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        public boolean isLocalImage() {
            // The file must still exist on disk; a path to a deleted file is neither local nor a
            // placeholder.
            return TextUtils.isEmpty(url) && filePath != null && new File(filePath).exists();
        }

        public boolean isPlaceHolder() {
            return TextUtils.isEmpty(url) && TextUtils.isEmpty(filePath);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ImageData imageData = (ImageData) o;

            if (url != null ? !url.equals(imageData.url) : imageData.url != null) return false;
            //noinspection RedundantIfStatement
            if (filePath != null ? !filePath.equals(imageData.filePath) : imageData.filePath != null)
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals, so equal entries hash the same.
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (filePath != null ? filePath.hashCode() : 0);
            return result;
        }
    }

    /**
     * Supplies the horizontal pickup-photo strip from dataList. The activity fills and reorders
     * that list directly and then calls notifyDataSetChanged.
     */
    public class ImageListAdapter extends BaseAdapter {
        public final ArrayList<ImageData> dataList = new ArrayList<>();
        /**
         * Starts true so that photos can be deleted until statusWhen4 or statusWhen5 turns it off.
         */
        private boolean isShowDelete = true;

        public void setDeleteVisibility(boolean isShow) {
            // Does not refresh the views itself; callers rebuild the list afterwards through
            // updatePickupImageArea.
            isShowDelete = isShow;
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return dataList != null ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as GalleryView, and a new one is created only when no row
            // is passed in.
            GalleryView itemView = (GalleryView) convertView;
            if (convertView == null)
                itemView = new GalleryView(parent.getContext());
            final ImageData imageData = dataList.get(position);
            if (imageData.isPlaceHolder()) { // 占位符
                itemView.setImageSrc(R.drawable.takephoto);
                // The placeholder never shows a delete button, whatever isShowDelete holds.
                itemView.isShowDelete(false);
            } else {
                itemView.setData(imageData.isLocalImage() ? imageData.filePath : imageData.url);
                itemView.isShowDelete(isShowDelete);
            }
            // Listeners are set again on every bind, so a recycled view always acts on the entry
            // at its current position.
            itemView.setOnItemImageClickListener(new GalleryView.onItemImageClickListener() {
                @Override
                public void itemImageClickListener() {
                    if (imageData.isPlaceHolder()) {
                        openPhotoChooser();
                    }else{
                        viewImage(imageData);
                    }
                }
            });
            itemView.setOnItemDeleteListener(new GalleryView.onItemDeleteListener() {
                @Override
                public void itemDeleteListener() {
                    removeImage(imageData);
                }
            });
            return itemView;
        }
    }
}
