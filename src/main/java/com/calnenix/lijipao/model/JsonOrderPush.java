package com.calnenix.lijipao.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calnenix.lijipao.activity.mine.PushCommentCreditActivity;
import com.calnenix.lijipao.activity.task.ReceiveOrdersActivity;
import com.calnenix.lijipao.activity.task.RunnerTaskDetailsActivity;
import com.calnenix.lijipao.activity.task.TaskDetailsActivity;
import com.calnenix.lijipao.model.dao.UserDao;

import java.io.Serializable;

/**
 * Push payload. getPendingIntent turns it into the screen that opens when the notification is
 * tapped.
 */
public class JsonOrderPush implements Serializable {

    public long id;  //任务ID
    public String idString;
    public int isCatching; //0：未抢单  1：已抢单
    public int isComment;  //0：无评论，1：有评论
    public int isTip; //0: 无小费 1:有小费
    public String message;
    public int taskStatus;
    public long userId;   //任务对应用户的ID
    public long runnerId;   //任务对应跑腿的ID
    public long taskId;
    public int verifyState;  //认证状态：0 未认证 1 待审核 2 已认证 -1 审核失败

    /**
     * Returns null when no user is logged in or no branch matches. Branches are tested in order,
     * so the status checks take precedence over isComment and isTip. The task id is the request
     * code, so the notifications of two tasks that open the same screen keep their own extras.
     */
    public PendingIntent getPendingIntent(Context context) {
        //处理推送数据，构造Intent
        PendingIntent pendingIntent = null;
        UserDao userDao = UserDao.getInstance(context);
        if (userDao.isLogin()) {
            User user = userDao.get();
            // The logged-in user counts as the runner only when the ids match. This picks the
            // runner or the owner detail screen.
            boolean isRunner = (user.id == runnerId);
            // A caught task with status below 3 opens the order screen whatever the role.
            if (isCatching == 1 && taskStatus < 3) {
                Intent intent = new Intent(context, ReceiveOrdersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_KEY_LONG", id);
                pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_ONE_SHOT);
            } else if(taskStatus == 3) {  //已买到
                Intent intent = new Intent(context, isRunner ? RunnerTaskDetailsActivity.class : TaskDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_KEY_LONG", id);
                pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_ONE_SHOT);
            } else if (taskStatus == 5) {   //待评价
                Intent intent = new Intent(context, isRunner ? RunnerTaskDetailsActivity.class : TaskDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_KEY_LONG", id);
                pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_ONE_SHOT);
            } else if (taskStatus == 6) {  //已取消
                Intent intent = new Intent(context, isRunner ? RunnerTaskDetailsActivity.class : TaskDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_KEY_LONG", id);
                pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_ONE_SHOT);
            } else if (isComment == 1) {  //跑腿评论任务
                // This screen reads the id under "KEY_LONG_ID", not "EXTRA_KEY_LONG".
                Intent intent = new Intent(context, PushCommentCreditActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_LONG_ID", id);
                pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_ONE_SHOT);
            } else if (isTip == 1) {   //小费通知
                // Tip notices always open the runner view.
                Intent intent = new Intent(context, RunnerTaskDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_KEY_LONG", id);
                pendingIntent = PendingIntent.getActivity(context, (int) id, intent, PendingIntent.FLAG_ONE_SHOT);
            }
        }
        return pendingIntent;
    }

}
