/*
 * Declares the three calls served by the client from buildDomianAPI. Each is asynchronous and
 * delivers a RequestResult with an untyped payload to its callback.
 */
package com.calnenix.lijipao.api;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * 定义请求接口
 *
 */
public interface DOMAINREST {


	/**
	 * Sends area_code as a form field in the POST body.
	 */
	@FormUrlEncoded
	@POST("/AreaApi/checkStatus")
	public void checkStatus(@Field("area_code") String area_code, Callback<RequestResult<?>> callback);


	@GET("/DomainApi/getDomain")
	public void getDomain(Callback<RequestResult<?>> callback);


	@GET("/AlertApi/getAlert")
	public void getAlert(Callback<RequestResult<?>> callback);
}
