/*
 * A cropper that starts the crop library's activity with a square aspect. It reads the first file,
 * writes the result to the second, and tags the request with this processor's request code.
 */
package com.bradazo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

import java.io.File;

public class SquarePhotoCropper extends AbsPhotoCropper
{

	public SquarePhotoCropper(Activity activity,
			IImageChooser.FileChooserCallback imageCallback, Intent data)
	{
		super(activity, imageCallback, data);
	} // SquarePhotoCropper

	protected void configCropper(File imgFile, File imgBufferedFile)
	{
		Crop.of(Uri.fromFile(imgFile), Uri.fromFile(imgBufferedFile))
				.asSquare()
				.start(mActivity,
						getProcessImageRequestCode());
	} // configCropper
}
