/*
 * Hosts a multi-page setup wizard in a pager whose pages come from WizardAdapter and its
 * WizardWorkflow. Each page selection runs through pageChangeListener into onPageChanged, which
 * shows or hides the controls and switches Next or Done by the page's tag. Pages report back
 * through the implemented listener methods (changeUIActiveState, showNextStep, translate,
 * showHide). Next hands control to the current page's step, Back and Skip move the pager directly,
 * and moving past the last page opens the root activity. A profile photo comes from a permission
 * request, then the image chooser, and the cropped file is handed to the adapter.
 */
package com.pribedor.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.AQuery;
import com.crashlytics.android.Crashlytics;
import com.bradazo.IProgressView;
import com.bradazo.ImageChooserMaster;
import com.bradazo.PhotoChooserCallback;
import com.bradazo.SquarePhotoCropper;
import com.pribedor.android.R;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.interfaces.INoAuth;
import com.pribedor.android.interfaces.ITranslateListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.listeners.BasePageChangeListener;
import com.pribedor.android.model.WizardWorkflow;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.fragment.AboutBusinessFragment;
import com.pribedor.android.ui.fragment.BaseFragment;
import com.pribedor.android.ui.fragment.WizardFragment;
import com.pribedor.android.ui.view.RootViewPager;
import com.pribedor.android.utils.ConnectionHelper;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.FragmentUtils;
import com.pribedor.android.utils.SnackbarUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.List;

