/*
 * Holds a single-object response: a status code, a message and a payload of type T.
 */
package com.calnenix.lijipao.api;

import java.io.Serializable;

public class RequestResult<T> implements Serializable {

	public static final int CODE_NO_LOGIN = 1;
	public int code;
	public String message;

	public T data;
}
