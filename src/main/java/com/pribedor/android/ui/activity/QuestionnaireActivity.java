package com.pribedor.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pribedor.android.R;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.ui.fragment.InvestorLevelsFragment;
import com.pribedor.android.ui.fragment.InvestorTypesFragment;
import com.pribedor.android.utils.TextUtils;

/**
 * The investor questionnaire a syndicate access request can ask for: the investor level, then the
 * investor type, each saved as it is picked (as in the sign-up wizard). Answering both returns
 * RESULT_OK, which retries the access request; leaving returns RESULT_CANCELED.
 */
public class QuestionnaireActivity extends BaseActivity implements IWizardStateListener {

    private static final String STEP = "step";
    private int mStep;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_questionnaire;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.title = R.string.questionnaire_title;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.mAkatsuki = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored step fragment has lost its listener, so the step starts again.
        showStep(savedInstanceState == null ? 0 : savedInstanceState.getInt(STEP));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STEP, mStep);
    }

    private void showStep(int step) {
        mStep = step;
        Fragment fragment = step == 0 ? InvestorLevelsFragment.newInstance(this, null)
                : InvestorTypesFragment.newInstance(this, null);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, fragment).commit();
    }

    private void onStepAnswered() {
        if (mStep == 0) {
            if (!isStateSaved()) {
                showStep(1);
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showNextStep(String nextStepCode) {
        // No next step means the answer was not saved, so the step stays for another try.
        if (!TextUtils.isEmpty(nextStepCode)) {
            onStepAnswered();
        }
    }

    @Override
    public void showNextStep(String[] nextStepCodes) {
        onStepAnswered();
    }

    @Override
    public void changeUIActiveState(boolean active, String titleCode) {
    }
}
