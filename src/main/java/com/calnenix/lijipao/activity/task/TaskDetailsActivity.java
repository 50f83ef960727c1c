/*
 * Shows one errand task to the user who posted it and lets them act on it. The task comes
 * serialized in the intent and is drawn at once by setData. On every onResume, when the user is
 * logged in, requestTaskDetail reloads it from the server, replaces the shared task field and
 * redraws through the same setData path. setData splits the drawing: updateType sets labels by
 * task type, updateStatus sets visibility by status number, setDataView fills the texts, and two
 * image routines fill the task pictures and the runner's delivery photos. One shared click
 * listener sends taps on to screens for codes, rating, refund, runner credit, chat and dialing.
 */
package com.calnenix.lijipao.activity.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnenix.android.imageviewer.activity.ImageViewerActivity;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.RongCloudBaseActivity;
import com.calnenix.lijipao.activity.mine.RunnerCreditActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.GalleryView;
import com.calnenix.lijipao.component.HorizontalListView;
import com.calnenix.lijipao.model.ServerImage;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.RCMessageUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.TaskTypeUtil;
import com.calnenix.lijipao.util.ToastUtil;
import com.squareup.picasso.Picasso;

import io.rong.imkit.CalnenixUserProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskDetailsActivity extends RongCloudBaseActivity {

    private ImageView ivPortrait;
    private TextView tvName;
    private TextView tvRunnerCreditCount;
    private ImageView ivPhone;
    private ImageView ivMessage;
    private ImageView ivTaskType;//任务类型
    private TextView tvTaskContent;//任务内容
    private TextView tvTaskAward;//任务报酬

    private TextView tvPurchaseAddress;//代排地点或代取地点或还货地点，其他代表没有
    private TextView tvDistance;//距离，取货距离或者代排地点距离
    private TextView tvPayAddress;//送达地点
    private TextView tvEndTime;//任务截止，代取，代排，送货，其他
    private TextView tvPickupEndTime;//送达时间（送货）
    private EditText edtRemark;//任务备注
    private TextView tvPickUpCode;//取货码
    private TextView tvDeliverCode;//出示代买码、排队码、送货码或交易码
    private TextView tvEvaluateRunner;//评价跑客
    private TextView tvComplaint;//投诉跑客
    private TextView tvApplyRefund;//申请退款
    private TextView tvPickupNum;
    private TextView tvDeliverNum;

    private ScrollView slAllLayout;
    private LinearLayout llPickupTime;//取件、送货时间
    private LinearLayout llCompletePay;//申请退款，完成付款
    private LinearLayout llUserPay;//付款给跑客
    private LinearLayout llImageArea;//显示图片的LinearLayout
    private LinearLayout llImages;
    private TextView tvCompletePay;//完成付款
    private TextView tvPurchaseAddressName;//代排地点或代取地点或还货地点或其他
    private TextView tvPayAddressName;//送达地点名字
    private TextView tvDealTimeName;//取件时间/和送货时间名字
    private LinearLayout llPickupNum;//取件电话
    private LinearLayout llDeliverNum;//送货电话
    private TextView tvShare; //分享到微信朋友圈

    private LinearLayout rlPickupPhoto;//取件照片布局
    private HorizontalListView hlImages;
    private ImageListAdapter imageListAdapter;

    private ImageData imageData;

    private User runner; // 跑客

    /**
     * Shared state read by every drawing and click method; requestTaskDetail swaps in a fresh
     * instance, so a listener always sees the latest task.
     */
    private Task task; // 任务数据
    /**
     * Copied from task by setData, so it lags behind task until setData runs again.
     */
    private Task.TaskType taskType; // 任务类型
    /**
     * Plain status number copied from task.taskStatus; updateStatus switches on it.
     */
    private int taskStatus; // 任务状态
    /**
     * Kept so showComplaintDialog can dismiss the earlier dialog before building a new one.
     */
    private AlertDialog complaintDialog; // 投诉话框
    /**
     * Device position, read once in setUp and sent with every detail request, so the server's
     * distance value is measured from where the user stood when the screen opened.
     */
    private double lat;
    private double lng;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // findView must run before setUp, because setUp may call setData, which writes into the
        // views findView looks up; listeners are attached last, once the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);
        findView();
        setUp();
        registerListener();
    }

    private void setUp() {
        setTitle(getString(R.string.taskDetail));
        setLeftIcon(R.drawable.back_icon);
        lat = LocationManager.getInstance().getLocationLatitude();
        lng = LocationManager.getInstance().getLocationLongitude();
        Intent intent = getIntent();
        // A task passed in is drawn right away, before any network call. If there is none, an
        // empty Task only carries an id until onResume's request fills it.
        task = (Task) intent.getSerializableExtra("KEY_DATA");
        if (task == null) { // 根据TaskId读取Task
            task = new Task();
        } else {
            setData();
        }

        // An id in EXTRA_KEY_LONG overrides the passed task's id. For example, a task with id 7
        // plus extra 42 ends up with id 42, so the next request loads task 42 while task 7's
        // fields stay on screen until it returns.
        final long taskId = intent.getLongExtra("EXTRA_KEY_LONG", 0);
        if (taskId > 0 && task.id != taskId) {
            task.id = taskId;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the id is updated here. No redraw happens, because Android calls onResume after
        // onNewIntent, and onResume's request loads the new id when the user is logged in.
        super.onNewIntent(intent);
        if (task == null) { // 根据TaskId读取Task
            task = new Task();
        }

        final long taskId = intent.getLongExtra("EXTRA_KEY_LONG", 0);
        if (taskId > 0 && task.id != taskId) {
            task.id = taskId;
        }
    }


    private void findView() {

        slAllLayout = (ScrollView) findViewById(R.id.slAllLayout);

        ivPortrait = (ImageView) findViewById(R.id.ivPortrait);
        tvName = (TextView) findViewById(R.id.tvName);
        tvRunnerCreditCount = (TextView) findViewById(R.id.tvRunnerCreditCount);
        ivPhone = (ImageView) findViewById(R.id.ivPhone);
        ivMessage = (ImageView) findViewById(R.id.ivMessage);
        ivTaskType = (ImageView) findViewById(R.id.ivTaskType);
        tvTaskContent = (TextView) findViewById(R.id.tvTaskContent);
        tvTaskAward = (TextView) findViewById(R.id.tvTaskAward);
        tvPurchaseAddress = (TextView) findViewById(R.id.tvPurchaseAddress);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvPayAddress = (TextView) findViewById(R.id.tvPayAddress);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvPickupEndTime = (TextView) findViewById(R.id.tvPickupEndTime);
        edtRemark = (EditText) findViewById(R.id.etRemark);
        tvPickUpCode = (TextView) findViewById(R.id.tvPickUpCode);
        tvDeliverCode = (TextView) findViewById(R.id.tvDeliverCode);
        tvEvaluateRunner = (TextView) findViewById(R.id.tvEvaluateRunner);
        tvComplaint = (TextView) findViewById(R.id.tvComplaint);
        tvApplyRefund = (TextView) findViewById(R.id.tvApplyRefund);
        tvShare = (TextView)findViewById(R.id.tvShare);

        llPickupTime = (LinearLayout) findViewById(R.id.llPickupTime);
        llCompletePay = (LinearLayout) findViewById(R.id.llCompletePay);
        llUserPay = (LinearLayout) findViewById(R.id.llUserPay);
        llImageArea = (LinearLayout) findViewById(R.id.llImageArea);
        llImages = (LinearLayout) findViewById(R.id.layoutImages);
        tvCompletePay = (TextView) findViewById(R.id.tvCompletePay);
        tvPurchaseAddressName = (TextView) findViewById(R.id.tvPurchaseAddressName);
        tvPayAddressName = (TextView) findViewById(R.id.tvPayAddressName);
        tvDealTimeName = (TextView) findViewById(R.id.tvDealTimeName);
        llPickupNum = (LinearLayout) findViewById(R.id.llPickupNum);
        llDeliverNum = (LinearLayout) findViewById(R.id.llDeliverNum);
        tvPickupNum = (TextView) findViewById(R.id.tvPickupNum);
        tvDeliverNum = (TextView) findViewById(R.id.tvDeliverNum);

        rlPickupPhoto = (LinearLayout) findViewById(R.id.rlPickupPhoto);
        hlImages = (HorizontalListView) findViewById(R.id.galleryImages);
        imageListAdapter = new ImageListAdapter();
        imageListAdapter.setDeleteVisibility(false);
        hlImages.setAdapter(imageListAdapter);

    }

    private void setData() {
        // An invalid task toasts and closes the screen. This also runs when a server reply fails
        // isValidated.
        if (task == null || !task.isValidated()) {
            ToastUtil.show(this, "任务不能为空");
            finish();
        } else {
            taskType = task.type;
            taskStatus = task.taskStatus;
            // The runner follows the task shown, so a reloaded task without one leaves none.
            runner = task.runner;

            // updateStatus runs before setDataView, so setDataView's rating check wins.
            // statusWhen5 shows the rate button, but a task with isUserRating 1 then hides it
            // again.
            updateType();
            updateStatus();
            setDataView();
            setImageArea();
            updatePickupImageArea(); //更新取件照片的内容
        }
    }

    private void setDataView() {
        // Only the runner check guards this block, and the fields are read through task.runner,
        // which setData has just copied into runner.
        if (runner != null) {
            if (!TextUtils.isEmpty(task.runner.head)) {
                Picasso.with(this).load(APIManager.toAbsoluteUrl(task.runner.head)).placeholder(R.drawable.img_recommend_daytime).error(R.drawable.img_recommend_daytime).into(ivPortrait);
            }
            if (!TextUtils.isEmpty(task.runner.nickname)) {
                tvName.setText(task.runner.nickname);
            } else {
                tvName.setVisibility(View.INVISIBLE);
            }
            // Shows the runner's finished count with a fixed suffix, so a count of 12 reads
            // "12次发布".
            tvRunnerCreditCount.setText(task.runner.runnerFinishedCount + "次发布");
        }
        ivTaskType.setImageResource(TaskTypeUtil.typeToImage(taskType));
        if (!TextUtils.isEmpty(task.title)) {
            tvTaskContent.setText(task.title);
        }
        // The reward is joined to the yuan sign as is, so a reward of 15 reads "￥15".
        tvTaskAward.setText("￥" + task.reward);
        if (task.fromAddress != null && !TextUtils.isEmpty(task.fromAddress.detail)) {
            tvPurchaseAddress.setText(task.fromAddress.detail);
        } else {
            // A missing or empty from-address means any place, shown as "不限".
            tvPurchaseAddress.setText("不限");
        }
        if (task.toAddress != null && !TextUtils.isEmpty(task.toAddress.detail)) {
            tvPayAddress.setText(task.toAddress.detail);
        }
        // Distance always shows as an upper bound in metres, so 350 reads "<350m", even when the
        // server sent no distance.
        tvDistance.setText("<" + task.distance + "m");
        if (!TextUtils.isEmpty(task.remark)) {
            edtRemark.setText(task.remark);
        } else {
            // The remark is cleared on purpose, so a reload with no remark does not keep text from
            // the earlier task.
            edtRemark.setText("");
        }

        if(task.isUserRating == 1){
            //评价过后，把这个评价按钮去掉
            tvEvaluateRunner.setVisibility(View.GONE);
        }
    }

    private void setImageArea() {
        // setData runs again on every reload, so old thumbnails are removed first; otherwise each
        // onResume would add another copy of every picture.
        if (llImageArea.getChildCount() > 0) {
            llImageArea.removeAllViews();
        }
        // One list is shared by all thumbnail listeners. A click happens after the loop has ended,
        // so the viewer always gets the full list. For three images a tap on the second opens the
        // viewer at index 1.
        final ArrayList<String> urls = new ArrayList<String>();
        if (task.images != null) {
            int i = 0;
            for (final ServerImage serverImage : task.images) {

                final ImageView pictureView = new ImageView(this);
                // The size and margins are raw pixel values, not dp, so thumbnails look smaller on
                // denser screens.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                params.setMargins(10, 0, 10, 0);
                pictureView.setLayoutParams(params);
                pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(this).load(APIManager.toAbsoluteUrl(serverImage.path)).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(pictureView);
                llImageArea.addView(pictureView);

                urls.add(APIManager.toAbsoluteUrl(serverImage.path));
                // A final copy of the loop counter, because the anonymous listener can only
                // capture final locals.
                final int index = i;
                pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(TaskDetailsActivity.this, ImageViewerActivity.class);
                        intent.putStringArrayListExtra("ImageViewerActivity_urls", urls);
                        intent.putExtra("ImageViewerActivity_index", index);
                        startActivity(intent);
                    }
                });
                i += 1;
            }
        }
        // The section is only ever hidden here, never shown again, so a reload that brings images
        // keeps it hidden once it has been emptied.
        if (urls.isEmpty()) {
            llImages.setVisibility(View.GONE);
        }
    }


    private void updateType() {
        // Sets labels and the deadline text by task type. Buy keeps the layout's default address
        // label, and Other hides the address row.
        switch (taskType) {
            case Buy:
                tvDeliverCode.setText("出示代买码");
                tvEndTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前到达");
                break;
            case Queue:
                tvDeliverCode.setText("出示排队码");
                tvPurchaseAddressName.setText("排队地点");
                tvEndTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前到达");
                break;
            case Deliver:
                tvDeliverCode.setText("出示送货码");
                handleDeliver();
                break;
            case Other:
                tvDeliverCode.setText("出示交易码");
                tvPurchaseAddressName.setVisibility(View.INVISIBLE);
                tvPurchaseAddress.setVisibility(View.INVISIBLE);
                tvEndTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前到达");
                break;
            default:
                break;
        }
    }

    private void handleDeliver() {

        // Delivery tasks never show the task picture strip, whatever setImageArea found; they show
        // pickup and drop-off phones and two deadlines instead.
        llImages.setVisibility(View.GONE);
        llPickupTime.setVisibility(View.VISIBLE);
        tvDealTimeName.setText("取件时间");
        tvPurchaseAddressName.setText("取件地点");
        tvPayAddressName.setText("送件地点");
        // The first deadline line uses deliverEndTime, marked as the arrival time, and the second
        // uses endTime, marked as the hand-over time. Other types put endTime on the first line.
        tvEndTime.setText(ProcessTimeUtil.processTime(task.deliverEndTime) + "前到达");
        tvPickupEndTime.setText(ProcessTimeUtil.processTime(task.endTime) + "前送达");
        llPickupNum.setVisibility(View.VISIBLE);
        llDeliverNum.setVisibility(View.VISIBLE);

        // Both phones are filled only when both addresses exist; if either one is missing, both
        // rows stay visible with their layout text.
        if (task.fromAddress != null && task.toAddress != null) {
            tvPickupNum.setText(StringUtil.null2EmptyString(task.fromAddress.phone));
            tvDeliverNum.setText(StringUtil.null2EmptyString(task.toAddress.phone));
        }
    }

    private void updateStatus() {
        // A paid task not yet done (3 or 4) can be refunded.
        tvApplyRefund.setVisibility(taskStatus == 3 || taskStatus == 4 ? View.VISIBLE : View.GONE);
        // Each handler only changes the views it names, and statuses 1 and above 6 change nothing.
        // Any other view keeps the visibility from the layout or from an earlier run of setData.
        switch (taskStatus) {
            case 0: //用户完成付款，等待跑客接单
                statusWhen0();
                break;
            case 2://跑客接单，用户还未付款
                statusWhen2();
                break;
            case 3://用户付款，但是跑腿未出发
                statusWhen3();
                break;
            case 4://跑客取货成功，正在送货
                statusWhen4();
                break;
            case 5://送货成功
                statusWhen5();
                break;
            case 6://任务取消以后的展示界面
                statusWhen6();
                break;
            default:
                break;
        }

    }

    public void statusWhen0() {
        llUserPay.setVisibility(View.GONE);
    }

    public void statusWhen2() {
        llUserPay.setVisibility(View.GONE);
    }

    public void statusWhen3() {
        // Only one code button is hidden at this stage: the deliver code for delivery tasks, the
        // pickup code for all other types.
        if (taskType == Task.TaskType.Deliver) {
            tvDeliverCode.setVisibility(View.GONE);
        } else {
            tvPickUpCode.setVisibility(View.GONE);
        }

        tvEvaluateRunner.setVisibility(View.GONE);
    }

    public void statusWhen4() {
        tvPickUpCode.setVisibility(View.GONE);
        tvEvaluateRunner.setVisibility(View.GONE);
        tvDeliverCode.setVisibility(View.VISIBLE);
        // Status 4 always turns the deliver code back on, even if statusWhen3 hid it on an earlier
        // draw.
        rlPickupPhoto.setVisibility(taskType == Task.TaskType.Deliver ? View.VISIBLE : View.GONE);//只有送货的时候显示跑客上面的照片
    }

    public void statusWhen5() {
        tvDeliverCode.setVisibility(View.GONE);
        tvPickUpCode.setVisibility(View.GONE);
        llCompletePay.setVisibility(View.VISIBLE);
        tvEvaluateRunner.setVisibility(View.VISIBLE);
        rlPickupPhoto.setVisibility(taskType == Task.TaskType.Deliver ? View.VISIBLE : View.GONE);//只有送货的时候显示跑客上面的照片
    }

    public void statusWhen6() {
        llCompletePay.setVisibility(View.VISIBLE);
        tvDeliverCode.setVisibility(View.GONE);
        tvPickUpCode.setVisibility(View.GONE);
        tvComplaint.setVisibility(View.GONE);
        tvShare.setVisibility(View.GONE);
        tvEvaluateRunner.setVisibility(View.GONE);
        // Cancelled tasks reuse the completed-payment bar to show the refund message.
        tvCompletePay.setText("退款已成功");
    }

    private void registerListener() {
        // One listener for all nine views, told apart by reference, so a new clickable view needs
        // a branch here and a setOnClickListener call below.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (v == tvPickUpCode) {
                    openPickupCode();
                } else if (v == tvDeliverCode) {
                    openDeliverCode();
                } else if (v == tvEvaluateRunner) {
                    openEvaluateRunner();
                } else if (v == tvComplaint) {
                    showComplaintDialog();
                } else if (v == ivPhone) {
                    openPhone();
                } else if (v == ivMessage) {
                    openMessage();
                } else if (v == tvRunnerCreditCount) {
                    goToRunnerCredit();
                } else if (tvShare == v) {
                    shareToWeChat();
                } else if (v == tvApplyRefund) {
                    openApplyRefund();
                }
            }
        };
        tvPickUpCode.setOnClickListener(clickListener);
        tvDeliverCode.setOnClickListener(clickListener);
        tvEvaluateRunner.setOnClickListener(clickListener);
        tvComplaint.setOnClickListener(clickListener);
        ivPhone.setOnClickListener(clickListener);
        ivMessage.setOnClickListener(clickListener);
        tvRunnerCreditCount.setOnClickListener(clickListener);
        tvShare.setOnClickListener(clickListener);
        tvApplyRefund.setOnClickListener(clickListener);
    }


    /**
     * runner is copied from the task in setData, so it is null until the task has a runner
     * attached.
     */
    private void goToRunnerCredit(){
        // 还没有跑客接单时无信用页可看
        if (runner == null) {
            return;
        }
        final Intent intent = new Intent(this, RunnerCreditActivity.class);
        // Passes the runner id with fixed int and boolean extras to the credit screen.
        intent.putExtra("EXTRA_KEY_LONG", runner.id);
        intent.putExtra("EXTRA_KEY_INT", 0);
        intent.putExtra("EXTRA_KEY_BOLLEAN", false);
        startActivity(intent);
    }

    private void openPickupCode() {
        if (task != null) {
            final Intent intent = new Intent(this, PickupCodeActivity.class);
            // The same activity shows both codes; only the TAG extra tells it which one,
            // "pickupCode" here and "DeliverCode" in openDeliverCode.
            intent.putExtra("KEY_DATA", task);
            intent.putExtra("TAG", "pickupCode");
            startActivity(intent);
        }
    }

    private void openDeliverCode() {
        final Intent intent = new Intent(this, PickupCodeActivity.class);
        intent.putExtra("KEY_DATA", task);
        intent.putExtra("TAG", "DeliverCode");
        startActivity(intent);
    }

    private void openEvaluateRunner() {
        final Intent intent = new Intent(this, TaskEvaluateActivity.class);
        intent.putExtra("KEY_DATA", task);
        startActivity(intent);
    }

    private void openApplyRefund() {
        final Intent intent = new Intent(this, ApplyRefundActivity.class);
        intent.putExtra("KEY_DATA", task);
        startActivity(intent);
    }

    private void openPhone() {

        if(runner != null){
            // ACTION_DIAL only fills in the dialer and does not place the call, so no call
            // permission is needed. A null runner gets the no-phone toast instead.
            final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + runner.phone));
            startActivity(callIntent);
        }else {
            ToastUtil.show(this, "这个人木有留手机号码");
        }
    }

    private void openMessage() {
        // 打开聊天界面
        if (task != null) {
            // The task is handed to the messaging helper, which works out the chat partner from
            // it.
            RCMessageUtil.sendMessage(this, task);
        }
    }

    private void requestTaskDetail() {
        showProgressDialog();
        final retrofit.Callback<RequestResult<Task>> callback = new retrofit.Callback<RequestResult<Task>>() {

            @Override
            public void success(RequestResult<Task> result, Response response) {
                // The reply can arrive after the screen is destroyed. The hasDestroy check skips
                // all view work then, and the progress dialog is hidden first in both callbacks.
                if (!hasDestroy) {
                    hideProgressDialog();
                    hideNoData();
                    // The layout is made visible before the error check, so a failed reply still
                    // leaves the earlier content on screen.
                    slAllLayout.setVisibility(View.VISIBLE);
                    if (hasError(result)) {
                        return;
                    }
                    if (result.data != null) {
                        // The reply replaces the task object as a whole, and both people are
                        // passed to the chat user provider before redrawing, so the chat names and
                        // heads match the fresh data.
                        task = result.data;
                        CalnenixUserProvider.getInstance().addOrUpdateUser(task.user);
                        CalnenixUserProvider.getInstance().addOrUpdateUser(task.runner);
                        setData();
                    } else {
                        showNoDataTips();
                        // A reply without data hides the whole layout and shows the server's
                        // message.
                        slAllLayout.setVisibility(View.GONE);
                        ToastUtil.show(TaskDetailsActivity.this, result.message);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!hasDestroy) {
                    hideProgressDialog();
                    showError(error);
                }
            }
        };
        // Uses task.id as set in setUp or onNewIntent, plus the position read once in setUp.
        APIManager.buildAPI(this).taskDetail(task.id, lat, lng, callback);
    }

    private void showComplaintDialog() {
        // Dismissing the old dialog first means repeated taps never stack several complaint
        // dialogs.
        if (complaintDialog != null) {
            complaintDialog.dismiss();
            complaintDialog = null;
        }

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_complaint, null);
        complaintDialog = new AlertDialog.Builder(this).setView(view).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000000"));
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).create();

        // The window attributes are changed after create and before show, so the 0.8 alpha makes
        // the dialog see-through from its first frame.
        final Window window = complaintDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.8f;
        window.setAttributes(lp);
        complaintDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on screens opened from here, such as a
        // rating or refund, and when not logged in the data from the intent stays on screen.
        if (UserDao.getInstance(this).isLogin()) {
            requestTaskDetail();
        }

        // getTargetUser is asked twice: once for the null check, once for the id used to flash the
        // message icon.
        if(task != null && task.getTargetUser(getApplicationContext()) != null) {
            RCMessageUtil.flickIconIfNewMessage(ivMessage, task.getTargetUser(getApplicationContext()).id);
        }
    }

    @Override
    protected void onReceiveNewMessage(){
        super.onReceiveNewMessage();
        // Same icon refresh as in onResume, run when a new chat message comes in while the screen
        // is open.
        if(task != null && task.getTargetUser(getApplicationContext()) != null) {
            RCMessageUtil.flickIconIfNewMessage(ivMessage, task.getTargetUser(getApplicationContext()).id);
        }
    }

    private void viewImage(final ImageData imageData) {

        final ArrayList<String> pathList = new ArrayList<String>();
        // Each item gives its local file path if isLocalImage holds, otherwise its url, in the
        // same order as the adapter.
        for (final ImageData data : imageListAdapter.dataList) {
            pathList.add(data.isLocalImage() ? data.filePath : data.url);
        }

        // The lookup uses ImageData.equals, which compares url and filePath only. With two photos
        // of the same url, tapping either one opens the viewer at the first; -1 means the item
        // left the list, so a toast is shown.
        final int position = imageListAdapter.dataList.indexOf(imageData);
        if (position < 0) {
            ToastUtil.show(this, "找不到该图片");
        } else {
            final Intent intent = new Intent(this, ImageViewerActivity.class);
            intent.putStringArrayListExtra("ImageViewerActivity_urls", pathList);
            intent.putExtra("ImageViewerActivity_index", position);
            startActivity(intent);
        }
    }

    public class ImageListAdapter extends BaseAdapter {

        /**
         * Filled only by updatePickupImageArea. viewImage reads the same list, so both stay in
         * step.
         */
        public final ArrayList<ImageData> dataList = new ArrayList<ImageData>();
        private boolean isShowDelete = true;

        public void setDeleteVisibility(boolean isShow){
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
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled row is reused as a GalleryView. A new click listener is set on each bind,
            // so a reused view always opens its current item, not the one it first showed.
            GalleryView itemView = (GalleryView) view;
            if (view == null) {
                itemView = new GalleryView(parent.getContext());
            }

            final ImageData imageData = dataList.get(position);
            itemView.setData(imageData.isLocalImage() ? imageData.filePath : imageData.url);
            itemView.isShowDelete(isShowDelete);
            itemView.setOnItemImageClickListener(new GalleryView.onItemImageClickListener() {
                @Override
                public void itemImageClickListener() {
                    viewImage(imageData);
                }
            });

            return itemView;
        }

    }

    public void updatePickupImageArea(){

        // The list is cleared before refilling, so repeated setData calls replace the photos
        // instead of adding copies, and notifyDataSetChanged runs even when the list ends up
        // empty.
        imageListAdapter.dataList.clear();

        if(task.deliverImages != null){
            for (final ServerImage serverImage : task.deliverImages) {
                final String url = APIManager.toAbsoluteUrl(serverImage.path);//得到跑客拍摄取件及送件照片的绝对路劲
                // Server photos get only a url and no file path, so isLocalImage is false for them
                // and the adapter and viewer use the url.
                final ImageData data = new ImageData(url, null);
                // imageId is stored but plays no part in equals or hashCode.
                data.imageId = serverImage.id;
                imageListAdapter.dataList.add(data);
            }
        }
        imageListAdapter.notifyDataSetChanged();

    }

    public class ImageData implements Serializable {

        public String url;
        public String filePath;

        public long imageId;

        public ImageData(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        public boolean isLocalImage() {
            // Local only when there is no url and the file is still on disk; a deleted file makes
            // this false, and the item then falls back to its empty url.
            return TextUtils.isEmpty(url) && filePath != null && new File(filePath).exists();
        }

        public boolean isPlaceHolder() {
            // True when both url and filePath are empty, whether null or "".
            return TextUtils.isEmpty(url) && TextUtils.isEmpty(filePath);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ImageData imageData = (ImageData) o;

            // Null-safe comparison: two nulls count as equal, one null and one value do not;
            // filePath is compared the same way below.
            if (url != null ? !url.equals(imageData.url) : imageData.url != null) return false;
            return !(filePath != null ? !filePath.equals(imageData.filePath) : imageData.filePath != null);

        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals with the usual 31 multiplier, so equal
            // items hash alike and null fields add 0.
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (filePath != null ? filePath.hashCode() : 0);
            return result;
        }
    }

}
