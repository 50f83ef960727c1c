/*
 * Declares the main server calls as an asynchronous Retrofit interface: each method returns void
 * and reports through its Callback. FormUrlEncoded methods send @Field values as a form body,
 * Multipart methods send @Part values and files, and GET methods use the path or @Query. Responses
 * are parsed by APIManager's snake_case Gson into RequestResult or RequestListResult. The session
 * cookie and version_code are never parameters here because the interceptor adds them. Login and
 * registration, task publishing (taskAddBuy with attached files, taskDeliver as a plain form) and
 * runner certification also live here.
 */
package com.calnenix.lijipao.api;

import com.calnenix.lijipao.model.FestivalComment;
import com.calnenix.lijipao.model.FestivalGood;
import com.calnenix.lijipao.model.FestivalTask;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.model.OrderItem;
import com.calnenix.lijipao.model.PayResult;
import com.calnenix.lijipao.model.Record;
import com.calnenix.lijipao.model.ServerImage;
import com.calnenix.lijipao.model.Task;
import com.calnenix.lijipao.model.User;
import com.calnenix.lijipao.model.WechatPay;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * 定义请求接口
 * 
 */
public interface REST {
	/**
	 * 用户登录
	 * 
	 * @param phone
	 * @param pwd
	 * @param callback
	 */
	@FormUrlEncoded
	@POST("/userApi/login")
	public void userLogin(@Field("phone") String phone,
			@Field("password") String pwd, Callback<RequestResult<User>> callback);

	/**
	 * 用户注册
	 * 
	 * @param phone
	 * @param smsVerify
	 * @param pwd
	 * @param callback
	 */
	@FormUrlEncoded
	@POST("/userApi/register")
	public void userRegister(@Field("phone") String phone,
			@Field("sms_verify") String smsVerify,
			@Field("password") String pwd, Callback<RequestResult<User>> callback);

	/**
	 * 发送注册短信
	 * 
	 * @param phone
	 * @param callback
	 */
	@FormUrlEncoded
	@POST("/userApi/registerSms")
	public void userRegisterSms(@Field("phone") String phone,
			@Field("token") String token, Callback<RequestResult<User>> callback);

	/**
	 * Field order here is phone, password, sms_verify, unlike userRegister, so callers must pass
	 * arguments in this declared order.
	 */
	@FormUrlEncoded
	@POST("/userApi/resetPassword")
	public void userResetPassword(@Field("phone") String phone,
			@Field("password") String pwd,
			@Field("sms_verify") String smsVerify,
			Callback<RequestResult<?>> callback);

	/**
	 * Sends only the phone; userRegisterSms additionally posts a token.
	 */
	@FormUrlEncoded
	@POST("/userApi/resetPasswordSms")
	public void userResetPasswordSms(@Field("phone") String phone,
			Callback<RequestResult<?>> callback);

	/**
	 * Has no parameters, so the server can only identify the user through the session cookie added
	 * by the interceptor.
	 */
	@POST("/userApi/refresh")
	public void userRefresh(Callback<RequestResult<User>> callback);

	/**
	 * The result payload is parsed as a User, not a Task.
	 */
	@FormUrlEncoded
	@POST("/userApi/refund")
	public void userRefund(@Field("task_id") long taskId,
			@Field("remark") String remark,
			Callback<RequestResult<User>> callback);

	// ==========用户接口==============================
	@FormUrlEncoded
	@POST("/userApi/update")
	public void userUpdate(@Field("nickname") String nickname,
			@Field("email") String email, Callback<RequestResult<User>> callback);

	/**
	 * Uploads the file as the multipart part "image" to the updateHead path.
	 */
	@Multipart
	@POST("/userApi/updateHead")
	public void updateUser(@Part("image") TypedFile imageFile,
			Callback<RequestResult<User>> callback);

	/**
	 * Paged: page and type are form fields, and the reply carries page, pageSize and totalCount.
	 */
	@FormUrlEncoded
	@POST("/userApi/listRecord")
	public void userListRecord(@Field("page") int page,
			@Field("type") int type,
			Callback<RequestListResult<Record>> callback);

	// ===========配货================================
	@Multipart
	@POST("/taskApi/addBuy")
	public void taskAddBuy(@Part("task_id") long taskId, @Part("type") int type,
			@Part("title") String title, @Part("area_code") String areaCode,
			@Part("to_time_end") String toTimeEnd,
			@Part("my_address") String myAddress,
			@Part("to_address") String toAddress,
			@Part("from_address") String fromAddress,
			@Part("reward") String reward, @Part("remark") String remark,
			@PartMap Map<String, TypedFile> map,
			Callback<RequestResult<Task>> callback);

