package com.lanreLio.PayAgents.AliPay;

//支付宝模块，由AliPayLoader.init创建一次，每个AliPayTask属于它
public class AliPayModuleApp {
}
