// Replacement for the notch library's manager: the platform's cutout API, from Android 9 (API 28) on.
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class NotchScreenManager
{
	private static final NotchScreenManager instance = new NotchScreenManager();

	public static NotchScreenManager getInstance()
	{
		return instance;
	}

	public INotchScreen getNotchScreen()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
			return null;
		return new INotchScreen()
		{
			@Override
			public void setDisplayInNotch(Activity activity)
			{
				WindowManager.LayoutParams params = activity.getWindow().getAttributes();
				params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				activity.getWindow().setAttributes(params);
			}
		};
	}
}
