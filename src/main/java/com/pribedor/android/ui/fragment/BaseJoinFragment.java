/*
 * Joins the soft keyboard to an input row: on resume it forces the keyboard up and focuses the
 * text field. Opening and closing hooks from BaseFragment move the input row between the parent's
 * bottom edge and its centre by swapping RelativeLayout rules. On older platforms the rule is
 * cleared by setting its anchor to 0, because removeRule is not available there.
 */
package com.pribedor.android.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.pribedor.android.R;

public class BaseJoinFragment extends BaseFragment {
    protected boolean doNotHideKeyboard = false;

    @Bind(R.id.join_input_l)
    LinearLayout mInputLayout;
    @Bind(R.id.join_input_et)
    EditText mInput;

    /**
     * A static flag shared by every instance in the process.
     */
    public static boolean sResetUserChoice = false;

    @Override
    protected void init() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the fragment is attached, since the activity is used without a null check.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard with a forced show and then puts focus on the input field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        mInput.requestFocus();
    }

    @Override
    protected void keyboardIsOpened() {
        super.keyboardIsOpened();
        if (mInputLayout != null) {
            // The cast assumes the input row's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mInputLayout.getLayoutParams();
            // While the keyboard is up, the row is pinned to the parent's bottom edge instead of
            // centred.
            mInputLayout.setLayoutParams(switchParams(params, false));
            mInputLayout.requestLayout();
        }
    }

    @Override
    protected void keyboardIsClosed() {
        super.keyboardIsClosed();
        if (mInputLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mInputLayout.getLayoutParams();
            // With the keyboard gone, the row returns to the centre of its parent.
            mInputLayout.setLayoutParams(switchParams(params, true));
            mInputLayout.requestLayout();
        }
    }

    /**
     * Only one of the two positioning rules is set at a time: the opposite rule is cleared before
     * the new one is added, and the same params object is changed and returned.
     */
    private RelativeLayout.LayoutParams switchParams(RelativeLayout.LayoutParams params, boolean centerInParent) {
        if (centerInParent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                removeRule(params, RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                // Below API 17, giving the rule an anchor of 0 switches it off.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                removeRule(params, RelativeLayout.CENTER_IN_PARENT);
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        return params;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private RelativeLayout.LayoutParams removeRule(RelativeLayout.LayoutParams params, int verb) {
        params.removeRule(verb);
        return params;
    }
}
