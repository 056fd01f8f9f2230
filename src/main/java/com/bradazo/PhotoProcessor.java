/*
 * Turns a chosen image URI into the callback's output file. Subclasses implement process, which
 * usually writes a resized, upright JPEG into the buffer file through
 * normalizeSourceRotationAndSize. Processing then either calls finishProcess directly or starts a
 * further activity, whose result arrives at onActivityResult and finishes from the crop buffer.
 * After finishing, release deletes the scratch files and nulls the activity, data and callback, so
 * the processor must not be used again.
 */
package com.bradazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract public class PhotoProcessor implements ICrop
{
	protected Activity mActivity;
	private IImageChooser.FileChooserCallback mImageCallback;
	private Uri mData;
	protected Point mMaxSize = new Point();

	public PhotoProcessor(Activity activity, IImageChooser.FileChooserCallback imageCallback,
			Intent data)
	{
		mActivity = activity;
		mImageCallback = imageCallback;
		// Null when no result intent was given.
		mData = data != null ? data.getData() : null;
	} // PhotoProcessor

	public Context getContext()
	{
		return mActivity;
	} // getContext

	public IImageChooser.FileChooserCallback getImageCallback()
	{
		return mImageCallback;
	} // getImageCallback

	public Uri getData()
	{
		return mData;
	} // getData

	/**
	 * The buffer file is deleted before the callback is nulled, because its path comes from the
	 * callback.
	 */
	public void release(File fileToSave)
	{
		if (fileToSave.exists())
		{
			fileToSave.delete();
		} // if
		new File(getImageCallback().getBufferedPath()).delete();
		mActivity = null;
		mData = null;
		mImageCallback = null;
	} // release

	public abstract void process(Uri data);

	/**
	 * Writes the source image into the buffer file, resizing it if needed
	 * and normalizing its orientation.
	 **/
	protected File normalizeSourceRotationAndSize(Uri data)
	{
		// Source images beyond these bounds are downscaled through FileUtils before saving.
		int MAX_WIDTH = 4096;
		int MAX_HEIGHT = 2048;

		File bufferedImage = new File(mImageCallback.getBufferedPath());
		int orientation;
		// The first attempt decodes the URI through the content resolver; if that yields no
		// bitmap, the code falls back to a filesystem path.
		Bitmap bitmap = loadFromCloud(data);
		if (bitmap != null)
		{
			// A downscaled bitmap is saved at JPEG quality 100 without writing an EXIF
			// orientation.
			if (FileUtils.shouldResize(bitmap, MAX_WIDTH, MAX_HEIGHT))
			{
				bitmap = FileUtils.createCompatibleBitmap(bitmap, MAX_WIDTH,
						MAX_HEIGHT);
				FileUtils.saveBitmapToFile(bitmap, bufferedImage.getPath(),
						100, Bitmap.CompressFormat.JPEG);
				bitmap.recycle();
			} else
			{
				FileUtils.saveBitmapToFile(bitmap, bufferedImage.getPath(), 100,
						Bitmap.CompressFormat.JPEG);
				// If the orientation lookup throws, -1 is kept and written as the tag.
				orientation = -1;
				try
				{
					orientation = getOrientation(data, new File(data.getPath()));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				FileUtils.setExifOrientation(bufferedImage.getPath(),
						orientation);
			} // if else
		} else
		{
			// If the URI resolves to no path, the buffer is returned unwritten.
			String path = FileUtils.getRealPathFromURI(
					mActivity.getContentResolver(), data);
			if (path == null)
			{
				return bufferedImage; // left empty: the caller reports the error
			} // if
			File imageFile = new File(path);
			// 0 stands for "no rotation" when the orientation tag cannot be read.
			orientation = 0;
			try
			{
				// Only NumberFormatException is caught here; any other exception from the lookup
				// propagates to the caller.
				orientation = getOrientation(data, imageFile);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			try
			{
				if (FileUtils.shouldResize(imageFile.getPath(), MAX_WIDTH,
						MAX_HEIGHT))
				{
					bitmap = FileUtils.createCompatibleBitmap(imageFile,
							Bitmap.Config.RGB_565, MAX_WIDTH, MAX_HEIGHT);
					if (bitmap != null)
					{
						FileUtils.saveBitmapToFile(bitmap, bufferedImage.getPath(),
								100, Bitmap.CompressFormat.JPEG);
						bitmap.recycle();
					} // if
				} else
				{
					InputStream is = new FileInputStream(imageFile);
					OutputStream os = new FileOutputStream(
							bufferedImage.getPath());
					FileUtils.writeFileToDisk(is, os);
				} // if else
				FileUtils.setExifOrientation(bufferedImage.getPath(),
						orientation);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			// A non-zero orientation is applied to the pixels, and the tag is then reset to 0 so
			// the rotation is not applied a second time.
			if (orientation != 0)
			{
				FileUtils.changePhotoOrientation(
						bufferedImage.getPath(), orientation);
				FileUtils.setExifOrientation(bufferedImage.getPath(), 0);
			} // if
		} // if else
		return bufferedImage;
	} // normalizeSourceRotationAndSize

	/**
	 * The media store value is used first. -1 means it is unavailable, and the file's EXIF tag is
	 * parsed instead, which throws NumberFormatException if the tag is not numeric.
	 */
	private int getOrientation(Uri data, File imageFile)
	{
		int orientation = FileUtils.getMediaExifOrientation(
				mActivity.getContentResolver(), data);
		if (orientation == -1)
		{
			orientation = FileUtils.getRotationFromExif(Integer
					.parseInt(FileUtils.getExifOrientation(imageFile.getPath())));
		}
		return orientation;
	} // getOrientation

	/**
	 * Returns null on any exception, on a null stream, or when decodeStream cannot decode the
	 * data.
	 */
	private Bitmap loadFromCloud(Uri imageUri)
	{
		try
		{
			InputStream input = getContext().getContentResolver()
					.openInputStream(imageUri);
			if (input != null)
			{
				return BitmapFactory.decodeStream(input);
			} // if
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	} // loadFromCloud

	private Bitmap loadFromLocal(Uri data)
	{
		if (data.toString().startsWith(
				"content://com.google.android.apps.photos.content"))
		{
			InputStream inputStream;
			try
			{
				inputStream = getContext().getContentResolver()
						.openInputStream(data);
				if (inputStream != null)
				{
					return BitmapFactory.decodeStream(inputStream);
				} // if
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
		} // if
		return null;
	} // loadFromLocal

	/**
	 * Succeeds only when the buffer exists, is non-empty and storage is available. The callback
	 * then gets the copied output file; otherwise it gets an error message.
	 */
	protected void finishProcess(File buffered)
	{
		if (buffered.exists() && buffered.length() > 0
				&& FeaturesUtils.isSdAvailable())
		{
			File imageFile = new File(getImageCallback().getPath());
			try
			{
				FileUtils.copy(new FileInputStream(buffered),
						new FileOutputStream(imageFile));
			} catch (IOException e)
			{
				e.printStackTrace();
				getImageCallback().onImageChoosed(
						null,
						mActivity
								.getString(R.string.error_process_image));
				// A failed copy returns before release, so the buffer files and references are
				// kept.
				return;
			}
			getImageCallback().onImageChoosed(imageFile, null);
		} else
		{
			getImageCallback().onImageChoosed(
					null,
					mActivity.getString(R.string.error_process_image));
		} // if else
		release(buffered);
		System.gc();
	} // finishProcess

	/**
	 * Handles only this processor's own request code. A cancel hides progress and deletes the
	 * scratch files without calling the callback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Uri data)
	{
		if (requestCode == getProcessImageRequestCode())
		{
			if (resultCode == Activity.RESULT_OK)
			{
				finishProcess(new File(getImageCallback().getCropBufferedPath()));
			} else
			{
				((IProgressView) mActivity).showHide(false);
				release(new File(getImageCallback().getCropBufferedPath()));
			} // if
		} // if
	} // onActivityResult

	/**
	 * Both axes at 0, the default of new Point(), means no target size has been set.
	 */
	protected boolean isOriginSize()
	{
		return mMaxSize.x == 0 && mMaxSize.y == 0;
	} // isOriginSize
} // PhotoProcessor
