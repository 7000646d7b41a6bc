package so.cuo.platform.wechat;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the WeChat API that the callback activities hand their intents to, once the AIR app has
 * registered its WeChat app id.
 */
public class WeChatContext extends FREContext {
	public IWXAPI wxapi;

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		// registerApp(appId)
		functions.put("registerApp", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					wxapi = WXAPIFactory.createWXAPI(context.getActivity(), args[0].getAsString());
				} catch (Exception e) {
					Log.e("wechat", "registerApp failed", e);
				}
				return null;
			}
		});
		return functions;
	}
}
