package com.calnenix.lijipao.manager;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.util.AndroidUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Rings and vibrates for incoming RongCloud messages while the app is in the foreground, and
 * rebroadcasts each message inside the app.
 */
public final class RongCloudMessageNotifier {

    private static RongCloudMessageNotifier instance;

    private Context mContext;

    private RongCloudMessageNotifier(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new RongCloudMessageNotifier(context);
        }
    }

    /**
     * Static, so init must run first. Until then isDestory is true and no listener is set.
     */
    public static void startListener() {
        if (!isDestory() && RongIM.getInstance() != null) {
            RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
                @Override
                public void onReceived(RongIMClient.Message message, int left) {
                    // Checked again for every message; without an instance the message is dropped.
                    if (!isDestory()) {
                        Context context = instance.mContext;
                        // Sound and vibration only while the app is in the foreground. The
                        // broadcast below is sent in either case.
                        if (AndroidUtil.isRunningForeground(context)) {
                            // 震动提醒
                            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            // Vibrates for 400 ms.
                            vibrator.vibrate(400);
                            // 铃声提醒
                            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            final Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
                            // A phone with no notification sound gives no ringtone.
                            if (ringtone != null) {
                                ringtone.play();
                            }
                        }

                        Intent intent = new Intent(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE);
                        // The task id extra is optional, so receivers must handle its absence.
                        if (!TextUtils.isEmpty(message.getExtra())) {
                            intent.putExtra("EXTRA_KEY_RC_TASK_ID", message.getExtra());
                        }
                        intent.putExtra("EXTRA_KEY_RC_TARGET_ID", message.getTargetId());
                        intent.putExtra("EXTRA_KEY_RC_MESSAGE", message.getContent());
                        LocalBroadcastManager.getInstance(instance.mContext).sendBroadcast(intent);
                    }
                }
            });
        }
    }

    public static void stopListener() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setReceiveMessageListener(null);
        }
    }

    /**
     * True before init or when the instance has no context.
     */
    public static boolean isDestory() {
        return instance == null || instance.mContext == null;
    }
}
