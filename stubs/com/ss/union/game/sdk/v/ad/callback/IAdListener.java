// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the ad result listener.
package com.ss.union.game.sdk.v.ad.callback;

public interface IAdListener
{
	void onError(int code, String message);

	void onSuccess(int type, String rewardName, int rewardAmount, int slotType, String scenceDesc);
}
