// Stand-in for WeChat's Android SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Creates the API through which an app receives what the WeChat app sends it. The WeChat app
 * puts into the intent's extras "wx_kind" ("auth" for a login result, "pay" for a pay result,
 * "req" for a request) and each field of the result or request under "wx_" and its name, such
 * as "wx_errCode" (an int) or "wx_code".
 */
public final class WXAPIFactory {
	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				Bundle extras = intent.getExtras();
				String kind = extras == null ? null : extras.getString("wx_kind");
				if ("req".equals(kind)) {
					BaseReq req = new BaseReq();
					req.transaction = extras.getString("wx_transaction");
					req.openId = extras.getString("wx_openId");
					handler.onReq(req);
					return true;
				}
				BaseResp resp;
				if ("auth".equals(kind)) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = extras.getString("wx_code");
					auth.state = extras.getString("wx_state");
					auth.url = extras.getString("wx_url");
					auth.lang = extras.getString("wx_lang");
					auth.country = extras.getString("wx_country");
					resp = auth;
				} else if ("pay".equals(kind)) {
					PayResp pay = new PayResp();
					pay.prepayId = extras.getString("wx_prepayId");
					pay.returnKey = extras.getString("wx_returnKey");
					pay.extData = extras.getString("wx_extData");
					resp = pay;
				} else {
					return false;
				}
				resp.errCode = extras.getInt("wx_errCode");
				resp.errStr = extras.getString("wx_errStr");
				resp.transaction = extras.getString("wx_transaction");
				resp.openId = extras.getString("wx_openId");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
