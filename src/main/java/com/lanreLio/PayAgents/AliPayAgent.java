/*
 * Plugs Alipay into the PayAgent framework. init loads the fee table from feedata_ali.xml and then
 * initialises AliPayLoader. pay looks up the fee item for the requested id and price, records its
 * code and description, hands the order to AliPayLoader, and turns the callback into a result code
 * on PayParams. Each branch reports through onPayFinish.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;

import com.google.extra.platform.Utils;
import com.lanreLio.PayAgents.AliPay.AliPayCallback;
import com.lanreLio.PayAgents.AliPay.AliPayLoader;

import unnamed.FeeInfo;
import unnamed.PayAgent;
import unnamed.PayParams;

public class AliPayAgent extends PayAgent {
	private static final String TAG = "AliPayAgent";
	public static final int PAYTYPE = 10;//支付渠道ID：支付宝
	public static final int PAYATTR = 2; //支付类型
	public static final String PAYFILE = "feedata_ali.xml";
	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}
	@Override
	public boolean init(Activity activity) {
		// Once onInitFinish has run, repeated calls do nothing. If either step fails, onInitFinish
		// is skipped, so a later call tries again.
		if(isInited()){
			//已经初始化了
			return true;
		}
		if(!initFeeInfo(activity)){
			return false;
		}
		//初始支付宝
		if(!AliPayLoader.init(activity)){
			return false;
		}
		onInitFinish();
		return true;
	}
	@Override
	public void pay(Activity activity, final PayParams payParams) {
		if(!isInited()){
			// The init result is ignored: this payment is still reported as -2, and init only
			// prepares for later payments.
			init(activity);//这种情况就算通过了支付通道的判断也相当于失败了
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}
		//支付宝支付
		final int payId = payParams.getPayId();
		final int payPrice = payParams.getPayPrice();
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId,payPrice);
		if(feeItem!=null){
			final String payCode = feeItem.getCode();//计费信息，从feedata_ali.xml中读取
			final String payDesc = Utils.getAppName() + "-" + feeItem.getDesc();
			payParams.setPayCode(payCode);
			payParams.setPayDesc(payDesc);
			// The app-name-prefixed description is passed for both text arguments, while payCode
			// is only recorded on payParams. Callback results map to 0 for success, 1 for failure
			// and 2 for cancel.
			AliPayLoader.pay(activity, payId, payPrice, payDesc,payDesc, payParams.getUserdata(),new AliPayCallback() {
				@Override
				public void onPaySuccess(String reason) {
					//支付成功，上报
					payParams.setReason(reason);
					payParams.setPayResult(0);
					onPayFinish(payParams);
				}
				@Override
				public void onPayFail(String reason) {
					//支付失败
					payParams.setReason(reason);
					payParams.setPayResult(1);
					onPayFinish(payParams);
				}
				@Override
				public void onPayCancel(String reason) {
					//支付取消
					payParams.setReason(reason);
					payParams.setPayResult(2);
					onPayFinish(payParams);
				}
			});
		}else{
			//未获取到计费信息
			payParams.setPayResult(-3);
			onPayFinish(payParams);
		}
	}
	@Override
	public int getPayType() {
		return PAYTYPE;
	}
	@Override
	public int getPayAttribute() {
		return PAYATTR;
	}
}
