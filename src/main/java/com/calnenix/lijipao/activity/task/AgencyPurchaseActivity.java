/*
 * Builds and submits an errand task form in one of four modes (purchase, queue, send, other),
 * either new or prefilled for editing from a Task passed under KEY_DATA. onCreate binds the views,
 * reads the mode and relabels the form, then wires the listeners. The type menu by the title can
 * switch mode later through updateTaskType, which keeps the type field and the visible layout in
 * step. Two date-time pickers store their choices in field groups that the submit methods turn
 * into second timestamps. Map picks come back through onActivityResult into buyAddress and
 * payAddress. The check button validates, calls taskDeliver in send mode or taskAddBuy otherwise,
 * then opens WaitOrdersActivity and finishes.
 */
package com.calnenix.lijipao.activity.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.calnenix.imagechooser.manager.ImageChooserManager;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.component.DateTimePickerDialog;
import com.calnenix.lijipao.component.TaskTypeView;
import com.calnenix.lijipao.model.Address;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;
import com.calnenix.lijipao.util.LocationManager;
import com.calnenix.lijipao.util.ProcessTimeUtil;
import com.calnenix.lijipao.util.StringUtil;
import com.calnenix.lijipao.util.ToastUtil;

import io.rong.imkit.CalnenixUserProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 代购-创建任务
 */
