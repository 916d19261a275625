/*
 * Connects the game SDK's core and account services to MainPlugin. onLoad starts SDK init and
 * registers the account callbacks straight after, without waiting for init to finish. Init success
 * calls onLoadResult; init failure shows a dialog whose only button ends the process. login and
 * requestUserInfo both open the SDK's normal login, and the result comes back through the global
 * login callback. That callback passes the user to onRequestUserInfoResult, or ends the process on
 * a failed login.
 */
package com.zendalor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.ILoginBoxPopCallBack;
import com.ss.union.game.sdk.account.callback.LGGlobalLoginCallback;
import com.ss.union.game.sdk.common.result.LGSDKResult;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.account.VGameAccount;
import com.ss.union.game.sdk.v.core.VGameCore;

public class MainPluginMomoyu extends MainPlugin
{
	public void onLoad(GameInfo gameInfo)
	{
		Log.d("MainPluginMomoyu", "onLoad");
		VGameCore.init(getContext(), new LGSdkInitCallback() {
			@Override
			public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
				// SDK 初始化成功
				Log.e("test", "sdk init success, deviceID = "
						+ deviceID + " installID = " + installID + " ssID = "
						+ ssID + " uuID = " + uuID);
				// onLoadResult is reported only here, so a failed init never reports a load
				// result.
				onLoadResult();
			}
			
			@Override
			public void onInitFailed(int errorCode, String errorMessage) {
				// SDK 初始化失败
				Log.e("test", "sdk init failed code = " + errorCode + " msg: " + errorMessage);
				// The dialog is built inside runOnUiThread because Android dialogs must be created
				// and shown on the UI thread.
				getContext().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("SDK初始化失败，请检查您的网络是否连通！请退出游戏再重试").setPositiveButton("退出", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialogInterface, int i)
							{
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).create().show();
					}
				});
			}
		});
		// Runs right after VGameCore.init returns, not in onInitSuccess, so the account callbacks
		// are registered even if init later fails.
		initLGAccountSDK();
	}
	
	private void initLGAccountSDK()
	{
		//设置登录弹窗回调接口
	    VGameAccount.getAccountService().registerLoginBoxPopCallBack(new ILoginBoxPopCallBack() {
	      @Override
	      public void onPreparePop() {
	        Log.d("MainPluginMomoyu", "登录弹窗准备弹出");
	      }
	    });
	    //登录状态回调
	    VGameAccount.getAccountService().setGlobalLoginCallback(new LGGlobalLoginCallback() {
	      @Override
	      public void onSuccess(User user, int apiLoginType) {
	        // Only apiLoginType 1 passes the user on. Types 2 and 3 only log, and case 3 falls
	        // through into default, which does nothing more.
	        switch (apiLoginType) {
	          case 1:
	            Log.d("MainPluginMomoyu", "login success\n" + user + "--apiLoginType = " + apiLoginType);
	            // uid is turned into a String by concatenation with "", so a uid of 123 becomes
	            // "123".
	            onRequestUserInfoResult("" + user.uid, user.nick_name, user.avatar);
	            break;
	          case 2:
	            Log.d("MainPluginMomoyu", "bind success\n" + user + "--apiLoginType = " + apiLoginType);
	            break;
	          case 3:
	            Log.d("MainPluginMomoyu", "switch success\n" + user + "--apiLoginType = " + apiLoginType);
	          default:
	            break;
	        }
	      }

	      @Override
	      public void onFail(LGSDKResult result, int apiLoginType) {
	        // A failure with apiLoginType 1 ends the whole process after logging; failures of
	        // types 2 and 3 only log.
	        switch (apiLoginType) {
	          case 1:
	            Log.d("MainPluginMomoyu", "login onFail:" + result.getCode() + ",error Msg: " + result.getMsg() + "--apiLoginType = " + apiLoginType);
	            // 登录失败时结束进程
	            android.os.Process.killProcess(android.os.Process.myPid());
	            break;
	          case 2:
	            Log.d("MainPluginMomoyu", "bind onFail:" + result.getCode() + ",error Msg: " + result.getMsg() + "--apiLoginType = " + apiLoginType);
	            break;
	          case 3:
	            Log.d("MainPluginMomoyu", "switch onFail:" +  result.getCode() + ",error Msg: " + result.getMsg() + "--apiLoginType = " + apiLoginType);
	          default:
	            break;
	        }
	      }
	    });
	}

	public void initialize(GameInfo gameInfo)
	{
		Log.d("MainPluginMomoyu", "initialize");
		// Reports false at once with no SDK call; the SDK is started in onLoad.
		onInitializeResult(false);
	}
	
	public boolean isAutoLogin()
	{
		Log.d("MainPluginMomoyu", "isAutoLogin");
		return true;
	}
	
	public void login()
	{
		Log.d("MainPluginMomoyu", "login");
		LGAccountManager.getAccountService().loginNormal(getContext());
	}
	
	public boolean logout()
	{
		Log.d("MainPluginMomoyu", "logout");
		return false;
	}
	
	public void requestUserInfo()
	{
		Log.d("MainPluginMomoyu", "requestUserInfo");
		// As in login(), no user data is read here; it arrives later through the global login
		// callback.
		LGAccountManager.getAccountService().loginNormal(getContext());
	}
	
	
	public void showMoreGame()
	{
		Log.d("MainPluginMomoyu", "showPrivacy");
		// Opens the SDK's privacy protocol view; no game list is shown.
		VGameCore.openPrivacyProtocol();
	}

    public String getName()
    {
        return "AndroidMomoyu";
    }
    
    public int getPlatformType()
    {
        return 38;
    }
}
