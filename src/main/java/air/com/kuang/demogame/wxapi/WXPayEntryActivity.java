/*
 * Relays WeChat callbacks, which reach the app as an intent to this activity, to the extension's
 * shared static context. onCreate and onNewIntent pass the current intent to
 * context.wxapi.handleIntent with this activity as handler, and the SDK then calls onReq or
 * onResp. Each callback forwards a string through dispatchStatusEventAsync and then finishes the
 * activity.
 */
package air.com.kuang.demogame.wxapi;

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

        // Both the context and its wxapi must already exist; if either is null the intent is only
        // logged, no callback runs, and so nothing here calls finish.
        if(WeChatExtension.context != null&& WeChatExtension.context.wxapi != null){
            WeChatExtension.context.wxapi.handleIntent(getIntent(), this);
        }else {
            if(WeChatExtension.context == null){
                Log.d("wechat", "context null when create activity");
            }else{
                Log.d("wechat", "wxapi null when create activity");
            }
        }
	}

	@Override
    protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Log.d("微信", "创建onNewIntent");
        // Storing the new intent keeps getIntent in step with the one handed to the SDK below.
        setIntent(intent);
        if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
            WeChatExtension.context.wxapi.handleIntent(intent, this);
	}
    
	@Override
	public void onReq(BaseReq baseReq) {
		Log.d("微信", "onReq"+baseReq.toString());
		
		if (WeChatExtension.context != null)
		{
            // Requests go out as their toString text under "WXBaseReq", not as JSON.
            WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq", baseReq.toString());
		}
		
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("微信", " onResp   " + baseResp.errStr + "   " + baseResp.errCode);
		
		if (WeChatExtension.context != null) {
			// A JSON or dispatch failure is only printed, so finish below still runs.
			try {
                WeChatExtension.context.dispatchStatusEventAsync("onSendResult", respToString(baseResp));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		finish();
	}
	
	/**
	 * Builds the "onSendResult" payload: common BaseResp fields first, then extra keys only for a
	 * PayResp or SendAuth.Resp, e.g. a pay result gains prepayId and returnKey.
	 */
	public String respToString(BaseResp resp) throws Exception{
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

		if(resp instanceof SendAuth.Resp) {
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
