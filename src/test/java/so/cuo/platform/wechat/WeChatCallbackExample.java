package so.cuo.platform.wechat;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import air.com.bobi.BobiPhoneL.wxapi.WXEntryActivity;
import air.com.bobi.BobiPhoneL.wxapi.WXPayEntryActivity;

/**
 * The README's example, not a test: it plays the AIR runtime (creating the extension's context
 * and calling registerApp) and the WeChat app (starting one app's callback screens with a login
 * and a pay result), then prints the status events that the AIR app receives.
 * Run it with: mvn -q test -Dtest=WeChatCallbackExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackExample {
	@Test
	public void run() {
		FREContext context = new WeChatExtension().createContext("");
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		context.getFunctions().get("registerApp").call(context, new FREObject[] {FREObject.newObject("wx0a1b2c3d4e5f")});

		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wx_kind", "auth")
				.putExtra("wx_errCode", 0).putExtra("wx_code", "081KqX0w3").putExtra("wx_state", "login-1")
				.putExtra("wx_lang", "zh_CN").putExtra("wx_country", "CN")).setup();
		Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra("wx_kind", "pay")
				.putExtra("wx_errCode", -2).putExtra("wx_errStr", "user cancelled")
				.putExtra("wx_prepayId", "wx2016121516420242444").putExtra("wx_extData", "order 42")).setup();

		for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("FREContext")) {
			System.out.println("AIR app received: " + event.msg);
		}
	}
}
