/*
 * Supplies the settings the WXPay base class asks for: the server notify URL, app id, merchant id,
 * API key and the spbill_create_ip value sent for WeChat Pay.
 */
package com.lc.pjnk.action;

import android.content.Context;

import com.module.weixin.WXPay;

public class WXPayAction extends WXPay {

	public WXPayAction(Context context) {
		super(context);
	}

	@Override
	protected String notifyUrl() {
		return "http://pay.example/index.php/interfaces/wx_pay/notifyurl";
	}

	@Override
	protected String appId() {
		return "YOUR_APP_ID";
	}

	@Override
	protected String mchId() {
		return "YOUR_MCH_ID";
	}

	@Override
	protected String apiKey() {
		return "YOUR_API_KEY";
	}
	@Override
	protected String spbillCreateIp() {
		return "127.0.0.1";
	}
}
