/*
 * Base for an ad network plugin: subclasses load and show reward videos, banners and full-screen
 * ads, and report outcomes through the result methods here. Each result method calls a named game
 * function through NativeManager.callGameMethod with its last argument true. onLoad must run
 * before onInitializeResult, which runs the callback onLoad stored. Splash and native ads get
 * default answers unless overridden.
 */
package com.zendalor;

public abstract class AdsPlugin extends AndroidPlugin
{
	/**
	 * Set by onLoad; onInitializeResult runs it even after an error, so loading goes on either
	 * way.
	 */
	private Runnable onInitialized;

	public void onLoad(AdsConfig config, Runnable onInitialized)
	{
		this.onInitialized = onInitialized;
		initialize(config);
	}

	public void onInitializeResult(String error)
	{
		if (error != null)
			log(getName() + ".initialize error: " + error);
		onInitialized.run();
	}

	public abstract void initialize(AdsConfig config);

	public abstract void loadRewardVideo(String adId);

	public abstract void showRewardVideo();

	public abstract void createBanner(String adId, float width, float height);

	public abstract void showBanner(boolean show);

	public abstract void loadScreenAd(String adId);

	public abstract void showScreenAd();

	public void showSplashAd(String adId)
	{
		NativeManager.callGameMethod("OnShowSplashAdResult", "", true);
	}

	public void loadNativeAd(String adId)
	{
		// For a plugin named MomoyuAd the game receives OnLoadNativeAdResult("MomoyuAd has no
		// native ad"), as the test expects.
		NativeManager.callGameMethod("OnLoadNativeAdResult", literal(getName() + " has no native ad"), true);
	}

	// No native ad is ever loaded, so these have nothing to act on.
	public void reportNativeAdShow(String adId)
	{
	}

	public void reportNativeAdClick(String adId)
	{
	}

	public void showNativeAd(boolean visible)
	{
	}

	public void setNativeAdSize(float x, float y, float w, float h)
	{
	}

	public void setNativeAdCloseSize(float x, float y, float w, float h)
	{
	}

	public void onLoadVideoResult(String error)
	{
		// A null error goes through literal as the word null, so a load with no error reaches the
		// game as OnLoadVideoResult(null).
		NativeManager.callGameMethod("OnLoadVideoResult", literal(error), true);
	}

	public void onShowVideoResult(boolean success)
	{
		NativeManager.callGameMethod("OnShowVideoResult", String.valueOf(success), true);
	}

	public void onShowScreenAdResult(boolean success)
	{
		NativeManager.callGameMethod("OnShowScreenAdResult", String.valueOf(success), true);
	}
}
