/*
 * Shows a syndicate's HTML summary and an access-request button whose label and clickability
 * follow whether access is pending. onViewCreated reads the details from the SyndicateManager
 * singleton, and onResume, like each successful request, pushes them into the views through
 * restoreData. A click clears the activity's request holder, stores requestAccess as the request
 * to retry, then calls it. The API callback either marks access pending or, on a refused status,
 * offers the questionnaire. A RESULT_OK return from that questionnaire sends the request again,
 * while a failed or empty response asks the activity to offer a retry.
 */
package com.pribedor.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sora.util.akatsuki.Retained;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.RequestCodeConstants;
import com.pribedor.android.model.SyndicateDetails;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.activity.SyndicateActivity;
import com.pribedor.android.utils.DialogHelper;

public class SyndicateDefaultFragment extends BaseFragment {
    public static final String TAG = "syndicate_default_fragment";

    @Bind(R.id.syndicate_request)
    View requestBtn;
    @Bind(R.id.syndicate_request_t)
    TextView requestState;
    @Bind(R.id.syndicate_summary)
    TextView summary;

    @Retained
    String summaryData;
    /**
     * This field is not retained; it is read again from the manager each time the view is created.
     */
    private SyndicateDetails syndicateDetails;

    @Retained
    boolean isPending = false;

    public static SyndicateDefaultFragment newInstance() {
        return new SyndicateDefaultFragment();
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_syndicate_default;
    }

    @Override
    public String getFragmentTag() {
        return SyndicateDefaultFragment.TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        syndicateDetails = SyndicateActivity.SyndicateManager.getInstance()
                .getDetails();
        // Both retained fields are overwritten here on every view creation, so values restored
        // from the Bundle only matter until this point.
        summaryData = syndicateDetails.getSummary();
        // Only an access status of RESTRICTED, in any letter case, leaves access not pending. For
        // example, "restricted" gives false and any other string gives true.
        isPending = !syndicateDetails.getAccessStatus()
                .equalsIgnoreCase("RESTRICTED");
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreData();
    }

    private void restoreData() {
        // Nothing is shown until both details and summary exist, so the views keep their previous
        // state until then; with the views unbound, onResume shows the state again.
        if (syndicateDetails == null || summaryData == null || summary == null) {
            return;
        }
        summary.setText("");
        summary.setText(Html.fromHtml(summaryData));
        requestState.setText("");
        requestState.setText(
                isPending ? R.string.syndicate_pending : R.string.syndicate_request);
        // While access is pending, the button can't be clicked, so a second request can't start
        // from the UI.
        requestBtn.setClickable(!isPending);

        setVisibilityAnimated(requestBtn);
        setVisibilityAnimated(requestState);
        setVisibilityAnimated(summary);
    }

    @OnClick(R.id.syndicate_request)
    public void onRequestClick() {
        // Clears any request stored earlier before wrapRequestAccess stores this one.
        getBaseActivity().requestHolder.reset();
        wrapRequestAccess();
    }

    private void wrapRequestAccess() {
        // Remember the request so it can be retried after a failure
        getRequestHolder().wrap(this::requestAccess);
        requestAccess();
    }

    /**
     * Does nothing while access is pending. Otherwise it shows a progress dialog, and both
     * callbacks dismiss that dialog before they handle the outcome.
     */
    final void requestAccess() {
        if (!isPending) {
            final MaterialDialog progress =
                    DialogHelper.buildProgressDialog((BaseActivity) getActivity(),
                            R.string.please_wait, true);
            progress.show();

            ApiHelper.requestAccessToSyndicate(syndicateDetails.getUniqueId())
                    .onResponse(response -> {
                        progress.dismiss();
                        if (response.body() != null
                                && response.body().status != null) {
                            if (response.body().status.isSuccess) {
                                // Setting pending and rerunning restoreData turns the label to
                                // pending and disables the button at once.
                                isPending = true;
                                restoreData();

                                // The response comes back asynchronously, so the alert is shown
                                // only if isValid still holds.
                                if (isValid()) {
                                    DialogHelper.showAlertDialog(
                                            (BaseActivity) getActivity(),
                                            getString(R.string.alert),
                                            response.body().status.message,
                                            R.string._ok);
                                }
                            } else {
                                if (isValid()) {
                                    DialogHelper.showAlertDialog(
                                            getActivity(),
                                            getString(R.string.alert),
                                            response.body().status.message,
                                            R.string._ok,
                                            new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    // Confirming the refusal message opens the
                                                    // questionnaire.
                                                    ActivityNavigator.startQuestionnaire(getBaseActivity());
                                                }
                                            });
                                }
                            }
                            // Any response that carries a status ends this request, so the stored
                            // retry is cleared. The null check covers an activity that is already
                            // gone.
                            if (getBaseActivity() != null) {
                                getBaseActivity().requestHolder.reset();
                            }
                        } else {
                            // A missing body or status is handled the same way as a failed call.
                            handleRequestError();
                        }
                    }).onFailure(e -> {
                progress.dismiss();
                handleRequestError();
            }).execute();
        }
    }

    private void handleRequestError() {
        if (isValid()) {
            // The retry prompt is anchored to the chat_it view, looked up in the activity's
            // layout.
            getBaseActivity().notifyRetryLastRequest(getActivity().findViewById(R.id.chat_it));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the questionnaire successfully retries the access request
        if (RequestCodeConstants.REQUEST_SYNDICATE_ACCESS == requestCode
                && Activity.RESULT_OK == resultCode) {
            wrapRequestAccess();
        }
    }
}
