package com.calnenix.lijipao.model;

import com.calnenix.lijipao.api.APIManager;

import io.rong.imkit.IRongCloudUserInfo;

/**
 * Also supplies the user info that RongCloud displays.
 */
public class User extends BaseModel implements IRongCloudUserInfo {

    public String nickname;
    public String head;
    public int sex;
    public int age;
    public String phone;
    public String email;
    public int companyId;
    public String companyName;
    public double credit;
    public double prepareIncome;
    public double polite;
    public double speed;
    public double average;
    public double balance;
    public int dealTaskCount;
    public int publishedCount;
    public int cancelTaskCount;
    public double runnerCredit;
    public double runnerPolite;
    public double runnerSpeed;
    public double runnerAverage;
    public int runnerDealTaskCount;
    public int runnerFinishedCount;
    public int runnerCancelTaskCount;
    public int isOfficialRunner;
    public String payAccount;
    public String rongCloudToken;
    public int isFirstOrder; //是否首单， 1为首单
    public int verifyState;  //认证状态：0 未认证 1 待审核 2 已认证 -1 审核失败

    /**
     * Casts the long id to int, so only ids up to Integer.MAX_VALUE keep their value.
     */
    @Override
    public int getUserId() {
        return (int) id;
    }

    @Override
    public String getName() {
        return nickname;
    }

    /**
     * Builds the URL from head on every call, rather than returning head itself.
     */
    @Override
    public String getAvatar() {
        return APIManager.toAbsoluteUrl(head);
    }
}
