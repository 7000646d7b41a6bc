package so.cuo.platform.wechat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The apps' WeChat native extension. The AIR runtime creates its context; the wxapi callback
 * activities deliver WeChat's results to that context.
 */
public class WeChatExtension implements FREExtension {
	public static WeChatContext context;

	@Override
	public FREContext createContext(String contextType) {
		context = new WeChatContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}
}
