/*
 * Requests, loads and shows a full-screen HTML interstitial ad. loadInterstitialAd checks network,
 * config switch, a shared six-second throttle, in-flight state and send rules, then queues a JSON
 * POST as task 259. onResult, as the HTTP listener, builds a WZAdWebView from the returned
 * AdEntity and loads its HTML after filling the close-time and logo placeholders. AdViewCallback
 * marks the ad ready when the page finishes loading, and the show methods then hand that web view
 * to InterstitialAdActivity through an AdActivityContentWrapper, report impressions and clear the
 * ready flag. Failures reset the request state and bump a failure counter in preferences.
 */
package com.prilador.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.joomob.JMobEnum.JMobTypeMode;
import com.prilador.sdk.api.ErrorCode;
import com.prilador.sdk.api.UniplayAdAPI;
import com.prilador.sdk.basic.RuleManage;
import com.prilador.sdk.interf.ChangeHtml;
import com.prilador.sdk.net.HttpUtil;
import com.prilador.sdk.net.TaskEntity;
import com.prilador.sdk.report.ReportRule;
import com.prilador.sdk.utils.NetworkUtil;
import com.prilador.sdk.utils.PreferencesHelper;
import com.prilador.sdk.utils.SDKLog;
import com.prilador.sdk.utils.ScreenUtil;
import com.prilador.sdk.utils.Utils;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * ChangeHtml supplies the two placeholder substitutions applied to ad HTML; OnResultListener
 * receives the queued request's outcome through onResult or onError.
 */
public class InterstitialAd implements ChangeHtml, TaskEntity.OnResultListener {

	/**
	 * Set only by init, with spaces removed and lowercased, and sent as "appid" in the request
	 * JSON.
	 */
	private String uniplayAppid;
	/**
	 * One fixed slot id, used for the request body, the sign-in call and the per-slot preference
	 * keys in onResult.
	 */
	private String uniplaySlotid = "interst";
	Context context;
	private AdWebClient adWebClient;
	protected WZAdWebView frontWebView;
	/**
	 * Default_State or Request_State; Request_State runs from the moment a request is queued until
	 * the page finishes loading or a failure path resets it.
	 */
	protected int adViewState;
	static final int Default_State = 0;
	static final int Request_State = 1;
	protected static InterstitialAdListener interstitialAdCloseListener;
	/**
	 * True only between onWebViewLoadFinish and the next load or show; isInterstitialAdReady
	 * reports it.
	 */
	private boolean isLoaded;
	/**
	 * -1 means unset; each constructor path replaces it with AdSize.getFixInterstitial() before
	 * any width or height lookup.
	 */
	int adSize = -1;
	/**
	 * A drawable resource id; 0 means no top-left logo is passed to the ad screen.
	 */
	int topLeftLogo = 0;
	// 关闭时间
	private int closeTime = -1;
	// logo图
	private String adLogo;
	/**
	 * Rebuilt on every show so its content view and layout callbacks read the current frontWebView
	 * and sizes.
	 */
	private AdActivityContentWrapper wrapper;
	InterstitialAdListener interstitialAdListener;
	InterstitialAdStateListener interstitialAdStateListener;
	/**
	 * Created only in init, so instances from the listener constructors skip every preference
	 * update guarded by ph != null.
	 */
	private PreferencesHelper ph;
	/**
	 * The last ad whose page was built; showInterstitialAd(Activity) refuses to run while this is
	 * null.
	 */
	private AdEntity adEntity;
	/**
	 * Static, so it is shared by every instance and, when true, overrides this instance's
	 * isLoaded.
	 */
	private static boolean isMiAdLoaded;
	
	public InterstitialAd() {
		super();
	}

	/**
	 * The only constructor that runs init, and so the only one that sets the app id, preferences
	 * and sign-in.
	 */
	public InterstitialAd(Context context, String appid) {
		init(context, appid);
	}

	/**
	 * Keeps no app id or preferences; when offline it reports the failure at once and returns
	 * before adWebClient is created.
	 */
	public InterstitialAd(Context ctx, InterstitialAdListener adListener) {
		this.context = ctx;
		this.interstitialAdListener=adListener;
		if (adSize == -1)
			adSize = AdSize.getFixInterstitial();
		if (!NetworkUtil.getInstance(ctx).isConnected()) {
			if (interstitialAdListener != null) {
				interstitialAdListener.onInterstitialAdFailed("Network Error");
			}
			return;
		}
		adWebClient = new AdWebClient(ctx);

		adWebClient.callback = new AdViewCallback();

	}
	/**
	 * The appid is used here only to tag the offline failure callback; later state callbacks get
	 * it from the three-argument show method.
	 */
	public InterstitialAd(Context ctx, String appid,InterstitialAdStateListener adListener) {
		this.context = ctx;
		this.interstitialAdStateListener=adListener;
		if (adSize == -1)
			adSize = AdSize.getFixInterstitial();
		if (!NetworkUtil.getInstance(ctx).isConnected()) {
			if (interstitialAdStateListener != null) {
				interstitialAdStateListener.onInterstitialAdFailed("Network Error",appid);
			}
			return;
		}
		adWebClient = new AdWebClient(ctx);

		adWebClient.callback = new AdViewCallback();

	}

