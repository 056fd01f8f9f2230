/*
 * Keeps the education answers in a lazily created StudyWizardStep and its StudyWizardData, which
 * outlive the fragment's views. onViewCreated writes the stored data back into the fields, then
 * recomputes the country. Each text change copies all fields into the data and tells the step
 * through updateUIState whether the form is valid. The country field opens a chooser dialog, and
 * its text is turned into an ISO code that must be non-empty for the form to pass.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pribedor.android.R;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.interfaces.IWizardStep;
import com.pribedor.android.model.StudyWizardData;
import com.pribedor.android.model.StudyWizardStep;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.Locale;

/**
 * Wizard step for education: school, degree, field of study, graduation year and country. School,
 * degree and a known country are needed; field and year may stay empty.
 */
public class StudyFragment extends WizardFragment {
    public static final String TAG = "study_fragment";

    @Bind(R.id.study_school_et)
    EditText schoolText;
    @Bind(R.id.study_degree_et)
    EditText degreeText;
    @Bind(R.id.study_field_et)
    EditText fieldText;
    @Bind(R.id.study_year_et)
    EditText yearText;
    @Bind(R.id.study_country_et)
    EditText countryText;

    /**
     * Set only by newInstance; a fragment recreated by the system has it null, and the lazily
     * built step receives that null.
     */
    IWizardStateListener wizardStateListener;

    private StudyWizardStep wizardStep;

    /**
     * True while onViewCreated refills the fields, so the text watchers leave the data alone.
     */
    boolean isRestoring = false;
    /**
     * Empty until onCountryChanged runs; while it is empty the form stays invalid.
     */
    String countryIso = "";

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_study;
    }

    public static StudyFragment newInstance(IWizardStateListener listener) {
        StudyFragment fragment = new StudyFragment();
        fragment.wizardStateListener = listener;
        return fragment;
    }

    /**
     * Created lazily, since a fragment rebuilt by the system skips newInstance.
     */
    private StudyWizardStep getStudyWizardStep() {
        if (wizardStep == null) {
            wizardStep = new StudyWizardStep(wizardStateListener);
            wizardStep.setWizardData(new StudyWizardData());
            // Defaults the country to the device locale until the user picks one.
            wizardStep.getWizardData().country = Locale.getDefault().getDisplayCountry();
        }
        return wizardStep;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new progress dialog, bound to the current activity, is handed to the step each time
        // the view is created.
        getStudyWizardStep().setProgressDialog(DialogHelper.buildProgressDialog((BaseActivity) getActivity(), R.string.please_wait, false));

        StudyWizardData data = getStudyWizardStep().getWizardData();
        // The setText calls below trigger the watchers; with isRestoring set they return early, so
        // half-filled fields cannot overwrite the stored data during the refill.
        isRestoring = true;
        schoolText.setText(data.school);
        degreeText.setText(data.degree);
        fieldText.setText(data.field);
        // A negative year, such as the -1 used for no year, shows as an empty field.
        yearText.setText(data.year < 0 ? "" : String.valueOf(data.year));
        countryText.setText(data.country);
        isRestoring = false;
        // Called by hand once the flag is cleared, so the ISO code and the valid state come from
        // the restored fields.
        onCountryChanged();
    }

    @OnClick(R.id.study_country_et)
    void onCountryClicked() {
        DialogHelper.showCountryChooser(getBaseActivity(), countryText, new DialogHelper.Callback() {
            @Override
            public void onSelect(String country) {
                // Setting the text fires onCountryChanged through the watcher, which updates the
                // ISO code.
                countryText.setText(country);
            }
        });
    }

    @OnTextChanged(R.id.study_country_et)
    void onCountryChanged() {
        countryIso = TextUtils.getISOByCountry(countryText.getText().toString().trim());
        onDataChanged();
    }

    /**
     * Copies the fields into the step's data and enables Next when the required ones are valid.
     */
    @OnTextChanged({R.id.study_school_et, R.id.study_degree_et, R.id.study_field_et, R.id.study_year_et})
    void onDataChanged() {
        if (isRestoring) {
            return;
        }
        StudyWizardData data = getStudyWizardStep().getWizardData();
        data.school = schoolText.getText().toString().trim();
        data.degree = degreeText.getText().toString().trim();
        data.field = fieldText.getText().toString().trim();
        data.country = countryText.getText().toString().trim();
        String year = yearText.getText().toString().trim();
        // Only a four-digit year is sent; anything else counts as not given.
        data.year = year.matches("\\d{4}") ? Integer.parseInt(year) : -1;

        // Example: with school, degree and a known country filled in, year "99" is non-empty but
        // gives data.year -1, so allCorrect is false; year "" or "1999" makes it true.
        boolean allCorrect = !data.school.isEmpty() && !data.degree.isEmpty()
                && (year.isEmpty() || data.year >= 0)
                && !TextUtils.isEmpty(countryIso);
        getStudyWizardStep().updateUIState(allCorrect);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public IWizardStep getWizardStep() {
        return getStudyWizardStep();
    }
}