	/**
	 * Only the task id is sent; the applying user comes from the session cookie.
	 */
	@FormUrlEncoded
	@POST("/taskApi/apply")
	public void taskApply(@Field("task_id") long taskId,
			Callback<RequestResult<Task>> callback);

	/**
	 * Completes a task by sending a deal_code alongside the task id.
	 */
	@FormUrlEncoded
	@POST("/taskApi/finish")
	public void taskFinish(@Field("task_id") long taskId,
			@Field("deal_code") String dealCode,
			Callback<RequestResult<Task>> callback);

	/**
	 * The payload is untyped, so only code and message are meaningful to callers.
	 */
	@FormUrlEncoded
	@POST("/taskApi/cancel")
	public void cancel(@Field("task_id") long taskId,
			Callback<RequestResult<?>> callback);

	/**
	 * Sends the deliver_code string together with the task id.
	 */
	@FormUrlEncoded
	@POST("/taskApi/confirmDeliverCode")
	public void confirmDeliverCode(@Field("task_id") long taskId,
			@Field("deliver_code") String deliverCode,
			Callback<RequestResult<Task>> callback);

	/**
	 * Sends only task_id.
	 */
	@FormUrlEncoded
	@POST("/taskApi/referApply")
	public void taskReferApply(@Field("task_id") long taskId,
			Callback<RequestResult<Task>> callback);

	/**
	 * Adds one delivery image per call as the part "deliver_image" and returns the stored image as
	 * ServerImage.
	 */
	@Multipart
	@POST("/taskApi/deliverUpload")
	public void deliverUpload(@Part("task_id") long taskId,
			@Part("deliver_image") TypedFile imageFile,
			Callback<RequestResult<ServerImage>> callback);

	/**
	 * Removes an uploaded delivery image, identified by both task_id and image_id.
	 */
	@FormUrlEncoded
	@POST("/taskApi/deleteDeliverImg")
	public void deliverDeleteUpload(@Field("task_id") long taskId,
			@Field("image_id") long imageId, Callback<RequestResult<?>> callback);

	/**
	 * Sends four numeric ratings as doubles plus free text.
	 */
	@FormUrlEncoded
	@POST("/taskApi/addComment")
	public void taskAddComment(@Field("task_id") long taskId,
			@Field("polite") double polite, @Field("speed") double speed,
			@Field("average") double average, @Field("credit") double credit,
			@Field("content") String content,
			Callback<RequestResult<Task>> callback);

	/**
	 * taskListHighest, taskListNewest and taskListNearby take identical parameters and differ only
	 * in path. Latitude and longitude go as double form fields and area_code as text.
	 */
	@FormUrlEncoded
	@POST("/taskApi/listHighest")
	public void taskListHighest(@Field("page") int page,
			@Field("lat") double lat, @Field("lng") double lng,
			@Field("type") int type, @Field("area_code") String areaCode,
			Callback<RequestListResult<Task>> callback);

	@FormUrlEncoded
	@POST("/taskApi/listNewest")
	public void taskListNewest(@Field("page") int page,
			@Field("lat") double lat, @Field("lng") double lng,
			@Field("type") int type, @Field("area_code") String areaCode,
			Callback<RequestListResult<Task>> callback);

	@FormUrlEncoded
	@POST("/taskApi/listNearby")
	public void taskListNearby(@Field("page") int page,
			@Field("lat") double lat, @Field("lng") double lng,
			@Field("type") int type, @Field("area_code") String areaCode,
			Callback<RequestListResult<Task>> callback);

	/**
	 * Takes only a page number, with no location.
	 */
	@FormUrlEncoded
	@POST("/taskApi/listMyPublish")
	public void taskListMyPublish(@Field("page") int page,
			Callback<RequestListResult<Task>> callback);

	/**
	 * Unlike listMyPublish, this also sends the caller's latitude and longitude.
	 */
	@FormUrlEncoded
	@POST("/taskApi/listMyTask")
	public void taskListMyTask(@Field("page") int page,
			@Field("lat") double lat, @Field("lng") double lng,
			Callback<RequestListResult<Task>> callback);

	// /////////////////////跑腿快递//////////////////////////////////////////////////////////////////

	@FormUrlEncoded
	@POST("/taskApi/deliver")
	public void taskDeliver(@Field("task_id") long taskId,
			@Field("type") int type, @Field("title") String title,
			@Field("area_code") String areaCode,
			@Field("to_time_end") String toTimeEnd,
			@Field("deliver_end_time") String deliverEndTime,
			@Field("my_address") String myAddress,
			@Field("to_address") String toAddress,
			@Field("from_address") String fromAddress,
			@Field("reward") String reward, @Field("remark") String remark,
			Callback<RequestResult<Task>> callback);

