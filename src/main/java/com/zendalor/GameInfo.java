/*
 * Public fields for the game's keys, identity, user, orientation and debug flag.
 */
package com.zendalor;

public class GameInfo
{
	public String appId;
	public String appKey;
	public String appSecret;
	public String bundleId;
	public String gameName;
	public String userId;
	public boolean isHorizontal;
	public boolean isDebug;
}
