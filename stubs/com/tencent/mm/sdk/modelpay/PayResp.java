// Stand-in for WeChat's Android SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The result of a WeChat payment.
 */
public class PayResp extends BaseResp {
	public String prepayId;
	public String returnKey;
	public String extData;

	@Override
	public int getType() {
		return 2;
	}
}
