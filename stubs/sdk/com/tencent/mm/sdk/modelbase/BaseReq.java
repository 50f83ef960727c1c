// Stand-in for WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (a request to WeChat).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
