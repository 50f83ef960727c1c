package com.calnenix.lijipao.model;

/**
 * Comment linked to a task through taskId. Equality is by id only.
 */
public class Comment extends BaseModel {

    public long taskId;

}
