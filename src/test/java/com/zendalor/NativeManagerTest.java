/*
 * Robolectric tests that drive NativeManager through its static entry points once the app activity
 * is set up. They check what reaches the game, the log, dialogs, the window and system services.
 * Game calls are read back from log lines under the script bridge's tag. game() first drains the
 * main looper, which runs calls queued for the GL thread. offline() removes the active network
 * before onLoad so the SDK start fails. Each test builds a fresh activity after giving the
 * installed package a signing certificate.
 */
package com.zendalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest
{
	// md5 of the certificate's chars, "6d6d792d746573742d63657274"
	private static final String CERT_MD5 = "e96489ae3cddb6f67d6e6d09121a109e";
	/**
	 * Built fresh for each test; several tests read its window and system services.
	 */
	private AppActivity activity;
	/**
	 * The package manager's own mutable info for the app, so metadata and signatures set on it are
	 * what NativeManager's later lookups see.
	 */
	private PackageInfo installed;

	@Before
	public void start()
	{
		// The installer's part: Robolectric gives the app's package no signing certificate.
		installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.norvedex.klqy0725.mmy");
		// Must be set before the activity is built, since start-up logs the md5 of this signature.
		installed.signatures = new Signature[] { new Signature("mmy-test-cert".getBytes()) };
		// setup() takes the activity through onCreate to resume, so NativeManager.init has run
		// before every test body.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	// What the engine was given to evaluate so far, without running the GL thread's queue.
	private static List<String> evaluated()
	{
		List<String> scripts = new ArrayList<String>();
		// Messages come back in log order, so the lists compare directly against the order of
		// calls.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG))
			scripts.add(item.msg);
		return scripts;
	}

	private static List<String> game()
	{
		// Runs the tasks waiting on the main looper, so calls queued for the GL thread are logged
		// before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return evaluated();
	}

	private static boolean logged(String tag, String message)
	{
		// Exact match against every message under the tag; a partial message does not count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	private void offline()
	{
		// With a null active network the SDK start fails; tests call this before onLoad for it to
		// take effect.
		shadowOf((ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void startKeepsScreenOnLaysIntoNotchAndLogsSignature()
	{
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
		// The start-up line joins the platform name and the md5 of the certificate set in start().
		assertTrue(logged("jswrapper", "NativeManager.init AndroidMomoyu, s:" + CERT_MD5));
		// Must match the package whose info start() edited, or the signature and metadata edits
		// would not be seen.
		assertEquals("com.norvedex.klqy0725.mmy", activity.getPackageName());
	}

	@Test
	public void platformAnswersIdentityLogoutAndExitUI()
	{
		assertEquals("AndroidMomoyu", NativeManager.getName());
		assertEquals(38, NativeManager.getPlatformType());
		assertFalse(NativeManager.logout());
		assertFalse(NativeManager.showExitUI());
	}

	@Test
	public void callGameMethodEvaluatesAtOnceOrOnGLThread()
	{
		// f is evaluated at once because its last argument is false, giving f('a'); g(1) waits in
		// the queue until game() idles the looper, so evaluated() first sees only f('a').
		NativeManager.callGameMethod("f", "'a'", false);
		NativeManager.callGameMethod("g", "1", true);
		assertEquals(Arrays.asList("f('a')"), evaluated());
		assertEquals(Arrays.asList("f('a')", "g(1)"), game());
	}

	@Test
	public void onLoadStartsSdkAndAnswersGame()
	{
		// onLoad stores the three keys in gameInfo, and the only game call is OnLoadResult() with
		// an empty argument.
		NativeManager.onLoad("id", "key", "secret");
		assertEquals("id", NativeManager.gameInfo.appId);
		assertEquals("key", NativeManager.gameInfo.appKey);
		assertEquals("secret", NativeManager.gameInfo.appSecret);
		assertEquals(Arrays.asList("OnLoadResult()"), game());
	}

	@Test
	public void onLoadWithoutNetworkShowsDialogWhoseExitEndsProcess()
	{
		// Offline, onLoad makes no game call and instead shows a dialog with a single exit button;
		// the process lives until that button is pressed.
		offline();
		NativeManager.onLoad("id", "key", "secret");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("SDK初始化失败"));
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// Pressing exit kills the process, which ShadowProcess records.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(0, game().size());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void initializeFillsGameInfoAndKeepsSettingsForSettingThatIsNotJson() throws Exception
	{
		NativeManager.initialize("id", "key", "secret", "{\"bundleId\":\"b\",\"gameName\":\"g\",\"userId\":\"u\",\"isHorizontal\":true,\"debug\":true}");
		// The second setting text is not JSON. appId still becomes id2, but bundleId, gameName,
		// userId and both flags keep the first call's values, and remoteSetting keeps the first
		// object. The JSON key debug is what fills isDebug.
		NativeManager.initialize("id2", "key2", "secret2", "not json");
		GameInfo info = NativeManager.gameInfo;
		assertEquals(Arrays.asList("id2", "b", "g", "u"), Arrays.asList(info.appId, info.bundleId, info.gameName, info.userId));
		assertTrue(info.isHorizontal && info.isDebug);
		assertEquals("g", NativeManager.remoteSetting.getString("gameName"));
		assertEquals(Arrays.asList("OnInitializeResult(false)", "OnInitializeResult(false)"), game());
	}

	@Test
	public void loginAndRequestUserInfoSendTheSameUser()
	{
		// onLoad must come first, since login while the SDK is not started ends the process.
		NativeManager.onLoad("id", "key", "secret");
		NativeManager.login();
		NativeManager.requestUserInfo();
		List<String> game = game();
		assertTrue(logged("MainPluginMomoyu", "登录弹窗准备弹出"));
		// Three calls: OnLoadResult(), then one user-info answer each from login and
		// requestUserInfo.
		assertEquals(3, game.size());
		// A quoted all-digit uid, then a nick name and an avatar, each a quoted non-empty string.
		assertTrue(game.get(1), game.get(1).matches("OnRequestUserInfoResult\\(\"\\d+\", \"[^\"]+\", \"[^\"]+\"\\)"));
		// Equal answers show that login and requestUserInfo report the same user; the account
		// service makes its guest only at the first login.
		assertEquals(game.get(1), game.get(2));
	}

	@Test
	public void loginBeforeSdkStartedEndsProcess()
	{
		offline();
		NativeManager.onLoad("id", "key", "secret");
		// Offline, login ends the process, and nothing reaches the game, not even OnLoadResult.
		NativeManager.login();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(0, game().size());
	}

	@Test
	public void payAnswersUnpaid()
	{
		NativeManager.pay(false, "order-1", "p1", "gems", 6f, "");
		// literal quotes the order id, so order-1 reaches the game as OnPayResult(false,
		// "order-1").
		assertEquals(Arrays.asList("OnPayResult(false, \"order-1\")"), game());
	}

	@Test
	public void showMoreGameOpensPrivacyProtocol()
	{
		// onLoad first, since the privacy dialog is built on the context the SDK stored when it
		// started.
		NativeManager.onLoad("id", "key", "secret");
		NativeManager.showMoreGame();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void initializeAdAnswersWithOrWithoutMomoyuConfig()
	{
		// Ad config is looked up by name in otherConfigs. Without a MomoyuAd entry a message is
		// logged under jswrapper, and the game gets OnInitializeAdResult() either way.
		NativeManager.initializeAd("{\"otherConfigs\":[{\"name\":\"OtherAd\"}]}");
		assertTrue(logged("jswrapper", "无法找到广告配置：MomoyuAd"));
		assertEquals(Arrays.asList("OnInitializeAdResult()"), game());
		// Clears the log so the second check sees only the second call's game output.
		ShadowLog.clear();
		NativeManager.initializeAd("{\"otherConfigs\":[{\"name\":\"MomoyuAd\",\"appId\":\"a\"}]}");
		assertEquals(Arrays.asList("OnInitializeAdResult()"), game());
	}

	@Test
	public void rewardVideoShowsOnceLoaded()
	{
		// The load answers with a null error and marks the video ready. The first show uses it up,
		// so the second show answers false.
		NativeManager.loadRewardVideo("MomoyuAd", "v1");
		NativeManager.showRewardVideo("MomoyuAd");
		NativeManager.showRewardVideo("MomoyuAd");
		assertEquals(Arrays.asList("OnLoadVideoResult(null)", "OnShowVideoResult(true)", "OnShowVideoResult(false)"), game());
	}

	@Test
	public void screenAdShowsOnceLoadedInItsOwnSlot()
	{
		NativeManager.loadScreenAd("MomoyuAd", "s1");
		// Screen ads and reward videos use separate slots: a loaded screen ad does not let the
		// reward video show, and it is used up by the first screen show.
		NativeManager.showRewardVideo("MomoyuAd");
		NativeManager.showScreenAd("MomoyuAd");
		NativeManager.showScreenAd("MomoyuAd");
		assertEquals(Arrays.asList("OnShowVideoResult(false)", "OnShowScreenAdResult(true)", "OnShowScreenAdResult(false)"), game());
	}

	@Test
	public void splashAdAnswersGame()
	{
		NativeManager.showSplashAd("MomoyuAd", "sp1");
		assertEquals(Arrays.asList("OnShowSplashAdResult()"), game());
	}

	@Test
	public void bannerAndNativeAdsHaveNothingToShow()
	{
		// Of these eight calls only loadNativeAd answers the game, with an error naming the
		// plugin; the banner and native display calls make no game call.
		NativeManager.createBanner("MomoyuAd", "b1", 320f, 50f);
		NativeManager.showBanner("MomoyuAd", true);
		NativeManager.loadNativeAd("MomoyuAd", "n1");
		NativeManager.reportNativeAdShow("MomoyuAd", "n1");
		NativeManager.reportNativeAdClick("MomoyuAd", "n1");
		NativeManager.showNativeAd("MomoyuAd", true);
		NativeManager.setNativeAdSize("MomoyuAd", 0f, 0f, 100f, 100f);
		NativeManager.setNativeAdCloseSize("MomoyuAd", 0f, 0f, 10f, 10f);
		assertEquals(Arrays.asList("OnLoadNativeAdResult(\"MomoyuAd has no native ad\")"), game());
	}

	@Test
	public void virbatePlaysShortOrLongPatternOnce()
	{
		ShadowVibrator vibrator = shadowOf((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE));
		NativeManager.virbate(true);
		// true plays the short pattern {35, 35} and false the longer {200, 200}; a repeat index of
		// -1 means Android's Vibrator plays the pattern once without repeating.
		assertArrayEquals(new long[] { 35, 35 }, vibrator.getPattern());
		NativeManager.virbate(false);
		assertArrayEquals(new long[] { 200, 200 }, vibrator.getPattern());
		assertEquals(-1, vibrator.getRepeat());
	}

	@Test
	public void showToastShowsLongToast()
	{
		NativeManager.showToast("你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
		// The toast is shown with the long duration.
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void keepScreenOnClearsAndSetsFlag()
	{
		// Start-up set the flag, so clearing it first shows that keepScreenOn(false) removes it.
		NativeManager.keepScreenOn(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		NativeManager.keepScreenOn(true);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void metaDataIsReadWithDefaultsForMissingKeys()
	{
		// Before any metadata is set, getString gives an empty string.
		assertEquals("", NativeManager.getString("s"));
		Bundle metaData = new Bundle();
		metaData.putBoolean("b", true);
		metaData.putInt("i", 7);
		metaData.putInt("s", 123);
		// Set after start-up, so the test expects each read to look up the package's metadata at
		// call time.
		installed.applicationInfo.metaData = metaData;
		assertTrue(NativeManager.getBool("b"));
		assertEquals(7, NativeManager.getInt("i"));
		// An int stored under s is read back by getString as its text, 7 stays an int, and missing
		// keys give false, 0 and an empty string.
		assertEquals("123", NativeManager.getString("s"));
		assertFalse(NativeManager.getBool("x"));
		assertEquals(0, NativeManager.getInt("x"));
		assertEquals("", NativeManager.getString("x"));
	}

	@Test
	public void localStorageGivesStoredValueOrDefault()
	{
		NativeManager.SetLocalStorage("k", "v");
		// A stored value is returned; an unknown key gives the caller's default.
		assertEquals("v", NativeManager.GetLocalStorage("k", "d"));
		assertEquals("d", NativeManager.GetLocalStorage("unknown", "d"));
	}

	@Test
	public void clipboardIsWrittenAndReadBackOrGivesDefault()
	{
		// With no clip yet the default comes back; after SetClipboard the text is read back.
		assertEquals("d", NativeManager.GetClipboard("d"));
		NativeManager.SetClipboard("x");
		assertEquals("x", NativeManager.GetClipboard("d"));
		((ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newRawUri("uri", Uri.parse("content://a/b")));
		// A clip holding only a URI gives the default here.
		assertEquals("d", NativeManager.GetClipboard("d"));
	}

	@Test
	public void hashesAndSettingsGiveDefaultsForMissingKeys() throws Exception
	{
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", NativeManager.md5(""));
		// The same md5 that start-up logged, taken from the certificate set in start().
		assertEquals(CERT_MD5, NativeManager.getSignature());
		JSONObject settings = new JSONObject("{\"s\":\"v\",\"f\":1.5,\"b\":true}");
		// Each getJson helper returns the key's value when present and the given default when the
		// key is missing.
		assertEquals("v", NativeManager.getJsonString(settings, "s", "d"));
		assertEquals("d", NativeManager.getJsonString(settings, "x", "d"));
		assertEquals(1.5f, NativeManager.getJsonFloat(settings, "f", 0f), 0f);
		assertEquals(3f, NativeManager.getJsonFloat(settings, "x", 3f), 0f);
		assertTrue(NativeManager.getJsonBool(settings, "b", false));
		assertTrue(NativeManager.getJsonBool(settings, "x", true));
	}
}
