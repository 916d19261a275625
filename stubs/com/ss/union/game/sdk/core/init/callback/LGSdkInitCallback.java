// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the SDK start callback.
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback
{
	void onInitSuccess(String deviceID, String installID, String ssID, String uuID);

	void onInitFailed(int errorCode, String errorMessage);
}