public class WizardActivity extends BaseActivity implements View.OnClickListener,
        IWizardStateListener, IProgressView, INoAuth, ITranslateListener {

    @Bind(R.id.next_btn)
    TextView nextBtn;
    @Bind(R.id.back_btn)
    TextView backBtn;
    @Bind(R.id.skip_btn)
    TextView skipBtn;
    @Bind(R.id.wizard_container)
    RootViewPager pager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.bottom_toolbar)
    View bottomBar;
    @Bind(R.id.content_view)
    View contentView;
    @Bind(R.id.top_toolbar)
    View toolbar;
    /**
     * Replaced whole by updateAdapter, so always read the field rather than keeping a copy.
     */
    private WizardAdapter adapter;
    /**
     * Mirrors the selected page, set by pageChangeListener; it is the field the bundle retainer
     * saves, and onResume moves the pager back to it.
     */
    int itemIndex = 0;


    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_wizard;
        mActivityModel.isPubNubEnabled = false;
        // Passes this activity with the three ids that onClick switches on.
        mActivityModel.setClickIdsFor(this, R.id.back_btn, R.id.next_btn, R.id.skip_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        pager.setCurrentItem(itemIndex);
        // Hides the keyboard after a 300 ms delay instead of at once.
        handler.postDelayed(() ->
                hideKeyboard(), 300);
    }

    private void setData() {
        adapter = WizardAdapter.newInstance(getSupportFragmentManager(), this, this);
        pager.setAdapter(adapter);
        // The adapter is new, so the pager is already at 0 and onPageSelected is not fired for it;
        // the manual call below applies the first page's button setup and sets itemIndex.
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(pageChangeListener);
        // A limit of 5 keeps up to five pages on either side alive, so their fragments stay in
        // memory across swipes.
        pager.setOffscreenPageLimit(5);
        pageChangeListener.onPageSelected(0);
        indicator.setViewPager(pager);
        // Returning true consumes every touch, so tapping the indicator dots never changes the
        // page.
        indicator.setOnTouchListener((View v, MotionEvent event) -> true);
    }

    /**
     * Uses the selected state, not the enabled state, so the button stays clickable whatever
     * isAvailable is.
     */
    public void setNextAvailability(boolean isAvailable, String fragmentName) {
        if (isValidFragment(fragmentName))
            nextBtn.setSelected(isAvailable);
    }

    /**
     * With no adapter the answer is always true. Otherwise the workflow checks that the tag
     * belongs at the current position, so a call naming another page leaves the Next button alone.
     */
    private boolean isValidFragment(String currentFragmentTag) {
        return (adapter == null) || adapter.getWizardWorkflow().isValidFragment(pager.getCurrentItem(), currentFragmentTag);
    }

    /**
     * Content height cached by translate the first time it reads a non-zero value, then reused to
     * size and restore the content.
     */
    int contentHeight = 0;

    @Override
    public void onClick(View v) {
        if (pager != null && adapter != null) {
            switch (v.getId()) {
                case R.id.back_btn:
                    showPreviousFragment();
                    break;
                case R.id.skip_btn:
                    // On the last page Skip leaves the wizard; on any other page it moves forward
                    // one page.
                    if(pager.getCurrentItem() == adapter.getCount() - 1) {
                        ActivityNavigator.startRootActivity(this, true);
                    } else {
                        showNextFragment();
                    }
                    break;
                case R.id.next_btn:
                    onNextClicked();
                    break;
            }
        }
    }

    private void onNextClicked() {
        // With no network only a snackbar appears. Otherwise the current page's step performs its
        // action, and this method does not change the page.
        if (!ConnectionHelper.isNetworkAvailable(getApplicationContext())) {
            SnackbarUtils.showSnackbar(bottomBar, getString(R.string.unable_to_connect));
        } else {
            int pos = pager.getCurrentItem();
            // The cast assumes every page the adapter returns is a WizardFragment.
            WizardFragment fragment = (WizardFragment) adapter.getItem(pos);
            fragment.getWizardStep().performAction(null);
        }
    }

    /**
     * Example with 6 pages: from position 4 the pager moves to 5; from 5 the root activity starts
     * instead.
     */
    private void showNextFragment() {
        if (pager.getCurrentItem() < adapter.getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (pager.getCurrentItem() == adapter.getCount() - 1) {
            ActivityNavigator.startRootActivity(this, true);
        }
    }

    private void showPreviousFragment() {
        // Does nothing on the first page.
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private BasePageChangeListener pageChangeListener = new BasePageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            itemIndex = position;
            // A null item is skipped, so the buttons keep their previous state.
            BaseFragment fragment = (BaseFragment) adapter.getItem(position);
            if (fragment != null) {
                onPageChanged(fragment.getFragmentTag());
            }
        }
    };

    /**
     * A null name throws NullPointerException from the switch. Unknown names change no visibility
     * and only reset Next's text and icon.
     */
    public void onPageChanged(String fragmentName) {
        switch (fragmentName) {
            // Hides every control, including the whole bottom bar.
            case "investor_levels":
                skipBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                break;
            case "about_business_fragment":
                // Each case clears Next's selected state using that page's own step tag, so the
                // check in isValidFragment decides whether it applies.
                setNextAvailability(false, "TISUW_STEP_0400_TITLE");
                skipBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case "study_fragment":
                setNextAvailability(false, "TISUW_STEP_0400_EDUCATION");
                skipBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case "investor_types":
                setNextAvailability(false, "TISUW_STEP_0500_INVESTORTYPE");
                skipBtn.setVisibility(View.VISIBLE);
                // Only Next is hidden on this page.
                nextBtn.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case "investor_interests":
                setNextAvailability(false, "TISUW_STEP_0600_TAGS");
                skipBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            // This case leaves the indicator's visibility as it was.
            case "profile_wizard_fragment":
                setNextAvailability(false, "TISUW_STEP_0700_PICTURE");
                skipBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                nextBtn.setText(R.string.done);
                nextBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_signup_done_drawable, 0);
                //show Done instead Next
                return;
        }
        nextBtn.setText(R.string.next);
        nextBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_up_btn_drawable, 0);
    }

    @Override
    public void changeUIActiveState(boolean isActive, String currentFragmentTag) {
        setNextAvailability(isActive, currentFragmentTag);
    }

    @Override
    public void showNextStep(String initialStep) {
        // A null or empty step name leaves the page unchanged.
        if (!TextUtils.isEmpty(initialStep)) {
            showNextFragment();
        }
    }

    @Override
    public void showNextStep(String[] initialSteps) {
        // The workflow is reordered first, so the move forward lands on the page that the new
        // order puts next.
        updateAdapter(initialSteps);
        showNextFragment();
    }

    public void updateAdapter(String[] workflowStart) {
        int currentPosition = pager.getCurrentItem();
        WizardWorkflow workflow;
        // At the first page a fresh workflow is reordered. Later pages reorder the current
        // adapter's workflow, so earlier choices shape the new order.
        if (currentPosition == 0) {
            workflow = new WizardWorkflow();
        } else {
            workflow = adapter.getWizardWorkflow();
        }
        workflow.resortWorkflow(workflowStart);
        // A new adapter replaces the old one. Replacing it does not keep the shown page, so the
        // saved position is set again afterwards.
        adapter = WizardAdapter.newInstance(getSupportFragmentManager(), this, this);
        adapter.setWizardWorkflow(workflow);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition);
    }


    private PhotoChooserCallback photoCallback = new PhotoChooserCallback(new File(
            Environment.getExternalStorageDirectory(), "TiAvatar.jpg").getPath()) {
        @Override
        public void onImageChoosed(File file, String errorTitle) {
            // A null error title means success, and the file goes to the adapter for the profile
            // page. In both cases the progress view is hidden afterwards.
            if (errorTitle == null) {
                adapter.setChoosedPhotoForProfile(file);
            } else {
                DialogHelper.showAlertDialog(WizardActivity.this, getString(R.string.alert), errorTitle, R.string._ok);
            }
            showHide(false);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the image chooser wrapped in a square cropper,
        // with no check of the request code here.
        ImageChooserMaster.getInstance().onActivityResult(new SquarePhotoCropper(this, photoCallback, data), requestCode, resultCode);
    }

    @Override
    public void showHide(boolean isShow) {
        ((AQuery) aq().id(R.id.circular_progress_bar)).visibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void onGalleryClicked() {
        (new File(Environment.getExternalStorageDirectory(), "TiAvatar.jpg")).delete();
        ImageChooserMaster.getInstance().pick(WizardActivity.this, photoCallback);
    }

    private void onCameraClicked() {
        (new File(Environment.getExternalStorageDirectory(), "TiAvatar.jpg")).delete();
        try {
            ImageChooserMaster.getInstance().take(WizardActivity.this, photoCallback);
        } catch (NullPointerException e) {
            Crashlytics.logException(e);
            DialogHelper.showAlertDialog(this, R.string.alert, R.string.error_cannot_take_image, R.string._ok);
        }
    }

    public void showImageChooserDialog() {
        // Opens the pager's context menu; its items are not handled in this activity.
        pager.showContextMenu();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when exactly one or two results came back and all are granted. A denial or
        // an empty result array does nothing. The request code then chooses the camera (321) or
        // the gallery (214) path.
        if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                ||(grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            switch (requestCode) {
                case 321:
                    onCameraClicked();
                    break;
                case 214:
                    onGalleryClicked();
                    break;
            }
        }
    }

    public void requestCameraPermission() {
        // The camera path needs both camera and storage write access. If either is missing, both
        // are requested under code 321; otherwise the camera starts at once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    321);
        } else {
            onCameraClicked();
        }
    }

    public void requestStoragePermission() {
        // The gallery needs only storage write access, requested under code 214.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    214);
        } else {
            onGalleryClicked();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (!FragmentUtils.hasFragments(manager)) {
            if (!hasSuggestions()) {
                DialogHelper.showOkCancelDialog(this,
                        R.string.alert,
                        R.string.sure_skip_wizard,
                        R.string._ok,
                        R.string.cancel,
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                ActivityNavigator.startRootActivity(WizardActivity.this, true);
                            }
                        });
            }
        } else {
            contentView.animate().cancel();
            bottomBar.animate().cancel();
            translate(0);
        }
    }

    /**
     * Has a side effect: the first AboutBusinessFragment with visible suggestions gets them
     * dismissed and the result is true. The null check covers getFragments returning null.
     */
    private boolean hasSuggestions() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof AboutBusinessFragment) {
                    AboutBusinessFragment abf = (AboutBusinessFragment)fragment;
                    if (abf.suggestionsVisible) {
                        abf.dismissSuggestions();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void translate(float v) {
        // Only the page at position 1 moves its layout; on any other page, or with no pager, the
        // call is ignored.
        if(pager == null || pager.getCurrentItem() != 1) {
            return;
        }
        // A value of 0 restores everything. Callers pass a negative v to lift the content: for
        // example with v = -300 and a 100 px toolbar, the content moves up by 400 px and grows by
        // 400 px so its bottom stays put, while the bottom bar moves down by 100 px.
        float offset = v == 0 ? 0 : v - toolbar.getHeight();
        float bottomBarOffset = v == 0 ? 0 : toolbar.getHeight();
        // A zero height means the view is not laid out yet, so the read is tried again on the next
        // call.
        if(contentHeight == 0) {
            contentHeight = contentView.getHeight();
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // v = 0 restores the cached height; any other v sizes the content from the cached height
        // rather than its current one.
        lp.height = v == 0 ? contentHeight : (int)(contentHeight - offset);
        contentView.setLayoutParams(lp);
        contentView.requestLayout();
        // Both moves animate over 300 ms, and onBackPressed cancels them before restoring.
        contentView.animate().setDuration(300).translationY(offset).start();
        bottomBar.animate().setDuration(300).translationY(bottomBarOffset).start();
    }
}
