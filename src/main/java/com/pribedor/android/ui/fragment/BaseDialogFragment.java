/*
 * Base for dialog fragments that are configured through mDialogModel. Subclasses fill the settings
 * in init(), which the constructor calls, and the lifecycle then applies them. onCreate sets the
 * style and cancelability and opens private shared-preference storage. onCreateView inflates the
 * layout, binds the views, and either sets up the dialog window or, when not a dialog, sets
 * instance retention and the options menu. onResume and onPause register and unregister receivers,
 * and by default the fragment dismisses itself on pause.
 */
package com.pribedor.android.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.ViewModel;

/**
 * Base dialog fragment
 */
public abstract class BaseDialogFragment extends DialogFragment {

	protected InternalStorage mInternalStorage;
	/**
	 * It must be initialized at declaration, because field initializers run before the constructor
	 * body calls init(), which writes to it.
	 */
	protected DialogSettings mDialogModel = new DialogSettings(); // before onCreate()

	protected boolean needToDismissOnPause = true;

	protected Handler mHandler;

	public BaseDialogFragment() {
		super();
		mHandler = new Handler();
		// init runs inside the base constructor, so subclass fields with their own initializers
		// are not yet assigned while it runs.
		init();
	}

	protected abstract void init();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(mDialogModel.style, mDialogModel.theme);
		setCancelable(mDialogModel.isCancelable);
		// Uses a private preferences file named after the app_name string; getActivity is attached
		// by onCreate.
		mInternalStorage = new InternalStorage(getActivity().getSharedPreferences(getString(R.string.app_name), Context
				.MODE_PRIVATE));
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears the bound view fields, so no destroyed views stay referenced.
		ButterKnife.unbind(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		View returnView = inflater.inflate(mDialogModel.layout, container, false);
		mDialogModel.setView(returnView);
		ButterKnife.bind(this, returnView);
		if (mDialogModel.isDialog)
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		if (mDialogModel.isDialog) {
			// Clears the dim flag so that the screen behind the dialog is not darkened.
			getDialog().getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
			getDialog().setCanceledOnTouchOutside(mDialogModel.isCancelableOutside);
			// The defaults of -1 equal MATCH_PARENT, so the window fills the screen unless size()
			// set other values.
			getDialog().getWindow().setLayout(mDialogModel.width, mDialogModel.height);
			getDialog().getWindow().getAttributes().verticalMargin = mDialogModel.margin;
			getDialog().getWindow().getAttributes().horizontalMargin = mDialogModel.margin;
			getDialog().getWindow().getAttributes().gravity = mDialogModel.gravity;
			// animationId 0 keeps the window's default animations.
			if (mDialogModel.animationId != 0)
			getDialog().getWindow().setWindowAnimations(mDialogModel.animationId);
		} else {
			setRetainInstance(mDialogModel.retainInstance);
			// The options menu is enabled only when the instance is retained; otherwise
			// hasOptionMenu is ignored.
			setHasOptionsMenu(mDialogModel.retainInstance ? mDialogModel.hasOptionMenu : false);
		}
		return returnView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mDialogModel.registerReceivers();
	}

	@Override
	public void onPause() {
		super.onPause();
		mDialogModel.unregisterReceivers();
		// The state-loss variant avoids an exception when pause comes after the state has been
		// saved.
		if(needToDismissOnPause)
			dismissAllowingStateLoss();
	}

	/**
	 * toggleSoftInputFromWindow toggles, so a call made while the keyboard is up can hide it.
	 */
	protected void showKeyboard(IBinder iBinder, Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(
				iBinder, InputMethodManager.SHOW_FORCED, 0);
	}

	protected class DialogSettings extends ViewModel {

		boolean isDialog = true;

		int style;
		public int theme;
		public boolean isCancelable = true;
		public boolean isCancelableOutside = false;
		public boolean retainInstance = true;
		public boolean hasOptionMenu = false;
		public int margin = 0;
		int width = -1;
		int height = -1;
		public int gravity = Gravity.BOTTOM;
		public int animationId = 0;
		public int customDim = -1;

		/**
		 * Must be called from a subclass's init, before onCreate reads style and isCancelable.
		 */
		public void init(boolean isDialog, boolean isCancelable, int style) {
			this.isDialog = isDialog;
			this.isCancelable = isCancelable;
			this.style = style;
		}

		public void size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
