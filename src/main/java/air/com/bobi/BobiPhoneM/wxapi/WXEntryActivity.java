/*
 * Acts as the WeChat SDK callback activity for this package. It hands each received intent to the
 * shared WeChatExtension.context.wxapi.handleIntent, passing itself as the event handler. The
 * SDK's onReq or onResp then forwards a status event to the context and closes the activity. Both
 * the static context and its wxapi are read on every call and must already be set, or the intent
 * is only logged and ignored.
 */
package air.com.bobi.BobiPhoneM.wxapi;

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
        // The outer check decides whether to handle the intent. The inner branch exists only to
        // log which reference was missing.
        if (WeChatExtension.context == null || WeChatExtension.context.wxapi == null) {
            if(WeChatExtension.context == null){
                Log.d("wechat", "context null when create activity");
            }else{
                Log.d("wechat", "wxapi null when create activity");
            }
        } else {
            WeChatExtension.context.wxapi.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("微信", "创建onNewIntent");
        // After setIntent, getIntent returns the new intent instead of the launching one, and that
        // intent is handled just below.
        setIntent(intent);
        if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
            WeChatExtension.context.wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("微信", "onReq" + req.toString());
        if (WeChatExtension.context != null) {
            // Requests are forwarded as their toString text under the code "WXBaseReq".
            WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq", req.toString());
        }
        // Finishing here happens even with no context, so the activity never stays open after a
        // request.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("微信", " onResp" + "   " + resp.errStr + "   " + resp.errCode);
        if (WeChatExtension.context != null) {
            try {
                // Any exception while building the JSON is printed and swallowed. In that case no
                // "onSendResult" event is sent, but finish still runs.
                WeChatExtension.context.dispatchStatusEventAsync("onSendResult", respToString(resp));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }


    /**
     * 将微信返回结果转换为airjson
     */
    public String respToString(BaseResp baseResp) throws Exception {
        // Fields common to all responses go in first, under renamed keys: errStr becomes
        // "errorStr", errCode becomes "errorCode" and openId becomes "openID".
        JSONObject jo = new JSONObject();
        // With org.json, putting a null removes the key, so null SDK fields are absent from the
        // JSON instead of being null.
        jo.put("errorStr", baseResp.errStr);
        jo.put("errorCode", baseResp.errCode);
        jo.put("type", baseResp.getType());
        jo.put("openID", baseResp.openId);
        jo.put("transaction", baseResp.transaction);
        // A PayResp adds extData, prepayId and returnKey to the object.
        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            jo.put("extData", payResp.extData);
            jo.put("prepayId", payResp.prepayId);
            jo.put("returnKey", payResp.returnKey);
        }
        // A SendAuth.Resp adds its code, state, url, country and lang.
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
            jo.put("country", authResp.country);
            jo.put("code", authResp.code);
            jo.put("state", authResp.state);
            jo.put("url", authResp.url);
            jo.put("lang", authResp.lang);
        }
        return jo.toString();
    }
}
