/*
 * A wizard step where the user picks a profile photo and types a short bio. Each input change
 * recomputes whether both are present and pushes the data and that flag into a ProfileWizardStep,
 * which the wizard obtains through getWizardStep. Choosing a photo opens a context menu on the
 * image, whose items ask the hosting WizardActivity for camera or storage permission. The chosen
 * file comes back through setUserPhoto. The step is created by newInstance, or lazily from
 * mListener when it is missing.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.androidquery.util.AQUtility;
import com.pribedor.android.R;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.ProfileWizardData;
import com.pribedor.android.model.ProfileWizardStep;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.activity.WizardActivity;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.FileUtils;

import java.io.File;

public class ProfileWizardFragment extends WizardFragment {


    public static final String TAG = "profile_wizard_fragment";
    @Bind(R.id.profile_image) ImageView mImage;
    @Bind(R.id.short_bio_input) EditText mInput;
    @BindDimen(R.dimen.profile_wizard_image_size) int imageSize;
    /**
     * Holds the bio and image path. The same object is handed to the step on every change.
     */
    ProfileWizardData data = new ProfileWizardData();
    private ProfileWizardStep mWizardStep;
    /**
     * Kept so getProfileWizardStep can rebuild the step from it. The bundle retainer saves and
     * restores it.
     */
    IWizardStateListener mListener;

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_profile_wizard;
        mFragmentModel.retainInstance = true;
        mFragmentModel.hasOptionMenu = true;
    }

    @Override
    public IWizardStep getWizardStep() {
        return getProfileWizardStep();
    }

    public ProfileWizardStep getProfileWizardStep() {
        // After the first call this never returns null, so the null checks in onCreateView and
        // onDataChanged always pass.
        if (mWizardStep == null){
            mWizardStep = new ProfileWizardStep(mListener);
        }
        return mWizardStep;
    }

    @SuppressWarnings("unused")
    @OnTextChanged(R.id.short_bio_input)
    void onBioChanged(CharSequence text){
        // The raw text is stored first. onDataChanged then replaces it with the trimmed text,
        // unless that is empty.
        data.setShortBio(text.toString());
        onDataChanged();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.profile_image, R.id.decor_img})
    void onChoosePhoto(){
        // Opens the menu registered in onCreateView. Its items are handled in
        // onContextItemSelected.
        mImage.showContextMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getProfileWizardStep() != null) {
            // A fresh progress dialog is built every time the view is created. This casts the
            // hosting activity to BaseActivity.
            getProfileWizardStep().setProgressDialog(DialogHelper.buildProgressDialog(
                    (BaseActivity) getActivity(), R.string.please_wait, false));
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // mImage has to be bound at this point, so registration follows the superclass call.
        registerForContextMenu(mImage);
        return view;
    }



    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (getActivity() != null)
            getActivity().getMenuInflater().inflate(R.menu.m_context, menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        onDataChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change. Both branches touch the next button only while the
        // fragment is attached.
        hideKeyboard();
        if (isVisibleToUser) {
            if (getActivity() != null && getActivity().findViewById(R.id.next_btn) != null) {
                ((TextView) getActivity().findViewById(R.id.next_btn)).setCompoundDrawablePadding(
                        (int) AQUtility.dip2pixel(getContext(), 7.5f));
            }
            mHandler.postDelayed(this::onDataChanged, 200);
        } else {
            if (getActivity() != null && getActivity().findViewById(R.id.next_btn) != null) {
                ((TextView) getActivity().findViewById(R.id.next_btn)).setCompoundDrawablePadding(
                        (int) AQUtility.dip2pixel(getContext(), 0));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (getActivity() != null) {
            switch (item.getItemId()){
                // Both items are consumed here and need the host to be a WizardActivity. Any other
                // id falls through to the superclass.
                case R.id.camera_i:
                    ((WizardActivity)getActivity()).requestCameraPermission();
                    return true;
                case R.id.gallery_i:
                    ((WizardActivity)getActivity()).requestStoragePermission();
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Passes the current data to the wizard step and tells it whether all data is filled.
     */

    final void onDataChanged(){
        // mInput is read directly, so this needs a bound view. For example, the text "  Hi "
        // becomes "Hi" and counts as filled, but the flag still drops to false when the stored
        // image path does not name an existing file.
        String bio = mInput.getText().toString().trim();
        boolean allDataFilled =  !bio.isEmpty();
        if (!bio.isEmpty())
            data.setShortBio(bio);
        if (!FileUtils.exists(data.getImagePath()))
            allDataFilled = false;
        if (getProfileWizardStep() != null) {
            getProfileWizardStep().setWizardData(data);
            getProfileWizardStep().updateUIState(allDataFilled);
        }
    }

    public static ProfileWizardFragment newInstance(IWizardStateListener stateListener){
        ProfileWizardFragment profileWizardFragment = new ProfileWizardFragment();
        // Both fields are set so the step exists before any view is created, and the listener
        // stays available to rebuild it.
        profileWizardFragment.mWizardStep = new ProfileWizardStep(stateListener);
        profileWizardFragment.mListener = stateListener;
        return profileWizardFragment;
    }

    public void setUserPhoto(File file) {
        // The path is stored before loading, so the onDataChanged call below can pass its
        // file-exists check. The image is loaded into mImage with imageSize as the target width.
        data.setImagePath(file.getPath());
        aq().id(mImage).image(file, false, imageSize, null);
        onDataChanged();
    }


    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
