/*
 * Runner settings screen for task reminders: a switch turns reminders on or off, and three icons
 * choose a 5, 10 or 20 km radius. State is loaded from SettingsManager on start and kept in fields
 * as the user edits it. Nothing is saved until the user leaves through the back icon or the back
 * key, both of which run setTipOnListener. Turning reminders off saves at once, while turning them
 * on first needs a confirm dialog before the server call. previousCheckValue records whether
 * reminders were last confirmed on, which decides whether a server call is needed when switching
 * off.
 */
package com.calnenix.lijipao.activity.party;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.base.BaseActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.api.RequestResult;
import com.calnenix.lijipao.manager.SettingsManager;
import com.calnenix.lijipao.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 跑手端-设置-任务提醒设置
 */

public class RunnerSettinsActivity extends BaseActivity {

    /**
     * These values act both as tab identifiers and as the distance sent to the server and stored
     * in settings.
     */
    private static final int KM5 = 5;
    private static final int KM10 = 10;
    private static final int KM20 = 20;

    private ToggleButton toggleSwitch;
    private ImageView ivLocation5;
    private ImageView ivLocation10;
    private ImageView ivLocation20;
    private ImageView ivKm5;
    private ImageView ivKm10;
    private ImageView ivKm20;
    private ImageView ivBack;

    private int positionTab = KM5;
    /**
     * 1 when the switch is on, 0 when it is off. It starts from the stored value and then follows
     * the switch's change listener.
     */
    private int tipOn = 0;
    /**
     * Persisted via SettingsManager; 1 means reminders were confirmed on through the dialog.
     */
    private int previousCheckValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runner_settings);
        setLeftIcon(R.drawable.back_icon);

        findView();
        setUp();
        registerListener();
    }

    private void findView() {
        toggleSwitch = (ToggleButton) findViewById(R.id.toggleSwitch);
        ivLocation5 = (ImageView) findViewById(R.id.ivLocation5);
        ivLocation10 = (ImageView) findViewById(R.id.ivLocation10);
        ivLocation20 = (ImageView) findViewById(R.id.ivLocation20);
        ivKm5 = (ImageView) findViewById(R.id.ivKm5);
        ivKm10 = (ImageView) findViewById(R.id.ivKm10);
        ivKm20 = (ImageView) findViewById(R.id.ivKm20);
        ivBack = (ImageView) findViewById(R.id.ivBack);
    }

    private void setUp() {
        hideHeaderView();
        getTipAndDistance();
    }

    private void getTipAndDistance() {
        tipOn = SettingsManager.getTipValue();
        positionTab = SettingsManager.getRSDistance();
        previousCheckValue = SettingsManager.getPreCheckValue();
        // When reminders are stored as off, the 5 km icon is highlighted whatever distance is
        // stored.
        if (tipOn == 0) {
            ivKm5.setSelected(true);
            ivLocation5.setVisibility(View.VISIBLE);
            toggleSwitch.setChecked(false);
        } else if (tipOn == 1) {
            toggleSwitch.setChecked(true);
            if (positionTab == KM5) {
                ivKm5.setSelected(true);
                ivLocation5.setVisibility(View.VISIBLE);
            } else if (positionTab == KM10) {
                ivKm10.setSelected(true);
                ivLocation10.setVisibility(View.VISIBLE);
            } else if (positionTab == KM20) {
                ivKm20.setSelected(true);
                ivLocation20.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The back icon does not finish directly. It goes through the same save logic as the back key.
     */
    private void registerListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == ivKm5) {
                    positionTab = KM5;
                    updateKm();
                } else if (v == ivKm10) {
                    positionTab = KM10;
                    updateKm();
                } else if (v == ivKm20) {
                    positionTab = KM20;
                    updateKm();
                } else if (v == ivBack) {
                    setTipOnListener();
                }
            }
        };

        ivKm5.setOnClickListener(listener);
        ivKm10.setOnClickListener(listener);
        ivKm20.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);

        toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the field changes here. The choice reaches the server and settings only on
                // leaving the screen.
                tipOn = isChecked ? 1 : 0;

            }
        });
    }

    /**
     * With reminders off, a tap only shows a toast and the highlighted icon stays as it was.
     * Otherwise every icon and marker is reset before the one matching positionTab is shown.
     */
    private void updateKm() {
        if (tipOn == 0) {
            ToastUtil.show(this, "尚未开启任务提醒");
        } else {
            ivKm5.setSelected(false);
            ivKm10.setSelected(false);
            ivKm20.setSelected(false);

            ivLocation5.setVisibility(View.INVISIBLE);
            ivLocation10.setVisibility(View.INVISIBLE);
            ivLocation20.setVisibility(View.INVISIBLE);

            if (positionTab == KM5) {
                ivKm5.setSelected(true);
                ivLocation5.setVisibility(View.VISIBLE);
            } else if (positionTab == KM10) {
                ivKm10.setSelected(true);
                ivLocation10.setVisibility(View.VISIBLE);
            } else if (positionTab == KM20) {
                ivKm20.setSelected(true);
                ivLocation20.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestSetDistanceTip() {
        showProgressDialog();
        // Sends the current tipOn and positionTab, for example (1, 10) after the user switches on,
        // taps 10 km and confirms.
        APIManager.buildAPI(this).setDistanceTip(tipOn, positionTab, new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> requestResult, Response response) {
                hideProgressDialog();
                if (!hasError(requestResult)) {
                    // Local settings are written only when previousCheckValue is 1 at reply time.
                    // On the confirm path it is set to 1 right after this request is sent, and the
                    // callback cannot run before that click handler returns. So after confirming
                    // 10 km, settings end up with tip 1 and distance 10.
                    if (previousCheckValue == 1) {
                        SettingsManager.setTipValue(1);
                        if (positionTab == KM5) {
                            SettingsManager.setRSDistance(KM5);
                        } else if (positionTab == KM10) {
                            SettingsManager.setRSDistance(KM10);
                        } else if (positionTab == KM20) {
                            SettingsManager.setRSDistance(KM20);
                        }
                    }
                    ToastUtil.show(RunnerSettinsActivity.this, "设置成功");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideProgressDialog();
                showError(error);
            }
        });
    }

    private void showSettingsDialog() {
        // The positive button saves and closes the screen. The negative button reverts the screen
        // to reminders off at 5 km and stays open.
        new AlertDialog.Builder(this).setMessage("开启提醒会造成耗电和流量增加，继续？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestSetDistanceTip();
                previousCheckValue = 1;
                SettingsManager.setPreCheckValue(previousCheckValue);
                finish();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipOn = 0;
                toggleSwitch.setChecked(false);
                positionTab = KM5;
                updateKm();
            }
        }).create().show();
    }

    private void setTipOnListener() {
        // Switching off sends a server call only when reminders were previously confirmed on; that
        // call carries tipOn 0. The local settings are reset to off and 5 km in either case.
        if (tipOn == 0) {
            finish();
            if (previousCheckValue == 1) {
                requestSetDistanceTip();
                previousCheckValue = 0;
                SettingsManager.setPreCheckValue(previousCheckValue);
            }
            SettingsManager.setRSDistance(KM5);
            SettingsManager.setTipValue(0);
        } else if (tipOn == 1) {
            // Switching on never saves directly; the dialog decides.
            showSettingsDialog();
        }
    }

    @Override
    public void onBackPressed() {
        setTipOnListener();
    }

}
