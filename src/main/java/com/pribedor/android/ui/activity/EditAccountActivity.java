/*
 * Lets the signed-in user edit their profile. Profile details come from the intent extra, then the
 * cached profile, then a network request. They are shown as editable items through
 * EditAccountAdapter and the avatar image. Tapping the avatar opens a context menu that chooses
 * camera or gallery after runtime permission checks; both routes report back through one photo
 * callback. The done menu item is visible only while the adapter reports valid items and there is
 * a field change or a picked image. Saving sends the details, patches the cached profile and
 * finishes. Back and home ask for confirmation when there are changes. translate moves and resizes
 * the scroll container.
 */
package com.pribedor.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bradazo.IProgressView;
import com.bradazo.ImageChooserMaster;
import com.bradazo.PhotoChooserCallback;
import com.pribedor.android.R;
import com.pribedor.android.adapters.EditAccountAdapter;
import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.ITranslateListener;
import com.pribedor.android.model.EditAccountItem;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.NonScrollableRecyclerView;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

import java.io.File;

public class EditAccountActivity extends BaseActivity implements IProgressView, EditAccountAdapter.OnItemChanged, ITranslateListener {
    /**
     * Request codes that let onRequestPermissionsResult tell a camera request from a gallery
     * request.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 321;
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 214;
    @Bind(R.id.edit_fields_container)
    NonScrollableRecyclerView mContainer;
    EditAccountAdapter mAdapter;
    @Bind(R.id.edit_profile_image)
    RoundedImageView mProfileImage;
    /**
     * Shared profile state: filled in onCreate or loadData, given an image path by setUserPhoto,
     * replaced by the adapter's values in sendData, and kept across recreation by the bundle
     * retainer.
     */
    ProfileDetails mProfileDetails;
    /**
     * Null until updateDoneBtnState first receives a non-null menu; calls made before that leave
     * the done item untouched.
     */
    Menu mMenu;
    @Bind(R.id.edit_scroll_container)
    NestedScrollView mScrollContainer;
    @BindDimen(R.dimen.profile_wizard_image_size)
    int imageSize;
    boolean hasValidChanges = false;
    /**
     * Both the camera and the gallery deliver into this one file path on external storage. A null
     * error means the chosen file is ready; otherwise the error text is shown in an alert.
     */
    private PhotoChooserCallback mPhotoCallback = new PhotoChooserCallback(new File(
            Environment.getExternalStorageDirectory(), "TiAvatar.jpg").getPath()) {
        @Override
        public void onImageChoosed(File paramFile, String error) {
            if (error == null) {
                setUserPhoto(paramFile);
            } else {
                DialogHelper.showAlertDialog(
                        EditAccountActivity.this,
                        getString(R.string.alert),
                        error,
                        R.string._ok
                );
            }
        }
    };

