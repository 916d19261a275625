/*
 * Static bridge between the game's script side and Android. init stores the activity, the
 * IGameMethod used to call back into the game, and the plugins, split into a main plugin, a log
 * plugin and a list of ad plugins. Main calls such as login, pay and initialize are forwarded to
 * the main plugin. Ad calls pick an ad plugin by name and mostly run it on the UI thread, and
 * results go back to the game through callGameMethod. Other helpers read JSON with defaults,
 * manifest meta-data and the signature hash, and handle vibration, toasts, preferences and the
 * clipboard; most of them need init to have run first.
 */
package com.zendalor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeManager
{
	public static Activity context;
	public static GameInfo gameInfo = new GameInfo();
	private static MainPlugin mainPlugin = null;
	public static LogPlugin logPlugin = null;
	/**
	 * Filled only by init, in plugin order; getAdsPlugin falls back to its first entry.
	 */
	private static List<AdsPlugin> adsPlugins = new ArrayList<AdsPlugin>();
	private static IGameMethod gameMethod = null;
	private static Vibrator vibrator = null;
	/**
	 * Must run before any member that uses context, gameMethod or the plugins. plugins is walked
	 * in order, so if several are MainPlugins the last one wins, and the same holds for LogPlugin.
	 */
	public static void init(Context activityContext, IGameMethod gameMethod, List<AndroidPlugin> plugins)
	{
		context = (Activity)activityContext;
		NativeManager.gameMethod = gameMethod;
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		for (AndroidPlugin plugin : plugins)
		{
			// The MainPlugin check is separate from the chain below, so a main plugin that is also
			// an AdsPlugin is used as both; a LogPlugin is never added to adsPlugins, even if it
			// is also an AdsPlugin.
			if (plugin instanceof MainPlugin)
				mainPlugin = (MainPlugin)plugin;
			
			if (plugin instanceof LogPlugin)
				logPlugin = (LogPlugin)plugin;
			else if (plugin instanceof AdsPlugin)
				adsPlugins.add((AdsPlugin)plugin);
		}
		fullScreen(context);
		// Logs the MD5 of the signing certificate, read through getSignature.
		log("NativeManager.init " + (mainPlugin != null ? mainPlugin.getName() : "no main plugin") + ", s:" + getSignature());
	}
	public static void fullScreen(Activity activity){
		try {
			// Any exception from the notch library is caught and printed, so a failure here does
			// not stop init.
			INotchScreen notchScreen = NotchScreenManager.getInstance().getNotchScreen();
			log("getNotchScreen:" + notchScreen);
			if(notchScreen != null){
				notchScreen.setDisplayInNotch(activity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void log(String message)
	{
		Log.i("jswrapper", message);
	}
	
	public static void callGameMethod(String name, String arg, boolean needUIThread)
	{
		// gameMethod is null until init runs, so an earlier call throws NullPointerException.
		gameMethod.call(name, arg, needUIThread);
	}
	
	public static String getName()
	{
		return (mainPlugin != null) ? mainPlugin.getName() : "";
	}
	
	public static int getPlatformType()
	{
		// -1 means no main plugin was registered.
		return (mainPlugin != null) ? mainPlugin.getPlatformType() : -1;
	}
	
	public static void requestUserInfo()
	{
		if (mainPlugin != null)
			mainPlugin.requestUserInfo();
	}

	//region 远程配置管理
	public static JSONObject remoteSetting = null;
	public static String getJsonString(JSONObject settings, String key, String defaultVal)
	{
		try
		{
			// org.json throws JSONException when the key is missing or its value can't be
			// converted, so each getJson helper returns defaultVal then; for example, an ad entry
			// without splashTimeout gets 3f in initializeAd.
			return settings.getString(key);
		}
		catch (JSONException e)
		{
		}
		return defaultVal;
	}

	public static float getJsonFloat(JSONObject settings, String key, float defaultVal)
	{
		try
		{
			return (float)settings.getDouble(key);
		}
		catch (JSONException e)
		{
		}
		return defaultVal;
	}

	public static boolean getJsonBool(JSONObject settings, String key, boolean defaultVal)
	{
		try
		{
			return settings.getBoolean(key);
		}
		catch (JSONException e)
		{
		}
		return defaultVal;
	}

	//endregion

	//region 主SDK
	public static void onLoad(String appId, String appKey, String appSecret)
	{
		NativeManager.log(String.format("NativeManager.onLoad: appId: %s,  appKey: %s", appId, appKey));
		gameInfo.appId = appId;
		gameInfo.appKey = appKey;
		gameInfo.appSecret = appSecret;
		// mainPlugin is used without a null check here and in initialize, login, logout, pay,
		// showExitUI and showMoreGame, so these need init to have found a MainPlugin.
		mainPlugin.onLoad(gameInfo);
	}
	
	public static void initialize(String appId, String appKey, String appSecret, String setting)
	{
		NativeManager.log(String.format("NativeManager.initialize: appId: %s,  appKey: %s", appId, appKey));
		try
		{
			gameInfo.appId = appId;
			gameInfo.appKey = appKey;
			gameInfo.appSecret = appSecret;
			// If setting is not valid JSON, no other gameInfo field is updated and remoteSetting
			// keeps its old value, but mainPlugin.initialize is still called.
			JSONObject settings = new JSONObject(setting);
			gameInfo.bundleId = getJsonString(settings, "bundleId", "");
			gameInfo.gameName = getJsonString(settings, "gameName", "");
			gameInfo.userId = getJsonString(settings, "userId", "");
			gameInfo.isHorizontal = getJsonBool(settings, "isHorizontal", false);
			// The JSON key read here is "debug", not "isDebug".
			gameInfo.isDebug = getJsonBool(settings, "debug", false);
			remoteSetting = settings;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}


		mainPlugin.initialize(gameInfo);
	}
	
	public static void virbate(boolean short_virbate)
	{
		if (null == vibrator)
            return;
		
		// In an Android vibration pattern the first entry is a delay and the second a vibration
		// time, and repeat -1 plays it once. The short pattern waits 35 ms and then vibrates 35
		// ms; the long one uses 200 ms for each.
		vibrator.vibrate(short_virbate ? short_virbate_pattern : long_virbate_pattern, -1);
	}
	
	public static void showToast(String content)
	{
		// Unlike the ad methods, this does not post to the UI thread, so callers must be on a
		// thread where a Toast can be shown, normally the UI thread.
		Toast.makeText(context,content,Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Declared after virbate, but static fields are set when the class loads, before any call.
	 */
	private static long[] short_virbate_pattern = new long[] { 35, 35 };
	private static long[] long_virbate_pattern = new long[] { 200, 200 };
	
	public static void login()
	{
		mainPlugin.login();
	}
	
	public static boolean logout()
	{
		return mainPlugin.logout();
	}
	
	public static void pay(boolean offline, String orderId, String productId, String productName, float realPrice,
							String extra)
	{
		mainPlugin.pay(offline, orderId, productId, productName, realPrice, extra);
	}
	
	public static boolean showExitUI()
	{
		return mainPlugin.showExitUI();
	}
	
	public static void showMoreGame()
	{
		mainPlugin.showMoreGame();
	}

	//endregion 主SDK

	//region 广告SDK
	private static AdsPlugin getAdsPlugin(String name)
	{
		// Returns the plugin whose getName equals name, else the first registered plugin, else
		// null. For example, with plugins "A" and "B", asking for "C" gives "A", so null comes
		// back only when no ad plugin is registered.
		for (AdsPlugin plugin : adsPlugins)
		{
			if (plugin.getName().equals(name))
				return plugin;
		}

		return adsPlugins.size() > 0 ? adsPlugins.get(0) : null;
	}
	public static void initializeAd(String setting)
	{
		final Map<String, AdsConfig> cfgs = new HashMap<String, AdsConfig>();
		try
		{
			JSONObject settings = new JSONObject(setting);
			// A missing "otherConfigs" array or bad JSON stops parsing and keeps the configs read
			// so far; if two entries share a name, the later one replaces the earlier in cfgs.
			JSONArray adsArray = settings.getJSONArray("otherConfigs");
			for (int i = 0; i < adsArray.length(); i++)
			{
				JSONObject adObj = (JSONObject)adsArray.get(i);
				AdsConfig adsCfg = new AdsConfig();
				adsCfg.name = getJsonString(adObj, "name", "");
				adsCfg.appId = getJsonString(adObj, "appId", "");
				adsCfg.splashTitle = getJsonString(adObj, "splashTitle", "");
				adsCfg.splashDesc = getJsonString(adObj, "splashDesc", "");
				adsCfg.splashTimeout = getJsonFloat(adObj, "splashTimeout", 3f);
				cfgs.put(adsCfg.name, adsCfg);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		final int totalCnt = adsPlugins.size();
		if (totalCnt > 0)
		{
			// The counter is a one-element array so the inner callbacks can change it. A plugin
			// without a config is counted at once, so OnInitializeAdResult fires when each plugin
			// has called back or been skipped.
			final int[] curCnt = new int[]{0};
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					for (AdsPlugin plugin: adsPlugins)
					{
						// Plugins are matched to configs by getName, so a config whose name
						// matches no plugin is ignored.
						AdsConfig cfg = cfgs.get(plugin.getName());
						if (null == cfg)
						{
							log("无法找到广告配置：" + plugin.getName());
							if (++curCnt[0] == totalCnt)
								callGameMethod("OnInitializeAdResult", "", true);
							continue;
						}

						plugin.onLoad(cfg, new Runnable()
						{
							@Override
							public void run()
							{
								// With 3 plugins where one has no config, that one raises the
								// count to 1 and the other two onLoad callbacks raise it to 3,
								// which sends OnInitializeAdResult once.
								curCnt[0]++;
								if (curCnt[0] == totalCnt)
								{
									callGameMethod("OnInitializeAdResult", "", true);
								}
							}
						});
					}
				}
			});
		}
		else
		{
			// With no ad plugins the result is sent at once, from the calling thread.
			callGameMethod("OnInitializeAdResult", "", true);
		}
	}
	
	public static void createBanner(String proxyName, String adId,float width,float height)
	{
		// The plugin is looked up on the calling thread and the call runs on the UI thread; a null
		// plugin makes the posted task do nothing. The banner, load and native ad methods below
		// follow the same pattern.
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null)
				{
					plugin.createBanner(adId, width, height);
				}
			}
		});
	}
	
	public static void showBanner(String proxyName, boolean show)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null)
				{
					plugin.showBanner(show);
				}
			}
		});
	}
	
	public static void loadRewardVideo(String proxyName, String adId)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		
		
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null)
				{
					plugin.loadRewardVideo(adId);
				}
			}
		});
	}
	
	public static void showRewardVideo(String proxyName)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		// Here the null check comes before posting, so nothing is posted when no ad plugin exists.
		if (plugin != null)
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					plugin.showRewardVideo();
				}
			});
		}
	}

	public static void loadScreenAd(String proxyName, String adId) {
		final AdsPlugin plugin = getAdsPlugin(proxyName);


		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null)
				{
					plugin.loadScreenAd(adId);
				}
			}
		});
	}

	public static void showScreenAd(String proxyName) {
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		if (plugin != null)
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					plugin.showScreenAd();
				}
			});
		}
	}
	
	public static void showSplashAd(final String proxyName, final String adId)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		NativeManager.log("showSplashAd........" + proxyName + ", " + adId + ", " + plugin);
		if (plugin != null)
		{
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					plugin.showSplashAd(adId);
				}
			});
		}
		else
		{
			// With no plugin the game still gets OnShowSplashAdResult, so it is not left waiting
			// on a splash that never shows.
			NativeManager.callGameMethod("OnShowSplashAdResult", "", true);
		}
	}
	
	public static void loadNativeAd(String proxyName, String adId)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// When no ad plugin exists, this logs the requested name.
				if (plugin != null) plugin.loadNativeAd(adId);
				else log("Can't find adsplugin, name:" + proxyName);
			}
		});
	}
	
	public static void reportNativeAdShow(String proxyName, String adId)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null) plugin.reportNativeAdShow(adId);
			}
		});
	}
	
	public static void reportNativeAdClick(String proxyName, String adId)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null) plugin.reportNativeAdClick(adId);
			}
		});
	}
	
	public static void showNativeAd(String proxyName, boolean visible)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null) plugin.showNativeAd(visible);
			}
		});
	}
	
	public static void setNativeAdSize(String proxyName, float x, float y, float w, float h)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null) plugin.setNativeAdSize(x, y, w, h);
			}
		});
	}
	
	public static void setNativeAdCloseSize(String proxyName, float x, float y, float w, float h)
	{
		final AdsPlugin plugin = getAdsPlugin(proxyName);
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (plugin != null) plugin.setNativeAdCloseSize(x, y, w, h);
			}
		});
	}
	//endregion 广告SDK

	public static boolean getBool(String key)
	{
		try
		{
			// metaData is null when the manifest has none, and the resulting exception is caught,
			// giving false; a missing key also gives false.
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

			return bundle.getBoolean(key);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return  false;
	}
	public static int getInt(String key)
	{
		try
		{
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;

			// Same lookup as getBool; a missing key, absent metaData or a failed lookup gives 0.
			return bundle.getInt(key);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}

	public static String getString(String key)
	{
		return getString(key, context);
	}
	public static String getString(String key, Context _context)
	{
		try
		{
			Bundle bundle = _context.getPackageManager().getApplicationInfo(_context.getPackageName(), PackageManager.GET_META_DATA).metaData;

			Object obj = bundle.get(key);
			// Any value type is turned into text, so an integer meta-data value 5 gives "5";
			// missing keys and failures give "".
			return obj != null ? obj.toString() : "";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}

	public static String md5(String text) {
		byte[] digest;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			digest = md.digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Should not happen
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			// Should not happen
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hash = new StringBuilder(digest.length * 2);
		for (byte b: digest) {
			// Masking with 0xFF turns the signed byte into 0 to 255, and values under 0x10 get a
			// leading zero so that each byte is two hex digits: byte -1 gives "ff" and byte 5
			// gives "05".
			int i = (b & 0xFF);
			if (i < 0x10) {
				hash.append('0');
			}
			hash.append(Integer.toHexString(i));
		}
		return hash.toString();
	}

	public static String getSignature()
	{
		String s = "";
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Hashes only the first signer's certificate; if the package lookup fails, s stays
			// empty.
			s = md5(pi.signatures[0].toCharsString());
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return s;
	}
	// 设置常亮
	public static void keepScreenOn(final boolean flag){
		// The window flag change is posted to the UI thread, so this can be called from any
		// thread.
		context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (flag)
					context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				else
					context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		});
	}

	public static String GetLocalStorage(String key, String val0)
	{
		// getPreferences gives a file private to this activity class, so only code using the same
		// activity sees these values.
		SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
		return pref.getString(key, val0);
	}
	public static void SetLocalStorage(String key, String val)
	{
		SharedPreferences pref = context.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, val);
		// commit writes to disk before returning, on the calling thread.
		editor.commit();
	}


	public static String GetClipboard(String defaultVal)
	{
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns defaultVal when the clipboard is unavailable, empty or holds no text.
		if (cmb == null) return defaultVal;
		ClipData data = cmb.getPrimaryClip();
		if (data != null && data.getItemCount() > 0 && data.getItemAt(0).getText() != null)
		{
			return data.getItemAt(0).getText().toString();
		}
		return defaultVal;
	}

	public static void SetClipboard(String val)
	{
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cmb == null) return;
		// Stores val as plain text under the label "text".
		cmb.setPrimaryClip(ClipData.newPlainText("text", val));
	}
}
