/*
 * A base callback that holds the final output path and derives two scratch files in the same
 * directory. Subclasses implement onImageChoosed to receive either the finished file or an error
 * message.
 */
package com.bradazo;

import java.io.File;

public abstract class PhotoChooserCallback implements IImageChooser.FileChooserCallback
{
	private String mPhotoPath;

	public PhotoChooserCallback(String path)
	{
		mPhotoPath = path;
	} // PhotoChooserCallback

	public abstract void onImageChoosed(File image, String errorMes);

	@Override
	public String getPath()
	{
		return mPhotoPath;
	} // getPath

	@Override
	public String getBufferedPath()
	{
		// For example, a path of /a/b/pic.jpg gives /a/b/com.bradazo_bf.jpg.
		return new File(new File(mPhotoPath).getParent(),
				"com.bradazo_bf.jpg").getPath();
	} // getBufferedPath

	@Override
	public String getCropBufferedPath()
	{
		// A separate crop buffer beside the output, so the crop result does not overwrite the
		// plain buffer file.
		return new File(new File(mPhotoPath).getParent(),
				"com.bradazo_cbf.jpg").getPath();
	} // getCropBufferedPath
} // PhotoChooserCallback
