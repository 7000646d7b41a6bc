/*
 * Receives callbacks from the WeChat SDK: the intent that starts this activity, and any later one,
 * goes to the shared WeChatExtension.context.wxapi with this activity as the handler. The SDK then
 * calls onReq or onResp. Each forwards a string to the extension through dispatchStatusEventAsync,
 * using the event code WXBaseReq or onSendResult, and then closes the activity. respToString
 * flattens a response into a JSON string before it is sent. If the static context or its wxapi is
 * null, nothing is handled and only a log line is written.
 */
package air.com.youzai.quote.wxapi;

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
		// The static context and its wxapi must both be set before WeChat opens this activity;
		// otherwise the intent is dropped, and because finish is reached only through the handler
		// callbacks, the activity stays open.
		if (WeChatExtension.context != null && WeChatExtension.context.wxapi != null) {
			WeChatExtension.context.wxapi.handleIntent(getIntent(), this);
		} else if (WeChatExtension.context == null) {
			Log.d("wechat", "context null when create activity");
		} else {
			Log.d("wechat", "wxapi null when create activity");
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("微信", "创建onNewIntent");
		// setIntent makes later getIntent calls return this intent instead of the one that created
		// the activity.
		setIntent(intent);
		if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
			WeChatExtension.context.wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// 接收微信请求事件
		Log.d("微信", "onReq" + req.toString());
		if (WeChatExtension.context!=null) {
			WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq",req.toString());
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// 微信的事件回调
		Log.d("微信", " onResp   " + resp.errStr + "   " + resp.errCode);
		if (WeChatExtension.context!=null) {
			// If building the JSON fails, the error is printed and swallowed, so finish below
			// still runs.
			try {
				WeChatExtension.context.dispatchStatusEventAsync("onSendResult",respToString(resp));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	public String respToString(BaseResp resp) throws Exception {
		JSONObject res = new JSONObject();
		res.put("errorStr",resp.errStr);
		res.put("errorCode",resp.errCode);
		res.put("type",resp.getType());
		res.put("openID",resp.openId);
		res.put("transaction",resp.transaction);
		// Only PayResp and SendAuth.Resp add keys here; any other response type carries just the
		// five common keys.
		if (resp instanceof PayResp) {
			res.put("extData",((PayResp) resp).extData);
			res.put("prepayId",((PayResp) resp).prepayId);
			res.put("returnKey",((PayResp) resp).returnKey);
		}
		if (resp instanceof SendAuth.Resp) {
			res.put("country",((SendAuth.Resp) resp).country);
			res.put("code",((SendAuth.Resp) resp).code);
			res.put("state",((SendAuth.Resp) resp).state);
			res.put("url",((SendAuth.Resp) resp).url);
			res.put("lang",((SendAuth.Resp) resp).lang);
		}
		return res.toString();
	}
}
