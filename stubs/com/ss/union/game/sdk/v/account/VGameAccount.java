// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): sign-in, as a guest user made at the first login.
package com.ss.union.game.sdk.v.account;

import android.content.Context;

import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.util.Random;

public class VGameAccount
{
	private static final AccountService service = new AccountService();

	public static AccountService getAccountService()
	{
		return service;
	}

	public static class AccountService
	{
		private ILoginBoxPopCallBack loginBoxPopCallBack;
		private LGGlobalLoginCallback globalLoginCallback;
		private User guest;

		public void registerLoginBoxPopCallBack(ILoginBoxPopCallBack callBack)
		{
			loginBoxPopCallBack = callBack;
		}

		public void setGlobalLoginCallback(LGGlobalLoginCallback callback)
		{
			globalLoginCallback = callback;
		}

		public void loginNormal(Context context)
		{
			if (!VGameCore.isStarted())
			{
				globalLoginCallback.onFail(new LGSDKResult(-2, "SDK not started"), 1);
				return;
			}
			if (loginBoxPopCallBack != null)
				loginBoxPopCallBack.onPreparePop();
			if (guest == null)
			{
				guest = new User();
				guest.uid = 1000000 + new Random().nextInt(9000000);
				guest.nick_name = "游客" + guest.uid;
				guest.avatar = "guest_avatar.png";
			}
			globalLoginCallback.onSuccess(guest, 1);
		}
	}
}
