package com.bradazo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Base for croppers: normalizes the source image, then hands it to the subclass with the crop
 * buffer file as target, or reports an error if normalization left nothing usable.
 */
public abstract class AbsPhotoCropper extends PhotoProcessor {
	public AbsPhotoCropper(Activity activity, IImageChooser.FileChooserCallback callback, Intent data) {
		super(activity, callback, data);
	}

	@Override
	public int getProcessImageRequestCode() {
		return 6709;
	}

	@Override
	public void process(Uri uri) {
		// The normalized file must exist and be non-empty before the cropper is configured;
		// otherwise the callback gets a null file and an error message.
		File srcFile = normalizeSourceRotationAndSize(uri);
		File dstFile = new File(getImageCallback().getCropBufferedPath());
		if (srcFile.exists() && srcFile.length() > 0) {
			configCropper(srcFile, dstFile);
		} else {
			getImageCallback().onImageChoosed(null, mActivity.getString(R.string.error_process_image));
			release(srcFile);
		}
		System.gc();
	}

	protected abstract void configCropper(File src, File dst);
}
