/*
 * Shows the signed-in user's account screen: name, headline, company name and logo, avatar,
 * attached phone number and app version, plus rows that open other screens and a logout control.
 * Profile data reaches the views through getData, which setUserVisibleHint triggers 100 ms after
 * the fragment becomes visible, and which updateData and sendInterests also call. getData shows
 * any value DataSource returns at once, and the load callback later stores mProfileDetails and
 * calls setData again. mProfileDetails gates the handlers that need a loaded profile, and
 * weAreLoggingOut blocks repeated logout taps until onResume or onLogoutFailed clears it. Many
 * callbacks check for null views or a null activity because they can finish after unbind or
 * detach.
 */
package com.pribedor.android.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.AppTriggers;
import com.pribedor.android.components.Constants;
import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.listeners.BaseImageLoadingListener;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.receivers.LogoutErrorBroadcastReceiver;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.ShareHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.ToastHelper;
import com.pribedor.android.utils.TrackEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class SettingsFragment extends BaseMainFragment implements LogoutErrorBroadcastReceiver.LogoutErrorListener, IScrollUp {

    /**
     * Returned by getFragmentTag to identify this fragment.
     */
    public static final String TAG = "settings_fragment";

    @Bind(R.id.settings_company_name)
    TextView mCompanyName;

    @Bind(R.id.settings_name)
    TextView mProfileName;

    @Bind(R.id.settings_company_photo)
    RoundedImageView mCompanyPhoto;

    @Bind(R.id.settings_photo)
    RoundedImageView mProfilePhoto;

    @Bind(R.id.settings_position_name)
    TextView mProfilePosition;

    /**
     * Not view-bound: SettingsFragment$$BundleRetainer saves and restores it under
     * "mProfileDetails". It stays null until a profile load succeeds, and while it is null the
     * edit-profile, interests and company clicks do nothing.
     */
    ProfileDetails mProfileDetails;

    @Bind(R.id.settings_scroll_container)
    ResponsiveScrollView mScrollContainer;

    @Bind(R.id.settings_progress_bar)
    CircularProgressView mProfileProgressBar;

    @Bind(R.id.settings_change_password)
    View mPasswordContainer;

    @Bind(R.id.settings_text_phone_number)
    TextView textPhoneNumberView;

    @Bind(R.id.text_phone_number_confirmed)
    TextView textPhoneNumberConfirmedView;

    @Bind(R.id.settings_logout)
    TextView logOut;

    @Bind(R.id.settings_logout_progress_bar)
    CircularProgressView logOutProgress;

    @Bind(R.id.settings_version)
    TextView appVersion;

    /**
     * True from the moment logout starts until onResume or onLogoutFailed resets it, so extra taps
     * on the logout row are ignored.
     */
    private boolean weAreLoggingOut = false;

    @Override
    protected void init() {
        // init only fills mFragmentModel: the layout id, and a logout-error receiver built with
        // this fragment as its listener, paired with the receiver's intent filter.
        mFragmentModel.layout = R.layout.f_account;
        mFragmentModel.receivers.put(new LogoutErrorBroadcastReceiver(this),
                LogoutErrorBroadcastReceiver.getFilter());
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @OnClick(R.id.settings_edit_profile)
    void onEditProfileClick() {
        // Each handler hides the bottom bar first, so the bar is hidden even when the profile has
        // not loaded yet and nothing opens.
        hideBottomBar();
        if (mProfileDetails != null) {
            // The activity results for this request code and the one below are handled outside
            // this class. Nothing opens until the profile has loaded.
            ActivityNavigator.startEditActivity(getBaseActivity(), mProfileDetails, Constants.EDIT_ACCOUNT_CODE);
        }
    }

    @OnClick(R.id.settings_interests)
    void onInterestsClick() {
        hideBottomBar();
        if (mProfileDetails != null) {
            // The current tags go to the interests wizard; sendInterests below expects an Intent
            // carrying the chosen list in an "interests" extra.
            ActivityNavigator.startActionActivity(getBaseActivity(), WizardConstants.Type.INTERESTS, mProfileDetails.getTags(), Constants.INTERESTS_CODE);
        }
    }

    @OnClick(R.id.settings_preferences)
    void onPreferencesClick() {
        hideBottomBar();
        ActivityNavigator.startPreferencesActivity(getBaseActivity());
    }

    @OnClick(R.id.settings_company_name)
    void onFirmClick() {
        hideBottomBar();
        if (mProfileDetails != null) {
            ActivityNavigator.startFirmActivity(getBaseActivity(), mProfileDetails.getFirmId(), mProfileDetails.getCompanyName(), false, false);
        }
    }

    @OnClick(R.id.settings_terms)
    void onTermsClick() {
        hideBottomBar();
        // AppTriggers.isDevelopLinks picks the development page or the production page; the about
        // and privacy handlers use the same switch.
        ActivityNavigator.startWebWithBrowserActivity(getBaseActivity(),
                (AppTriggers.isDevelopLinks() ? "https://www-dev.company.example/mobile/popup/terms/" : "https://www.company.example/mobile/popup/terms/"),
                getString(R.string.terms_of_service_settings));
    }

    @OnClick(R.id.settings_about)
    void onAboutClick() {
        hideBottomBar();
        ActivityNavigator.startWebWithBrowserActivity(getBaseActivity(),
                (AppTriggers.isDevelopLinks() ? "https://www-dev.company.example/mobile/popup/about/" : "https://www.company.example/mobile/popup/about/"),
                getString(R.string.about));
    }

    @OnClick(R.id.settings_change_password)
    void onPasswordClick() {
        hideBottomBar();
        ActivityNavigator.startChangePassword(getBaseActivity());
    }

    @OnClick(R.id.settings_text_phone_number)
    void onAttachPhoneClick() {
        hideBottomBar();
        // A cached profile that already has a phone number leads to a confirmation dialog first,
        // and only its positive button continues to editPhone. With no cache or an empty number,
        // editPhone runs directly.
        ProfileDataWithMetaResponse profileDataResponse = CacheManager.getProfile(this.mStorage.getUserId());
        if (profileDataResponse != null && !TextUtils.isEmpty(profileDataResponse.phone_number)) {
            DialogHelper.showOkCancelDialog((BaseActivity) getActivity(),
                    R.string.alert,
                    R.string.account_change_phone_number,
                    R.string._ok,
                    R.string.cancel, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            editPhone();
                        }
                    });

        } else {
            editPhone();
        }
    }

    @OnClick(R.id.settings_privacy_policy)
    void onPolicyClick() {
        hideBottomBar();
        ActivityNavigator.startWebWithBrowserActivity(getBaseActivity(),
                (AppTriggers.isDevelopLinks() ? "https://www-dev.company.example/mobile/popup/privacy/" : "https://www.company.example/mobile/popup/privacy/"),
                getString(R.string.privacy));
    }

    @OnClick(R.id.settings_leave_feedback)
    void onLeaveFeedback() {
        hideBottomBar();
        leaveFeedbackConfirmation();
    }

    @OnClick(R.id.settings_logout)
    public void onLogoutClicked() {
        // The request holder is handed logout as its wrapped action with the timer turned off,
        // then logout runs once directly. The weAreLoggingOut guard makes any second call a no-op
        // while a logout is already running.
        getRequestHolder().wrap(() -> this.logout());
        getRequestHolder().setHasTimer(false);
        this.logout();
    }

    /**
     * If the profile is not cached yet, it is unknown whether a phone is attached.
     * Therefore we load the profile details first, and after that finishes, we start
     * the edit phone activity
     **/
    private void editPhone() {
        // The progress dialog is built on every call but shown only when the profile must be
        // loaded, and both load callbacks dismiss it.
        MaterialDialog md = DialogHelper.buildProgressDialog(getBaseActivity(), R.string.please_wait, false);

        // With no cached profile, the phone state is unknown, so the profile is loaded first and
        // the editor opens from onSuccess.
        if (CacheManager.getProfile(mStorage.getUserId()) == null) {
            md.show();
            DataSource.getProfileDetails(mStorage.getUserId(), new BaseCallback<ProfileDetails>() {
                @Override
                public void onSuccess(ProfileDetails profileDetails) {
                    dismiss(md);
                    // The loaded profile refreshes the screen even if the fragment is no longer
                    // valid; only opening the editor is skipped in that case.
                    mProfileDetails = profileDetails;
                    setData(mProfileDetails);
                    if (isValid()) {
                        startEditPhone();
                    }
                }

                @Override
                public void onError(String msg, boolean accessError) {
                    dismiss(md);
                    if (isValid()) {
                        // Access errors show the server message in a snackbar; any other failure
                        // asks the activity to offer a retry of the last request.
                        if (accessError) {
                            SnackbarUtils.showSnackbar(getBaseActivity().getSnackbarParent(), msg);
                        } else {
                            getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
                        }
                    }
                }
            });
        } else {
            startEditPhone();
        }
    }

    private void startEditPhone() {
        // Expects the current user's profile to be in the cache, because getCountryCode is called
        // on it without a null check; the code is passed to the phone editor as the country ISO.
        String countryIso = CacheManager.getProfile(mStorage.getUserId()).getCountryCode();
        ActivityNavigator.startEditPhone(getBaseActivity(), countryIso);
    }

    final void logout() {
        // Also skipped when detached, because the colour lookup and the activity's logout need the
        // activity.
        if (!weAreLoggingOut && getActivity() != null) {
            weAreLoggingOut = true;
            // The spinner shows and the logout text turns grey until onResume or onLogoutFailed
            // restores both.
            logOutProgress.setVisibility(View.VISIBLE);
            logOut.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
            getBaseActivity().logout();
        }
    }

    private void leaveFeedbackConfirmation() {
        // Feedback from the settings row always asks for the log to be attached.
        startLeaveFeedback(true);
    }

    public void startLeaveFeedback(boolean attachLog) {
        // The log file is built and uploaded on a separate thread whatever attachLog is, and
        // onCallEnd deletes the file once the upload call ends.
        new Thread(() -> {
            File file = LogUtil.makeLogFile(mStorage.getUserId());

            ApiHelper.logFile(file)
                    .onCallEnd(file::delete)
                    .execute();
        }).start();

        try {
            // The feedback intent starts on the calling thread without waiting for the upload; if
            // no app can handle it, a toast reports that no mail application was found.
            startActivity(ShareHelper.makeFeedbackIntent(getActivity(), attachLog));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.show(aq().getContext(), getString(R.string.error_no_mail_application));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The account screen is reported to analytics on every view creation, not only on the
        // first.
        GoogleAnalyticsHelper.trackScreen(TrackEvent.Account);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        BaseJoinFragment.sResetUserChoice = false;
        // Users logged in through Google have no password to change here, so the row is removed
        // from the layout for them.
        mPasswordContainer.setVisibility(this.mStorage.isLoggedInFromGoogle() ? View.GONE : View.VISIBLE);
        populatePhoneNumber(this.getPhoneNumber());
    }

    private void populatePhoneNumber(String phone) {
        // This null check matters because the load callback also calls this method and can arrive
        // after unbind has cleared the fields. An empty phone shows the attach label, and a number
        // shows the phone label with the formatted number in the second view.
        if (textPhoneNumberView != null) {
            textPhoneNumberView.setText(TextUtils.isEmpty(phone) ? R.string.edit_phone_attach_phone : R.string.edit_phone_phone_number);
            textPhoneNumberConfirmedView.setText(phone);
        }
    }

    private String getPhoneNumber() {
        ProfileDataWithMetaResponse profileDataResponse = null;

        // An empty user id or a missing cached profile both give ""; otherwise the profile's
        // phone_number is used. profileDataResponse is assigned inside the ternary, so it stays
        // null when there is no user id.
        String phone = TextUtils.isEmpty(this.mStorage.getUserId()) ? "" :
                ((profileDataResponse = CacheManager.getProfile(this.mStorage.getUserId())) != null ?
                        profileDataResponse.phone_number : "");
        if (!TextUtils.isEmpty(phone)) {
            // The profile's country code is the parsing region; without one, the device locale's
            // country is used.
            String countryCode = profileDataResponse != null && profileDataResponse.country != null ?
                    profileDataResponse.country.code : Locale.getDefault().getCountry();

            Phonenumber.PhoneNumber phoneNumber;

            try {
                // For example, "2025550123" with region "US" is rewritten as "+1 202-555-0123". A
                // parse exception is caught and the raw string is returned unchanged.
                if ((phoneNumber = PhoneNumberUtil.getInstance().parse(phone, countryCode)) != null) {
                    phone = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone;
    }

    @Override
    public void onResume() {
        // Every resume reloads the phone row from the cache and clears any logout-in-progress
        // state, so the logout row is tappable and coloured again.
        super.onResume();
        populatePhoneNumber(this.getPhoneNumber());
        weAreLoggingOut = false;
        logOutProgress.setVisibility(View.INVISIBLE);
        if (getActivity() != null) {
            logOut.setTextColor(ContextCompat.getColor(getActivity(), R.color.logout_color));
        }
    }

    private void getData() {
        if (mStorage != null) {
            // Whatever DataSource returns synchronously is shown at once if it is non-null; the
            // callback inside getProfileDetails may call setData again with fresh data.
            ProfileDetails cachedDetails = getProfileDetails();
            if (cachedDetails != null) {
                setData(cachedDetails);
            }
        }
    }

    private ProfileDetails getProfileDetails() {
        // Captured here so onSuccess can report how long the screen took to load.
        long startTime = System.currentTimeMillis();

        return DataSource.getProfileDetails(mStorage.getUserId(), new BaseCallback<ProfileDetails>() {
            @Override
            public void onError(String msg, boolean accessError) {
                // A failed load still calls setData(null), which hides the spinner, shows the
                // content and only adjusts the company name row.
                setData(null);
            }

            @Override
            public void onSuccess(ProfileDetails profileDetails) {
                // mProfileDetails is updated even when the views are gone, so later clicks and
                // bundle saves see the new profile.
                mProfileDetails = profileDetails;
                populatePhoneNumber(getPhoneNumber());
                // mProfileProgressBar is null after unbind, so it serves as the marker that the
                // views still exist.
                if (mProfileProgressBar != null) {
                    setData(profileDetails);
                }
                GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.Account, startTime);
            }
        });
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility flag is captured, and data loads 100 ms later only if the fragment was
        // becoming visible; hiding the fragment triggers nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisibleToUser) {
                    getData();
                }
            }
        }, 100);
    }

    private void setData(ProfileDetails details) {
        // Nothing is drawn unless the views are bound; once they are, the spinner gives way to the
        // content and the version line is refreshed on every call.
        if (mProfileProgressBar != null) {
            mProfileProgressBar.setVisibility(View.GONE);
            mScrollContainer.setVisibility(View.VISIBLE);
            setVersion();
            if (details != null) {

                if (TextUtils.isEmpty(details.getCompanyName())) {
                    mCompanyName.setVisibility(View.GONE);
                } else {
                    mCompanyName.setVisibility(View.VISIBLE);
                    mCompanyName.setText(Html.fromHtml(TextUtils.addUnderlining(details.getCompanyName())));
                }

                // First and last name are joined with one space, so "Ann" and "Lee" show as "Ann
                // Lee".
                mProfileName.setText(details.getFirstName().concat(" ").concat(details.getLastName()));
                // A null or whitespace-only headline hides the row; otherwise the trimmed text is
                // shown.
                if (details.getProfessionalHeadline() == null || details.getProfessionalHeadline().trim().isEmpty()) {
                    mProfilePosition.setVisibility(View.GONE);
                } else {
                    mProfilePosition.setVisibility(View.VISIBLE);
                    mProfilePosition.setText(("" + details.getProfessionalHeadline()).trim());
                }

                // An empty avatar URL skips loading, so the view keeps whatever image it had. A
                // loaded bitmap is centre-cropped, while a missing one leaves the empty-profile
                // drawable centred inside.
                if (!android.text.TextUtils.isEmpty(details.getAvatar())) {
                    ImageLoader.getInstance().displayImage(details.getAvatar(), mProfilePhoto,
                            ImageUtils.getDefaultImageOptions(R.drawable.ic_chat_profile_empty, 0),
                            new ImageLoaderListenerImpl(R.drawable.ic_chat_profile_empty) {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);

                                    ((ImageView) view).setScaleType(loadedImage != null ?
                                            ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
                                }
                            });
                }

                // The logo's visibility follows the company name, but the logo is still requested
                // when it is hidden.
                mCompanyPhoto.setVisibility(TextUtils.isEmpty(details.getCompanyName()) ? View.GONE : View.VISIBLE);
                ImageLoader.getInstance().displayImage(details.getFirmLogo(), mCompanyPhoto,
                        ImageUtils.getDefaultImageOptionsNoAnim(),
                        new BaseImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                if (mCompanyPhoto != null)
                                    mCompanyPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                if (mCompanyPhoto != null)
                                    mCompanyPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                if (mCompanyPhoto != null) {
                                    if (loadedImage != null && !loadedImage.isRecycled()) {
                                        mCompanyPhoto.setBackgroundResource(R.drawable.firm_loaded_placeholder);
                                    } else {
                                        mCompanyPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                                if (mCompanyPhoto != null)
                                    mCompanyPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                            }
                        });

            } else if (TextUtils.isEmpty(mCompanyName.getText().toString())) {
                // With no details, the company row depends on its current text: hidden if empty,
                // otherwise shown and re-wrapped with addUnderlining before being parsed as HTML.
                mCompanyName.setVisibility(View.GONE);
            } else {
                mCompanyName.setVisibility(View.VISIBLE);
                mCompanyName.setText(Html.fromHtml(TextUtils.addUnderlining(mCompanyName.getText().toString())));
            }
        }
    }

    private void setVersion() {
        if (getActivity() != null) {
            PackageInfo pInfo = null;
            try {
                // When the own package is not found, the error goes to Crashlytics and the version
                // text keeps its previous value.
                pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            if (pInfo != null) {
                // For example, versionName 2.3 and versionCode 41 display as the app name followed
                // by " 2.3 (41)".
                String versionData = getString(R.string.app_name)
                        + " " + pInfo.versionName
                        + " (" + pInfo.versionCode + ")";
                appVersion.setText(versionData);
            }
        }
    }

    public void sendInterests(Intent data) {
        // The new tags live in mProfileDetails only until getData's load succeeds and replaces the
        // whole object with the loaded profile.
        if (mProfileDetails != null && data != null) {
            mProfileDetails.setTags((ArrayList) data.getSerializableExtra("interests"));
            getData();
        }
    }

    public void updateData() {
        // Public way for callers to re-run the same load as a visibility change.
        getData();
    }

    @Override
    public void onLogoutFailed() {
        // Undoes what logout set up; the views are null-checked because the failure can arrive
        // after unbind.
        weAreLoggingOut = false;
        if (getActivity() != null) {
            if (logOutProgress != null) {
                logOutProgress.setVisibility(View.INVISIBLE);
            }
            if (logOut != null) {
                logOut.setTextColor(ContextCompat.getColor(getActivity(), R.color.logout_color));
            }
        }
    }

    @Override
    public void scrollTop() {
        // Satisfies IScrollUp by scrolling the container smoothly back to its top-left corner.
        mScrollContainer.smoothScrollTo(0, 0);
    }

    private void hideBottomBar() {
        // The cast assumes the host is a RootActivity; a null activity after detach means the bar
        // is simply not hidden.
        RootActivity rootActivity = (RootActivity) getBaseActivity();
        if (rootActivity != null) {
            rootActivity.hideBottomBar();
        }
    }
}
