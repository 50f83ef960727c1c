package com.calnenix.lijipao.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.calnenix.lijipao.model.dao.UserDao;

import java.util.ArrayList;

public class Task extends BaseModel {

    public String title;

    public User user;

    public User runner;

    public String remark;

    public String dealCode;

    public TaskType type;

    public long startTime;

    public long endTime;

    public long applyDay;

    public double reward;

    public double distance;

    public int taskStatus;

    public Address toAddress;

    public Address fromAddress;

    public ArrayList<ServerImage> images;  //任务图片

    public ArrayList<ServerImage> deliverImages;  //送货图片

    public double lat;

    public double lng;

    public int isCatching;  //是否跑腿已抢单

    public int isRunnerRating; //是否跑腿已给任务评价

    public int isUserRating; //是否用户已给任务评价

    public int inPromotion; //首页广告显示标志位:1 显示 0 不显示

    public String orderNum; //订单号

    public int isRefund;    //1有退款 0无退款

    public long deliverStartTime;  //任务送达起始时间

    public long deliverEndTime;   //任务送达结束时间

    public String deliverCode; //送达码

    /**
     * Gson maps the JSON strings "0" to "4" onto these constants. toString gives the code, e.g.
     * Queue gives "2".
     */
    public enum TaskType {

        @SerializedName("0")
        All(0),
        @SerializedName("1")
        Buy(1),
        @SerializedName("2")
        Queue(2),
        @SerializedName("3")
        Deliver(3),
        @SerializedName("4")
        Other(4);


        public int value;

        TaskType(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }


    /**
     * Returns the other party: the runner when the logged-in user owns the task, otherwise the
     * owner. Returns null when nobody is logged in or user is unset, and returns runner even if it
     * is null.
     */
    public User getTargetUser(Context context) {
        User taskUser = null;
        User loginUser = UserDao.getInstance(context).get();
        if (loginUser != null && user != null) {
            taskUser = (loginUser.id == user.id)
                    ? runner
                    : user;
        }
        return taskUser;
    }
}
