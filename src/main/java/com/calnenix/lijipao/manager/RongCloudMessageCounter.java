package com.calnenix.lijipao.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.calnenix.lijipao.Constants;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.dao.UserDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 监听融云广播消息，并对与任务关联的广播消息计数。
 */
public final class RongCloudMessageCounter {

    /**
     * Created once by init; getInstance returns null until init has run.
     */
    private static RongCloudMessageCounter instance;

    private static final String FILE_NAME = "UnReadTaskMessage";

    private Context mContext;
    private final HashMap<Integer, Integer> mUnreadTaskMessages;

    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private RongCloudMessageCounter(Context context) {
        mContext = context.getApplicationContext();
        mUnreadTaskMessages = new HashMap<Integer, Integer>();
    }

    /**
     * Later calls are ignored, so the first context passed in is kept.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new RongCloudMessageCounter(context);
        }
    }

    public static RongCloudMessageCounter getInstance() {
        return instance;
    }

    /**
     * Does nothing while RongIM has no instance. Each message is rebroadcast locally, and
     * receivers must allow the task id extra to be absent.
     */
    public void startCounter() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setReceiveMessageListener(new RongIM.OnReceiveMessageListener() {
                @Override
                public void onReceived(RongIMClient.Message message, int left) {
                    Intent intent = new Intent(Constants.BROADCAST_RONG_CLOUD_MSG_RECEIVE);
                    // The task id is added only when the message extra is non-empty.
                    if (!TextUtils.isEmpty(message.getExtra())) {
                        intent.putExtra("EXTRA_KEY_RC_TASK_ID", message.getExtra());
                    }
                    intent.putExtra("EXTRA_KEY_RC_TARGET_ID", message.getTargetId());
                    intent.putExtra("EXTRA_KEY_RC_MESSAGE", message.getContent());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        }
    }

    public void stopCounter() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setReceiveMessageListener(null);
        }
    }

    /**
     * Task ids of zero or below are ignored. The count replaces any earlier value for that task
     * rather than adding to it.
     */
    public void markUnReadMessage(int taskId, int count) {
        if (taskId > 0) {
            mUnreadTaskMessages.put(taskId, count);
        }
    }

    /**
     * Keeps the entry with a count of 0 rather than removing it.
     */
    public void markReadMessage(int taskId) {
        if (taskId > 0) {
            mUnreadTaskMessages.put(taskId, 0);
        }
    }

    /**
     * One file per logged-in user in the app's files folder, e.g. user 42 gives
     * "UnReadTaskMessage.42". Nothing is written when no user is logged in.
     */
    public void saveToFile() {
        User loginUser = UserDao.getInstance(mContext).get();
        if (loginUser != null) {
            String fileName = FILE_NAME + "." + loginUser.id;
            writeSerializable(new File(mContext.getFilesDir(), fileName), mUnreadTaskMessages);
        }
    }

    /**
     * Merges into the current map, and saved counts overwrite entries with the same task id. A
     * missing, empty or unreadable file leaves the map unchanged.
     */
    public void loadFromFile() {
        User loginUser = UserDao.getInstance(mContext).get();
        if (loginUser != null) {
            String fileName = FILE_NAME + "." + loginUser.id;
            //noinspection unchecked
            HashMap<Integer, Integer> unreadTaskMessages = (HashMap) readSerializable(new File(mContext.getFilesDir(), fileName));
            if (unreadTaskMessages != null && !unreadTaskMessages.isEmpty()) {
                mUnreadTaskMessages.putAll(unreadTaskMessages);
            }
        }
    }

    /**
     * Prints the stack trace and returns false on an IOException.
     */
    private boolean writeSerializable(File des, Serializable src) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mUnreadTaskMessages);
            FileUtils.writeByteArrayToFile(des, baos.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(oos);
        }
    }

    /**
     * Any failure, including a missing file or an unknown class, gives null instead of throwing.
     */
    private Serializable readSerializable(File file) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = FileUtils.openInputStream(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing ois also closes fis, so closing fis again has no effect.
            IOUtils.closeQuietly(ois);
            IOUtils.closeQuietly(fis);
        }
    }
}
