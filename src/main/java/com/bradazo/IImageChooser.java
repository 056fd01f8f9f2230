package com.bradazo;

import android.app.Activity;

import java.io.File;

/**
 * This interface allows to use bridge behavior for take, pick or other actions with image chooser.
 */
public interface IImageChooser {

	/**
	 * This callback extended for image chooser to show proper progress during 
	 * scale and crop operations or notify user about success operation or error
	 */
	interface FileChooserCallback {
		/**
		 * This method allows to return path of original file
		 */
		String getPath();

		/**
		 * This method allows to return path for buffer file
		 */
		String getBufferedPath();

		/**
		 * This method allows to return path of file after crop operation
		 */
		String getCropBufferedPath();

		/**
		 * This method notifies about the chosen image or about an error
		 * 
		 * @param file
		 *            - final image file if it was obtained successfully, or null, errorMessage provides
		 *            info about failure reasons
		 * @param errorMessage
		 *            - error reasons
		 */
		void onImageChoosed(final File file, final String errorMessage);
	}

	/**
	 * This method allows to handle activity result for the given image processor
	 * 
	 * @param process
	 *            {@link ICrop} instance which handles the result
	 * @param requestCode
	 *            request code of the finished activity
	 * @param resultCode
	 *            result code of the finished activity
	 */
	void onActivityResult(ICrop process, int requestCode, int resultCode);

	/**
	 * This method allows to perform pick action
	 * 
	 * @param activity
	 *            host activity controller
	 */
	void pick(Activity activity, FileChooserCallback callback);

	/**
	 * This method allows to perform take action
	 * 
	 * @param activity
	 *            host activity controller
	 */
	void take(Activity activity, FileChooserCallback callback);

}
