// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the SDK start, which needs a connected network, and its privacy page.
package com.ss.union.game.sdk.v.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.UUID;

public class VGameCore
{
	private static Context context;
	private static boolean started;

	public static void init(Context context, LGSdkInitCallback callback)
	{
		VGameCore.context = context;
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		started = network != null && network.isConnected();
		if (!started)
		{
			callback.onInitFailed(-1, "network not connected");
			return;
		}
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		SharedPreferences prefs = context.getSharedPreferences("vgame_core", Context.MODE_PRIVATE);
		if (!prefs.contains("install_id"))
			prefs.edit().putString("install_id", UUID.randomUUID().toString()).commit();
		String installId = prefs.getString("install_id", "");
		callback.onInitSuccess(deviceId, installId, UUID.randomUUID().toString(), UUID.nameUUIDFromBytes((deviceId + installId).getBytes()).toString());
	}

	public static boolean isStarted()
	{
		return started;
	}

	public static void openPrivacyProtocol()
	{
		new AlertDialog.Builder(context).setTitle("隐私协议").setMessage("本游戏的隐私协议").setPositiveButton("确定", null).show();
	}
}
