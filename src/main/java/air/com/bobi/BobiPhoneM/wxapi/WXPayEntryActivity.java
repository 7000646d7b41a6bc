/*
 * Serves as the pay callback activity for this package, routing WeChat SDK results to the shared
 * WeChatExtension.context. On creation and on each new intent it calls context.wxapi.handleIntent
 * with itself as the handler. The SDK then invokes onReq or onResp, which sends a single status
 * event and finishes the activity. If the static context or its wxapi is unset, the intent is
 * logged and otherwise ignored.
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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信", "创建支付包名下回调activity ");
        // Both references must exist before handleIntent can run. Otherwise only a log line
        // records which one was null, and no callback follows.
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
        // setIntent records the latest intent so that getIntent agrees with the intent handled
        // below.
        setIntent(intent);
        if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
            WeChatExtension.context.wxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("微信", "onReq" + req.toString());
        if (WeChatExtension.context != null) {
            // The request's toString output is dispatched under the code "WXBaseReq".
            WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq", req.toString());
        }
        // finish is called regardless of whether context was present.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("微信", " onResp" + "   " + resp.errStr + "   " + resp.errCode);
        if (WeChatExtension.context != null) {
            try {
                // A result is sent with the code "onSendResult" and respToString's JSON as its
                // payload. If serialization throws, the exception is printed and the event is
                // skipped.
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
        // Common response fields are written first under the receiver's key names, such as
        // "errorStr", "errorCode", "type", "openID" and "transaction".
        JSONObject jo = new JSONObject();
        // A null errStr is not written as null, because org.json's put with a null value drops the
        // key instead.
        jo.put("errorStr", baseResp.errStr);
        jo.put("errorCode", baseResp.errCode);
        jo.put("type", baseResp.getType());
        jo.put("openID", baseResp.openId);
        jo.put("transaction", baseResp.transaction);
        // For a payment result, extData, prepayId and returnKey are added.
        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            jo.put("extData", payResp.extData);
            jo.put("prepayId", payResp.prepayId);
            jo.put("returnKey", payResp.returnKey);
        }
        // For an auth result, the code, state, url, country and lang fields are added.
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
