package so.cuo.platform.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREObject;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Every app's callback screens, joined to the extension as an app joins them: the AIR runtime
 * creates the context, the AIR app registers its WeChat app id, then the WeChat app starts the
 * screen with its result.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WXCallbackActivityTest {
	/**
	 * Adding an app prefix here adds both of its screens to every test.
	 */
	private static final String[] APPS = {"air.com.bobi.BobiPhoneL", "air.com.bobi.BobiPhoneM",
			"air.com.bobi.BobiPhoneP", "air.com.bobi.BobiPhoneQ", "air.com.bobi.BobiPhoneS",
			"air.com.bobi.BobiPhoneW", "air.com.bobi.BobiPhoneX", "air.com.bobi.BobiPhoneY",
			"air.com.bobi.BobiPhoneZ", "air.com.kuang.demogame", "air.com.youzai.quote"};

	/**
	 * The {0} pattern puts each screen's class name in the report, so a failure names the app and
	 * screen.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		List<Object[]> screens = new ArrayList<Object[]>();
		for (String app : APPS) {
			screens.add(new Object[] {app + ".wxapi.WXEntryActivity"});
			screens.add(new Object[] {app + ".wxapi.WXPayEntryActivity"});
		}
		return screens;
	}

	private final Class<? extends Activity> screen;

	public WXCallbackActivityTest(String screen) throws ClassNotFoundException {
		// Class.forName throws if an app lacks the screen, and asSubclass rejects a class that is
		// not an Activity.
		this.screen = Class.forName(screen).asSubclass(Activity.class);
	}

	@Before
	public void registerApp() {
		// createContext also stores the context in WeChatExtension's static field, which dispose
		// clears, as the last test relies on.
		WeChatContext context = (WeChatContext) new WeChatExtension().createContext("");
		// registerApp builds the wxapi from the context's activity, so an activity has to be set
		// first.
		context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// registerApp logs and swallows any exception, leaving wxapi unset, so a failure here only
		// shows as later assertions failing.
		context.getFunctions().get("registerApp").call(context, new FREObject[] {FREObject.newObject("wx0a1b2c")});
	}

	/**
	 * Fields come in name/value pairs, each a String extra under "wx_" plus its name; an odd count
	 * throws. Example: ("pay", "prepayId", "p") gives wx_kind=pay and wx_prepayId=p. An int field
	 * such as errCode has to be added separately with putExtra.
	 */
	private static Intent fromWeChat(String kind, String... fields) {
		Intent intent = new Intent().putExtra("wx_kind", kind);
		for (int i = 0; i < fields.length; i += 2) {
			intent.putExtra("wx_" + fields[i], fields[i + 1]);
		}
		return intent;
	}

	/** The status events that the AIR app received, as "code level". */
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		// Each call rereads the whole log, so the list grows as further events arrive.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FREContext")) {
			events.add(item.msg);
		}
		return events;
	}

	/**
	 * Expects "onSendResult " followed by a JSON object and checks name/value pairs; the final
	 * length check makes the listed keys the only ones, so three pairs require exactly three keys
	 * and any extra key fails.
	 */
	private static void assertResult(String event, Object... expected) throws Exception {
		assertTrue(event, event.startsWith("onSendResult {"));
		JSONObject result = new JSONObject(event.substring("onSendResult ".length()));
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals((String) expected[i], expected[i + 1], result.opt((String) expected[i]));
		}
		assertEquals(result.toString(), expected.length / 2, result.length());
	}

	@Test
	public void isDeclaredForTheWeChatAppToStart() throws Exception {
		// The manifest path is relative, so the test has to run from the project root.
		NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
		int declared = 0;
		for (int i = 0; i < activities.getLength(); i++) {
			Element activity = (Element) activities.item(i);
			// Only the full class name matches; a relative name such as ".wxapi.WXEntryActivity"
			// is not counted.
			if (activity.getAttribute("android:name").equals(screen.getName())) {
				assertEquals("true", activity.getAttribute("android:exported"));
				assertEquals("singleTop", activity.getAttribute("android:launchMode"));
				declared++;
			}
		}
		// Zero means WeChat cannot start the screen, and two means a duplicate entry.
		assertEquals(1, declared);
	}

	@Test
	public void loginResultReachesTheAirAppAndTheScreenCloses() throws Exception {
		Intent login = fromWeChat("auth", "errStr", "denied", "openId", "oX9", "transaction", "t-17",
				"code", "081Kq", "state", "s-3", "url", "wx://auth", "lang", "zh_CN", "country", "CN")
				.putExtra("wx_errCode", -4);
		Activity activity = Robolectric.buildActivity(screen, login).setup().get();
		// One event only: the screen has to report the result once, not once per lifecycle step.
		assertEquals(1, events().size());
		assertResult(events().get(0), "errorCode", -4, "errorStr", "denied", "type", new SendAuth.Resp().getType(),
				"openID", "oX9", "transaction", "t-17", "code", "081Kq", "state", "s-3", "url", "wx://auth",
				"lang", "zh_CN", "country", "CN");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payResultReachesTheAirAppAndTheScreenCloses() throws Exception {
		// No errCode extra is given, so getInt's default of 0 is what the event must carry.
		Intent pay = fromWeChat("pay", "errStr", "paid", "openId", "oP1", "transaction", "t-18",
				"prepayId", "wx201410", "returnKey", "rk-5", "extData", "order 42");
		Activity activity = Robolectric.buildActivity(screen, pay).setup().get();
		assertEquals(1, events().size());
		assertResult(events().get(0), "errorCode", 0, "errorStr", "paid", "type", new PayResp().getType(),
				"openID", "oP1", "transaction", "t-18", "prepayId", "wx201410", "returnKey", "rk-5",
				"extData", "order 42");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void requestReachesTheAirAppAndTheScreenCloses() {
		Activity activity = Robolectric.buildActivity(screen, fromWeChat("req", "transaction", "t-19")).setup().get();
		assertEquals(1, events().size());
		// A request is not checked as JSON; the event only has to start with "WXBaseReq " and
		// contain the transaction.
		assertTrue(events().get(0), events().get(0).startsWith("WXBaseReq ") && events().get(0).contains("t-19"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultDeliveredAgainIsHandledAgain() throws Exception {
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(screen, fromWeChat("auth", "code", "first")).setup();
		Intent again = fromWeChat("pay", "prepayId", "second");
		// This plays WeChat reaching the singleTop screen while it is still open; the second
		// result must be handled and must become the screen's intent.
		controller.newIntent(again);
		assertEquals(2, events().size());
		assertResult(events().get(1), "errorCode", 0, "type", new PayResp().getType(), "prepayId", "second");
		assertEquals(again, controller.get().getIntent());
	}

	@Test
	public void nullFieldLeavesItsKeyOut() throws Exception {
		Robolectric.buildActivity(screen, fromWeChat("auth", "code", "081Kq")).setup();
		// Only code is set, so the other auth strings are null and must be absent; the key count
		// in assertResult fails if any of them appear.
		assertResult(events().get(0), "errorCode", 0, "type", new SendAuth.Resp().getType(), "code", "081Kq");
	}

	@Test
	public void withoutContextOrWxapiNothingIsHandledAndTheScreenStays() {
		WeChatExtension extension = new WeChatExtension();
		// The static context is set, but without a registerApp call it holds no wxapi.
		extension.createContext("");
		ActivityController<? extends Activity> withoutWxapi =
				Robolectric.buildActivity(screen, fromWeChat("auth", "code", "c")).setup();
		withoutWxapi.newIntent(fromWeChat("pay", "prepayId", "p"));
		// Clears the static context, so the screens built next find none.
		extension.dispose();
		ActivityController<? extends Activity> withoutContext =
				Robolectric.buildActivity(screen, fromWeChat("auth", "code", "c")).setup();
		withoutContext.newIntent(fromWeChat("pay", "prepayId", "p"));

		List<String> logged = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wechat")) {
			logged.add(item.msg);
		}
		// One line per case although each screen got two intents, so only the first intent is
		// logged and the one delivered later is ignored without a log.
		assertEquals(List.of("wxapi null when create activity", "context null when create activity"), logged);
		assertTrue(events().isEmpty());
		// Without a handler, neither screen finishes.
		assertFalse(withoutWxapi.get().isFinishing());
		assertFalse(withoutContext.get().isFinishing());
	}
}
