/*
 * Shows one job's details. On creation it sends unauthorized users to sign-in; otherwise it asks
 * the data source for the job and renders both the directly returned object and the one delivered
 * by the callback through completeLoading. completeLoading stores non-empty details, sets up
 * bookmark state and calls populateData, which fills the header, an HTML description and adapters
 * for other and related jobs. Missing or empty details fall back to the title and extra info
 * passed in the intent. The jobDetails field is read by the bookmark, chat, firm and apply
 * actions, and the generated bundle retainer saves and restores it.
 */
package com.pribedor.android.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.transition.Slide;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.adapters.SimpleJobsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.JobDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.JobActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TrackEvent;

public class JobActivity extends BookmarkedActivity<JobActivityViewHolder>
        implements SimpleJobsAdapter.JobClickListener {
    /**
     * Mirrors the progress view's state. populateData does nothing while it is true, so it must be
     * cleared before populating.
     */
    private boolean isLoading = false;
    /**
     * Set once the user expands the description, and never reset here; it stops the delayed check
     * from collapsing the text again.
     */
    private boolean expanded;

    /**
     * Package-private so the generated retainer in this package can read and write it directly. It
     * stays null until completeLoading accepts non-empty details.
     */
    JobDetails jobDetails;

    /**
     * Sets the layout, an empty title, the title color and the back icon on the inherited model
     * after the parent's init has run.
     */
    @Override protected void init() {
        super.init();
        mActivityModel.layout = R.layout.a_job;
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
    }

    @OnTextChanged(R.id.text_description)
    public void onJobDescriptionChanged(CharSequence text) {
        if (jobDetails != null) {
            String description = text.toString();
            if (description.equals(Html.fromHtml(jobDetails.getDescriptionData()).toString())) {
                if (jobDetails.isShowFullDesciption()) {
                    onContinueReadingClicked();
                } else {
                    // Collapse long descriptions to ten lines behind the "continue reading" link
                    handler.postDelayed(() -> {
                        if (viewHolder.descriptionTextView != null &&
                                viewHolder.descriptionTextView.getLayout() != null &&
                                !expanded) {
                            // Eleven or more lines trigger the cap: a 14-line description shows 10
                            // lines plus the link, while a 10-line one is left as is.
                            if (viewHolder.descriptionTextView.getLayout().getLineCount() >= 11) {
                                viewHolder.descriptionTextView.setMaxLines(10);
                                viewHolder.titleContinueRidingTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 50);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.text_title_continue_reading)
    public void onContinueReadingClicked() {
        // Lifts the line cap, and the flag keeps any later delayed check from shrinking the text
        // again.
        expanded = true;
        viewHolder.titleContinueRidingTextView.setVisibility(View.GONE);
        viewHolder.descriptionTextView.setMaxLines(Integer.MAX_VALUE);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_apply)
    public void onApplyJobClicked() {
        DialogHelper.showOkCancelDialog(this, R.string.alert,
                R.string.apply_dialog,
                R.string.send,
                R.string.cancel_upper,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Stores performApply in the request holder, which performApply resets
                        // when a response arrives, then runs it once directly.
                        requestHolder.wrap(JobActivity.this::performApply);
                        performApply();
                    }
                });
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.text_firm_name)
    public void onFirmClicked() {
        // Passes the firm id and the job's link data, which populateData also shows as the firm
        // name, to the firm screen.
        ActivityNavigator.startFirmActivity(JobActivity.this, jobDetails.getFirmId(),
                jobDetails.getLinkData(), false, false);
    }


    @SuppressWarnings("unchecked")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewHolder = new JobActivityViewHolder(this);

        // Unauthorized users leave this screen for sign-in and take the intent's data URI with
        // them; no tracking or loading happens in that case.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Job);
            initActivityTransitions();
            loadObjectContent();
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // The chat button appears only once details are loaded, but the scroll listener is added
        // on every resume.
        if (jobDetails != null) showActionButton(viewHolder.chatButtonView, true);
        addScrollListener(viewHolder.containerScrollView, viewHolder.chatButtonView);

        refreshBookmarkState();
    }

    @Override protected void onPause() {
        super.onPause();

        hideActionButton(viewHolder.chatButtonView);
    }

    /**
     * The passed id is not used, because loadData reads getUniqueId() itself. The load is stored
     * in the request holder, and the success callback resets it.
     */
    @Override protected void loadObjectDetails(String uniqueId) {
        requestHolder.wrap(JobActivity.this::loadData);
        loadData();
    }

    /**
     * Re-reads the cached bookmark flag and id each time it is called, unlike completeLoading,
     * which sets them only while bookmarkId is still null.
     */
    private void refreshBookmarkState() {
        if (jobDetails != null) {
            mInBookmarks = CacheManager.isBookmarked(jobDetails.getId(), BookmarkItem.Type.JOB);
            bookmarkId = getIdForBookmark(jobDetails.getId(), jobDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    @Override public void startChat() {
        if (jobDetails != null) {
            final ChatMessageObject object = FeedObjectsCutter.detailsObjectToChatContent(jobDetails);

            // When opened from search, the message goes back to the caller as a result extra named
            // message_object and the screen closes; otherwise a chat screen opens with it.
            if (fromSearch) {
                setResult(RESULT_OK, new Intent(){{
                    putExtra("message_object", object);
                }});
                finish();
            } else {
                ActivityNavigator.startChatContainerActivity(JobActivity.this, object, false);
            }
        }
    }

    @Override protected String getItemType() {
        return "JOB";
    }

    @Override protected String getBookmarkId() {
        return bookmarkId;
    }

    final void loadData() {
        // getJob returns a value directly, which may be null, and also reports through the
        // callback. Both paths go through completeLoading, so a non-empty returned object is drawn
        // without waiting for the callback.
        JobDetails insightDetails = DataSource.getJob(getUniqueId(), new BaseCallback<JobDetails>() {
            @Override public void onSuccess(final JobDetails object) {
                requestHolder.reset();

                // Loading is cleared before completeLoading so that populateData, which skips its
                // work while isLoading is true, can run.
                changeLoadingState(false);
                completeLoading(object);

                showChatIfLoaded(object);
                measureEvent(TrackEvent.Job);
            }

            @Override
            public void onError(String error, boolean requiresAuthorization) {
                changeLoadingState(false);
                if (!viewHolder.exists()) return;

                // A retry prompt appears only if no details were accepted yet; if the directly
                // returned details were rendered, the error passes without a prompt.
                if (jobDetails == null) {
                    notifyRetryLastRequest(viewHolder.chatButtonView);
                }
            }
        });

        completeLoading(insightDetails);
        // Only a null result clears the loading state here. An empty non-null result leaves the
        // loading state unchanged, because completeLoading clears it only for non-empty details.
        if (insightDetails == null) changeLoadingState(false);
        showChatIfLoaded(insightDetails);
    }

    final void performApply() {
        // The progress dialog covers the whole request, and both the response and the failure
        // handlers dismiss it.
        final MaterialDialog progress = DialogHelper.buildProgressDialog(this,
                R.string.please_wait, true);
        progress.show();

        ApiHelper.applyJob(jobDetails.getId())
                .onResponse(response -> {
                    progress.dismiss();
                    // reset runs on any response, before the view check, but the failure handler
                    // does not call it.
                    requestHolder.reset();

                    if (!viewHolder.exists()) return;
                    // Success needs a body, a non-null status and a true isSuccess flag; anything
                    // else, including a null body, shows the error snackbar.
                    if (response.body() != null && ((BaseResponse) response.body()).status != null &&
                            ((BaseResponse) response.body()).status.isSuccess) {
                        SnackbarUtils.showSnackbar(viewHolder.chatButtonView, getString(R.string.send_success));
                    } else {
                        SnackbarUtils.showSnackbar(viewHolder.chatButtonView, getString(R.string.send_error));
                    }
                })
                .onFailure(t -> {
                    progress.dismiss();
                    if (!viewHolder.exists()) return;

                    notifyRetryLastRequest(viewHolder.chatButtonView);
                })
                .execute();
    }

    /**
     * The parameter shadows the field, and only non-empty details are copied into this.jobDetails.
     */
    private void completeLoading(JobDetails jobDetails) {
        if (viewHolder.exists()) {
            if (jobDetails != null && !jobDetails.isEmpty()) {
                this.jobDetails = jobDetails;
                showActionButton(viewHolder.chatButtonView, true);

                // Bookmark state is set up only on the first accepted load, so a second accepted
                // result does not overwrite it; refreshBookmarkState updates it on resume.
                if (bookmarkId == null) {
                    mInBookmarks = CacheManager.isBookmarked(jobDetails.getId(), BookmarkItem.Type.JOB);
                    bookmarkId = getIdForBookmark(jobDetails.getId(), jobDetails.getBookmarkId());
                    updateBookmarkItemState();
                }

                changeLoadingState(false);
                populateData();
            } else {
                // Without usable details, the title and additional_info extras from the launching
                // intent fill the header fields.
                Bundle data = getIntent().getExtras();
                if (data != null) {
                    if (data.containsKey("title")) {
                        viewHolder.positionTextView.setText(data.getString("title"));
                        startAppearanceAnimation(viewHolder.positionTextView, 0);
                    }
                    if (data.containsKey("additional_info")) {
                        viewHolder.jobLocationTextView.setText(data.getString("additional_info"));
                        startAppearanceAnimation(viewHolder.jobLocationTextView, 0);
                    }
                }
            }
        }
    }

    private void populateData() {
        // Returns early while loading or once the views are gone, so callers must clear isLoading
        // first.
        if (!isLoading && viewHolder.exists()) {
            viewHolder.positionTextView.setText(jobDetails.getTitle());
            viewHolder.jobLocationTextView.setText(jobDetails.getLocationData());
            viewHolder.firmNameTextView.setText(jobDetails.getLinkData());
            startAppearanceAnimation(viewHolder.firmNameTextView, 0);

            viewHolder.applyJobButtonView.setText(getString(R.string.apply).toUpperCase());
            startAppearanceAnimation(viewHolder.applyJobButtonView, 0);

            // Each section that is shown sets the header background, while an empty description
            // leaves its container hidden.
            if (!TextUtils.isEmpty(jobDetails.getDescriptionData())) {
                viewHolder.containerHeaderView.setBackgroundResource(R.drawable.bg_details_header);
                viewHolder.titleDescriptionTextView.setText(getString(R.string.description).toUpperCase());
                viewHolder.descriptionTextView.setText(Html.fromHtml(jobDetails.getDescriptionData()));
                viewHolder.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

                viewHolder.jobDescriptionContainerView.setVisibility(View.VISIBLE);
            }

            // Without other jobs, the description container gets the bottom background; without
            // related jobs, the other-jobs container gets it. With neither, both receive it.
            if (jobDetails.hasOtherJobs()) {
                viewHolder.containerHeaderView.setBackgroundResource(R.drawable.bg_details_header);
                viewHolder.titleOtherJobsTextView.setText(getString(R.string.other_jobs_from_this_firm).toUpperCase());
                SimpleJobsAdapter otherJobsAdapter = new SimpleJobsAdapter(jobDetails.getOtherJobs().getItems());
                otherJobsAdapter.setJobClickListener(this);
                viewHolder.setupOtherJobs(otherJobsAdapter);

                viewHolder.allJobsTextView.setVisibility(View.INVISIBLE);
                viewHolder.otherJobsContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.jobDescriptionContainerView.setBackgroundResource(R.drawable.bg_details_bottom);
            }

            if (jobDetails.hasRelatedJobs()) {
                viewHolder.containerHeaderView.setBackgroundResource(R.drawable.bg_details_header);
                viewHolder.ralatedJobsTitleTextView.setText(getString(R.string.related_jobs).toUpperCase());
                SimpleJobsAdapter relatedJobs = new SimpleJobsAdapter(jobDetails.getRelatedJobs().getItems());
                relatedJobs.setJobClickListener(this);
                viewHolder.setupRelatedJobs(relatedJobs);

                viewHolder.relatedJobsContainerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.otherJobsContainer.setBackgroundResource(R.drawable.bg_details_bottom);
            }
        }
    }

    @Override public void onJobClicked(FeedJobItem jobDetails) {
        // Opens another job screen for the clicked item, passing its title, description and extra
        // info along with its unique id.
        ActivityNavigator.startJobActivity(JobActivity.this, jobDetails.getUniqueId(),
                jobDetails.getTitle(), jobDetails.getDescription(),
                jobDetails.getAdditionalInfo(), false, false);
    }

    @TargetApi(21) private void initActivityTransitions() {
        if (Build.VERSION.SDK_INT >= 21) {
            Slide transition = new Slide();
            // The status bar background is excluded so it does not slide along with the content.
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }

    private void startAppearanceAnimation(View view, long delay) {
        setVisibilityAnimated(view);
    }

    /**
     * When the views are gone, neither the flag nor the progress view changes.
     */
    @Override protected void changeLoadingState(boolean isLoading) {
        if (viewHolder.exists()) {
            this.isLoading = isLoading;
            viewHolder.progressView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
