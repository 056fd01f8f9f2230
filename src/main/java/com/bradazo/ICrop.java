package com.bradazo;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Bridge common methods for all image croppers
 * 
 * 
 */
public interface ICrop {
	/**
	 * This method allows to return host activity application context
	 */
	Context getContext();

	/**
	 * This method allows to return data passed from activity result
	 */
	Uri getData();

	/**
	 * This method allows to start proper activity(chooser) for cropping image
	 * 
	 * @param srcUri
	 *            chosen or taken with camera image
	 */
	void process(Uri srcUri);

	/**
	 * This method allows to get proper request code for crop operation
	 */
	int getProcessImageRequestCode();

	/**
	 * This method allows to get current callback for progress show / hide and action notifications
	 */
	IImageChooser.FileChooserCallback getImageCallback();
	
	/**
	 * This method allows to release resources and clear cache
	 */
	void release(File srcFile);
	
	/**
     * This method allows to handle result from chooser and process crop
     * 
     * @param requestCode
     *            proper request code for chooser which started
     * @param resultCode
     *            selection chosen
     * @param data
     *            result data uri
     */
    void onActivityResult(int requestCode, int resultCode, Uri data);
}
