/*
 * Empty abstract plugin kind that adds nothing to AndroidPlugin.
 */
package com.zendalor;

public abstract class LogPlugin extends AndroidPlugin
{
}
