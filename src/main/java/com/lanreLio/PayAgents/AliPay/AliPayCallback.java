/*
 * Reports a payment's end as success, failure or cancel, each with a reason text.
 */
package com.lanreLio.PayAgents.AliPay;

public interface AliPayCallback {
	void onPaySuccess(String reason);

	void onPayFail(String reason);

	void onPayCancel(String reason);
}
