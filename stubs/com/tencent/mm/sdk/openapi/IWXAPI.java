// Stand-in for WeChat's Android SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	/**
	 * Reads what the WeChat app put into the intent and hands it to the handler's onReq or
	 * onResp; returns false, calling nothing, when the intent carries no WeChat result or request.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
