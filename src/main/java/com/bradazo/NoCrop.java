/*
 * A processor that skips cropping. process normalizes the source into the buffer file and delivers
 * it at once through finishProcess, so onActivityResult has nothing to handle and the request code
 * is -1.
 */
package com.bradazo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class NoCrop extends PhotoProcessor
{

	public NoCrop(Activity activity, IImageChooser.FileChooserCallback callback, Intent intent)
	{
		super(activity, callback, intent);
	} // NoCrop

	@Override
	public int getProcessImageRequestCode()
	{
		return -1;
	} // getProcessImageRequestCode

	public void process(Uri data)
	{
		finishProcess(normalizeSourceRotationAndSize(data));
	} // process

	public void onActivityResult(int requestCode, int resultCode, Uri data)
	{

	}
}
