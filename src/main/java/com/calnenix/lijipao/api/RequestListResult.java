/*
 * Holds a paged list response: code and message, the page number, pageSize, totalCount and the
 * items. Gson fills pageSize from page_size.
 */
package com.calnenix.lijipao.api;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestListResult<T> implements Serializable {

	public static final int CODE_NO_LOGIN = 1;
	public int code;
	public String message;
	public int page;
	public int pageSize;
	public int totalCount;
	public ArrayList<T> data;
}
