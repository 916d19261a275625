// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the login box's callback.
package com.ss.union.game.sdk.account.callback;

public interface ILoginBoxPopCallBack
{
	void onPreparePop();
}