public class AgencyPurchaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the mode number, read only when no Task is passed under KEY_DATA; a
     * missing extra yields 0, which matches none of the TASK_ constants.
     */
    public static final String KEY_TASK_NO = "KEY_TASK_NO";

    /**
     * Mode values shared by the intent extra, task.type.value and the type menu; only TASK_SEND
     * switches the form to pickup-and-delivery fields and the taskDeliver call.
     */
    public static final int TASK_PURCHASE = 1;
    public static final int TASK_LINE = 2;
    public static final int TASK_SEND = 3;
    public static final int TASK_OTHER = 4;

    /**
     * Request codes for SelectMapActivity; onActivityResult uses them to route the chosen place to
     * the purchase (from) address or the pay (to) address.
     */
    private static final int ADDRESS_BUY = 200;
    private static final int ADDRESS_PAY = 201;

    private ImageView ivCamera;
    private TextView tvPayTime , tvDeliverStartTime;
    private EditText etPhoneNumber, etTaskAward, etPayAddress, etBuyAddress, etTitle , etDeliverPhone;
    private RadioButton rbBuySolidAddress, rbBuyUnlimitedAddress, rbBuyMapAddress;
    private RadioButton rbPaySolidAddress;
    private RadioButton rbPayMapAddress;
    private EditText etRemark;
    /**
     * Last picked map location, seeded with the device position; each accepted map result
     * overwrites it, and it is sent as the address extra of the next map pick.
     */
    private Address currentAddress;
    private TaskTypeView taskTypeView;
    /**
     * Mode currently in effect; initView, validation and the submit dispatch all read this field,
     * so it must be set before initView runs.
     */
    private int type;
    private ImageChooserManager imageChooserManager;
    /**
     * The five fixed image slots and their delete buttons, indexed together; slot i shows
     * pathList.get(i).
     */
    private ArrayList<ImageView> images = new ArrayList<>();
    private ArrayList<Button> deletes = new ArrayList<>();

    private Task task;
    private String tag;
    /**
     * Mode number from the intent or the edited task; used only in setUp to pick type and title.
     */
    private int no;
    /**
     * Local paths of the chosen images, at most five, kept in display order and uploaded as
     * image1, image2 and so on.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    /**
     * Map-picked addresses. getFromAddress and getToAddress create them when empty and overwrite
     * detail from the text fields at submit, so the map supplies only the coordinates that reach
     * the request.
     */
    private Address buyAddress;
    private Address payAddress;
    private String cityCode;
    private RelativeLayout rlPayTime;
    /**
     * Id of the task being edited, or 0 for a new task; passed as the first argument of both
     * submit calls.
     */
    private long taskId;
    private RelativeLayout rlDeliverStartTime;
    private LinearLayout llBuyAddress;
    /**
     * True while "unlimited place" is chosen, which lets requestAddBuy skip the purchase-place
     * check.
     */
    private boolean isUnlimited;
    /**
     * Records which purchase-place button was tapped last; the other handlers read these flags to
     * decide whether to clear text left by a different choice.
     */
    private boolean isClickDetail;
    private boolean isClickUnlimit;
    private boolean isClickMap;
    /**
     * Set after a successful submit so further check-button taps are ignored, and cleared again in
     * onResume.
     */
    private boolean islimitClick;
    private TextView tvPhoneNumberStr,tvPayTimeStr,tvFromStr,tvToStr;
    private RelativeLayout rlDeliverPhone,rlImageArea;
    /**
     * Set by fillData so that initView in send mode keeps the prefilled pickup phone instead of
     * clearing it.
     */
    private boolean isFillData;
    private TextView tvUploadTip;
    private TextView tvPayByRunner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_purchase);
        // findView must come first because setUp, fillData and initView write into the views;
        // initCurrentAdress seeds currentAddress before any map button can pass it on.
        findView();
        setUp();
        initCurrentAdress();
        registerListener();
        initImageChooser();
    }

    private void setUp() {
        // An empty city code blocks both submit methods with a wait-for-location toast.
        cityCode = LocationManager.getInstance().getCityCode();

        Intent intent = getIntent();
        task = (Task) intent.getSerializableExtra("KEY_DATA");
        // With no Task the form is new and the mode comes from the extra; with a Task, the mode,
        // id and field values come from it, and fillData runs before initView.
        if (task == null) {
            no = intent.getIntExtra(KEY_TASK_NO, 0);
        } else {
            no = task.type.value;
            taskId = task.id;
            fillData();
        }
        // type is assigned before initView because initView reads it to hide the purchase-place
        // row. A number outside 1 to 4 leaves type at 0 and the layout unrelabelled.
        switch(no) {
            case TASK_PURCHASE :
                type = TASK_PURCHASE;
                initView(getString(R.string.agency_purchase), false);
                break;
            case TASK_LINE :
                type = TASK_LINE;
                initView(getString(R.string.line), false);
                break;
            case TASK_SEND :
                type = TASK_SEND;
                initView(getString(R.string.send), true);
                break;
            case TASK_OTHER :
                type = TASK_OTHER;
                initView(getString(R.string.other), false);
                break;
        }

        setLeftIcon(R.drawable.sl_header_cancel);
    }

    /**
     * Relabels the shared form for one mode. show is true only for send mode, which reveals the
     * pickup-time and recipient-phone rows and hides the unlimited-place option, image area and
     * upload tip. The other modes show those and fill the phone with the logged-in user's number
     * when one is stored.
     */
    private void initView(String  title , boolean show) {
        setTitle(title);
        User user = UserDao.getInstance(this).get();
        rlDeliverStartTime.setVisibility(show ? View.VISIBLE : View.GONE);
        rlDeliverPhone.setVisibility(show ? View.VISIBLE : View.GONE);
        // The purchase-place row is hidden for TASK_OTHER, matching requestAddBuy, which skips
        // that field's check for this type.
        llBuyAddress.setVisibility(type == TASK_OTHER ? View.GONE  : View.VISIBLE) ;
        if (show) {
            tvPayTimeStr.setText(getString(R.string.deliver_end_time));
            tvPayTime.setHint("请选择送件时间");
            tvPhoneNumberStr.setText(getString(R.string.deliver_start_phone));
            // Clears the phone when entering send mode, unless the form was filled from an edited
            // task.
            if (etPhoneNumber.getText().toString() != null && !isFillData) {
                etPhoneNumber.setText("");
            }
            etPhoneNumber.setHint("请输入取件电话");
            tvFromStr.setText("取货地点");
            tvToStr.setText("送货地点");
            rbBuyUnlimitedAddress.setVisibility(View.GONE);
            rlImageArea.setVisibility(View.GONE);
            tvUploadTip.setVisibility(View.GONE);
            tvPayByRunner.setVisibility(View.GONE);
        } else {
            tvPayTimeStr.setText(getString(R.string.pay_time_no));
            tvPayTime.setHint("请选择交付时间");
            tvPhoneNumberStr.setText(getString(R.string.phone_number_no));
            if (user!= null) {
                etPhoneNumber.setText(user.phone);
            }
            tvToStr.setText("交付地点");
            rbBuyUnlimitedAddress.setVisibility(View.VISIBLE);
            rlImageArea.setVisibility(View.VISIBLE);
            tvUploadTip.setVisibility(View.VISIBLE);
            tvPayByRunner.setVisibility(View.VISIBLE);
            if (type == TASK_LINE) {
                tvFromStr.setText("排队地点");
            } else {
                tvFromStr.setText("购买地点");
            }
        }
    }

    private void findView() {
        // Fills the images and deletes lists, since the image slots are not looked up anywhere
        // else.
        findViewImageArea();
        ivCamera = (ImageView) findViewById(R.id.ivCamera);
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etTaskAward = (EditText) findViewById(R.id.etTaskAward);
        etPayAddress = (EditText) findViewById(R.id.etPayAddress);
        etBuyAddress = (EditText) findViewById(R.id.etBuyAddress);
        rbBuySolidAddress = (RadioButton) findViewById(R.id.rbBuySolidAddress) ;
        rbBuyUnlimitedAddress = (RadioButton) findViewById(R.id.rbBuyUnlimitedAddress);
        rbBuyMapAddress = (RadioButton) findViewById(R.id.rbBuyMapAddress);
        rbPaySolidAddress = (RadioButton) findViewById(R.id.rbPaySolidAddress);
        rbPayMapAddress = (RadioButton) findViewById(R.id.rbPayMapAddress);
        etTitle = (EditText) findViewById(R.id.tvTitle);
        etRemark = (EditText) findViewById(R.id.etRemark);
        taskTypeView = (TaskTypeView) findViewById(R.id.taskTypeView);
        taskTypeView.hideTvAll();
        rlPayTime = (RelativeLayout) findViewById(R.id.rlPayTime);
        rlDeliverStartTime = (RelativeLayout) findViewById(R.id.rlDeliverStartTime);
        llBuyAddress = (LinearLayout) findViewById(R.id.llBuyAddress);
        tvDeliverStartTime = (TextView) findViewById(R.id.tvDeliverStartTime);
        rlDeliverPhone = (RelativeLayout) findViewById(R.id.rlDeliverPhone);
        etDeliverPhone = (EditText) findViewById(R.id.etDeliverPhone);
        tvPhoneNumberStr = (TextView) findViewById(R.id.tvPhoneNumberStr);
        tvPayTimeStr = (TextView) findViewById(R.id.tvPayTimeStr);
        tvFromStr = (TextView) findViewById(R.id.tvFromStr);
        tvToStr = (TextView) findViewById(R.id.tvToStr);
        rlImageArea= (RelativeLayout) findViewById(R.id.rlImageArea);
        tvUploadTip = (TextView) findViewById(R.id.tvUploadTip);
        tvPayByRunner = (TextView) findViewById(R.id.tvPayByRunner);
    }

    /**
     * Copies an edited task into the form. endTime goes to the pay or delivery time and
     * deliverEndTime to the pickup time, the same pairing requestDeliver uses when it falls back
     * to stored values.
     */
    private void fillData() {
        isFillData = true;
        etTitle.setText(StringUtil.null2EmptyString(task.title));
        tvPayTime.setText(ProcessTimeUtil.processTime(task.endTime));
        tvDeliverStartTime.setText(ProcessTimeUtil.processTime(task.deliverEndTime));
        // Appending "" turns the numeric reward into text for the field.
        etTaskAward.setText(task.reward + "");
        // The from address carries the pickup phone and the to address the recipient phone,
        // matching how requestDeliver builds them.
        if (task.fromAddress != null) {
            etBuyAddress.setText(task.fromAddress.detail);
            etPhoneNumber.setText(task.fromAddress.phone);
        }
        if (task.toAddress != null) {
            etPayAddress.setText(task.toAddress.detail);
            etDeliverPhone.setText(task.toAddress.phone);
        }
        etRemark.setText(StringUtil.null2EmptyString(task.remark));
    }

    private void registerListener() {
        clickRightBtnListener();
        // Pickup-time picker: setInitTime1 seeds the year1 group on first use, and the dialog
        // opens at the last chosen or seeded values.
        rlDeliverStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInitTime1();
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(AgencyPurchaseActivity.this, new DateTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onDateTimeSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
                        // The picker's month is zero-based, so one is added for display only;
                        // month1 stays zero-based for reseeding and for timeToTimeStamp. Month 0
                        // shows as 01.
                        tvDeliverStartTime.setText(String.format("%02d-%02d-%02d %02d:%02d", year, monthOfYear + 1, dayOfMonth, hourOfDay, minute));
                        year1 = year;
                        // isTimeSet1 tells requestDeliver to replace an edited task's stored
                        // pickup time.
                        isTimeSet1 = true;
                        month1 = monthOfYear;
                        day1 = dayOfMonth;
                        minute1 = minute;
                        hour1 = hourOfDay;
                    }
                });
                dateTimePickerDialog.setDatePicker(year1, month1 , day1);
                dateTimePickerDialog.setTimePicker(hour1 , minute1);
                dateTimePickerDialog.show();
            }
        });

        // Pay or delivery-end time picker; it works like the pickup one but on the year group and
        // isTimeSet.
        rlPayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInitTime();
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(AgencyPurchaseActivity.this, new DateTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onDateTimeSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth, TimePicker timePicker, int hourOfDay, int minute) {
                        tvPayTime.setText(String.format("%02d-%02d-%02d %02d:%02d", year, monthOfYear + 1, dayOfMonth, hourOfDay, minute));
                        AgencyPurchaseActivity.this.year = year;
                        isTimeSet = true;
                        AgencyPurchaseActivity.this.month = monthOfYear;
                        AgencyPurchaseActivity.this.day = dayOfMonth;
                        AgencyPurchaseActivity.this.minute = minute;
                        AgencyPurchaseActivity.this.hour = hourOfDay;
                    }
                });
                dateTimePickerDialog.setDatePicker(year, month , day);
                dateTimePickerDialog.setTimePicker(hour , minute);
                dateTimePickerDialog.show();
            }
        });

        // The arrow by the title opens the type menu. Picking an item goes through updateTaskType,
        // and tapping the blank area only hides the menu. Both listeners are set again on every
        // open.
        setOnTitleCenterClickListener(R.drawable.sl_task_type_triangle_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskTypeView.setVisibility(View.VISIBLE);
                taskTypeView.setOnItemTypeClickListener(new TaskTypeView.onItemTypeClickListener() {
                    @Override
                    public void chooseItemClickListener(int type) {
                        updateTaskType(type);
                    }
                });
                taskTypeView.setOnBlankClickListener(new TaskTypeView.onBlankClickListener() {
                    @Override
                    public void blankClickListener() {
                        taskTypeView.setVisibility(View.GONE);
                    }
                });

            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces the five-image limit before starting the chooser, whose result is
                // handled in onActivityResult.
                if (v == ivCamera) {
                    if (pathList.size() >= 5) {
                        ToastUtil.show(AgencyPurchaseActivity.this,"请删除一张后再上传");
                    } else {
                        imageChooserManager.startChooseImage(AgencyPurchaseActivity.this);
                    }
                }
            }
        };
        ivCamera.setOnClickListener(listener);

        // Typed street address: keeps text the user typed here, but clears text left by the
        // unlimited or map choice, such as the fixed unlimited label.
        rbBuySolidAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUnlimited = false;
                etBuyAddress.setEnabled(true);
                etBuyAddress.setHint("请填写街道地点");
                if (isClickUnlimit || isClickMap) {
                    etBuyAddress.setText("");
                }
                isClickUnlimit = false;
                isClickDetail = true;
                isClickMap = false;
            }
        });

        rbBuyUnlimitedAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the field and fills it with a fixed label so it is non-empty, while
                // isUnlimited records that no place is required.
                isUnlimited = true;
                etBuyAddress.setEnabled(false);
                etBuyAddress.setText("不限地点");
                isClickUnlimit = true;
                isClickDetail = false;
                isClickMap = false;
            }
        });

        rbBuyMapAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map screen starts before the field is reset; its result arrives later in
                // onActivityResult, which then fills etBuyAddress.
                Intent intent = new Intent(AgencyPurchaseActivity.this, SelectMapActivity.class);
                intent.putExtra("address", currentAddress);
                startActivityForResult(intent, ADDRESS_BUY);
                isUnlimited = false;
                etBuyAddress.setEnabled(true);
                etBuyAddress.setHint("请填写街道地点");
                if (isClickDetail || isClickUnlimit) {
                    etBuyAddress.setText("");
                }
                isClickUnlimit = false;
                isClickDetail = false;
                isClickMap = true;
            }
        });

        // Delivery place from the map; typed delivery text needs no handler because getToAddress
        // reads etPayAddress directly.
        rbPayMapAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgencyPurchaseActivity.this , SelectMapActivity.class);
                intent.putExtra("address", currentAddress);
                startActivityForResult(intent, ADDRESS_PAY);
            }
        });

        // Limits the reward field to two decimals and normalizes leading zeros.
        setPricePoint(etTaskAward);

    }

    private void clickRightBtnListener() {
        setRightIcon(R.drawable.sl_header_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send mode goes to requestDeliver, all other modes to requestAddBuy; islimitClick
                // drops taps after a successful submit until onResume.
                if (type == TASK_SEND) {
                    if (!islimitClick) {
                        requestDeliver();
                    }

                } else {
                    if (!islimitClick) {
                        requestAddBuy();
                    }

                }
            }
        });
    }

    /**
     * Rewrites the text while it is typed. Calling setText inside onTextChanged runs the watcher
     * again, but the rewritten text no longer matches any rule, so it settles.
     */
    private static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" the index is 2 and the
                    // length 6, giving 3, so the text is cut at index+3 to "12.34" with the cursor
                    // at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by a digit other than the point, once three or more
                // characters are typed, collapses the field to "0": "012" becomes "0", while "0.5"
                // passes because its second character is the point.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 2 && !s.toString().substring(1,2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Pay or delivery-end picker state, with month zero-based and -1 meaning not yet seeded;
     * setInitTime fills it and the picker overwrites it.
     */
    private int year = -1 , minute = -1 , hour = -1 , day = -1 , month = -1 , second = -1;
    // Set only when the user sets a time in its picker; a cancelled picker leaves it false.
    private boolean isTimeSet, isTimeSet1;
    private void setInitTime() {
        // second is only a flag meaning "already seeded". The first open seeds the picker with now
        // plus one minute; at 14:30 that gives hour 14, minute 31, second 52260. Opening the
        // dialog sets year even if the user cancels, so isTimeSet, not year, tells whether a time
        // was picked.
        if (second == -1) {
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE) + 1;
            second = hour * 60 * 60 + minute *60;
        }
    }

    /**
     * The same state for the pickup-time picker in send mode, seeded by setInitTime1 and read only
     * by requestDeliver.
     */
    private int year1 = -1 , minute1 = -1 , hour1 = -1 , day1 = -1 , month1 = -1 , second1 = -1;
    /**
     * Mirrors setInitTime for the pickup picker; second1 serves only as the seeded flag, and a
     * cancelled picker leaves isTimeSet1 false.
     */
    private void setInitTime1() {
        if (second1 == -1) {
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            year1 = cal.get(Calendar.YEAR);
            month1 = cal.get(Calendar.MONTH);
            day1 = cal.get(Calendar.DAY_OF_MONTH);
            hour1 = cal.get(Calendar.HOUR_OF_DAY);
            minute1 = cal.get(Calendar.MINUTE) + 1;
            second1 = hour1 * 60 * 60 + minute1 *60;
        }
    }


    /**
     * Switches mode from the type menu. this.type is set before initView because initView reads
     * the field, not this parameter, to decide the purchase-place row.
     */
    private void updateTaskType(int type) {
        this.type = type;
        taskTypeView.setVisibility(View.GONE);
        switch (type) {
            case TASK_PURCHASE:
                initView("代买" , false);
                break;
            case TASK_LINE:
                initView("排队",  false);
                 break;
            case TASK_SEND:
                initView("取送", true);
                break;
            case TASK_OTHER:
                initView("其他", false);
                break;
        }
    }


    /**
     * Seeds currentAddress only if it is empty, using the device coordinates; no detail text is
     * set.
     */
    private void initCurrentAdress() {
        if (currentAddress == null) {
            currentAddress = new Address();
            currentAddress.lat = LocationManager.getInstance().
                    getLocationLatitude();
            currentAddress.lng = LocationManager.getInstance().
                    getLocationLongitude();
        }
    }

    /**
     * Finds the slots by id arithmetic: slot i uses ivFirst + 2i and btnFirst + 2i, so slot 3 is
     * ivFirst + 6. This relies on the generated ids lying at those offsets. The tag holds the slot
     * index that onClick reads.
     */
    private void findViewImageArea() {
        for (int i = 0; i < 5; i++) {
            ImageView image = (ImageView) findViewById(
                    R.id.ivFirst + i * 2);
            image.setTag(i);
            images.add(image);
            Button btn = (Button) findViewById(R.id.btnFirst + i * 2);
            btn.setTag(i);
            btn.setOnClickListener(this);
            deletes.add(btn);
        }
    }

    private void initImageChooser() {
        // Shared chooser settings, with images scaled to 750 by 1334; the chooser's result comes
        // back under request code 100.
        imageChooserManager = ImageChooserManager.getInstance();
        imageChooserManager.settings()
                .setChooseMode(2)
                .setScaleWidth(750)
                .setScaleHeight(1334)
                .setShape(10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so a dismissed map keeps the old address and a
        // dismissed chooser adds nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        // Request code 100 carries a new image path, which is appended to the end of pathList
        // before the slots are redrawn.
        if (requestCode == 100) {
            String imagePath = data.getStringExtra("path");
            pathList.add(imagePath);
            updateImageArea(pathList);
        } else if (requestCode == ADDRESS_BUY || requestCode == ADDRESS_PAY) {
            setPoiItemOrAddress(data, requestCode);
        }
    }

    /**
     * Accepts a map result only when it has both a POI and a non-empty address text. The POI title
     * and coordinates go into currentAddress first, then into a fresh buy or pay address, while
     * the text field shows the address string.
     */
    private void setPoiItemOrAddress(Intent data, int requestCode) {
        PoiItem poitItem = data.getParcelableExtra("poiItem");
        String strAdd = data.getStringExtra("StrAddress");
        if (poitItem != null && !TextUtils.isEmpty(strAdd)) {
            currentAddress.detail = poitItem.getTitle();
            LatLonPoint latLonPoint = poitItem.getLatLonPoint();
            currentAddress.lat = latLonPoint.getLatitude();
            currentAddress.lng = latLonPoint.getLongitude();
            if (requestCode == ADDRESS_BUY) {
                updateBuyAd(strAdd);
            } else if (requestCode == ADDRESS_PAY) {
                updatePayAd(strAdd);
            }
        }
    }

    private void updateBuyAd(String strBuyAddress) {
        //根据选择地图返回的经纬度添加到address里面
        buyAddress = new Address();
        buyAddress.detail = currentAddress.detail;
        buyAddress.lat = currentAddress.lat;
        buyAddress.lng = currentAddress.lng;

        etBuyAddress.setText(StringUtil.null2EmptyString(strBuyAddress));
    }

    private void updatePayAd(String strPayAddress) {
        payAddress = new Address();
        payAddress.detail = currentAddress.detail;
        payAddress.lat = currentAddress.lat;
        payAddress.lng = currentAddress.lng;
        etPayAddress.setText(StringUtil.null2EmptyString(strPayAddress));
    }

    /**
     * Draws slots 0 to size-1 only. Slots past the list are not cleared here, which is why onClick
     * hides the last slot before removing a path.
     */
    private void updateImageArea(ArrayList<String> pathList) {
        for (int i = 0;i < pathList.size();i ++) {
            Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(i));
            images.get(i).setImageBitmap(bitmap);
            images.get(i).setVisibility(View.VISIBLE);
            deletes.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The delete buttons are registered to this listener in findViewImageArea. Deleting shifts
        // the rest left: with three images and slot 0 deleted, slot 2 is hidden, path 0 is
        // removed, and slots 0 and 1 are redrawn with the former paths 1 and 2.
        if (v instanceof Button) {
            int currIndex = (Integer) v.getTag();
            int lastIndex = pathList.size() - 1;
            images.get(lastIndex).setImageBitmap(null);
            images.get(lastIndex).setVisibility(View.INVISIBLE);
            deletes.get(lastIndex).setVisibility(View.GONE);
            pathList.remove(currIndex);
            updateImageArea(pathList);
        }
    }

    /**
     * Submits a purchase, queue or other task. The progress dialog shows first, and each exit path
     * hides it: the location check, the first failed validation, or the request callbacks.
     */
    private void requestAddBuy() {
        showProgressDialog();
        if (TextUtils.isEmpty(cityCode)) {
            hideProgressDialog();
            ToastUtil.show(this, "暂时还没定位到，请稍等！");
        } else {
            String title = etTitle.getText().toString();
            String payTime;
            // For an edited task, the stored endTime is sent unless a time has been set. The
            // value is in seconds, which is why the check below compares it with currentTimeMillis
            // / 1000.
            if (task == null) {
                payTime = ProcessTimeUtil.timeToTimeStamp(year, month, day, hour, minute);
            } else {
                payTime = Long.toString(task.endTime);
                if(isTimeSet) {
                    payTime = ProcessTimeUtil.timeToTimeStamp(year, month, day, hour, minute);
                }
            }
            String reward = etTaskAward.getText().toString();
            String remark = etRemark.getText().toString();
            String phone = etPhoneNumber.getText().toString();
            String myAddress = null;
            String fromAddress = null, toAddress = null;
            // getToAddress has already refreshed detail and phone from the text fields, so the
            // delivery address carries the contact phone.
            Address toAd = getToAddress();
            toAd.phone = phone;
            try {
                // Each address is serialized to JSON with the shared Gson and URL-encoded as
                // UTF-8. The current address is the device position, not the last map pick.
                myAddress = URLEncoder.encode(APIManager.GSON.toJson(getCurrentAddress()), "UTF-8");
                toAddress = URLEncoder.encode(APIManager.GSON.toJson(toAd), "UTF-8");
                fromAddress = URLEncoder.encode(APIManager.GSON.toJson(getFromAddress()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Checks run in order and only the first failing message is shown; the purchase place
            // is skipped when unlimited or in TASK_OTHER mode.
            String message = "";
            if (TextUtils.isEmpty(title)) {
                message = "请填写标题";
            } else if (TextUtils.isEmpty(payTime)) {
                message = "请选择交付时间";
            } else if (TextUtils.isEmpty(phone)) {
                message = "请输入手机号码";
            } else if (Long.parseLong(payTime) <= System.currentTimeMillis() / 1000) {
                message = "交付时间必须大于当前时间";
            } else if (TextUtils.isEmpty(reward)) {
                message = "请填写奖励金额";
            } else if (!isUnlimited && TextUtils.isEmpty(etBuyAddress.getText().toString()) && type != TASK_OTHER){
                message = "请填写购买地点";
            } else if (TextUtils.isEmpty(etPayAddress.getText().toString())) {
                message = "请填写交付地点";
            }
            if (!TextUtils.isEmpty(message)) {
                hideProgressDialog();
                ToastUtil.show(this, message);
            } else {
                // Images are keyed image1 to imageN in pathList order, each with a MIME type from
                // APIManager.
                HashMap<String , TypedFile> images = new HashMap<>();
                if (pathList.size() > 0) {
                    for (int i = 0;i < pathList.size(); i++) {
                        String mineType = APIManager.getImageMimeType(pathList.get(i));
                        TypedFile img = new TypedFile(mineType, new File(pathList.get(i)));
                        images.put("image" + (i + 1), img);
                    }
                }

                // taskId is 0 for a new task. On success with data, islimitClick blocks repeat
                // taps before gotoWaitOrder runs; hasDestroy skips UI work once the activity is
                // gone.
                APIManager.buildAPI(this).taskAddBuy(taskId , type, title, cityCode, payTime, myAddress, toAddress, fromAddress, reward, remark, images, new Callback<RequestResult<Task>>() {
                    @Override
                    public void success(RequestResult<Task> taskRequestResult, Response response) {
                        if (!hasDestroy) {
                            hideProgressDialog();
                            if (!hasError(taskRequestResult)) {
                                if (taskRequestResult.data != null) {
                                    islimitClick = true;
                                    gotoWaitOrder(taskRequestResult.data);
                                }
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!hasDestroy) {
                            hideProgressDialog();
                            showException(error);
                        }
                    }
                });
            }
        }

    }

    /**
     * Opens the waiting screen with the returned task, refreshes the user record, and finishes
     * this form so back does not return to it.
     */
    private void gotoWaitOrder(Task task) {
        Intent intent = new Intent(this ,WaitOrdersActivity.class);
        intent.putExtra("KEY_DATA", task);
        startActivity(intent);
        requestRefreshUser();
        finish();
    }

    /**
     * Submits a send task with pickup and delivery times and two phones, using the same progress
     * and callback handling as requestAddBuy.
     */
    private void requestDeliver() {
        showProgressDialog();
        if (TextUtils.isEmpty(cityCode)) {
            hideProgressDialog();
            ToastUtil.show(this, "暂时还没定位到，请稍等！");
        } else {
            String title = etTitle.getText().toString();
            String deliverStartTime,deliverEndTime;
            // For an edited task, the pickup time starts from task.deliverEndTime and the delivery
            // time from task.endTime. Each is replaced only if a time was set in its own picker.
            if (task == null) {
                deliverStartTime = ProcessTimeUtil.timeToTimeStamp(year1, month1, day1, hour1, minute1);
                deliverEndTime =  ProcessTimeUtil.timeToTimeStamp(year, month, day, hour, minute);
            } else {
                deliverStartTime = Long.toString(task.deliverEndTime);
                deliverEndTime = Long.toString(task.endTime);

                if(isTimeSet1) {
                    deliverStartTime = ProcessTimeUtil.timeToTimeStamp(year1, month1, day1, hour1, minute1);
                }
                if (isTimeSet) {
                    deliverEndTime =  ProcessTimeUtil.timeToTimeStamp(year, month, day, hour, minute);
                }
            }

            String reward = etTaskAward.getText().toString();
            String remark = etRemark.getText().toString();
            Address tAddress = getToAddress();
            // getToAddress puts etPhoneNumber into phone, so this line must follow it to replace
            // that with the recipient phone.
            tAddress.phone = etDeliverPhone.getText().toString().trim();
            Address fAddress = getFromAddress();
            fAddress.detail = etBuyAddress.getText().toString();
            // The pickup phone comes from etPhoneNumber, which send mode labels as the pickup
            // phone.
            fAddress.phone = etPhoneNumber.getText().toString();
            String myAddress = null, toAddress = null , fromAddress = null;
            try {
                myAddress = URLEncoder.encode(APIManager.GSON.toJson(getCurrentAddress()), "UTF-8");
                toAddress = URLEncoder.encode(APIManager.GSON.toJson(tAddress), "UTF-8");
                fromAddress = URLEncoder.encode(APIManager.GSON.toJson(fAddress), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The time checks parse both values, so the empty checks must come first. Pickup must
            // be after now and delivery strictly after pickup: pickup 1000 with delivery 1000
            // fails.
            String message = "";
            if (TextUtils.isEmpty(title)) {
                message = "请填写标题";
            } else if (TextUtils.isEmpty(deliverStartTime)) {
                message = "请选择取件时间";
            } else if (TextUtils.isEmpty(deliverEndTime)) {
                message = "请选择送件时间";
            } else if (Long.parseLong(deliverStartTime) <= System.currentTimeMillis() / 1000) {
                message = "取件时间必须大于当前时间";
            } else if (Long.parseLong(deliverEndTime) <= Long.parseLong(deliverStartTime)) {
                message = "送件时间必须大于取件时间";
            } else if (TextUtils.isEmpty(fAddress.phone)) {
                message = "请填写取件号码";
            } else if (TextUtils.isEmpty(tAddress.phone)) {
                message = "请填写送件号码";
            } else if (TextUtils.isEmpty(reward)) {
                message = "请填写奖励金额";
            } else if (TextUtils.isEmpty(fAddress.detail)) {
                message = "请填写取货地址";
            } else if (TextUtils.isEmpty(tAddress.detail)) {
                message = "请填写送货地址";
            } if (!TextUtils.isEmpty(message)) {
                hideProgressDialog();
                ToastUtil.show(this, message);
            } else {
                // In this call the delivery time is passed before the pickup time, and no images
                // are sent.
                APIManager.buildAPI(this).taskDeliver(taskId, type, title, cityCode,
                        deliverEndTime, deliverStartTime, myAddress, toAddress, fromAddress, reward,
                        remark, new Callback<RequestResult<Task>>() {
                            @Override
                            public void success(RequestResult<Task> taskRequestResult, Response response) {
                                if (!hasDestroy) {
                                    hideProgressDialog();
                                    if (!hasError(taskRequestResult)) {
                                        if (taskRequestResult.data != null) {
                                            islimitClick = true;
                                            gotoWaitOrder(taskRequestResult.data);
                                        }
                                    }

                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (!hasDestroy) {
                                    hideProgressDialog();
                                    showException(error);
                                }
                            }
                        });
            }
        }

    }

    /**
     * 获取用户当前的地址
     */

    private Address getCurrentAddress() {
        // Built fresh from the device location and the form phone; it does not use currentAddress.
        Address address = new Address();
        address.phone = etPhoneNumber.getText() + "";
        address.lat = LocationManager.getInstance().getLocationLatitude();
        address.lng = LocationManager.getInstance().getLocationLongitude();
        return address;
    }

    /**
     * Reuses the map-picked object when present, keeping its coordinates, but always takes detail
     * and phone from the text fields; without a map pick, lat and lng are not set here.
     */
    private Address getToAddress() {
        if (payAddress == null) {
            payAddress = new Address();
        }
        payAddress.phone = etPhoneNumber.getText().toString();
        payAddress.detail = etPayAddress.getText().toString();
        return payAddress;
    }

    /**
     * Same pattern for the from side, but only detail is refreshed, so callers set the phone.
     */
    public Address getFromAddress() {
        if (this.buyAddress == null) {
            this.buyAddress = new Address();
        }
        buyAddress.detail = etBuyAddress.getText().toString();
        return buyAddress;
    }

    /**
     * True once setInitTime has seeded the pay-time fields, which happens on opening the picker
     * even if it is then cancelled.
     */
    private boolean isFromCancle() {
        return year != -1;
    }

    private void requestRefreshUser() {
        // The callback may arrive after gotoWaitOrder has called finish. On a usable result the
        // user is saved locally and pushed to CalnenixUserProvider; the finally makes the provider
        // update happen even if saving throws.
        UserDao.getInstance(this).refresh(new Callback<RequestResult<User>>() {
            @Override
            public void success(RequestResult<User> result, Response response) {
                if (!hasError(result)) {
                    if (result.data != null) {
                        try {
                            UserDao.getInstance(AgencyPurchaseActivity.this).save(result.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            CalnenixUserProvider.getInstance().addOrUpdateUser(result.data);
                        }
                        CalnenixUserProvider.getInstance().addOrUpdateUser(result.data);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                showException(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the check button whenever this screen returns to the foreground.
        islimitClick = false;
    }
}
