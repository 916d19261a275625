/*
 * One call into the game: function name, argument text and thread choice.
 */
package com.zendalor;

public interface IGameMethod
{
	void call(String name, String arg, boolean forceUIThread);
}
