/*
 * Process-wide singleton holding the Context passed to init; getContext gives null until init
 * runs.
 */
package com.zendalor;

import android.content.Context;

public class SDKWrapper
{
	private static final SDKWrapper instance = new SDKWrapper();
	private Context context;

	public static SDKWrapper getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
		this.context = context;
	}

	public Context getContext()
	{
		return context;
	}
}
