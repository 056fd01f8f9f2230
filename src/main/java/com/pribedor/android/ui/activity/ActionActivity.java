/*
 * Hosts a single wizard step, chosen by the TYPE intent extra, and returns the user's choice to
 * the calling activity. init reads the type and picks the title and menu before BaseActivity
 * builds the layout; onCreate then creates the matching fragment with this activity as both its
 * state listener and its action listener. The fragment reports through changeUIActiveState whether
 * Done may be shown, and Done runs the step's action. A result comes back either through
 * showNextStep for interests or through onItemChosen for a level or type, and both end the
 * activity.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.pribedor.android.R;
import com.pribedor.android.components.BundleConstants;
import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.interfaces.IWizardActionListener;
import com.pribedor.android.interfaces.IWizardStateListener;
import com.pribedor.android.model.Tag;
import com.pribedor.android.ui.fragment.InvestorInterestsFragment;
import com.pribedor.android.ui.fragment.InvestorLevelsFragment;
import com.pribedor.android.ui.fragment.InvestorTypesFragment;
import com.pribedor.android.ui.fragment.WizardFragment;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;

/**
 * One wizard step outside the wizard, for the caller's result. INTERESTS saves the picked
 * interests on Done and answers with them under "interests"; LEVEL and TYPE answer with the
 * picked item's "title" and "code", which the caller saves with the rest of the profile.
 */
public class ActionActivity extends BaseActivity implements IWizardStateListener, IWizardActionListener {

    /**
     * Read from the intent in init, which BaseActivity runs first; a missing TYPE extra leaves it
     * null and the switch there throws.
     */
    private WizardConstants.Type mType;
    /**
     * The step on screen; Done and showNextStep work through it.
     */
    private WizardFragment mFragment;
    /**
     * Starts false, so Done stays hidden until the fragment reports an active state.
     */
    private boolean mDoneEnabled;

    @Override
    protected void init() {
        mType = (WizardConstants.Type) getIntent().getSerializableExtra(BundleConstants.TYPE);
        mActivityModel.layout = R.layout.a_action;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        // Akatsuki is off here, so none of these fields are restored by it; mType is read from the
        // intent again on every creation.
        mActivityModel.mAkatsuki = false;
        switch (mType) {
            case INTERESTS:
                mActivityModel.title = R.string.interests;
                // Only the interests step inflates the menu with the Done item; the other steps
                // end as soon as an item is chosen.
                mActivityModel.menu = R.menu.m_checkable;
                break;
            case TYPE:
                mActivityModel.title = R.string.investor_type;
                break;
            // Any other type, LEVEL included, lands here and shows the levels step.
            default:
                mActivityModel.title = R.string.investor_level;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The step fragments keep this screen as their listener only in fields, so a restored one
        // is replaced by a new one; the interests picked so far are kept by the fragment class.
        switch (mType) {
            case INTERESTS:
                ArrayList<Tag> tags = (ArrayList<Tag>) getIntent().getSerializableExtra(BundleConstants.INTERESTS);
                // After recreation null is passed, so the intent's original tags do not overwrite
                // the picks made so far; on a first start the intent's tags are used, or an empty
                // list when there are none.
                mFragment = InvestorInterestsFragment.newInstance(savedInstanceState != null ? null
                        : tags != null ? tags : new ArrayList<>(), true, this);
                break;
            case TYPE:
                mFragment = InvestorTypesFragment.newInstance(this, this);
                break;
            default:
                // Same fallback as in init: every type but INTERESTS and TYPE gets the levels
                // step.
                mFragment = InvestorLevelsFragment.newInstance(this, this);
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_view, mFragment).commit();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem gives null when no menu holding action_ok was inflated, as on the type and
        // level screens.
        MenuItem done = menu.findItem(R.id.action_ok);
        if (done != null) {
            done.setVisible(mDoneEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            // Done runs the current step's action with a null argument.
            mFragment.getWizardStep().performAction(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void changeUIActiveState(boolean active, String titleCode) {
        // titleCode is ignored here; only the active flag is used.
        mDoneEnabled = active;
        // Invalidating makes the framework call onPrepareOptionsMenu again, which shows or hides
        // Done from mDoneEnabled.
        supportInvalidateOptionsMenu();
    }

    /**
     * The interests were saved when a next step comes back; an empty one means they were not.
     */
    @Override
    public void showNextStep(String nextStepCode) {
        if (TextUtils.isEmpty(nextStepCode)) {
            SnackbarUtils.showSnackbar(getSnackbarParent(), getString(R.string.unable_to_connect));
        } else if (mFragment instanceof InvestorInterestsFragment) {
            Intent data = new Intent();
            // The selected tags go back under the same INTERESTS key the caller used to pass them
            // in.
            data.putExtra(BundleConstants.INTERESTS, ((InvestorInterestsFragment) mFragment).getSelectedTags());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Left empty: receiving several codes at once ends nothing on this screen.
     */
    @Override
    public void showNextStep(String[] nextStepCodes) {
    }

    /**
     * A level or type was picked (called with its title, then its code).
     */
    @Override
    public void onItemChosen(String title, String code) {
        Intent data = new Intent();
        data.putExtra(WizardConstants.TITLE, title);
        data.putExtra(WizardConstants.CODE, code);
        // A level or type finishes the screen the moment it is chosen, without a Done step.
        setResult(RESULT_OK, data);
        finish();
    }
}
