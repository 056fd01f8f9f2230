/*
 * Logging helpers. d discards its message; i logs at info level under a tag made of a fixed prefix
 * and the class name.
 */
package com.bradazo;

import android.util.Log;

public final class LogUtil
{
	private static final String TAG = "PickerLog";
	private static final boolean ENABLED = false;

	public static void d(Class clss, String msg)
	{
	} // d

	public static void i(Class clss, String msg)
	{
		// For NoCrop the tag is PickerLogcom.bradazo.NoCrop, with no separator.
		String tag = String.format("%s%s", TAG, clss.getName());
		if (msg == null)
		{
			Log.i(tag, "Empty message");
		} else
		{
			Log.i(tag, "" + msg);
		} // if else
	} // i
}
