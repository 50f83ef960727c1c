package com.calnenix.lijipao.model;

/**
 * Image stored on the server and referenced by path.
 */
public class ServerImage extends BaseModel {
    public String path;
}
