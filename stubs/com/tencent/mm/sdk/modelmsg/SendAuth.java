// Stand-in for WeChat's Android SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat login.
 */
public final class SendAuth {
	private SendAuth() {
	}

	/**
	 * The result of a login: the code that the app's server exchanges for a token.
	 */
	public static class Resp extends BaseResp {
		public String code;
		public String state;
		public String url;
		public String lang;
		public String country;

		@Override
		public int getType() {
			return 1;
		}
	}
}
