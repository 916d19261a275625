/*
 * Game activity. After the engine activity's own setup it stores itself in SDKWrapper. It then
 * hands NativeManager the game-call bridge and a list holding the platform plugin and the ad
 * plugin.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.zendalor.AdPluginMomoyu;
import com.zendalor.AndroidPlugin;
import com.zendalor.KolaGameMethod;
import com.zendalor.MainPluginMomoyu;
import com.zendalor.NativeManager;
import com.zendalor.SDKWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.Arrays;

public class AppActivity extends Cocos2dxActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SDKWrapper.getInstance().init(this);
		NativeManager.init(this, new KolaGameMethod(), Arrays.<AndroidPlugin>asList(new MainPluginMomoyu(), new AdPluginMomoyu()));
	}
}
