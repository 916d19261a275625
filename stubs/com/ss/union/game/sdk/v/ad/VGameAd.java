// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): ads, one loaded ad per slot, used up when shown.
package com.ss.union.game.sdk.v.ad;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;

import java.util.HashSet;
import java.util.Set;

public class VGameAd
{
	private static final AdService service = new AdService();

	public static AdService getAdService()
	{
		return service;
	}

	public static class AdService
	{
		private final Set<Integer> loadedSlots = new HashSet<Integer>();

		public void preLoadAd(int slot)
		{
			loadedSlots.add(slot);
		}

		public void showAd(int type, String rewardName, int rewardAmount, int slot, String desc, IAdListener listener)
		{
			if (loadedSlots.remove(slot))
				listener.onSuccess(type, rewardName, rewardAmount, slot, desc);
			else
				listener.onError(-3, "no ad loaded for slot " + slot);
		}
	}
}
