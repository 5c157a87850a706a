/*
 * At application start, reads AppId and AppKey from the same feedata_mi.xml that MiAgent uses and
 * initialises HyDJ with them. The init callback either marks this agent ready or sets it back to
 * uninitialised. If either key is missing, HyDJ.init is never called.
 */
package com.lanreLio.PayAgents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

import unnamed.ApplicationAgent;
import unnamed.FeeInfo;

public class MiApplicationAgent extends ApplicationAgent {
	
	String TAG = "MiApplicationAgent";
	
	@Override
	public void attachBaseContext(Application application, Context base) {

	}

	@Override
	public int getPayType() {
		return 0;
	}

	@Override
	public void onCreate(Application application) {
		FeeInfo feeInfo = new FeeInfo();
		feeInfo.loadXmlFile(application, MiAgent.PAYFILE);

		String appId = feeInfo.getValue("AppId");
		String appKey = feeInfo.getValue("AppKey");
		if (appId == null || appKey == null) {
			return;
		}
		
		HyDJ.init(application, appId, appKey, new InitCallback() {
			@Override
			public void onInitCompleted() {
				Log.w(TAG, "init success");
				onInitFinish();
			}

			@Override
			public void onInitFail(String msg) {
				Log.w(TAG, "init fail");
				mIsInited = false;
			}
		});
	}
}
