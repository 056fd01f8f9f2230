package com.bradazo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class used for common file utils
 * 
 */
public final class FileUtils {
    /**
     * Longest-side limits used as highQ and lowQ: small screens get the low value, others the high
     * one.
     */
    public static final int HIGH_IMAGE_QUALITY_SIZE = 4096;
    public static final int LOW_IMAGE_QUALITY_SIZE = 2048;
    public static final int HIGH_RESULT_QUALITY_SIZE = 300;
    public static final int LOW_RESULT_QUALITY_SIZE = 200;
    
	/**
	 * This method returns real path for image taken from gallery
	 * 
	 * @param contentUri
	 *            image uri from gallery
	 */
	public static String getRealPathFromURI(ContentResolver resolver, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// The query can return null or an empty cursor; either way the result is null and the
		// cursor is closed if present.
		Cursor cursor = resolver.query(contentUri, proj, null, null, null);
		String res = null;
		if (cursor != null && cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		if (cursor != null) {
			cursor.close();
		}
		return res;
	}

	/**
	 * This method allows to create photo(image) file and return its uri or null if exception occured
	 */
	public static Uri createPhotoUri() {
		Uri res = null;
		try {
			// Creates an empty file named "original…jpg" in the public Pictures directory; returns
			// null if creation throws IOException.
			res = Uri.fromFile(File.createTempFile("original", ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * This method allows to :recursively delete dir
	 * 
	 * @param dir
	 *            (Dir which will be deleted)
	 */
	public static long deleteFolder(File dir) {
		// Returns the total bytes of the files it deleted; a missing dir yields 0, and listFiles
		// returning null is treated as empty.
		long size = 0;
		if (!dir.exists()) {
			return size;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					size += files[i].length();
					files[i].delete();
				} else {
					size += deleteFolder(files[i]);
				}
			}
		}
		dir.delete();
		return size;
	}

	/**
	 * This method allows to :get current dir size
	 * 
	 * @param dir
	 *            (Dir which size required)
	 */
	public static long getFolderSize(File dir) {
		long size = 0;
		if (dir.listFiles() != null) {
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					size += file.length();
				} else {
					size += getFolderSize(file);
				}
			}
		}
		return size;
	}

	/**
	 * Closes both streams after copying, so callers must not reuse them.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[32768];

		int read;
		int curread = 0;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
			curread++;
		}
		in.close();
		out.close();
	}

	private static final String[] CONTENT_ORIENTATION = new String[] { ImageColumns.ORIENTATION };

	/**
	 * This method allows to :check orientation of image from media store
	 * 
	 * @param resolver
	 *            (Content resolver)
	 * @param uri
	 *            (Uri of image)
	 */
	public static int getMediaExifOrientation(ContentResolver resolver, Uri uri) {
		Cursor c = null;
		try {
			c = resolver.query(uri, CONTENT_ORIENTATION, null, null, null);
			// -1 means no row was returned; 0 means the query threw a RuntimeException.
			if (c == null || !c.moveToFirst()) {
				return -1;
			}
			return c.getInt(0);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * This method allows to return exif orientation(image(photo))
	 * 
	 * @param resolver
	 *            (Content resolver)
	 * @param uri
	 *            (Uri of image)
	 */
	public static String getExifOrientation(ContentResolver resolver, Uri uri) {
		String path = FileUtils.getRealPathFromURI(resolver, uri);
		if (path == null) {
			return String.valueOf(-100); // means can't get exif
		}
		return getExifOrientation(path);
	}

    /**
     * This method allows to return exif orientation(image(photo))
     *
     * @param path (path of image file )
     */
    public static String getExifOrientation(String path) {
        String result = null;
        try {
            LogUtil.d(FileUtils.class, "Exif path: " + path);
            ExifInterface exif = new ExifInterface(path);
            result = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            // "-100" is this class's marker for an unreadable file, distinct from a null
            // attribute.
            result = String.valueOf(-100); // means can't get exif
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This method allows to get orientation from degree
     * 
     * @param rotation
     *            (Degree of orientation)
     */
    private static String getOrientation(int rotation) {
        String res = null;
        // Maps degrees back to an EXIF orientation tag; any other angle becomes
        // ORIENTATION_UNDEFINED.
        switch (rotation) {
            case 0:
                res = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
                break;
            case 90:
                res = String.valueOf(ExifInterface.ORIENTATION_ROTATE_90);
                break;
            case 180:
                res = String.valueOf(ExifInterface.ORIENTATION_ROTATE_180);
                break;
            case 270:
                res = String.valueOf(ExifInterface.ORIENTATION_ROTATE_270);
                break;
            default:
                res = String.valueOf(ExifInterface.ORIENTATION_UNDEFINED);
        }
        return res;
    }

    /**
     * This method allows to get rotation degree from orientation
     * 
     * @param oritation
     *            (Orienatation of image)
     */
    public static int getRotationFromExif(int oritation) {
        int res = 0;
        // Orientations other than the three rotations, including flips and undefined, map to 0
        // degrees.
        switch (oritation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                res = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                res = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                res = 270;
                break;
        }
        return res;
    }
    
    /**
     * This method allows to create compatible with managed by current api level resources.
     *
     * @param resizedFile (Source.)
     * @param config (Desired config of resized bitmap.)
     * @param highQ Quality for high display.
     * @param lowQ Quality for low display.
     */
    public static Bitmap createCompatibleBitmap(File resizedFile, Bitmap.Config config, int highQ, int lowQ) {
        Rect rect = FileUtils.getBitmapBounds(resizedFile.getPath());
        Point preferedSize = new Point(rect.width(), rect.height());
        Bitmap result = null;

        int thumbLeftSide = Math.max(rect.width(), rect.height());
        // Resizes only when the longest side exceeds the limit, e.g. 5000x3000 with highQ 4096
        // resizes, 4000x3000 does not.
        boolean resize = FeaturesUtils.isSmallScreen(Resources.getSystem()) ? (thumbLeftSide > lowQ) : (thumbLeftSide > highQ);
        if (resize) {
            if (rect.width() == rect.height()) {
                int resultquality = FeaturesUtils.isSmallScreen(Resources.getSystem()) ? lowQ : highQ;
                preferedSize = new Point(resultquality, resultquality);
            } else {
                int resultquality = FeaturesUtils.isSmallScreen(Resources.getSystem()) ? lowQ : highQ;
                // The longest side is scaled down to the limit and the other side shrinks in
                // proportion.
                preferedSize = FileUtils.scaleToSide(rect, resultquality, rect.width() == thumbLeftSide);
            }
        }

        result = decodeBitmap(resizedFile.getPath(), preferedSize.x, preferedSize.y, config);
        // decodeBitmap returns null when the file is missing, so the size is logged only for a
        // decoded bitmap.
        if (result != null) {
            LogUtil.d(FileUtils.class, "Rsult Out h w: " + result.getWidth() + " x " + result.getHeight());
        }
        return result;
    }

    /**
     * This method allows to create compatible with managed by current api level resources.
     *
     * @param sourceBitmap (Source.)
     * @param highQ Quality for high display.
     * @param lowQ Quality for low display.
     */
    public static Bitmap createCompatibleBitmap(Bitmap sourceBitmap, int highQ, int lowQ) {
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        Point preferedSize = new Point(rect.width(), rect.height());
        Bitmap result = null;

        int thumbLeftSide = Math.max(rect.width(), rect.height());
        boolean resize = FeaturesUtils.isSmallScreen(Resources.getSystem()) ? (thumbLeftSide > lowQ) : (thumbLeftSide > highQ);
        if (resize) {
            if (rect.width() == rect.height()) {
                int resultquality = FeaturesUtils.isSmallScreen(Resources.getSystem()) ? lowQ : highQ;
                preferedSize = new Point(resultquality, resultquality);
            } else {
                int resultquality = FeaturesUtils.isSmallScreen(Resources.getSystem()) ? lowQ : highQ;
                preferedSize = FileUtils.scaleToSide(rect, resultquality, rect.width() == thumbLeftSide);
            }
        }

        result = resizeBitmap(sourceBitmap, preferedSize.x, preferedSize.y);
        LogUtil.d(FileUtils.class, "Rsult Out h w: " + result.getWidth() + " x " + result.getHeight());
        
        return result;
    }
    
    /**
     * This method allows to save bitmap to file which has uri same as given.
     *
     * @param context   (Context.)
     * @param src       (Source bitmap will be saved.)
     * @param saveUri   (Target uri for save.)
     * @param quality   (JPEG quality.)
     * @param format    (Compress format.)
     */
    public static boolean saveBitmapToFile(Context context, Bitmap src, Uri saveUri, int quality, Bitmap.CompressFormat format) {
        boolean result = false;
        try {
            OutputStream out = context.getContentResolver().openOutputStream(saveUri);
            result = src.compress(format, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This method allows to save bitmap to file
     *
     * @param src           (Source bitmap will be saved.)
     * @param saveFilePath  (Target file path.)
     * @param quality       (JPEG quality.)
     * @param format        (Compress format.)
     */
    public static boolean saveBitmapToFile(Bitmap src, String saveFilePath, int quality, Bitmap.CompressFormat format) {
        boolean result = false;
        try {
            OutputStream out = new FileOutputStream(new File(saveFilePath));
            result = src.compress(format, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * This method allows to scale image size to side.
     *
     * @param bounds (Bounds of original image.)
     * @param desiredSideSize (Side size will be preserved original size.)
     * @param isWidth (True if width is the side to fit.)
     */
    private static Point scaleToSide(Rect bounds, int desiredSideSize, boolean isWidth) {
        Point result = new Point();
        // Example: 5000x3000, fit width to 4096: left 904, rr 0.6, scaled 3000-542=2458, giving
        // 4096x2458.
        float bitmapScale = ((float) bounds.width()) / bounds.height();
        int w = bounds.width();
        int h = bounds.height();
        int left = (isWidth ? bounds.width() : bounds.height()) - desiredSideSize;
        // When fitting the height, h takes the width value, so the result depends on the caller
        // passing the longest side.
        h = isWidth ? bounds.height() : w;
        float rr = isWidth ? (1 / bitmapScale) : bitmapScale;

        // other side reduced proportionally to the fitted side
        int scaled = h - (int) (left * rr);

        result.x = isWidth ? desiredSideSize : scaled;
        result.y = !isWidth ? desiredSideSize : scaled;

        LogUtil.d(FileUtils.class, "Desired size: " + result.toString());

        return result;
    }

    /**
     * This method allows to decodeBitmap image file and returns.
     * @param path
     */
    public static Bitmap decodeBitmap(String path, int w, int h, Bitmap.Config config) {
        Bitmap res = null;
        InputStream is = null;
        try {
            Rect rect = getBitmapBounds(path);
            int vWidth = rect.width();
            int vHeight = rect.height();

            // Sample size is the smaller of the ratios for both orientations, so a rotated target
            // does not over-shrink the image; at least 1.
            int scale1 = Math.max(vWidth / w, vHeight / h);
            int scale2 = Math.max(vWidth / h, vHeight / w);

            int scale = Math.min(scale1, scale2);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = Math.max(scale, 1);
            o.inPreferredConfig = config;
            // Mutable so later code can edit the decoded bitmap.
            o.inMutable = true;
            is = new FileInputStream(new File(path));
            res = BitmapFactory.decodeStream(is, null, o);
        } catch (FileNotFoundException e) {
        } finally {
            closeStream(is);
        }

        if (res != null) {
            // Picks the larger fit scale of upright and rotated targets; only downscales, never
            // enlarges.
            float widthScale = Math.min((float) w / res.getWidth(), (float) h / res.getHeight());
            widthScale = Math.max(widthScale, Math.min((float) h / res.getWidth(), (float) w / res.getHeight()));

            if (widthScale < 1) {
                Matrix m = new Matrix();
                m.setScale(widthScale, widthScale);

                Bitmap resizedBitmap = Bitmap.createScaledBitmap(res, (int) (res.getWidth() * widthScale), (int) (res.getHeight() * widthScale), true);

                // The source bitmap is recycled once scaled, so callers must only use the returned
                // bitmap.
                res.recycle();
                return resizedBitmap;
            }
        }

        return res;
    }

    public static Bitmap resizeBitmap(Bitmap src, int w, int h) {
        Bitmap res = src;
        if (src != null) {
            float widthScale = Math.min((float) w / res.getWidth(), (float) h / res.getHeight());
            widthScale = Math.max(widthScale, Math.min((float) h / res.getWidth(), (float) w / res.getHeight()));

            if (widthScale < 1) {
                Matrix m = new Matrix();
                m.setScale(widthScale, widthScale);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(res, (int) (res.getWidth() * widthScale), (int) (res.getHeight() * widthScale), true);
                // The input bitmap is recycled when a smaller copy is made; callers must not use
                // src afterwards.
                res.recycle();
                return resizedBitmap;
            }
        }
        return res;
    }

    /**
     * This method allows to create new bitmap as rotated bitmap.
     * 
     * @param src (Source.)
     * @param m (Transforming matrix.)
     */
    public static Bitmap createBitmap(Bitmap src, Matrix m) {
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
    }

    /**
     * This method allows to check should bitmap resize.
     * 
     * @param file (Path to file for check.)
     * @param highQ Quality for high display.
     * @param lowQ Quality for low display.
     */
    public static boolean shouldResize(String file, int highQ, int lowQ) {
        Rect bounds = FileUtils.getBitmapBounds(file);
        return FeaturesUtils.isSmallScreen(Resources.getSystem()) ? bounds.width() > lowQ || bounds.height() > lowQ : bounds.width() > highQ
                || bounds.height() > highQ;
    }

    /**
     * This method allows to check should bitmap resize.
     *
     * @param src (Source.)
     * @param highQ Quality for high display.
     * @param lowQ Quality for low display.
     */
    public static boolean shouldResize(Bitmap src, int highQ, int lowQ) {
        Rect bounds = new Rect(0, 0, src.getWidth(), src.getHeight());
        return FeaturesUtils.isSmallScreen(Resources.getSystem()) ? bounds.width() > lowQ || bounds.height() > lowQ : bounds.width() > highQ
                || bounds.height() > highQ;
    }

    /**
     * This method allows to get {@link Rect} with bounds.
     * 
     * @param file (Path of file.)
     */
    public static Rect getBitmapBounds(String file) {
        // Falls back to 10x10 if the file is missing or decoding fails, so callers never get a
        // null rect.
        Rect rect = new Rect(0, 0, 10, 10);
        InputStream is = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // Reads only the header for dimensions without allocating pixels.
            o.inJustDecodeBounds = true;
            is = new FileInputStream(new File(file));
            BitmapFactory.decodeStream(is, null, o);
            rect.right = o.outWidth;
            rect.bottom = o.outHeight;
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            closeStream(is);
        }
        return rect;
    }
    
	public static void writeFileToDisk(InputStream source, OutputStream target) throws IOException {
		byte[] buf = new byte[16384];
		int len;
		// Stops on a read of 0 or -1, then flushes and closes both streams.
		while ((len = source.read(buf)) > 0) {
			target.write(buf, 0, len);
		}
		target.flush();
		target.close();
		source.close();
	}
    
	 private static void closeStream(Closeable stream) {
	        if (stream != null) {
	            try {
	                stream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	 }

    /**
     * This method allows to set image exif orientation
     * @param path
     * @param orientation
     */
    public static void setExifOrientation(String path, int orientation) {
            try {
                LogUtil.d(FileUtils.class, "Exif path: " + path);
                ExifInterface exif = new ExifInterface(path);
                // orientation is in degrees and is translated to the EXIF tag before saving.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, FileUtils.getOrientation(orientation));
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * This method allows change photo orientation by additional rotation degree
     * @param filePath
     * @param rotation
     */
    public static void changePhotoOrientation(String filePath, int rotation) {
        LogUtil.d(FileUtils.class, "Change photo orientation for: " + filePath);
        Bitmap endBitmap = null;
        Bitmap src = null;
        try {
            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
            src = BitmapFactory.decodeStream(new FileInputStream(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (src != null) {
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(rotation);

            // The rotated bitmap is rewritten over the same file at JPEG quality 100, so EXIF
            // metadata is not kept.
            endBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), rotateMatrix, true);

            rotateMatrix.reset();
            src.recycle();

            FileUtils.saveBitmapToFile(endBitmap, filePath, 100, Bitmap.CompressFormat.JPEG);
            endBitmap.recycle();
        }
    }
}
