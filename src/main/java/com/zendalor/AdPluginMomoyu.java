/*
 * Adapts the game SDK's VGameAd service to the AdsPlugin callbacks that NativeManager drives.
 * Loading asks the service to preload and reports a result at once. Showing calls showAd with a
 * listener whose onError or onSuccess becomes a false or true result. Banner calls do nothing.
 * Rewarded video and screen ads differ only in the preload slot and in the scene type and
 * description passed to showAd.
 */
package com.zendalor;

import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;

public class AdPluginMomoyu extends AdsPlugin
{
	public AdPluginMomoyu()
	{
	}
	
	@Override
	public String getName() {
	    return "MomoyuAd";
    }
	String rewardTip;
    public void initialize(AdsConfig adsConfig)
    {
        log("AdPluginOhayoo.initialize..................................." + adsConfig.toString());
		// Reports the result at once; no SDK setup happens here.
		onInitializeResult(null);
    }


	public void loadRewardVideo(String adId)
    {
    	log("AdPluginOhayoo..loadRewardVideo..................................." + adId);
    	VGameAd.getAdService().preLoadAd(0);
    	// The load result is sent right after the preload request, not when the preload finishes,
    	// so a later show can still end in onError and report false.
    	onLoadVideoResult(null);
    }
    
    public void showRewardVideo()
    {
    	log("AdPluginOhayoo.showRewardVideo...................................");
		String rewardName = "奖励名称";
		int rewardAmount = 1;
		int adScenceType = 0;
		// rewardTip is only read in this class; its current value is passed to showAd as the scene
		// description.
		String scenceDesc = rewardTip;
		VGameAd.getAdService().showAd(2, rewardName, rewardAmount, adScenceType, scenceDesc, new IAdListener() {
			@Override
			public void onError(int code, String message) {
				NativeManager.log("播放广告失败，code = " + code + " msg = " + message);
				onShowVideoResult(false);
			}
			@Override
			public void onSuccess(int type, String rewardName, int rewardAmount, int slotType, String scenceDesc) {
				NativeManager.log("播放广告成功，发放奖励。类型 = " + type + " 奖励名称 = " + rewardName + " 奖励数量 = " + rewardAmount + " 传入广告类型 = " + slotType + " 提示信息 = " + scenceDesc);
				onShowVideoResult(true);
			}
		});
    }

	@Override
	public void createBanner(String adId, float width, float height) {

	}

	@Override
	public void showBanner(boolean show) {

	}

	@Override
	public void loadScreenAd(String adId) {
		VGameAd.getAdService().preLoadAd(4);
	}

	@Override
	public void showScreenAd() {
		String rewardName = "奖励名称";
		int rewardAmount = 1;
		int adScenceType = 4;
		String scenceDesc = "看视频解锁";
		VGameAd.getAdService().showAd(2, rewardName, rewardAmount, adScenceType, scenceDesc, new IAdListener() {
			@Override
			public void onError(int code, String message) {
				onShowScreenAdResult(false);
			}
			@Override
			public void onSuccess(int type, String rewardName, int rewardAmount, int slotType, String scenceDesc) {
				onShowScreenAdResult(true);
			}
		});
	}
}
