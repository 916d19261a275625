// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the login result callback.
package com.ss.union.game.sdk.account.callback;

import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;

public interface LGGlobalLoginCallback
{
	void onSuccess(User user, int apiLoginType);

	void onFail(LGSDKResult result, int apiLoginType);
}
