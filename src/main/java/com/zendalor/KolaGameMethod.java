/*
 * Calls into the Cocos2d-x JavaScript engine by building the text "name(arg)" and evaluating it,
 * either on the calling thread or posted to the activity's GL thread.
 */
package com.zendalor;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class KolaGameMethod implements IGameMethod
{

	public void call(String name, String arg, boolean forceUIThread)
	{
		// arg is inserted unquoted, so it must already be valid JavaScript text; for example, name
		// "OnInitializeAdResult" with arg "" gives "OnInitializeAdResult()".
		final String sendString = name + "(" + arg + ")";
        Log.i("jswrapper", "callGameMethod:" + sendString);
        if (!forceUIThread)
        {
            Cocos2dxJavascriptJavaBridge.evalString(sendString);
        }
        else
        {
            AppActivity c = (AppActivity)SDKWrapper.getInstance().getContext();
            c.runOnGLThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Cocos2dxJavascriptJavaBridge.evalString(sendString);
                }
            });
        }
	}
	
}
