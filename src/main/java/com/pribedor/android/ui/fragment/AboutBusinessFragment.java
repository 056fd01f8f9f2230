/*
 * Drives the job title, company and country step of a wizard. Edits in the job title and company
 * fields ask DataSource for autocomplete suggestions and show them in RecyclerViews. The same
 * edits are copied into an AboutBusinessWizardStep, which receives a filled or not-filled flag
 * after each change. Showing or hiding a suggestion list toggles its close button and reports a
 * vertical offset to the translate listener. Programmatic setText calls are wrapped in the
 * isJobTitleChanging and isFirmChanging flags so they start no new lookups.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.androidquery.util.AQUtility;
import com.pribedor.android.R;
import com.pribedor.android.adapters.AutocompleteAdapter;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.ITranslateListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.AboutBusinessWizardStep;
import com.pribedor.android.model.raw.FirmItem;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class AboutBusinessFragment extends WizardFragment implements AutocompleteAdapter.IOnClickListener {
    /**
     * Returned by getFragmentTag.
     */
    public static final String TAG = "about_business_fragment";

    @Bind(R.id.business_job_title_et)
    EditText jobTitle;
    @Bind(R.id.business_title)
    View businessTitleText;
    @Bind(R.id.business_company_et)
    EditText companyText;
    @Bind(R.id.business_country_et)
    EditText countryText;
    @Bind(R.id.currently_transition)
    CheckBox transitionBox;
    @Bind(R.id.retired)
    CheckBox retiredBox;
    @Bind(R.id.business_job_title_close_btn)
    ImageView jobTitleBtn;
    @Bind(R.id.content_scroll_view)
    ResponsiveScrollView contentScroll;
    @Bind(R.id.job_titles_container)
    RecyclerView jobTitlesContainer;
    @Bind(R.id.business_company_close_btn)
    ImageView companyCloseBtn;
    @Bind(R.id.firms_container)
    RecyclerView firmsContainer;

    /**
     * Set by the show/hide handlers, so whichever list changed last decides the value.
     */
    public boolean suggestionsVisible;

    /**
     * Both adapters report taps back to onClick, which writes the chosen value into the matching
     * field.
     */
    AutocompleteAdapter jobTitlesAdapter = new AutocompleteAdapter(AutocompleteAdapter.Type.JOB_TITLE, this);
    AutocompleteAdapter firmsAdapter = new AutocompleteAdapter(AutocompleteAdapter.Type.FIRM, this);

    /**
     * Kept in a Bundle by the retainer class, so getAboutBusinessWizardStep can rebuild the step
     * after the fragment is recreated.
     */
    IWizardStateListener wizardStateListener;

    ITranslateListener translateListener;

    /**
     * Set by newInstance; when it is null, the getter creates it lazily from wizardStateListener.
     */
    private AboutBusinessWizardStep wizardStep;

    /**
     * While true, text events in the matching field skip the suggestion request and late responses
     * are dropped. The flag is raised only around programmatic edits and reset straight after.
     */
    boolean isJobTitleChanging = false;
    boolean isFirmChanging = false;

    @OnTextChanged(R.id.business_job_title_et)
    void onJobTitleTextChanged() {
        if (!isJobTitleChanging) {
            // The trimmed text is the query. The callback keeps its own copy so it can recognise
            // responses that no longer match the field.
            DataSource.getJobTitles(jobTitle.getText().toString().trim(), new BaseCallback<ArrayList<String>>() {
                String text = jobTitle.getText().toString().trim();

                @Override
                public void onSuccess(ArrayList<String> titles) {
                    // A response is used only if no programmatic edit is running and the field
                    // still holds the queried text and is not empty. Example: results for "Eng"
                    // that arrive after the user has typed "Engi" are ignored. If the field has
                    // been cleared, the response is also ignored and the list stays as it was.
                    if (!isJobTitleChanging && text.equals(jobTitle.getText().toString().trim()) && !TextUtils.isEmpty(jobTitle.getText())) {
                        if (titles != null && !titles.isEmpty() && !TextUtils.isEmpty(jobTitle.getText())) {
                            handleJobTitleChanged(true);
                            if (jobTitlesContainer.getAdapter() == null) {
                                jobTitlesContainer.setAdapter(jobTitlesAdapter);
                            }
                            jobTitlesAdapter.setJobTitles(titles);
                            // Scrolls back so the first suggestion is visible after the list is
                            // replaced.
                            jobTitlesContainer.scrollToPosition(0);
                        } else {
                            handleJobTitleChanged(false);
                        }
                    }
                }

                @Override
                public void onError(String message, boolean accessProblem) {
                    // Any error hides the list, even one for an out-of-date query.
                    handleJobTitleChanged(false);
                }
            });
        }
    }

    @OnTextChanged(R.id.business_company_et)
    void onFirmTextChanged() {
        if (!isFirmChanging) {
            DataSource.getFirmHints(companyText.getText().toString().trim(), new BaseCallback<ArrayList<FirmItem>>() {
                String text = companyText.getText().toString().trim();

                @Override
                public void onSuccess(ArrayList<FirmItem> firms) {
                    // Unlike the job title check, an empty field is not excluded here, so an empty
                    // company text with a matching response reaches the else branch and hides the
                    // list.
                    if (!isFirmChanging && text.equals(companyText.getText().toString().trim())) {
                        if (firms != null && !firms.isEmpty() && !TextUtils.isEmpty(companyText.getText())) {
                            handleFirmChanged(true);
                            if (firmsContainer.getAdapter() == null) {
                                firmsContainer.setAdapter(firmsAdapter);
                            }
                            firmsAdapter.setFirms(firms);
                            firmsContainer.scrollToPosition(0);
                        } else {
                            handleFirmChanged(false);
                        }
                    }
                }

                @Override
                public void onError(String message, boolean accessProblem) {
                    handleFirmChanged(false);
                }
            });
        }
    }

    @OnClick(R.id.business_job_title_close_btn)
    void onJobTitleBtnClicked() {
        // Clear button: passing an empty value through onClick wipes the field and hides the
        // suggestions without starting a lookup.
        onClick("", AutocompleteAdapter.Type.JOB_TITLE);
    }

    @OnClick(R.id.business_company_close_btn)
    void onFirmBtnClicked() {
        onClick("", AutocompleteAdapter.Type.FIRM);
    }

    private void handleJobTitleChanged(boolean isChanging) {
        // A null context means the fragment is detached, and a null button means the views have
        // been unbound.
        if (getContext() == null || jobTitleBtn == null) {
            return;
        }
        // Slides up by the header height when showing and back to 0 when hiding; for example, a
        // 120 px header gives -120.
        int translationY = isChanging ? -businessTitleText.getHeight() : 0;
        jobTitleBtn.setVisibility(isChanging ? View.VISIBLE : View.GONE);
        jobTitlesContainer.setVisibility(isChanging ? View.VISIBLE : View.GONE);
        suggestionsVisible = isChanging;
        if(translateListener!=null) {
            translateListener.translate(translationY);
        }
    }

    private void handleFirmChanged(boolean isChanging) {
        if (getContext() == null || companyCloseBtn == null) {
            return;
        }
        // The company list sits lower, so the offset covers the header, the company field and an 8
        // dp gap. For example, 120 + 150 + 24 px (8 dp at density 3) gives -294.
        int translationY = isChanging ? -(businessTitleText.getHeight() + companyText.getHeight() + AQUtility.dip2pixel(getContext(), 8)) : 0;
        companyCloseBtn.setVisibility(isChanging ? View.VISIBLE : View.GONE);
        firmsContainer.setVisibility(isChanging ? View.VISIBLE : View.GONE);
        suggestionsVisible = isChanging;
        if(translateListener!=null) {
            translateListener.translate(translationY);
        }
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_about_business;
    }

    /**
     * Both listeners and the step are assigned directly on the new instance.
     */
    public static AboutBusinessFragment newInstance(IWizardStateListener listener, ITranslateListener suggestionScrollListener) {
        AboutBusinessFragment fragment = new AboutBusinessFragment();
        fragment.wizardStateListener = listener;
        fragment.translateListener = suggestionScrollListener;
        fragment.wizardStep = new AboutBusinessWizardStep(listener);
        return fragment;
    }

    private AboutBusinessWizardStep getAboutBusinessWizardStep() {
        if (wizardStep == null) {
            wizardStep = new AboutBusinessWizardStep(wizardStateListener);
        }
        return wizardStep;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host activity is a BaseActivity; the step receives the progress
        // dialog built from it.
        getAboutBusinessWizardStep().setProgressDialog(DialogHelper.buildProgressDialog((BaseActivity) getActivity(), R.string.please_wait, false));

        // With no stored country, the step defaults to the device locale's country code and
        // display name, for example "US" and "United States".
        if (TextUtils.isEmpty(getAboutBusinessWizardStep().getCountryName())) {
            getAboutBusinessWizardStep().setCountryISO(Locale.getDefault().getCountry());
            getAboutBusinessWizardStep().setCountryName(Locale.getDefault().getDisplayCountry());
        }

        forceShowKeyboard(jobTitle);
        initCountryChooser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Field values are rewritten from the step each time the fragment resumes.
        restoreData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the view exists, so data is restored only once jobTitle is
        // bound.
        if (jobTitle != null && getAboutBusinessWizardStep() != null) {
            restoreData();
        }
    }

    private void initCountryChooser() {
        aq().id(R.id.business_country_et).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name is stored, shown and converted to an ISO code, and then
                // completeness is rechecked. If no code is found, onDataChanged reports the step
                // as not filled.
                DialogHelper.showCountryChooser(getBaseActivity(), aq(), R.id.business_country_et, new DialogHelper.Callback() {
                    @Override
                    public void onSelect(String country_name) {
                        getAboutBusinessWizardStep().setCountryName(country_name);
                        countryText.setText(country_name);

                        getAboutBusinessWizardStep().setCountryISO(TextUtils.getISOByCountry(country_name));
                        onDataChanged();
                    }
                });
            }
        });
    }

    @OnTextChanged(R.id.business_job_title_et)
    public void titleChanged(CharSequence title) {
        // Runs after onJobTitleTextChanged for the same edit, including programmatic setText, so
        // restored and picked values reach the step.
        if (!title.equals(getAboutBusinessWizardStep().getJobTitleData())) {
            getAboutBusinessWizardStep().setJobTitleData(title.toString());
            onDataChanged();
        }
    }

    @OnTextChanged(R.id.business_company_et)
    public void companyChanged(CharSequence company) {
        // The flags do not block this path, so company text from restore or a picked hint is still
        // stored in the step.
        if (!company.equals(getAboutBusinessWizardStep().getCompanyData())) {
            getAboutBusinessWizardStep().setCompanyData(company.toString());
            onDataChanged();
        }
    }

    private void onDataChanged() {
        // The step counts as complete only when the job title, company and country are non-blank
        // after trimming and a country ISO code is set. For example, a company of "  " makes it
        // incomplete.
        boolean allDataFilled = true;
        hanNoBusiness();
        if (jobTitle.getText().toString().trim().isEmpty()) {
            allDataFilled = false;
        }

        if (companyText.getText().toString().trim().isEmpty()) {
            allDataFilled = false;
        }

        if (countryText.getText().toString().trim().isEmpty() || getAboutBusinessWizardStep() == null || getAboutBusinessWizardStep().getCountryISO() == null || getAboutBusinessWizardStep().getCountryISO().isEmpty()) {
            allDataFilled = false;
        }
        if (getAboutBusinessWizardStep() != null) {
            getAboutBusinessWizardStep().updateUIState(allDataFilled);
        }
    }

    private void restoreData() {
        // Runs 200 ms later on mHandler. The flags stop the three setText calls from starting
        // lookups, while their values still flow into titleChanged and companyChanged.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isJobTitleChanging = true;
                isFirmChanging = true;
                jobTitle.setText(getAboutBusinessWizardStep() == null? "" : getAboutBusinessWizardStep().getJobTitleData());
                companyText.setText(getAboutBusinessWizardStep() == null ? "" : getAboutBusinessWizardStep().getCompanyData());
                countryText.setText(getAboutBusinessWizardStep() == null ? "" : getAboutBusinessWizardStep().getCountryName());
                onDataChanged();

                // Resetting right after setText is enough, because TextView runs its watchers
                // inside setText.
                isJobTitleChanging = false;
                isFirmChanging = false;

            }
        }, 200);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public IWizardStep getWizardStep() {
        return getAboutBusinessWizardStep();
    }

    @OnCheckedChanged(R.id.currently_transition)
    void onCheckChangeTransition(boolean checked) {
        // Checking one box clears the other, and that uncheck fires the other box's listener, so
        // onDataChanged runs twice. Example: retired is checked and the user checks transition, so
        // retired is unchecked, onCheckChangeRetired(false) calls onDataChanged, and then
        // onDataChanged runs again here.
        changeStateForInput(checked, retiredBox);
    }

    @OnCheckedChanged(R.id.retired)
    void onCheckChangeRetired(boolean checked) {
        changeStateForInput(checked, transitionBox);
    }

    private boolean hanNoBusiness() {
        return retiredBox.isChecked() || transitionBox.isChecked();
    }

    private void changeStateForInput(boolean isChecked, CheckBox otherBox) {
        if (isChecked && otherBox.isChecked()) {
            otherBox.setChecked(false);
        }
        onDataChanged();
    }

    @Override
    public void onClick(String value, AutocompleteAdapter.Type type) {
        // The flag is raised before setText, so the resulting text event saves the value but
        // starts no lookup; then the list is hidden.
        switch (type){
            case FIRM:
                isFirmChanging = true;
                if(companyText!=null){
                    companyText.setText(value);
                }
                handleFirmChanged(false);
                break;
            case JOB_TITLE:
                isJobTitleChanging = true;
                if(jobTitle!=null){
                    jobTitle.setText(value);
                }
                handleJobTitleChanged(false);
                break;
        }
        // Both flags are cleared, whichever type was handled.
        isJobTitleChanging = false;
        isFirmChanging = false;
    }

    /**
     * Hides at most one visible list, checking the company list first, using its close button's
     * visibility as the sign that it is shown.
     */
    public void dismissSuggestions(){
        if(companyCloseBtn.getVisibility()==View.VISIBLE){
            isFirmChanging = true;
            handleFirmChanged(false);
        }else if(jobTitleBtn.getVisibility()==View.VISIBLE){
            isJobTitleChanging = true;
            handleJobTitleChanged(false);
        }
        isJobTitleChanging = false;
        isFirmChanging = false;
    }
}
