// Stand-in for the Cocos2d-x engine's activity (a whole engine, not rebuilt): only the GL thread queue.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity
{
	private final Handler glThread = new Handler(Looper.getMainLooper());

	// Queued, never run inline: here the main looper stands for the engine's GL thread.
	public void runOnGLThread(Runnable runnable)
	{
		glThread.post(runnable);
	}
}
