package com.calnenix.lijipao.model;

/**
 * Comment text together with its author.
 */
public class FestivalComment extends BaseModel {

    public String content;

    public User user;


}
