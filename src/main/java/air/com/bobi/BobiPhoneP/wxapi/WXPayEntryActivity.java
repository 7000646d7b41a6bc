/*
 * Hands WeChat SDK callbacks for this app's payment entry point to the shared
 * WeChatExtension.context. onCreate and onNewIntent pass the intent to context.wxapi.handleIntent,
 * which parses it and calls onReq or onResp here. A request is forwarded as req.toString() under
 * "WXBaseReq", and a response as JSON from respToString under "onSendResult". The activity then
 * finishes, and nothing is forwarded unless context and wxapi were set up first.
 */
package air.com.bobi.BobiPhoneP.wxapi;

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
		  Log.d("微信", "创建支付包名下回调activity "  );
        // The null check on context comes first so wxapi is only read from a live context; the two
        // null cases merely log, and the activity stays open.
        if (WeChatExtension.context != null && WeChatExtension.context.wxapi != null) {
            WeChatExtension.context.wxapi.handleIntent(getIntent(), this);
        } else if (WeChatExtension.context == null) {
            Log.d("wechat", "context null when create activity");
        } else {
            Log.d("wechat", "wxapi null when create activity");
        }
	}
	
	@Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        Log.d("微信", "创建onNewIntent");
        // Stores the new intent so getIntent() reflects it rather than the intent that created the
        // activity.
        setIntent(newIntent);
        if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
            WeChatExtension.context.wxapi.handleIntent(newIntent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		  Log.d("微信", "onReq"  +req.toString() );
	        if (WeChatExtension.context != null) {
	            WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq", req.toString());
	        }
	        // Ends the activity after the callback whether or not a context was present to receive
	        // the event.
	        finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		  Log.d("微信", " onResp   " + resp.errStr + "   " + resp.errCode);
	        if (WeChatExtension.context != null) {
	            try {
	                // An exception from respToString is caught and printed so the activity still
	                // finishes below.
	                WeChatExtension.context.dispatchStatusEventAsync("onSendResult", respToString(resp));
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        finish();
	}
	
	/**
	 * Unset (null) fields are left out because org.json's put removes the key for a null value;
	 * e.g. a PayResp with errCode 0 might give errorCode, type, prepayId and extData only.
	 */
	public String respToString(BaseResp resp) throws Exception {
        JSONObject object = new JSONObject();
        object.put("errorStr", resp.errStr);
        object.put("errorCode", resp.errCode);
        object.put("type", resp.getType());
        object.put("openID", resp.openId);
        object.put("transaction", resp.transaction);
        if (resp instanceof PayResp) {
            PayResp payResp = (PayResp) resp;
            object.put("extData", payResp.extData);
            object.put("prepayId", payResp.prepayId);
            object.put("returnKey", payResp.returnKey);
        }
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            object.put("country", authResp.country);
            object.put("code", authResp.code);
            object.put("state", authResp.state);
            object.put("url", authResp.url);
            object.put("lang", authResp.lang);
        }
        return object.toString();
    }

}
