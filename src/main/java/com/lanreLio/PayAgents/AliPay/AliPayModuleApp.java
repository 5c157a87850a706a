package com.lanreLio.PayAgents.AliPay;

import android.content.Context;

//支付宝模块，由AliPayLoader.init创建，每个AliPayTask属于它
public class AliPayModuleApp {
	final Context context;

	AliPayModuleApp(Context context) {
		this.context = context;
	}
}
