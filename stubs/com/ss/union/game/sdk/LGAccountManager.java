// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the account entry point.
package com.ss.union.game.sdk;

import com.ss.union.game.sdk.v.account.VGameAccount;

public class LGAccountManager
{
	public static VGameAccount.AccountService getAccountService()
	{
		return VGameAccount.getAccountService();
	}
}
