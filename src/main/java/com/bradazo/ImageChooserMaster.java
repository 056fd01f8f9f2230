/*
 * Starts a gallery pick or camera capture for an activity, then turns the activity result into a
 * processed image file. pick and take build an ImageHolder and launch its intent with
 * PICK_PICTURE_REQUEST_CODE or TAKE_PICTURE_REQUEST_CODE. The host activity must pass the result
 * to onActivityResult along with an ICrop processor. That method picks a holder by request code,
 * and the holder's checkImage either hands the URI to the processor or reports an error. The
 * camera path keeps its output URI in shared preferences and scans the file into the media store
 * first. The outer class and its inner holders share mContext, mImageProcessor and mImageHolder.
 */
package com.bradazo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;

public class ImageChooserMaster implements IImageChooser
{
	private ImageHolder mImageHolder;
	private ICrop mImageProcessor;
	private Context mContext;
	private static IImageChooser sInstance;
	public static final int TAKE_PICTURE_REQUEST_CODE = 100;
	public static final int PICK_PICTURE_REQUEST_CODE = 101;

	private ImageChooserMaster()
	{

	} // ImageChooserMaster

	/**
	 * Creates a new object on every call and stores it in sInstance; checkImage and scanGallery
	 * later set sInstance back to null.
	 */
	public static IImageChooser getInstance()
	{
		sInstance = new ImageChooserMaster();
		return sInstance;
	} // getInstance

	@Override
	public void pick(Activity activity, FileChooserCallback callback)
	{
		LogUtil.d(getClass(), "pick picture data");
		mImageHolder = new GalleryImageHolder();
		// If no installed app answers the gallery intent, or storage is unavailable, nothing is
		// launched and the callback gets a null file with an error string.
		if (mImageHolder.hasActivity(activity))
		{
			if (FeaturesUtils.isSdAvailable())
			{
				// The application context is kept because checkImage later reads its error string
				// through mContext.
				mContext = activity.getApplicationContext();
				mImageHolder.setCallback(callback);
				mImageHolder.startActivity(activity);
			} else
			{
				callback.onImageChoosed(null,
						activity.getString(R.string.error_please_plug_sd_card));
			} // if else
		} else
		{
			callback.onImageChoosed(null,
					activity.getString(R.string.error_no_gallery_application));
			mImageHolder = null;
		} // if else
	} // pick

	@Override
	public void take(Activity activity, FileChooserCallback callback)
	{
		LogUtil.d(getClass(), "take picture data");
		// mContext must be set before savePhotoUri and before the CameraImageHolder constructor,
		// because both read shared preferences through it.
		mContext = activity.getApplicationContext();
		// A fresh photo URI is saved before the holder is built, so the constructor puts this URI
		// into the capture intent.
		savePhotoUri();
		mImageHolder = new CameraImageHolder();
		if (mImageHolder.hasActivity(activity))
		{
			if (FeaturesUtils.isSdAvailable())
			{
				mImageHolder.setCallback(callback);
				mImageHolder.startActivity(activity);
			} else
			{
				callback.onImageChoosed(null,
						activity.getString(R.string.error_please_plug_sd_card));
			} // if else
		} else
		{
			callback.onImageChoosed(null,
					activity.getString(R.string.error_no_camera_application));
			mImageHolder = null;
		} // if else
	} // take

