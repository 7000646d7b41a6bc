/*
 * Handles WeChat SDK callbacks for payments: each incoming intent goes to the wxapi on the static
 * WeChatExtension.context, which calls onReq or onResp back here. Requests become a "WXBaseReq"
 * event with their toString text. Responses become an "onSendResult" event with a JSON payload
 * from respToString. Both handlers then finish the activity.
 */
package air.com.bobi.BobiPhoneS.wxapi;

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

 public class WXPayEntryActivity extends Activity implements
 IWXAPIEventHandler {
 
 	@Override
 	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
 		Log.d("微信", "创建支付包名下回调activity ");
 		// The context and its wxapi must both exist before the intent is passed on; this activity
 		// is given as the handler, so results arrive in onReq or onResp.
 		if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
 		{
 			 WeChatExtension.context.wxapi.handleIntent(this.getIntent(), this);
 		}else if(WeChatExtension.context==null){
 			// Neither null branch dispatches anything or calls finish; each only logs.
 			Log.d("wechat", "context null when create activity");
 		}else{
 			Log.d("wechat", "wxapi null when create activity");
 		}
 
 	}
 	@Override
     protected void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         Log.d("微信", "创建onNewIntent");
         // Replacing the stored intent keeps getIntent in step with the latest delivery.
         setIntent(intent);
         if(WeChatExtension.context!=null&&WeChatExtension.context.wxapi!=null)
             WeChatExtension.context.wxapi.handleIntent(intent, this);
     }
 	@Override
 	public void onReq(BaseReq req) {
 		Log.d("微信","onReq"+req.toString());
 		
 		if( WeChatExtension.context!=null)
 			WeChatExtension.context.dispatchStatusEventAsync("WXBaseReq",req.toString());
 		// finish is reached whether or not an event was dispatched.
 		finish();
 
 	}
 
 
 	@Override
 	public void onResp(final BaseResp resp) {
 		Log.d("微信"," onResp   " + resp.errStr+"   "+resp.errCode);
 		if( WeChatExtension.context!=null)
 			try {
 				// A JSON failure in respToString is caught and printed, so no event is sent but
 				// the activity still finishes.
 				WeChatExtension.context.dispatchStatusEventAsync("onSendResult",respToString(resp));
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
 		finish();
 	}
 	/**
 	 * org.json drops a key when its value is null, so absent fields do not appear. The int fields
 	 * errorCode and type are always written.
 	 */
 	public String respToString(BaseResp resp) throws Exception
 	{
 		JSONObject jsonObj = new JSONObject();
 		jsonObj.put("errorStr", resp.errStr);
 		jsonObj.put("errorCode", resp.errCode);
 		jsonObj.put("type", resp.getType());
 		jsonObj.put("openID", resp.openId);
 		jsonObj.put("transaction", resp.transaction);
 		
 		// A PayResp adds its three pay fields and a SendAuth.Resp adds its five auth fields; any
 		// other type keeps only the five common keys.
 		if(resp instanceof PayResp)
 		{
 			PayResp payResp = (PayResp)resp;
 			jsonObj.put("extData", payResp.extData);
 			jsonObj.put("prepayId", payResp.prepayId);
 			jsonObj.put("returnKey", payResp.returnKey);
 			
 		}
 		else if(resp instanceof SendAuth.Resp)
 		{
 			SendAuth.Resp authResp = (SendAuth.Resp)resp;
 			jsonObj.put("country", authResp.country);
 			jsonObj.put("code", authResp.code);
 			jsonObj.put("state", authResp.state);
 			jsonObj.put("url", authResp.url);
 			jsonObj.put("lang", authResp.lang);
 		}
 		
 		return jsonObj.toString();
 	}
 
 
 }