	/**
	 * Order matters: the network check returns before the app id, manager init, web client and
	 * sign-in are set up, so an offline start leaves those unset.
	 */
	private void init(Context context, String appid) {

		SDKLog.e(getClass().getName(), "-init-");
		this.context = context;

		ph = PreferencesHelper.getInstance(context);
		if (adSize == -1)
			adSize = AdSize.getFixInterstitial();
		if (!NetworkUtil.getInstance(context).isConnected()) {
			if (interstitialAdListener != null) {
				interstitialAdListener.onInterstitialAdFailed("Network Error");
			}
			return;
		}

		// Example: " AbC 12 " becomes "abc12"; the raw appid, not this normalized one, goes to
		// AdManager and signIn.
		uniplayAppid = appid.replace(" ", "").toLowerCase();
		

		AdManager.getInstance().initAdManager(context, appid);

		adWebClient = new AdWebClient(context);

		adWebClient.callback = new AdViewCallback();

		Utils.DeleteDownLoadContentFileByTimeInterval(context);

		UniplayAdAPI.getInstance().signIn(this.context, appid, uniplaySlotid);
	}

	/**
	 * Reports readiness without checking the network or the ad's age.
	 */
	public boolean isInterstitialAdReady() {
		if (isMiAdLoaded) {
			return isMiAdLoaded;
		}
		return isLoaded;
	}

	public void setInterstitialAdListener(
			InterstitialAdListener interstitialAdListener) {
		this.interstitialAdListener = interstitialAdListener;
	}

	/**
	 * 设置关闭按钮变大
	 */
	public void setCLoseBtnBig() {
		// Writes a global constant, so every interstitial shown afterwards, from any instance,
		// gets the larger close button.
		Constants.CLOSE_BUTTON = 38;
	}

	/**
	 * 设置插屏视频左上角logo图标
	 * 
	 * @param topLeftLogo
	 */
	public void setTopLeftLogo(int topLeftLogo) {
		this.topLeftLogo = topLeftLogo;
	}
	

