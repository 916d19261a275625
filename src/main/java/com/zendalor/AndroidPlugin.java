package com.zendalor;

import android.app.Activity;

import org.json.JSONObject;

public abstract class AndroidPlugin
{
	public abstract String getName();

	public Activity getContext()
	{
		return NativeManager.context;
	}

	public void log(String message)
	{
		NativeManager.log(message);
	}

	// Script literal for a string argument of callGameMethod: quoted and escaped, or null.
	protected static String literal(String text)
	{
		return text == null ? "null" : JSONObject.quote(text);
	}
}
