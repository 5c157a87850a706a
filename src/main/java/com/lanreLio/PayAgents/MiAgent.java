/*
 * Routes payments through the HyDJ SDK. init loads feedata_mi.xml, requests permissions and
 * notifies HyDJ of the main activity before marking the agent ready. pay maps the request to a fee
 * item, builds a RepeatPurchase with a generated order number and the item's charge code, and
 * picks WeChat or Alipay by price. The SDK callbacks become result codes on PayParams, reported
 * through onPayFinish, while HyDJ.init itself is called from MiApplicationAgent.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import unnamed.FeeInfo;
import unnamed.PayAgent;
import unnamed.PayParams;

//小米计费服务
public class MiAgent extends PayAgent {
	private static final String TAG = "MiAgent";

	public static final int PAYTYPE = 106;// 支付渠道ID
	public static final int PAYATTR = 3; // 支付类型
	public static final String PAYFILE = "feedata_mi.xml";

	@Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@Override
	public boolean init(Activity activity) {
		if (isInited()) {
			// 已经初始化了
			return true;
		}
		if (!initFeeInfo(activity)) {
			return false;
		}

		MiSinglePAyPermissionUtil.checkAndRequestPermissions(activity);

		HyDJ.getInstance().onMainActivityCreate(activity);

		onInitFinish();
		Log.w(TAG, "init success");
		return true;
		
	}

	@Override
	public void pay(Activity activity, final PayParams payParams) {
		// Unlike AliPayAgent, no init attempt is made here; the payment is simply reported as -2.
		if (!isInited()) {
			payParams.setPayResult(-2);
			onPayFinish(payParams);
			return;
		}

		final int payId = payParams.getPayId();
		final int payPrice = payParams.getPayPrice();
		FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(payId, payPrice);
		if (feeItem != null) {
			String payCode = feeItem.getCode();//支付计费代码
			String payDesc = feeItem.getDesc();//支付描述
			payParams.setPayCode(payCode);
			payParams.setPayDesc(payDesc);
			
			// The price is divided by 100 with integer division: 2999 gives 29 and goes to WeChat,
			// and 3000 gives 30 and goes to Alipay.
			int priceYuan = payParams.getPayPrice()/100;
			Log.d(TAG, "price=" + priceYuan);
			
			// A fee item with a null code falls through to the -3 report below, the same as a
			// missing item.
			if (payCode != null) {
				RepeatPurchase repeatPurchase = new RepeatPurchase();//小米支付对象
				repeatPurchase.setCpOrderId(genOrderNum());
				repeatPurchase.setChargeCode(payCode);
				if(priceYuan<=0)
					return;
				if (priceYuan <30) {//小于30元用微信支付
					payWithWx(activity, repeatPurchase,payParams);

				} else {
					payWithAli(activity, repeatPurchase,payParams);
				}
				return;
			}

		}
		// 未获取到计费信息
		payParams.setPayResult(-3);
		onPayFinish(payParams);

	}

	/**
	 * wx 支付
	 * 
	 * @param activity
	 * @param repeatPurchase
	 *            小米支付对象
	 */
	private void payWithWx(Activity activity, RepeatPurchase repeatPurchase,final PayParams payParams) {

		// onSuccess reports 0 with a fixed reason and onError reports 1. The SDK's error code and
		// message are only logged.
		HyDJ.getInstance().wxPay(activity, repeatPurchase, new PayResultCallback() {

			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "pay success");
				payParams.setReason("支付成功");
				payParams.setPayResult(0);
				onPayFinish(payParams);
				
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Log.i(TAG, "pay error,code:" + errorCode + ", msg:" + errorMsg);
				payParams.setReason("支付失败");
				payParams.setPayResult(1);
				onPayFinish(payParams);

			}

		});

	}

	/**
	 * 支付宝支付
	 * 
	 * @param activity
	 * @param repeatPurchase
	 *            小米支付对象
	 */
	private void payWithAli(Activity activity, RepeatPurchase repeatPurchase,final PayParams payParams) {
		// Uses the same result mapping as payWithWx.
		HyDJ.getInstance().aliPay(activity, repeatPurchase, new PayResultCallback() {
			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "pay success");
				payParams.setReason("支付成功");
				payParams.setPayResult(0);
				onPayFinish(payParams);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				Log.i(TAG, "pay error,code:" + errorCode + ", msg:" + errorMsg);
				payParams.setReason("支付失败");
				payParams.setPayResult(1);
				onPayFinish(payParams);

			}
		});
	}

	/**
	 * 生成订单号 规则是年月日时分秒毫秒加4位随机数
	 * @return 
	 */
	private String genOrderNum() {

		String order ="";
		// The pattern yields 17 digits, and the four-digit random suffix brings the order number
		// to 21 characters.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

		order +=df.format(curDate);
		
		Random random = new Random();
		long num = random.nextInt();
		// The mask turns the int into the range 0..4294967295, %04d pads small values, and the
		// first four digits are kept. For example, -1 becomes 4294967295 and then 4294, while 7
		// becomes 0007.
		String sNum =String.format("%04d", num&0xFFFFFFFFL );
		sNum = sNum.substring(0, 4);

		order += sNum;
		return order;
	}

	/**
	 * 取当前应用的名称
	 * 
	 * @param activity
	 * @return
	 */
	public String getAppName(Activity activity) {
		// Resolves the app's label resource id. Any failure is caught and yields null, including a
		// label given as a literal string, where labelRes is 0.
		try {
			PackageManager pm = activity.getPackageManager();
			ApplicationInfo info = pm.getPackageInfo(activity.getPackageName(), 0).applicationInfo;
			int labelRes = info.labelRes;
			return activity.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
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
