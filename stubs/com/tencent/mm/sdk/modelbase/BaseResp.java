// Stand-in for WeChat's Android SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * The result of a request that an app sent to the WeChat app; IWXAPI.handleIntent delivers it
 * to onResp. Each kind of result answers its own type number.
 */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	public abstract int getType();
}
