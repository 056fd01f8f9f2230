package com.pribedor.android.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.ToastHelper;

/**
 * Changes the password: the current one, the new one twice. The new one must pass the sign-up rule
 * and both copies must match before the server, which checks the current one, is asked.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_change_password;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.title = R.string.change_password;
        mActivityModel.mAkatsuki = false;
        mActivityModel.setClickIdsFor(this, R.id.change_password_btn);
    }

    @Override
    public void onClick(View v) {
        changePassword();
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    final void changePassword() {
        String oldPassword = text(R.id.old_password_et);
        String newPassword = text(R.id.new_password_et);
        if (TextUtils.isEmpty(oldPassword)) {
            DialogHelper.showAlertDialog(this, R.string.invalid_password, R.string.please_fill_the_field, R.string._ok);
        } else if (!TextUtils.isPasswordValid(newPassword)) {
            DialogHelper.showAlertDialog(this, R.string.invalid_password, R.string.invalid_password_desc, R.string._ok);
        } else if (!newPassword.equals(text(R.id.confirm_password_et))) {
            DialogHelper.showAlertDialog(this, R.string.invalid_password, R.string.passwords_do_not_match, R.string._ok);
        } else {
            hideKeyboard();
            final MaterialDialog progress = DialogHelper.buildProgressDialog(this, R.string.please_wait, false);
            progress.show();
            DataSource.changePassword(oldPassword, newPassword, new BaseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean changed) {
                    dismiss(progress);
                    ToastHelper.show(getApplicationContext(), getString(R.string.password_changed));
                    finish();
                }

                @Override
                public void onError(String message, boolean accessProblem) {
                    dismiss(progress);
                    if (!isFinishing()) {
                        DialogHelper.showAlertDialog(ChangePasswordActivity.this, getString(R.string.alert),
                                message, R.string._ok);
                    }
                }
            });
        }
    }
}
