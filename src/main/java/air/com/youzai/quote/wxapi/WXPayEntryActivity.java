/*
 * Handles the WeChat SDK callbacks that arrive through the payment entry point. Each intent is
 * passed to WeChatExtension.context.wxapi, which calls back into onReq or onResp here. Those
 * methods send the request text, or a JSON string built by respToString, to the extension under
 * the codes WXBaseReq or onSendResult. After that the activity finishes. Nothing is dispatched
 * while the static context is null.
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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("微信", "创建支付包名下回调activity ");
		// The intent is handled only when the context and its wxapi both exist; in either null
		// case the activity remains open, because finish is called only from onReq and onResp.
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
		// The new intent replaces the stored one, so getIntent stays in step with what was just
		// handled.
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
			// A JSON error is printed and not rethrown, so the activity still finishes.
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
		// For a PayResp, the pay fields such as prepayId are added to the base keys; other types
		// skip this block.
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
