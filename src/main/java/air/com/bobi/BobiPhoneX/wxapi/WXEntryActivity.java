/*
 * Forwards callbacks from the WeChat SDK to the static WeChatExtension.context as status events.
 * Each incoming intent goes to context.wxapi.handleIntent, which calls back onReq or onResp on
 * this activity. Each callback dispatches one event and then finishes the activity. Nothing is
 * handled unless the context and its wxapi were set up beforehand.
 */
package air.com.bobi.BobiPhoneX.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import so.cuo.platform.wechat.WeChatExtension;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("微信", "创建包名下回调activity ");
		// Both checks are needed: without the context or its wxapi the intent is only logged,
		// onReq and onResp never run, and the activity stays open.
		if (WeChatExtension.context != null && WeChatExtension.context.wxapi != null)
			WeChatExtension.context.wxapi.handleIntent(getIntent(), this);
		else if(WeChatExtension.context==null)
			Log.d("wechat", "context null when create activity");
		else
			Log.d("wechat", "wxapi null when create activity");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("微信", "创建onNewIntent");
		// Replacing the stored intent keeps getIntent() in step with the intent being handled now.
		setIntent(intent);
		if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
			WeChatExtension.context.wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("微信", "onReq" + req.toString());

		if (WeChatExtension.context != null)
			WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq",
					req.toString());
		finish();

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("微信", " onResp   " + resp.errStr + "   " + resp.errCode);
		if (WeChatExtension.context != null) {
			try {
				// Any exception from respToString or from the dispatch is caught here, so finish()
				// below still runs.
				WeChatExtension.context.dispatchStatusEventAsync(
						"onSendResult", respToString(resp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		finish();
	}

	/**
	 * 将Resp转成JSONString
	 */
	public String respToString(BaseResp resp) throws Exception {
		// JSONObject.put with a null value stores no key, so unset fields are left out of the
		// string.
		JSONObject json = new JSONObject();
		json.put("errorStr", resp.errStr);
		json.put("errorCode", resp.errCode);
		json.put("type", resp.getType());
		json.put("openID", resp.openId);
		json.put("transaction", resp.transaction);
		if (resp instanceof PayResp) {
			PayResp payResp = (PayResp) resp;
			json.put("extData", payResp.extData);
			json.put("prepayId", payResp.prepayId);
			json.put("returnKey", payResp.returnKey);
		}
		// A PayResp adds three keys to the five common ones and a SendAuth.Resp adds five, so an
		// auth reply yields at most ten keys.
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp authResp = (SendAuth.Resp) resp;
			json.put("country", authResp.country);
			json.put("code", authResp.code);
			json.put("state", authResp.state);
			json.put("url", authResp.url);
			json.put("lang", authResp.lang);
		}
		return json.toString();
	}
}
