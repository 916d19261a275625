/*
 * Base for the platform plugin that handles loading, start-up, sign-in, user info and payment.
 * Subclasses make the platform calls, and the result methods here turn outcomes into game calls.
 * Strings pass through literal, so null arrives as null. pay and showExitUI give fixed answers
 * unless overridden.
 */
package com.zendalor;

public abstract class MainPlugin extends AndroidPlugin
{
	public abstract void onLoad(GameInfo gameInfo);

	public abstract void initialize(GameInfo gameInfo);

	public abstract void login();

	public abstract boolean logout();

	public abstract void requestUserInfo();

	public abstract void showMoreGame();

	public abstract int getPlatformType();

	public void pay(boolean offline, String orderId, String productId, String productName, float realPrice, String extra)
	{
		// No payment is taken on this platform, so the game is answered unpaid.
		NativeManager.callGameMethod("OnPayResult", "false, " + literal(orderId), true);
	}

	public boolean showExitUI()
	{
		return false;
	}

	public void onLoadResult()
	{
		NativeManager.callGameMethod("OnLoadResult", "", true);
	}

	public void onInitializeResult(boolean success)
	{
		NativeManager.callGameMethod("OnInitializeResult", String.valueOf(success), true);
	}

	public void onRequestUserInfoResult(String uid, String nickName, String avatar)
	{
		// With uid "7", nickName "a" and a null avatar, the argument text is "7", "a", null.
		NativeManager.callGameMethod("OnRequestUserInfoResult", literal(uid) + ", " + literal(nickName) + ", " + literal(avatar), true);
	}
}