    /**
     * Full height of the scroll container, captured on the first translate call and reused to
     * restore or shrink it later.
     */
    private int contentHeight = 0;
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The camera and gallery items of this menu are handled in onContextItemSelected.
        getMenuInflater().inflate(R.menu.m_context, menu);
    }

    public void setUserPhoto(File paramFile) {
        // A non-empty image path alone counts as a change in showDoneButton and showChangesDialog,
        // even when no field was edited.
        mProfileDetails.setImagePath(paramFile.getPath());
        aq().id(mProfileImage)
                .image(paramFile, false, imageSize, null);
        showDoneButton();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // Camera needs camera and storage permission, gallery only storage; each path runs
        // immediately if the permissions are already held, otherwise it runs after the permission
        // result.
        switch (item.getItemId()) {
            case R.id.camera_i: {
                requestCameraPermission();
                break;
            }
            case R.id.gallery_i: {
                requestStoragePermission();
                break;
            }
            default:
                result = super.onContextItemSelected(item);
                break;

        }
        return result;
    }

    private void onGalleryClicked() {
        // Removes any earlier file at the callback's path before the gallery pick starts.
        new File(Environment.getExternalStorageDirectory(), "TiAvatar.jpg").delete();
        ImageChooserMaster.getInstance().pick(this, mPhotoCallback);
    }

    private void onCameraClicked() {
        new File(Environment.getExternalStorageDirectory(), "TiAvatar.jpg").delete();
        try {
            ImageChooserMaster.getInstance().take(this, mPhotoCallback);
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            DialogHelper.showAlertDialog(
                    EditAccountActivity.this,
                    R.string.alert,
                    R.string.error_cannot_take_image,
                    R.string._ok
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when every returned result is granted, for the one-permission storage
        // request or the two-permission camera request. For example, a camera result of granted
        // plus denied, or an empty result array, does nothing.
        if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                || (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

            switch (requestCode) {
                case CAMERA_PERMISSION_REQUEST_CODE: {
                    onCameraClicked();
                    break;
                }
                case STORAGE_PERMISSION_REQUEST_CODE: {
                    onGalleryClicked();
                    break;
                }
            }
        }
    }

    private void requestCameraPermission() {
        // Both permissions must already be granted to skip the prompt; if either is missing, both
        // are requested together.
        int hasCameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasWriteExternalStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            onCameraClicked();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    CAMERA_PERMISSION_REQUEST_CODE
            );
        }
    }

    private void requestStoragePermission() {
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSION_REQUEST_CODE
            );
        } else {
            onGalleryClicked();
        }
    }

    @OnClick({R.id.edit_dashed_image, R.id.edit_profile_image})
    void showImageChooserDialog() {
        openContextMenu(mProfileImage);
    }

    @Override
    protected void init() {
        mActivityModel.title = R.string.edit_profile;
        mActivityModel.layout = R.layout.a_account_edit;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m_checkable, menu);
        // The done item starts hidden, and this call also stores the menu in mMenu for later
        // updates.
        updateDoneBtnState(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleAnalyticsHelper.trackScreen(TrackEvent.AccountEdit);

        // A user who is not signed in is sent to the auth screen and this activity is closed; the
        // intent's data URI is passed along.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        }
        else {
            // The details come from the intent first and, when absent, from the cached profile for
            // the current user id; if both are missing, loadData fetches them.
            mProfileDetails = (ProfileDetails) getIntent().getSerializableExtra("profile_details");

            if (mProfileDetails == null) {
                ProfileDataWithMetaResponse cachedProfileDetails = CacheManager.getProfile(mStorage.getUserId());
                if (cachedProfileDetails != null) {
                    mProfileDetails = new ProfileDetails(cachedProfileDetails);
                }
            }

            // Registers loadData with requestHolder so a failed load can be run again; the success
            // callback resets it.
            requestHolder.wrap(this::loadData);
            loadData();
        }
    }

    final void loadData() {
        // The network path is taken only when neither the intent nor the cache gave details.
        if (mProfileDetails == null) {
            MaterialDialog progress = DialogHelper.buildProgressDialog(this, R.string.please_wait, true);
            progress.show();
            // Start time for the screen load time reported on success.
            long startTime = System.currentTimeMillis();
            DataSource.getProfileDetails(mStorage.getUserId(), new BaseCallback<ProfileDetails>() {
                @Override
                public void onSuccess(ProfileDetails response) {
                    requestHolder.reset();
                    mProfileDetails = response;
                    // The response is stored even while finishing, but the views are filled only
                    // if the activity is still active.
                    if(!isFinishing()) {
                        pupulateProfileDetails();
                    }
                    dismiss(progress);
                    GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.AccountEdit, startTime);
                }

                @Override
                public void onError(String msg, boolean accessError) {
                    // On error mProfileDetails stays null, so a retry of loadData goes back
                    // through the network path.
                    notifyRetryLastRequest(getSnackbarParent());
                    dismiss(progress);
                }
            });
        }
        else {
            pupulateProfileDetails();
        }
    }

    private void pupulateProfileDetails() {
        // initData must run before initContainer: it resets the scroll position, hides done,
        // registers the avatar for the context menu and loads the avatar image.
        initData();
        initContainer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Home and the back key both go through the unsaved-changes check.
            case android.R.id.home: {
                showChangesDialog();
                break;
            }
            case R.id.action_ok:
                onSaveChangesClicked();
                break;
            default: {
                result = super.onOptionsItemSelected(item);
                break;
            }
        }
        return result;
    }

    private void onSaveChangesClicked() {
        // Replaces the retry action with sendData, with the holder's timer turned off, before the
        // first send.
        requestHolder.wrap(this::sendData);
        requestHolder.setHasTimer(false);
        sendData();
    }

    private void showChangesDialog() {
        // Leaves at once when the adapter is not yet built. Otherwise, changes mean edited inputs
        // or a picked image, and the user must confirm before finish; with no changes
        // onHomeClicked handles navigation.
        if (mAdapter != null && (mAdapter.validateInputs(mProfileDetails) || !TextUtils.isEmpty(mProfileDetails.getImagePath()))) {
            DialogHelper.showOkCancelDialog(this,
                    R.string.are_you_sure,
                    R.string.all_changes_will_be_lost,
                    R.string._continue,
                    R.string.cancel,
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            finish();
                        }
                    }
            );
        }
        else {
            onHomeClicked();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key is consumed here; any other key returns false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showChangesDialog();
            result = true;
        }
        return result;
    }

    final void sendData() {
        MaterialDialog dialog = DialogHelper.buildProgressDialog(this, R.string.please_wait, false);
        dialog.show();

        // Copies the adapter's edited values into the details before upload, so mAdapter must
        // already exist; the done item is shown only after the adapter is built.
        mProfileDetails = mAdapter.updateProfileDetails(mProfileDetails);
        DataSource.updateProfile(mProfileDetails, new BaseCallback<String>() {
            @Override
            public void onError(String msg, boolean accessError) {
                notifyRetryLastRequest(getSnackbarParent());
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                dialog.dismiss();

                // Patches only first name, last name, company title and headline in the cached
                // profile, so later CacheManager reads return the new values without a refetch.
                ProfileDataWithMetaResponse cached = CacheManager.getProfile(mProfileDetails.getUniqueId());

                if (cached != null) {
                    cached.first_name = mProfileDetails.getFirstName();
                    cached.last_name = mProfileDetails.getLastName();
                    cached.firm.display_title = mProfileDetails.getCompanyName();
                    cached.professional_headline = mProfileDetails.getProfessionalHeadline();
                }

                // Result code 122 with an empty intent is returned to the caller before the
                // activity closes.
                setResult(122, new Intent());
                requestHolder.reset();
                finish();
            }
        });
    }

    private void initData() {
        // Returns to the top, since data can be loaded again after a retry.
        mScrollContainer.smoothScrollTo(0, 0);
        updateDoneBtnState(mMenu, false);
        registerForContextMenu(mProfileImage);
        ImageLoaderHelper.displayImage
                (
                        mProfileDetails.getAvatar(),
                        R.drawable.img_profile_empty,
                        mProfileImage,
                        false
                );
    }

    private void initContainer() {
        // Vertical, non-reversed layout for the editable items.
        LinearLayoutManager mgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mContainer.setLayoutManager(mgr);
        mAdapter = new EditAccountAdapter(mProfileDetails, this, this);
        mContainer.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The level and type requests return a picked investor level or type as a title and code.
        if (data != null) {
            if (requestCode == WizardConstants.LEVEL_REQUEST_CODE) {
                mAdapter.updateInvestorLevel(data.getStringExtra("title"), data.getStringExtra("code"));
            } else if (requestCode == WizardConstants.TYPE_REQUEST_CODE) {
                mAdapter.updateInvestorType(data.getStringExtra("title"), data.getStringExtra("code"));
            }
        }

        // Every activity result, including the level and type ones above, is also passed to the
        // image chooser together with a square cropper bound to the shared photo callback.
        ImageChooserMaster.getInstance().onActivityResult(
                new com.bradazo.SquarePhotoCropper(this, mPhotoCallback, data),
                requestCode,
                resultCode
        );

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showHide(boolean visible) {

    }

    public void updateDoneBtnState(Menu menu, boolean isEnabled) {
        // A null menu is ignored; a non-null one is remembered, so later calls made with mMenu
        // reach the same menu.
        if (menu != null) {
            mMenu = menu;
            MenuItem item = menu.findItem(R.id.action_ok);
            // The done item is shown or hidden, not enabled or disabled.
            item.setVisible(isEnabled);
        }
    }

    private void showDoneButton() {
        // For example, all items valid plus only a new photo shows done; any invalid item hides it
        // even with a photo; valid items with no edits and no photo also hide it.
        hasValidChanges = mAdapter.areItemsValid() && (mAdapter.validateInputs(mProfileDetails) || !TextUtils.isEmpty(mProfileDetails.getImagePath()));
        updateDoneBtnState(mMenu, hasValidChanges);
    }

    @Override
    public void onItemChanged(EditAccountItem item) {
        // Each adapter edit re-evaluates whether the done item is shown.
        showDoneButton();
    }

    @Override
    public View getSnackbarParent() {
        // Retry messages from load and save errors attach to the scroll container.
        return mScrollContainer;
    }

    @Override
    public void translate(float y) {
        if(mScrollContainer != null) {
            // With toolbar height 56 and y = 300, the container moves down 244 pixels and its
            // height becomes contentHeight - 244, so its bottom edge stays in place. With y = 0
            // the move is undone and the full height is restored, animated over 300 ms.
            float translationY = y == 0 ? 0 : (y - mToolBar.getHeight());
            float height = y == 0 ? mToolBar.getHeight() : translationY;
            if(contentHeight == 0) {
                contentHeight = mScrollContainer.getHeight();
            }
            ViewGroup.LayoutParams params = mScrollContainer.getLayoutParams();
            params.height = (int) ((y == 0) ? contentHeight : (contentHeight - translationY));
            mScrollContainer.setLayoutParams(params);
            mScrollContainer.requestLayout();
            mScrollContainer.animate().setDuration(300L).translationY(translationY).start();
        }
    }

}
