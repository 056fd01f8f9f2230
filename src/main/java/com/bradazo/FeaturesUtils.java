package com.bradazo;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;

/**
 * Class contains useful methods which allows to find out some params about device
 * 
 */
public final class FeaturesUtils {
	/**
	 * Returns true if device have large screen layout otherwise false
	 * 
	 * @param res
	 *            resources host of device
	 */
	public static boolean isLarge(Resources res) {
		// screenLayout packs several flags, so the size bits are masked out before comparing; both
		// LARGE and XLARGE count as large.
		int screenSize = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Returns true if device have small screen layout otherwise false
	 * 
	 * @param res
	 *            resources host of device
	 */
	public static boolean isSmallScreen(Resources res) {
		int screenSize = res.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	/**
	 * Returns true if sd card is available
	 */
	public static boolean isSdAvailable() {
		// Non-removable external storage is reported as available without checking its mount
		// state.
		if (Environment.isExternalStorageRemovable()) {
			String state = Environment.getExternalStorageState();
			boolean mExternalStorageAvailable = false;
			boolean mExternalStorageWriteable = false;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// We can read and write the media
				mExternalStorageAvailable = mExternalStorageWriteable = true;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				// We can only read the media
				mExternalStorageAvailable = true;
				mExternalStorageWriteable = false;
			} else {
				// Something else is wrong. It may be one of many other
				// states, but all we need
				// to know is we can neither read nor write
				mExternalStorageAvailable = mExternalStorageWriteable = false;
			}
			// A read-only mount returns false, since both readable and writable are required.
			return mExternalStorageAvailable && mExternalStorageWriteable;
		} else {
			return true;
		}
	}
}
