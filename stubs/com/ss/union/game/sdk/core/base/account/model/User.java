// Stand-in for the game SDK (start, sign-in, ads; no service rebuilt): the signed-in user.
package com.ss.union.game.sdk.core.base.account.model;

public class User
{
	public long uid;
	public String nick_name;
	public String avatar;

	@Override
	public String toString()
	{
		return "User{uid=" + uid + ", nick_name=" + nick_name + ", avatar=" + avatar + "}";
	}
}
