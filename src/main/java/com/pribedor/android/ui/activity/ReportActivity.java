/*
 * Lets the user type a report about one feed item, identified by the feed_id intent extra, and
 * sends it through DataSource. Each send is wrapped in requestHolder so that a failure can offer a
 * retry that repeats it. A reply with an empty error closes the screen.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribedor.android.R;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.utils.TextUtils;

public class ReportActivity extends BaseActivity {

    @Bind(R.id.et_report)
    EditText etReport;

    @Bind(R.id.report_container)
    View container;

    String feedId;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_report;
        mActivityModel.hasActionBar = true;
        mActivityModel.title = R.string.report;
        mActivityModel.toolbarBackGround = R.color.lightest_gray_bg;
        mActivityModel.hasBack = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Focus is taken at start so typing can begin without tapping the field.
        etReport.setFocusableInTouchMode(true);
        etReport.requestFocus();
        feedId = getIntent().getStringExtra("feed_id");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back = false;
        if (item.getItemId() == android.R.id.home) {
            back = true;
            finish();
        }
        // The home arrow is consumed here; other items fall through to the base class.
        return back || super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_report)
    public void onClickReport() {
        // Remembers sendReport as the request a retry prompt repeats, then sends immediately.
        requestHolder.wrap(this::sendReport);
        sendReport();
    }

    final void sendReport() {
        // The text is trimmed before sending; an empty error in the callback means success.
        DataSource.sendReport(feedId, etReport.getEditableText().toString().trim(), error -> {
            if (TextUtils.isEmpty(error)) {
                requestHolder.reset();
                finish();
            }  else if (!isFinishing()) {
                notifyRetryLastRequest(getSnackbarParent());
            }
        });
    }

    @Override
    public View getSnackbarParent() {
        return container;
    }
}
