// Replacement for the notch library's screen type: lays an activity's content into the display cutout.
package com.smarx.notchlib;

import android.app.Activity;

public interface INotchScreen
{
	void setDisplayInNotch(Activity activity);
}
