/*
 * Public fields for one ad network's name, app id and splash settings.
 */
package com.zendalor;

public class AdsConfig
{
	public String name;
	public String appId;
	public String splashTitle;
	public String splashDesc;
	public float splashTimeout;
}