	/**
	 * Sends the caller's position together with the task id.
	 */
	@FormUrlEncoded
	@POST("/taskApi/detail")
	public void taskDetail(@Field("task_id") long taskId,
			@Field("lat") double lat, @Field("lng") double lng,
			Callback<RequestResult<Task>> callback);

	/**
	 * 支付定金接口
	 * 
	 * @param taskId
	 * @param callback
	 */
	@FormUrlEncoded
	@POST("/taskApi/payOrder")
	public void payOrder(@Field("task_id") long taskId,
			@Field("pay_type") int payType,
			Callback<RequestResult<PayResult>> callback);

	/**
	 * 成为跑腿员
	 * 
	 * @param callback
	 */
	@Multipart
	@POST("/userApi/runnerCertification")
	public void runnerCertification(@Part("real_name") String realName,
			@Part("avatar") TypedFile avatarFile, @Part("sex") int sex,
			@Part("identity_no") String identityNo,
			@Part("pay_account") String payAccount,
			@Part("bank_no") String bankNo, Callback<RequestResult<?>> callback);

	/**
	 * Sends only the payout account.
	 */
	@FormUrlEncoded
	@POST("/userApi/runnerDeposit")
	public void runnerDeposit(@Field("pay_account") String payAccount,
			Callback<RequestResult<?>> callback);

	/**
	 * A GET with no parameters; the balance arrives inside a User payload.
	 */
	@GET("/userApi/getBalance")
	public void getBalance(Callback<RequestResult<User>> callback);

	/**
	 * 来到附件继续接单
	 */
	@FormUrlEncoded
	@POST("/UserApi/setLocationGps")
	public void setLocationGps(@Field("latitude") double latitude,
			@Field("longitude") double longitude,
			Callback<RequestResult<?>> callback);

	/**
	 * 设置接单距离
	 */
	@FormUrlEncoded
	@POST("/UserApi/setDistanceTip")
	public void setDistanceTip(@Field("tip_on") int tipOn,
			@Field("tip_distance") double tipDistance,
			Callback<RequestResult<?>> callback);

	/**
	 * The is_index flag is sent as an int form field alongside the page.
	 */
	@FormUrlEncoded
	@POST("/FestivalApi/listTask")
	public void listTask(@Field("page") int page,
			@Field("is_index") int is_index,
			Callback<RequestListResult<FestivalTask>> callback);

	@FormUrlEncoded
	@POST("/FestivalApi/detail")
	public void detail(@Field("id") long id,
			Callback<RequestResult<FestivalTask>> callback);

	/**
	 * Pages the goods of one festival, selected by id.
	 */
	@FormUrlEncoded
	@POST("/FestivalApi/listGoods")
	public void listGoods(@Field("id") long id, @Field("page") int page,
			Callback<RequestListResult<FestivalGood>> callback);

	/**
	 * Everything, including the goods selection, travels as form fields; goods is a single string
	 * assembled by the caller. It returns an Order.
	 */
	@FormUrlEncoded
	@POST("/FestivalApi/pay")
	public void pay(@Field("id") long id, @Field("total_fee") double total_fee,
			@Field("contact_phone") String contact_phone,
			@Field("contact_name") String contact_name,
			@Field("contact_address") String contact_address,
			@Field("remark") String remark, @Field("pay_type") int pay_type,
			@Field("goods") String goods,
			Callback<RequestResult<Order>> callback);

	/**
	 * Comments are paged per festival id; partyAddComment posts new ones using the field name
	 * festival_id instead of id.
	 */
	@FormUrlEncoded
	@POST("/FestivalApi/listComment")
	public void listComment(@Field("id") long id, @Field("page") int page,
			Callback<RequestListResult<FestivalComment>> callback);

	@FormUrlEncoded
	@POST("/FestivalApi/addComment")
	public void partyAddComment(@Field("festival_id") long festival_id,
			@Field("content") String content, Callback<RequestResult<?>> callback);

	/**
	 * The only paged call here that uses GET, so page goes into the URL next to version_code.
	 */
	@GET("/FestivalApi/listOrder")
	public void listOrder(@Query("page") int page, Callback<RequestListResult<Order>> callback);

	/**
	 * Despite its name, the reply is a paged list of OrderItem.
	 */
	@FormUrlEncoded
	@POST("/FestivalApi/orderDetail")
	public void orderDetail(@Field("order_id") long order_id,
			@Field("page") int page,
			Callback<RequestListResult<OrderItem>> callback);
	
	/**
	 * is_festival is an int flag sent with the order id; the reply's WechatPay payload is returned
	 * as-is.
	 */
	@FormUrlEncoded
	@POST("/Wechatpay/weChatOrder")
	public void weChatOrder(@Field("order_id") long order_id,@Field("is_festival") int is_festival, 
			Callback<RequestResult<WechatPay>> callback);

}
