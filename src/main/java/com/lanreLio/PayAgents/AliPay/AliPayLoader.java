/*
 * Starts Alipay payments. init checks that the SDK is present and makes the shared module once,
 * and each pay call runs a new AliPayTask with that module.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

//加载支付宝模块，每次支付启动一个AliPayTask
public class AliPayLoader {
	private static AliPayModuleApp sModuleApp = null;

	/** False when the Alipay SDK is not in the app. */
	public static boolean init(Activity activity) {
		try {
			// Only looks the class up by name, so the app does not need the SDK to load.
			Class.forName("com.alipay.sdk.app.PayTask");
		} catch (ClassNotFoundException e) {
			return false;
		}
		if (sModuleApp == null)
			sModuleApp = new AliPayModuleApp();
		return true;
	}

	public static void pay(Activity activity, int payId, int payPrice, String name, String desc, String userdata,
			AliPayCallback callback) {
		// Expects init to have returned true first; before that the task gets a null module.
		new AliPayTask(sModuleApp, activity, callback, userdata, payId, payPrice, name, desc).execute();
	}
}