	 /**
	  * Each rejection calls onInterstitialAdFailed and returns without touching state, so a
	  * rejected call never starts the throttle window or leaves the request flag set.
	  */
	 public void loadInterstitialAd() {

			try {
				if (!NetworkUtil.getInstance(context).isConnected()) {
					if (interstitialAdListener != null) {
						interstitialAdListener.onInterstitialAdFailed("Network Error");
					}
					SDKLog.e(getClass().getName(),"isConnected:");
					return;
				}

				// If the config has no such entry, unboxing null throws, and the catch below
				// reports PARAMETER_ERR_LIMIT.
				boolean adswitch = (Boolean) ConfigureModule.getConfigureData("interst","adswitch");
				if (!adswitch) {
					if (interstitialAdListener != null) {
						interstitialAdListener.onInterstitialAdFailed("Adswitch Disable");
					}
					SDKLog.e(getClass().getName(),"getConfigureData:");
					return;
				}

				// The timestamp is a static field on AdManager, so the six-second window covers
				// all instances; Math.abs also rejects when the clock moved backwards. Example:
				// last request at t=10000 ms, now t=14000 ms, difference 4000 < 6000, so the call
				// is refused.
				if (Math.abs(AdManager.interstLastUpdate - System
						.currentTimeMillis()) < 6000) {
					if (interstitialAdListener != null) {
						interstitialAdListener.onInterstitialAdFailed(ErrorCode.APP_FREQUENCY_LIMIT.getCode());
					}
					
					SDKLog.e(getClass().getName(),"请求太频繁:");
					return;
				}
				// Blocks a second request while the first is still queued or its page is still
				// loading.
				if (adViewState == Request_State) {
					if (interstitialAdListener != null) {
						interstitialAdListener.onInterstitialAdFailed(ErrorCode.REQUEST_STATE_LIMIT.getCode());
					}
					SDKLog.e(getClass().getName(),"adViewState:"+adViewState);
					return;
				}
				// RuleManage decides by slot "interst" whether a request may go out now; its
				// refusal is reported with NOT_SEND_REQUEST_ONEHOUS_LIMIT.
				if (!RuleManage.getInstance().isSend(context,"interst"))
				{
					if (interstitialAdListener != null) {
						interstitialAdListener.onInterstitialAdFailed(ErrorCode.NOT_SEND_REQUEST_ONEHOUS_LIMIT.getCode());
					}
					return;
				}
				// Stamped only after every gate passes, so refused calls do not extend the
				// throttle window.
				AdManager.interstLastUpdate = System.currentTimeMillis();
				isLoaded = false;
				adViewState = Request_State;
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("appid", uniplayAppid);
				jsonObj.put("slotid", uniplaySlotid);
				jsonObj.put("vsdk", 60002);
				jsonObj.put("adt", 1);
				jsonObj.put("adw", AdSize.getAdWidth(adSize));
				jsonObj.put("adh", AdSize.getAdHeight(adSize));
				String channel = ConfigureModule.getConfigureData(
						"","c").toString();
				jsonObj.put("chn", channel);
				// 屏幕方向
				int orientation = context.getResources().getConfiguration().orientation;
				// Any orientation other than landscape, including undefined, is sent as 2.
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

					jsonObj.put("dso", 1);
				} else {

					jsonObj.put("dso", 2);// 竖屏

				}
				jsonObj.put("device", DeviceInfo.device);
				jsonObj.put("app", AppInfo.app);
				jsonObj.put("geo", GeoInfo.loc);

				SDKLog.e("InterstitialAd", "loadInterstitialAd " + jsonObj.toString());

				// Queued at the head of HttpUtil's queue; the id 259 is what onResult and onError
				// match on, and AdParser turns the response into an AdEntity.
				HttpUtil.AddTaskToQueueHead("https://api.adnetwork.example/phone/get.php",
						new StringEntity(jsonObj.toString(), "utf-8"),
						259, new AdParser(), this);
				
				//统计请求全屏广告
				AdManager.trackRequestAd();
				
			} catch (Throwable ex) {
				// Catching Throwable here means errors such as a failed JSON put or missing device
				// data also clear Request_State, so later loads are not blocked.
				ex.printStackTrace();
				adViewState = Default_State;
				if (interstitialAdListener != null) {
					interstitialAdListener.onInterstitialAdFailed(ErrorCode.PARAMETER_ERR_LIMIT.getCode());
				}
			}
		}

	 /**
	    * 展示插屏
	    * @param activity
	    */
	 public void showInterstitialAd(Activity activity)
	 {
	    // While a request is in flight, or before any ad was loaded, this returns silently, with no
	    // listener call. The shown view is the frontWebView built in onResult.
	    if (adViewState == Request_State || adEntity == null) {
				return;
			}
	    // The anonymous wrapper captures this instance, so its callbacks read frontWebView, adSize
	    // and context at the moment the activity asks, not when the wrapper was made.
	    wrapper= new AdActivityContentWrapper() {

			@Override
			public View getContentView(Activity activity) {

				return frontWebView;
			}

			/**
			 * 设置插屏 按 图片的长宽设置 大小屏幕的适配
			 * 
			 * @return
			 */
			@Override
			public ViewGroup.LayoutParams getContentLayoutParams() {

				try {

					
					int orientation = context.getResources()
							.getConfiguration().orientation;
					if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
						/**
				         * 横屏
				         */
						DisplayMetrics dm = context.getResources().getDisplayMetrics();
						int w = dm.widthPixels;
						int h = dm.heightPixels;

						// Landscape sizing fits the ad width to the short side minus 55 px and
						// scales height by the same ratio. Example: 1920x1080 screen gives w =
						// 1025; for an ad width of 600 and height of 500, scale ≈ 1.708 and h =
						// 854.
						if (w >= h) {

							w = h - 55;
							float scale = Float.valueOf(w)
									/ Float.valueOf(AdSize
											.getAdWidth(adSize));
							h = (int) (AdSize.getAdHeight(adSize) * scale);
						} else {

							// Reached when the configuration says landscape but the metrics report
							// a taller-than-wide screen; the width minus 55 px is used instead.
							w = w - 55;
							float scale = Float.valueOf(w)
									/ Float.valueOf(AdSize
											.getAdWidth(adSize));
							h = (int) (AdSize.getAdHeight(adSize) * scale);
						}

						SDKLog.e("AdActivityContentWrapper", " " + w
								+ " "
								+ h + " width " + dm.widthPixels + " " + dm.heightPixels + " ");
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								w, h, Gravity.CENTER);

						return params;
					}
                     
					else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
						 /**
				         * 竖屏
				         */
						DisplayMetrics dm = context.getResources().getDisplayMetrics();
						float dpi = context.getResources().getDisplayMetrics().density;
						// Portrait uses the ad's size in dp converted by density, shrinking only
						// when too wide. Example: ad width 600 at density 2 is 1200 px; on a 1080
						// px screen w becomes 1070, scale is 1070/600 ≈ 1.783, and h is the ad
						// height times that.
						int w = (int) (AdSize.getAdWidth(adSize) * dpi);
						int h = (int) (AdSize.getAdHeight(adSize) * dpi);
						if (w > dm.widthPixels) {

							float scale = Float.valueOf(dm.widthPixels -10)
									/ Float.valueOf(AdSize
											.getAdWidth(adSize));

							w = dm.widthPixels -10;
							h = (int) (AdSize.getAdHeight(adSize) * scale);
						}
						SDKLog.e("AdActivityContentWrapper", " " + w
								+ " " + h);

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								w, h, Gravity.CENTER);
						return params;
				}

				} catch (Exception e) {
					e.printStackTrace();

					SDKLog.e("AdActivityContentWrapper", e.getMessage());

				}

				// Reached for orientations other than landscape or portrait, and after any
				// exception in the sizing above.
				return super.getContentLayoutParams();
			}

			@Override
			public void done() {

			}

			@Override
			public void stopContent() {
				// The base class stops the content first, then the app is told the ad closed.
				super.stopContent();
				if (interstitialAdListener != null) {
					interstitialAdListener
							.onInterstitialAdClose();
				}
			}

		};

		Bundle bundle = new Bundle();

		// The logo drawable is converted to bytes so it can travel in the Bundle to the activity.
		if (topLeftLogo != 0) {
			Drawable drawable = context.getResources().getDrawable(
					topLeftLogo);
			Bitmap bitmap = PicUtils.drawableToBitmap(drawable);
			byte[] bytes = PicUtils.bitmap2Bytes(bitmap);
			bundle.putByteArray("video_topleft_logo", bytes);
		}
		// The activity starts before the impression report and the show callback, so a listener
		// sees onInterstitialAdShow only after the launch was requested.
		InterstitialAdActivity.startActivity(activity, wrapper, bundle);
		
		//上报展现
		new ReportRule.Builder().arrayList(adEntity.imp)
		.sendTypeId(523).build().sendReportTrack();
		
		// The impression URLs were reported just above with send type 523; this adds the manager's
		// own show count.
		AdManager.trackShowAd();
		// Only isLoaded is cleared; adEntity stays set, so the guard at the top does not stop a
		// repeat call from showing the same view.
		isLoaded = false;
		if (interstitialAdListener != null) {
			interstitialAdListener.onInterstitialAdShow();
		}
	    }
	 
	 /**
		 * @param activity
		 * @param mAdEntity
		 */
		protected void showInterstitialAd(final Activity activity,
				AdEntity mAdEntity)
	 {
	      // Unlike the public show, this builds the web view from the given entity and launches
	      // the activity right away, without waiting for the page to finish loading.
	      final String html = mAdEntity.html;
		 
			frontWebView = new WZAdWebView(context);
			
			frontWebView.setAd(mAdEntity);
			
			frontWebView.getSettings().setSupportZoom(
					false);

			// Transparent, so only the ad's own HTML paints.
			frontWebView.setBackgroundColor(Color.TRANSPARENT);

			// The instance's shared web client and its AdViewCallback handle navigation and clicks
			// for this view too.
			frontWebView.setWebViewClient(adWebClient);
			frontWebView.setInterstitialAdListener(interstitialAdListener);
			frontWebView.setWebClick(adWebClient.callback);
			
			adWebClient.setAdEntity(mAdEntity);

	      // Close time is filled in first, then the logo; each step leaves the HTML unchanged when
	      // its setting is unset or its placeholder is absent.
	      String updateTimeHtml = changeCloseTime(closeTime, html);
	      String logoHtml = changeAdLogo(adLogo, updateTimeHtml);
	      frontWebView.loadDataWithBaseURL("",logoHtml,
						"text/html", "UTF-8", "");

			// Stored before the wrapper is built, so the impression report below reads this
			// entity's imp list.
			this.adEntity = mAdEntity;
			
			AdManager.trackFetchedAd();

			wrapper = new AdActivityContentWrapper() {

				@Override
				public View getContentView(Activity activity) {

					return frontWebView;
				}

				/*************************
				 * 设置inter的开屏 按 图片的长宽设置 大小屏幕的适配
				 * 
				 * @return
				 */
				@SuppressWarnings("deprecation")
				@Override
				public ViewGroup.LayoutParams getContentLayoutParams() {

					try {
						int orientation = context.getResources()
								.getConfiguration().orientation;
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							/**
					         * 横屏
					         */
		                    
							DisplayMetrics dm = context.getResources().getDisplayMetrics();

							int w = dm.widthPixels;
							int h = dm.heightPixels;

							if (w >= h) {

								w = h - 55;
								float scale = Float.valueOf(w)
										/ Float.valueOf(AdSize
												.getAdWidth(adSize));
								h = (int) (AdSize.getAdHeight(adSize) * scale);
							} else {

								w = w - 55;
								float scale = Float.valueOf(w)
										/ Float.valueOf(AdSize
												.getAdWidth(adSize));
								h = (int) (AdSize.getAdHeight(adSize) * scale);
							}
							
                            
							// 自定义宽高
							if (mAdEntity.adw > 0 && mAdEntity.adh > 0) {
								// A server-given size wins over the computed landscape size when
								// both sides are positive.
								w = mAdEntity.adw;
								h = mAdEntity.adh;
							}
							/**
							 * 需要设置视频全频
							 */
							if(Constants.video_interstitia_full==0)
							{
								// With the global full-screen flag at 0, the whole screen size
								// overrides both the computed and the server-given size.
								w = ScreenUtil.getScreenWidth(context);
								h = ScreenUtil.getScreenHeight(context);
							}
							SDKLog.e("AdActivityContentWrapper", " " + w
									+ " "
									+ h + " width " + dm.widthPixels + " " + dm.heightPixels + " ");

							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									w, h, Gravity.CENTER);

							return params;
						}
						else if(orientation == Configuration.ORIENTATION_PORTRAIT)
						{
							 /**
						         * 竖屏
						         */
							
							DisplayMetrics dm = context.getResources().getDisplayMetrics();
							float dpi = context.getResources().getDisplayMetrics().density;

							int w = (int) (AdSize.getAdWidth(adSize) * dpi);
							int h = (int) (AdSize.getAdHeight(adSize) * dpi);
							if (w > dm.widthPixels) {

								float scale = Float.valueOf(dm.widthPixels - 10)
										/ Float.valueOf(AdSize
												.getAdWidth(adSize));

								w = dm.widthPixels - 10;
								h = (int) (AdSize.getAdHeight(adSize) * scale);
							}
							//自定义广告宽高
							if (mAdEntity.adw > 0 && mAdEntity.adh > 0) {
								w = mAdEntity.adw;
								h = mAdEntity.adh;
							}
							SDKLog.e("AdActivityContentWrapper", " " + w
									+ " " + h);

							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									w, h, Gravity.CENTER);
							return params;
						}
						

					} catch (Exception e) {
						e.printStackTrace();

						SDKLog.e("AdActivityContentWrapper", e.getMessage());

					}

					return super.getContentLayoutParams();
				}

				@Override
				public void done() {

				}

				@Override
				public void stopContent() {
					super.stopContent();
					if (interstitialAdListener != null) {
						interstitialAdListener
								.onInterstitialAdClose();
					}
				}

			};

			Bundle bundle = new Bundle();

			if (topLeftLogo != 0) {
				Drawable drawable = context.getResources().getDrawable(
						topLeftLogo);
				Bitmap bitmap = PicUtils.drawableToBitmap(drawable);
				byte[] bytes = PicUtils.bitmap2Bytes(bitmap);
				bundle.putByteArray("video_topleft_logo", bytes);
			}
			// These entity values go to InterstitialAdActivity unchanged; zero or negative sizes
			// are passed as they are.
			bundle.putInt("adw", mAdEntity.adw);
			bundle.putInt("adh", mAdEntity.adh);
			bundle.putInt("waitsec", mAdEntity.waitsec);
			bundle.putInt("noxy", mAdEntity.noxy);
			/**
			 * 设置视频全频
			 */
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				// Same condition as the sizing override above, so the activity's full-screen flag
				// and the layout size agree.
				if(Constants.video_interstitia_full==0)
				{
					bundle.putBoolean("video_interstitia_full",true);
				}
			}
			// Launched right after loadDataWithBaseURL, so the page may still be loading when the
			// screen appears.
			InterstitialAdActivity.startActivity(activity, wrapper, bundle);
			
			//上报展现
			new ReportRule.Builder().arrayList(adEntity.imp)
			.sendTypeId(523).build().sendReportTrack();
			
			AdManager.trackShowAd();
			isLoaded = false;
			if (interstitialAdListener != null) {
				interstitialAdListener.onInterstitialAdShow();
			}
	}

	 /**
		 * 带状态回调的展示方式
		 * @param activity
		 * @param mAdEntity
		 * @param appid
		 */
		protected void showInterstitialAd(final Activity activity,
				AdEntity mAdEntity, String appid)
	 {
	      // Same flow as the two-argument version, but callbacks go to the state listener with
	      // appid, and landscape custom sizes are scaled down.
	      final String html = mAdEntity.html;
		 
			frontWebView = new WZAdWebView(context);
			
			frontWebView.setAd(mAdEntity);
			
			frontWebView.getSettings().setSupportZoom(
					false);

			frontWebView.setBackgroundColor(Color.TRANSPARENT);

			frontWebView.setWebViewClient(adWebClient);
			// The web view gets the state listener and appid, so its events are tagged with the
			// same id as show and close.
			frontWebView.setInterstitialAdStateListener(appid, interstitialAdStateListener);
			frontWebView.setWebClick(adWebClient.callback);
			
			adWebClient.setAdEntity(mAdEntity);

	      String updateTimeHtml = changeCloseTime(closeTime, html);
	      String logoHtml = changeAdLogo(adLogo, updateTimeHtml);
	      frontWebView.loadDataWithBaseURL("",logoHtml,
						"text/html", "UTF-8", "");

			this.adEntity = mAdEntity;
			
			AdManager.trackFetchedAd();

			wrapper = new AdActivityContentWrapper() {

				@Override
				public View getContentView(Activity activity) {

					return frontWebView;
				}

				@SuppressWarnings("deprecation")
				@Override
				public ViewGroup.LayoutParams getContentLayoutParams() {

					try {
						int orientation = context.getResources()
								.getConfiguration().orientation;
						if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							/**
					         * 横屏
					         */
		                    
							DisplayMetrics dm = context.getResources().getDisplayMetrics();

							int w = dm.widthPixels;
							int h = dm.heightPixels;

							if (w >= h) {

								w = h - 55;
								float scale = Float.valueOf(w)
										/ Float.valueOf(AdSize
												.getAdWidth(adSize));
								h = (int) (AdSize.getAdHeight(adSize) * scale);
							} else {

								w = w - 55;
								float scale = Float.valueOf(w)
										/ Float.valueOf(AdSize
												.getAdWidth(adSize));
								h = (int) (AdSize.getAdHeight(adSize) * scale);
							}
							
							// 自定义宽高，按0.75缩放
							if (mAdEntity.adw > 0 && mAdEntity.adh > 0) {
								// Only landscape applies the 0.75 factor. Example: adw 800 and adh
								// 600 give 600 x 450; the full-screen flag below still overrides
								// it.
								w = (int) (mAdEntity.adw * 0.75);
								h = (int) (mAdEntity.adh * 0.75);
							}
							/**
							 * 需要设置视频全频
							 */
							if(Constants.video_interstitia_full==0)
							{
								w = ScreenUtil.getScreenWidth(context);
								h = ScreenUtil.getScreenHeight(context);
							}
							SDKLog.e("AdActivityContentWrapper", " " + w
									+ " "
									+ h + " width " + dm.widthPixels + " " + dm.heightPixels + " ");

							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									w, h, Gravity.CENTER);

							return params;
						}
						else if(orientation == Configuration.ORIENTATION_PORTRAIT)
						{
							 /**
						         * 竖屏
						         */
							
							DisplayMetrics dm = context.getResources().getDisplayMetrics();
							float dpi = context.getResources().getDisplayMetrics().density;

							int w = (int) (AdSize.getAdWidth(adSize) * dpi);
							int h = (int) (AdSize.getAdHeight(adSize) * dpi);
							if (w > dm.widthPixels) {

								float scale = Float.valueOf(dm.widthPixels - 10)
										/ Float.valueOf(AdSize
												.getAdWidth(adSize));

								w = dm.widthPixels - 10;
								h = (int) (AdSize.getAdHeight(adSize) * scale);
							}
							//自定义广告宽高
							if (mAdEntity.adw > 0 && mAdEntity.adh > 0) {
								// Portrait uses the server size unscaled, unlike the landscape
								// branch above.
								w = mAdEntity.adw;
								h = mAdEntity.adh;
							}
							SDKLog.e("AdActivityContentWrapper", " " + w
									+ " " + h);

							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									w, h, Gravity.CENTER);
							return params;
						}
						

					} catch (Exception e) {
						e.printStackTrace();

						SDKLog.e("AdActivityContentWrapper", e.getMessage());

					}

					return super.getContentLayoutParams();
				}

				@Override
				public void done() {

				}

				@Override
				public void stopContent() {
					super.stopContent();
					// Close is reported with the appid passed to this show call.
					if (interstitialAdStateListener != null) {
						interstitialAdStateListener
								.onInterstitialAdClose(appid);
					}
				}

			};

			Bundle bundle = new Bundle();

			if (topLeftLogo != 0) {
				Drawable drawable = context.getResources().getDrawable(
						topLeftLogo);
				Bitmap bitmap = PicUtils.drawableToBitmap(drawable);
				byte[] bytes = PicUtils.bitmap2Bytes(bitmap);
				bundle.putByteArray("video_topleft_logo", bytes);
			}
			bundle.putInt("adw", mAdEntity.adw);
			bundle.putInt("adh", mAdEntity.adh);
			bundle.putInt("waitsec", mAdEntity.waitsec);
			bundle.putInt("noxy", mAdEntity.noxy);
			/**
			 * 设置视频全频
			 */
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				if(Constants.video_interstitia_full==0)
				{
					bundle.putBoolean("video_interstitia_full",true);
				}
			}
			InterstitialAdActivity.startActivity(activity, wrapper, bundle);
			
			//上报展现
			new ReportRule.Builder().arrayList(adEntity.imp)
			.sendTypeId(523).build().sendReportTrack();
			
			AdManager.trackShowAd();
			isLoaded = false;
			// Sets no readiness state through onWebViewLoadFinish first, because this path
			// launches without waiting for the page.
			if (interstitialAdStateListener != null) {
				interstitialAdStateListener.onInterstitialAdShow(appid);
			}
	}
	 
	 
	 /**
	  * Inner (non-static) class, so it updates this instance's isLoaded and adViewState directly.
	  */
	 class AdViewCallback implements WZAdWebViewCallback {

			private AdViewCallback() {
			}

			@Override
			public void onWebViewLoadFinish(WebView view) {
				// Setting Default_State here is what ends the in-flight period that began in
				// loadInterstitialAd.
				isLoaded = true;
				adViewState = Default_State;
				if (interstitialAdListener != null) {
					interstitialAdListener.onInterstitialAdReady();
				}
			}

			@Override
			public void onWebViewClick(WebView view, boolean isClick) {
				// Calls with isClick false are ignored.
				if (isClick) {
					try {
						SDKLog.e("onWebViewClick", "111onWebViewClick");
						 Intent intent=new Intent(); 
					      // Receivers must register for this exact action string, spelling
					      // included, for a click to close the ad screen.
					      intent.setAction("com.prilador.sdk.clocseInterstitialAdActivity"); 
					      context.sendBroadcast(intent); 
					     
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onPageStarted() {
				
				
			}

		}

	/**
	 * Builds a web view with its own web client and launches the push screen only once the page
	 * has finished loading. It reports impressions but does not call trackShowAd,
	 * onInterstitialAdShow or change isLoaded. Any exception while building calls
	 * onInterstitialAdFailed with PARAMETER_ERR_LIMIT.
	 */
	public void showPushInterstitialAd(final Context ctx, AdEntity mAdEntity) {

		try {
			final String html = mAdEntity.html;

			frontWebView = new WZAdWebView(ctx);
             
			frontWebView.setAd(mAdEntity);
			 // The push page gets a client of its own, so the instance's adWebClient keeps
			 // AdViewCallback for the WebViews that onResult wires.
			 final AdWebClient adWebClient = new AdWebClient(ctx);
			 adWebClient.callback = new WZAdWebViewCallback()
					{

				@Override
				public void onWebViewLoadFinish(WebView view) {
					 
					 // Created inside the load-finished callback, so the launch and the impression
					 // report happen only once the page is loaded.
					 AdActivityContentWrapper    wrapper= new AdActivityContentWrapper() {

							@Override
							public View getContentView(Activity activity) {

								return frontWebView;
							}

							/*************************
							 * 设置inter的开屏 按 图片的长宽设置 大小屏幕的适配
							 * 
							 * @return
							 */
							@Override
							public ViewGroup.LayoutParams getContentLayoutParams() {

								try {
									// Sizing reads the instance's context field, not ctx; if it
									// throws, the catch falls back to the wrapper's default
									// params.
									int orientation = context.getResources()
											.getConfiguration().orientation;
									if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
										/**
								         * 横屏
								         */
										DisplayMetrics dm = context.getResources().getDisplayMetrics();
										int w = dm.widthPixels;
										int h = dm.heightPixels;

										if (w >= h) {

											w = h - 55;
											float scale = Float.valueOf(w)
													/ Float.valueOf(AdSize
															.getAdWidth(adSize));
											h = (int) (AdSize.getAdHeight(adSize) * scale);
										} else {

											w = w - 55;
											float scale = Float.valueOf(w)
													/ Float.valueOf(AdSize
															.getAdWidth(adSize));
											h = (int) (AdSize.getAdHeight(adSize) * scale);
										}
										SDKLog.e("AdActivityContentWrapper", " " + w
												+ " "
												+ h + " width " + dm.widthPixels + " " + dm.heightPixels + " ");
										FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
												w, h, Gravity.CENTER);

										return params;
									}
			                         
									else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
										 /**
								         * 竖屏
								         */
										DisplayMetrics dm = context.getResources().getDisplayMetrics();
										float dpi = context.getResources().getDisplayMetrics().density;
										int w = (int) (AdSize.getAdWidth(adSize) * dpi);
										int h = (int) (AdSize.getAdHeight(adSize) * dpi);
										if (w > dm.widthPixels) {

											float scale = Float.valueOf(dm.widthPixels -10)
													/ Float.valueOf(AdSize
															.getAdWidth(adSize));

											w = dm.widthPixels -10;
											h = (int) (AdSize.getAdHeight(adSize) * scale);
										}
										SDKLog.e("AdActivityContentWrapper", " " + w
												+ " " + h);

										FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
												w, h, Gravity.CENTER);
										return params;
								}
								

								} catch (Exception e) {
									e.printStackTrace();

									SDKLog.e("AdActivityContentWrapper", e.getMessage());

								}

								return super.getContentLayoutParams();
							}

							@Override
							public void done() {

							}

							@Override
							public void stopContent() {
								super.stopContent();
								if (interstitialAdListener != null) {
									interstitialAdListener
											.onInterstitialAdClose();
								}
							}

						};

						Bundle bundle = new Bundle();

						if (topLeftLogo != 0) {
							Drawable drawable = ctx.getResources().getDrawable(
									topLeftLogo);
							Bitmap bitmap = PicUtils.drawableToBitmap(drawable);
							byte[] bytes = PicUtils.bitmap2Bytes(bitmap);
							bundle.putByteArray("video_topleft_logo", bytes);
						}
						
						// Launches from a plain Context, not an Activity, using the push variant
						// of the start call.
						InterstitialAdActivity.startPushActivity(ctx, wrapper, bundle);
						
						//上报展现
						new ReportRule.Builder().arrayList(mAdEntity.imp)
						.sendTypeId(523).build().sendReportTrack();
				}

				@Override
				public void onWebViewClick(WebView view, boolean isClick) {
					SDKLog.e("onWebViewClick", "222frontWebView-onWebViewClick");
				}

				@Override
				public void onPageStarted() {
					
					
				}
			};
					
					// No click handler or ad listener is set on this view, unlike the other show
					// paths.
					frontWebView.getSettings().setSupportZoom(false);
					 
					frontWebView.setBackgroundColor(Color.TRANSPARENT);
					 
					frontWebView.setWebViewClient(adWebClient);
					 
					adWebClient.setAdEntity(mAdEntity);

			String updateTimeHtml = changeCloseTime(closeTime, html);
			String logoHtml = changeAdLogo(adLogo, updateTimeHtml);
			frontWebView.loadDataWithBaseURL("", logoHtml,
					"text/html", "UTF-8", "");
			// Also replaces the entity used by showInterstitialAd(Activity), so a later public
			// show uses the push page's view and entity.
			this.adEntity = mAdEntity;

		} catch (Throwable ex) {
			ex.printStackTrace();
			if (interstitialAdListener != null) {
				interstitialAdListener.onInterstitialAdFailed(ErrorCode.PARAMETER_ERR_LIMIT.getCode());
			}
		}

	}

	/**
	 * Results for task ids other than 259 are ignored; the success path leaves adViewState at
	 * Request_State until AdViewCallback sees the page finish.
	 */
	@Override
	public void onResult(Object paramObject)
	{
		TaskEntity task = (TaskEntity)paramObject;
	    if (task.taskId == 259) {
	      AdEntity adEntity = (AdEntity)task.outObject;
	      // The parsed entity is tagged as an interstitial before any checks, so later consumers
	      // see the type even on failure.
	      adEntity.ad_type = JMobTypeMode.JM_TYPE_INTERST.getType();

	      // res 0 is the only success code; any other value takes the failure branch below.
	      if (adEntity.res == 0)
	      {
	        // RuleManage checks the entity's deny and have package lists and rule URL; a failed
	        // check is reported as PKG_RULE_LIMIT and counted as a failure.
	        if (RuleManage.getInstance().isValid(this.context, adEntity.denypkg, adEntity.havepkg, adEntity.ruleurl)) {
	          if (this.ph != null)
	          {
	            // A successful fetch resets the failure count and its timestamp, and stores the
	            // server's no-ad count and wait for this slot.
	            this.ph.saveIcont(0);
	            this.ph.saveItime("");
	            this.ph.saveNoadnum(this.uniplaySlotid, adEntity.noadnum);
	            this.ph.saveNoadwait(this.uniplaySlotid, adEntity.noadwait);
	          }

	          final String html = adEntity.html;
	          
	          this.frontWebView = new WZAdWebView(this.context);
	         this.frontWebView.setAd(adEntity);
	          this.frontWebView.getSettings().setSupportZoom(false);
	          this.frontWebView.setBackgroundColor(Color.TRANSPARENT);
	          this.frontWebView.setWebViewClient(this.adWebClient);
	          this.frontWebView.setInterstitialAdListener(this.interstitialAdListener);
	          this.adWebClient.setAdEntity(adEntity);
	        	 
	          this.frontWebView.setWebClick(this.adWebClient.callback);
	          String str = changeCloseTime(this.closeTime, html);
	          str = changeAdLogo(this.adLogo, str);
	          // Loading is asynchronous; readiness is signalled later by onWebViewLoadFinish, not
	          // by this call returning.
	          this.frontWebView.loadDataWithBaseURL("", str, "text/html", "UTF-8", "");

	          this.adEntity = adEntity;
	          
	          //统计接口获得全屏广告
	          AdManager.trackFetchedAd();
	        } else {
	          // Resetting the state here lets the next loadInterstitialAd pass the in-flight
	          // check.
	          this.adViewState = Default_State;
	          if (this.interstitialAdListener != null) {
	            this.interstitialAdListener.onInterstitialAdFailed(ErrorCode.PKG_RULE_LIMIT.getCode());
	          }
	          if (this.ph != null) {
	            // Each failure adds one to the stored count and records the time as "yyyy-M-d
	            // HH:mm:ss", the same bookkeeping as the other failure paths.
	            this.ph.saveIcont(this.ph.getIcont() + 1);
	          	this.ph.saveItime(Utils.getDate("yyyy-M-d HH:mm:ss"));
	          }
	        }
	      } else {
	        this.adViewState = Default_State;
	        if (this.interstitialAdListener != null) {
	          // A non-empty server message maps to AD_NOT_FOUND; a null or empty one maps to
	          // FOUND_AD_ERR.
	          if ((adEntity.msg != null) && (!adEntity.msg.isEmpty()))
	            this.interstitialAdListener.onInterstitialAdFailed(ErrorCode.AD_NOT_FOUND.getCode());
	          else {
	            this.interstitialAdListener.onInterstitialAdFailed(ErrorCode.FOUND_AD_ERR.getCode());
	          }
	        }
	        if (this.ph != null) {
	          this.ph.saveIcont(this.ph.getIcont() + 1);
	          this.ph.saveItime(Utils.getDate("yyyy-M-d HH:mm:ss"));
	        
	        }
	      }
	    }
	}

	@Override
	public String changeCloseTime(int closeTime, String html) {
		// Only positive times are substituted, and every occurrence is replaced. Example:
		// closeTime 5 turns "{_CLOSE-TIME_}" into "5"; with 0 or -1 the HTML is returned
		// unchanged. html must not be null.
		if(closeTime!=-1&&closeTime>0&&html.contains("{_CLOSE-TIME_}"))
		{
			SDKLog.e("info", getClass().getName() + "replaceHtmlTimeAndLogo-setCloseTiem:" + closeTime);
			html = html
					.replace("{_CLOSE-TIME_}", closeTime + "");

		}
		return html;
	}
	/**
	 * 替换logo
	 *
	 * @param adLogo
	 * @return
	 */
	@Override
	public String changeAdLogo(String adLogo, String html) {
		// TextUtils.isEmpty covers both null and empty logos, leaving the placeholder in place.
		if (!TextUtils.isEmpty(adLogo)&&html.contains("{_AD-LOGO_}")) {
			SDKLog.e("info", getClass().getName() + "replaceHtmlTimeAndLogo-AD_LOGO:" + adLogo);
			html = html
					.replace("{_AD-LOGO_}", adLogo);

		}
		return html;
	}

	/**
	 * 设置关闭时间
	 *
	 * @param closeTime
	 */
	public void setCloseTiem(int closeTime) {
		// Read only when a page is built, so it must be set before the ad loads to affect that ad.
		this.closeTime = closeTime;
	}

	/**
	 * 设置广告标识
	 *
	 */
	public void setAdLogo(String adLogo) {
		// Like the close time, applied only to pages built after this call.
		this.adLogo = adLogo;
	}

	@Override
	public void onError(Object arg0) {
		// Catching Throwable means a null argument or a task without an error message is logged
		// and swallowed, and the listener then gets no failure callback.
		try {
			SDKLog.e("InterstitialAd", "onError " + arg0.toString());
			TaskEntity taskEntity = (TaskEntity) arg0;
			if (taskEntity.taskId == 259) {
				// The listener hears the failure before the state is reset, so a load started from
				// inside that callback is still refused as in flight.
				if (interstitialAdListener != null) {
					interstitialAdListener.onInterstitialAdFailed(taskEntity.errorMsg.errorMessage);
				}
				adViewState = Default_State;
				if (ph != null)
				{
		    		 ph.saveIcont(ph.getIcont() + 1);
		    		 ph.saveItime(Utils.getDate("yyyy-M-d HH:mm:ss"));
		    	
				}
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
			
		}
	}
}
