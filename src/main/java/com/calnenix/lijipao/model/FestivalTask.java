package com.calnenix.lijipao.model;

/**
 * Festival task. taskStatus is a raw int code.
 */
public class FestivalTask extends BaseModel {
    public User user;
    public String title;
    public String image;
    public String content;
    public String expressType;
    public String expressFee;
    public double reward;
    public long beginTime;
    public long endTime;
    public int taskStatus;

}
