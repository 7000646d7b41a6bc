// Stand-in for WeChat's Android SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * A request that the WeChat app sends to an app; IWXAPI.handleIntent delivers it to onReq.
 */
public class BaseReq {
	public String transaction;
	public String openId;

	@Override
	public String toString() {
		return "BaseReq transaction=" + transaction + " openId=" + openId;
	}
}
