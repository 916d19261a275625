// Stand-in for the Cocos2d-x script engine: it logs each script it is given, which is what the game receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
	public static final String TAG = "Cocos2dxJs";

	public static void evalString(String script)
	{
		Log.i(TAG, script);
	}
}
