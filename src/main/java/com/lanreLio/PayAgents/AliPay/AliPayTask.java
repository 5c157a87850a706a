/*
 * Runs one Alipay payment off the UI thread. It shows a progress dialog, then in the background
 * sends the order fields to a signing server and passes the returned signed order string to the
 * Alipay SDK's PayTask. Finally it dismisses the dialog and reports success or failure through the
 * AliPayCallback. Each instance serves a single execute, since an AsyncTask can only run once.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import unnamed.HttpUtil;

//从服务端获取签名后调起支付宝支付
class AliPayTask extends AsyncTask<Void,Void,Map<String, String>>{
	final AliPayCallback callback;
	final String userdata;
	final int payId;
	final int payPrice;
	final String productName;
	final String productDesc;
	final AliPayModuleApp owner;
	final Activity activity;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, and both of those run on the UI
	 * thread, so the worker thread never touches the dialog.
	 */
	ProgressDialog dialog=null;
	AliPayTask(AliPayModuleApp owner, Activity activity, AliPayCallback callback,String userdata,final int payId,final int payPrice,
			   final String productName,final String productDesc){
		this.owner = owner;
		this.activity = activity;
		this.callback = callback;
		this.userdata = userdata;
		this.payId = payId;
		this.payPrice = payPrice;
		this.productName = productName;
		this.productDesc = productDesc;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
			dialog = ProgressDialog.show(activity,"提示", "正在支付...");
		}else{
			dialog = ProgressDialog.show(activity,"Tips", "Waiting for Pay...");
		}

	}
	@Override
	protected void onPostExecute(Map<String, String> result) {
		if(dialog!=null){
			dialog.dismiss();
		}
		// Null means the signing step failed, either through an encoding error or an empty server
		// reply, so no payment was attempted.
		if(result==null){
			callback.onPayFail("支付失败，获取支付信息错误，请稍后再试！");
			return;
		}
		String status = null;
		for (String key : result.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				status = result.get(key);
			}
		}
		// resultStatus为“9000”则代表支付成功
		if("9000".equals(status)){
			callback.onPaySuccess("支付成功");
		}else{
			callback.onPayFail("支付失败");
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected Map<String, String> doInBackground(Void... voids) {
		String info = "package="+ Utils.get_package_name();
		info += "&appid="+Utils.get_appid();
		info += "&pid="+Utils.get_prjid();
		info += "&lsn="+Utils.get_lsn();
		info += "&imei="+Utils.get_imei();
		info += "&imsi="+Utils.get_imsi();
		info += "&chlid="+ Utils.get_mmid();
		info += "&userdata="+userdata;
		info += "&payType="+"ali";
		info += "&payGoodsId="+payId;
		info += "&payPrice="+payPrice;
		info += "&paySubject="+productName;
		info += "&payBody="+productDesc;
		// Field values are joined without escaping. The whole string is Base64-encoded and then
		// URL-encoded, because Base64 output can contain '+', '/' and '=', which would otherwise
		// break the query parameter.
		info = Base64.encode(info.getBytes());
		try {
			info = URLEncoder.encode(info, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		String signUrlPrefix = "http://sign.example:8998/alisign?value=";
		String url = signUrlPrefix+info;
		String paySign = HttpUtil.get(url);
		if(paySign==null || paySign.length()==0){
			return null;
		}
		// The payment call runs here on the worker thread, right after the network fetch, and its
		// result map is handed to onPostExecute.
		PayTask alipay = new PayTask(activity);
		Map<String, String> result = alipay.payV2(paySign, false);
		Log.i("AliPayApp", result.toString());
		return result;
	}
}
