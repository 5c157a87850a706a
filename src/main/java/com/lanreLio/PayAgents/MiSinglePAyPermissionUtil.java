/*
 * Asks at run time for the permissions the payment needs, only those not yet granted, in one
 * system request.
 */
package com.lanreLio.PayAgents;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

//小米支付所需的运行时权限
public class MiSinglePAyPermissionUtil {
	static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE };
	/**
	 * The answer reaches the activity's onRequestPermissionsResult with this code.
	 */
	static final int REQUEST_CODE = 106;

	/** Asks for those not yet granted; below API 23 they are granted at install. */
	public static void checkAndRequestPermissions(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;
		List<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS)
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
				missing.add(permission);
		// Nothing is requested when all are granted, so no result callback comes then.
		if (!missing.isEmpty())
			activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
	}
}