	/**
	 * The URI is kept in shared preferences (file named by the app_name string, key photo_uri)
	 * rather than in a field. getInstance returns a new object on each call, so this lets the
	 * object that handles the camera result read it. commit writes synchronously, before the
	 * camera starts.
	 */
	private void savePhotoUri()
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("photo_uri",
				FileUtils.createPhotoUri().toString()).commit();
	} // savePhotoUri

	private Uri getPhotoUri()
	{
		String uri = mContext
				.getSharedPreferences(mContext.getString(R.string.app_name),
						Context.MODE_PRIVATE).getString("photo_uri", "");
		return Uri.parse(uri);
	} // getPhotoUri

	@Override
	public void onActivityResult(final ICrop processor, final int requestCode,
			final int resultCode)
	{
		// The result is handled 100 ms later on a Handler created on the calling thread, so that
		// thread must have a Looper.
		final int DELAY = 100;
		mContext = processor.getContext();
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// A non-OK result, such as a cancel, only hides the progress view; no callback is
				// invoked.
				if (resultCode == Activity.RESULT_OK)
				{
					// mImageProcessor must be set before any checkImage call, because checkImage
					// forwards the URI to it and then clears it.
					mImageProcessor = processor;
					// The URI from the returned intent is preferred; when the result carries none,
					// the saved photo URI is used.
					Uri uri = processor.getData() != null ? processor.getData()
							: getPhotoUri();
					switch (requestCode)
					{
						case TAKE_PICTURE_REQUEST_CODE:
							Uri photoUri = getPhotoUri();
							if (photoUri != null)
							{
								// A new holder is built here because this object may not be the
								// one that launched the camera. The saved file is scanned first,
								// and scanGallery then calls checkImage with the media store URI.
								mImageHolder = new CameraImageHolder();
								mImageHolder.setCallback(processor
										.getImageCallback());
								scanGallery(processor.getContext(),
										photoUri.getPath());
							} else
							{
								mImageProcessor.getImageCallback()
										.onImageChoosed(
												null,
												processor
														.getContext()
														.getString(
																R.string.error_cannot_take_image));
							} // if else
							break;
						case PICK_PICTURE_REQUEST_CODE:
							// For a gallery pick, the returned URI is checked directly, with no
							// scan.
							mImageHolder = new GalleryImageHolder();
							mImageHolder.setCallback(processor
									.getImageCallback());
							mImageHolder.checkImage(uri);
							break;
						default:
							// Any other code is treated as the processor's own follow-up request,
							// such as a crop, and its result is forwarded with the progress view
							// shown. Codes that do not match release the processor and delete its
							// buffer file.
							if (requestCode == processor
									.getProcessImageRequestCode())
							{
								((IProgressView) processor.getContext())
										.showHide(true);
								mImageProcessor.onActivityResult(requestCode,
										resultCode, uri);
							} else
							{
								processor.release(new File(processor
										.getImageCallback().getBufferedPath()));
								mContext = null;
							} // if else
					} // switch
				} else
				{
					((IProgressView) processor.getContext()).showHide(false);
				} // if else
			} // run
		}, DELAY);
	} // onActivityResult

	/**
	 * A non-static inner class, so holders use the outer mImageProcessor, mContext and sInstance.
	 * Subclass constructors must set mIntent and mErrorMsgRes, which hasActivity and checkImage
	 * read.
	 */
	abstract class ImageHolder
	{
		Intent mIntent;
		FileChooserCallback mImageChooserCallback;
		protected int mErrorMsgRes;

		boolean hasImage(Uri imageUri)
		{
			return imageUri != null;
		} // hasImage

		boolean hasActivity(Activity activity)
		{
			return mIntent.resolveActivity(activity.getPackageManager()) != null;
		} // hasActivity

		public abstract void startActivity(Activity activity); // startActivity

		public void setCallback(FileChooserCallback callback)
		{
			mImageChooserCallback = callback;
		} // setCallback

		/**
		 * A null URI reports mErrorMsgRes through the processor's callback instead of processing.
		 */
		public void checkImage(Uri imageUri)
		{
			if (hasImage(imageUri))
			{
				mImageProcessor.process(imageUri);
			} else
			{
				mImageProcessor.getImageCallback().onImageChoosed(
						null,
						mContext.getString(mErrorMsgRes));
			} // if else
			// Both are cleared on either branch, so a processor serves one check only.
			sInstance = null;
			mImageProcessor = null;
		} // checkImage
	} // ImageHolder

	class CameraImageHolder extends ImageHolder
	{
		CameraImageHolder()
		{
			// EXTRA_OUTPUT asks the camera app to write the full image to the URI saved in
			// preferences.
			mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			mIntent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
			mErrorMsgRes = R.string.error_cannot_take_image;
		} // inner constructor

		/**
		 * The cast requires the activity to implement IProgressView.
		 */
		public void startActivity(Activity activity)
		{
			((IProgressView) activity).showHide(true);
			activity.startActivityForResult(mIntent, TAKE_PICTURE_REQUEST_CODE);
		} // startActivity
	} // CameraImageHolder

	class GalleryImageHolder extends ImageHolder
	{
		GalleryImageHolder()
		{
			mIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			mErrorMsgRes = R.string.error_cannot_pick_image;
		} // inner constructor

		public void startActivity(Activity activity)
		{
			((IProgressView) activity).showHide(true);
			activity.startActivityForResult(mIntent, PICK_PICTURE_REQUEST_CODE);
		} // startActivity
	} // GalleryImageHolder


	/**
	 * Scans the file into the media store, then checks the resulting image
	 * on the calling thread.
	 **/
	private void scanGallery(Context cntx, final String path)
	{
		// Exceptions from starting the scan are only printed, so no callback fires in that case.
		try
		{
			final Handler handler = new Handler();
			MediaScannerConnection.scanFile(cntx, new String[]{path},
					new String[]{"jpg", "jpeg"},
					new MediaScannerConnection.OnScanCompletedListener()
					{
						// The listener receives a null URI if scanning failed, and checkImage then
						// reports the camera error.
						public void onScanCompleted(final String path,
								final Uri uri)
						{
							LogUtil.d(getClass(), "Image scanned: "
									+ (uri != null ? uri.getPath() : null)
									+ ", path: " + path);
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									mImageHolder.checkImage(uri);
								}
							});
							// sInstance is cleared as soon as the check is posted, before
							// checkImage has run.
							sInstance = null;
						}
					});
		} catch (final Exception e)
		{
			e.printStackTrace();
		}
	} // scanGallery
} // ImageChooserMaster
