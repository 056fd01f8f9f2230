/*
 * Shows the detail screen for one event. It loads an EventDetails by the activity's unique id and
 * binds its image, date parts, title, location, action button, HTML description and
 * upcoming-events list into an EventActivityViewHolder. It also keeps the bookmark state in step
 * with the loaded event. loadData binds whatever DataSource.getEventDetails returns at once, then
 * binds again when the callback succeeds; a failed load offers a retry only if nothing has been
 * bound yet. The description text watcher folds long texts behind a continue-reading label, and
 * the invitation button sends a request and shows a pending state on success.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.Slide;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.adapters.SimpleEventsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;
import com.pribedor.android.model.EventDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.EventActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

public class EventActivity extends BookmarkedActivity<EventActivityViewHolder> implements SimpleEventsAdapter.EventClickListener {
    /**
     * Set when the user expands the description. Once true, it stops the delayed collapse in
     * onEventDescriptionChanged from limiting the lines again.
     */
    private boolean expanded;
    /**
     * Package-private so the generated bundle retainer can save and restore it. It stays null
     * until a load binds non-null details; onEventDescriptionChanged, startChat and
     * refreshBookmarkState do nothing while it is null.
     */
    EventDetails eventDetails;
    /**
     * Holds the last value passed to changeLoadingState while the view holder existed.
     */
    private boolean isLoading = false;

    @Override
    protected void init() {
        super.init();
        // These values are set after super.init, so they replace anything the base init put on
        // mActivityModel.
        mActivityModel.layout = R.layout.a_events;
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
    }

    @Override
    protected String getItemType() {
        return "EVENT";
    }

    @Override
    protected String getBookmarkId() {
        // Filled in by refreshBookmarkState from the last bound details.
        return bookmarkId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. Every later handler casts viewHolder to
        // EventActivityViewHolder to reach these views.
        viewHolder = new EventActivityViewHolder(this);
        // Users who are not authorized never load content: the screen closes and the auth screen
        // opens, with this intent's data passed along.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Event);
            // Analytics, the content load and, on API 21 and above, slide transitions run only for
            // authorized users.
            loadObjectContent();
            initActivityTransitions();
        }
    }

    @OnTextChanged(R.id.text_description)
    public void onEventDescriptionChanged(CharSequence text) {
        // The watcher can fire before any details are bound, and then there is nothing to compare
        // against.
        if (eventDetails == null) {
            return;
        }
        String s = text.toString();
        // Acts only when the view holds exactly the event's about HTML as rendered text, which is
        // what bindData sets; any other text change is ignored.
        if (s.equals(Html.fromHtml(eventDetails.getAbout()).toString())) {
            // Events flagged to show the full description expand at once. Others are checked after
            // layout and folded if they run long.
            if (eventDetails.isShowFullDescription()) {
                onContinueReadingClicked();
            } else {
                // Collapse long descriptions once the text has been laid out
                handler.postDelayed(() -> {
                    // With 11 or more laid-out lines and no earlier expand, the text is cut to 10
                    // lines and the continue-reading label appears. For example, 14 lines become
                    // 10 visible lines plus the label, while a 10-line text stays as it is.
                    if (((EventActivityViewHolder) viewHolder).descriptionTextView != null && ((EventActivityViewHolder) viewHolder).descriptionTextView.getLayout() != null &&
                            !expanded && ((EventActivityViewHolder) viewHolder).descriptionTextView.getLayout().getLineCount() >= 11) {
                        ((EventActivityViewHolder) viewHolder).descriptionTextView.setMaxLines(10);
                        ((EventActivityViewHolder) viewHolder).titleContinueRidingTextView.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
        }
    }

    @OnClick(R.id.text_title_continue_reading)
    public void onContinueReadingClicked() {
        // Expanding works one way only: expanded stays true, the label is hidden and the line
        // limit is lifted to Integer.MAX_VALUE.
        expanded = true;
        ((EventActivityViewHolder) viewHolder).titleContinueRidingTextView.setVisibility(View.GONE);
        ((EventActivityViewHolder) viewHolder).descriptionTextView.setMaxLines(Integer.MAX_VALUE);
    }

    @OnClick(R.id.button_request_invitation)
    public void onRequestInvitationClicked() {
        // Stores requestInvitation in requestHolder, which the success callback resets, then sends
        // the request right away.
        requestHolder.wrap(this::requestInvitation);
        requestInvitation();
    }

    @Override
    public void onEventClicked(FeedEventItem eventDetails) {
        // Opens another event from the upcoming list and passes along its id, title, description
        // and additional info.
        ActivityNavigator.startEventActivity(this, eventDetails.getId(), eventDetails.getTitle(),
                eventDetails.getDescription(), eventDetails.getAdditionalInfo(), false, false);
    }

    @Override
    @Nullable
    public void startChat() {
        // Does nothing until details are loaded, because the chat payload is built from them.
        if (this.eventDetails != null) {
            ChatMessageObject object = FeedObjectsCutter.detailsObjectToChatContent(this.eventDetails);
            // When the screen was opened from search, the chat object goes back to the caller as
            // the "message_object" extra with RESULT_OK and this screen closes. Otherwise the chat
            // container screen opens.
            if (this.fromSearch) {
                setResult(RESULT_OK, new Intent() {{
                    putExtra("message_object", object);
                }});
                finish();
            } else {
                ActivityNavigator.startChatContainerActivity(this, object, false);
            }
        }
    }

    @Override
    protected void loadObjectDetails(String uniqueId) {
        // loadData is stored in requestHolder, which its success callback resets, and is then run
        // once.
        requestHolder.wrap(() -> loadData());
        loadData();
    }

    private void bindData(final EventDetails eventDetails) {
        // Null details keep the previous eventDetails. In that case the screen only falls back to
        // the title from the intent extras.
        if (eventDetails != null) {
            this.eventDetails = eventDetails;
            // The field is updated even when the views are gone, so a later state save or chat
            // start still sees the details.
            if (!viewHolder.exists()) return;
            ImageLoader.getInstance().displayImage(this.eventDetails.getAvatar(), ((EventActivityViewHolder) viewHolder).backgroundImageView, ImageUtils.getDefaultImageOptionsNoAnim(), new ImageLoaderListenerImpl());

            ((EventActivityViewHolder) viewHolder).eventDayTextView.setText(TextUtils.getDateDisplayName(eventDetails.getDate(), Calendar.DAY_OF_MONTH, Calendar.SHORT));
            ((EventActivityViewHolder) viewHolder).eventMonthTextView.setText(TextUtils.getDateDisplayName(eventDetails.getDate(), Calendar.MONTH, Calendar.LONG));
            ((EventActivityViewHolder) viewHolder).eventYearTextView.setText(TextUtils.getDateDisplayName(eventDetails.getDate(), Calendar.YEAR, Calendar.SHORT));
            ((EventActivityViewHolder) viewHolder).eventTitleTextView.setText(this.eventDetails.getName());
            ((EventActivityViewHolder) viewHolder).eventLocationTextView.setText(this.eventDetails.getLocation());

            // The action button is enabled, with white text, only for the "REQUEST_INVITE" action
            // type. Any other type shows its title disabled in the secondary color. An empty type
            // leaves the button unchanged.
            if (!TextUtils.isEmpty(eventDetails.getActionType())) {
                ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setEnabled(eventDetails.getActionType().equals("REQUEST_INVITE"));
                ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setTextColor(ContextCompat.getColor(this, eventDetails.getActionType().equals("REQUEST_INVITE") ? R.color.white : R.color.sign_up_pager_btn_color));
                ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setText(eventDetails.getActionTitle().toUpperCase());
                setVisibilityAnimated(((EventActivityViewHolder) viewHolder).requestInvitationTextView);
            }

            setVisibilityAnimated(((EventActivityViewHolder) viewHolder).eventTitleTextView);
            setVisibilityAnimated(((EventActivityViewHolder) viewHolder).eventDayTextView);
            setVisibilityAnimated(((EventActivityViewHolder) viewHolder).eventMonthTextView);
            setVisibilityAnimated(((EventActivityViewHolder) viewHolder).eventYearTextView);
            setVisibilityAnimated(((EventActivityViewHolder) viewHolder).eventLocationTextView);


            // The about HTML is shown as spannable text with clickable links. Setting it fires
            // onEventDescriptionChanged, which compares against this same rendering to decide
            // whether to fold the text.
            if (!TextUtils.isEmpty(eventDetails.getAbout())) {
                ((EventActivityViewHolder) viewHolder).titleDescriptionTextView.setText(getString(R.string.description).toUpperCase());
                ((EventActivityViewHolder) viewHolder).descriptionTextView.setText(Html.fromHtml(eventDetails.getAbout()), TextView.BufferType.SPANNABLE);
                ((EventActivityViewHolder) viewHolder).descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                ((EventActivityViewHolder) viewHolder).eventDescriptionContainerView.setVisibility(View.VISIBLE);
                ((EventActivityViewHolder) viewHolder).eventDescriptionContainerView.setBackgroundResource(R.drawable.bg_details_bottom);
            }

            // When there are upcoming events, the header and description get the header background
            // and the adapter reports clicks to onEventClicked. Otherwise the description keeps
            // the bottom background.
            if (eventDetails.hasUpcomingEvents()) {
                ((EventActivityViewHolder) viewHolder).containerHeaderView.setBackgroundResource(R.drawable.bg_details_header);
                ((EventActivityViewHolder) viewHolder).titleUpcomingEventsTextView.setText(getString(R.string.other_upcoming_events).toUpperCase());
                SimpleEventsAdapter otherJobsAdapter = new SimpleEventsAdapter(eventDetails.getUpcomingEvents().getItems());
                otherJobsAdapter.setEventClickListener(this);
                viewHolder.setupUpcomingEvents(otherJobsAdapter);
                ((EventActivityViewHolder) viewHolder).allEventsTextView.setVisibility(View.INVISIBLE);
                ((EventActivityViewHolder) viewHolder).upcomingEventsContainer.setVisibility(View.VISIBLE);
                ((EventActivityViewHolder) viewHolder).containerHeaderView.setBackgroundResource(R.drawable.bg_details_header);
                ((EventActivityViewHolder) viewHolder).eventDescriptionContainerView.setBackgroundResource(R.drawable.bg_details_header);
            } else {
                ((EventActivityViewHolder) viewHolder).eventDescriptionContainerView.setBackgroundResource(R.drawable.bg_details_bottom);
            }
            // Bookmark state is refreshed only after real details are bound, because it needs
            // their ids.
            refreshBookmarkState();
        } else {
            // The extras may be null or may not hold "title"; in that case the title text stays as
            // it is.
            Bundle extras = getIntent().getExtras();
            ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setVisibility(View.GONE);
            if (extras != null && extras.containsKey("title")) {
                ((EventActivityViewHolder) viewHolder).eventTitleTextView.setText(extras.getString("title"));
            }
        }
        // Runs in both branches, so the title becomes visible even when no details were bound.
        setVisibilityAnimated(((EventActivityViewHolder) viewHolder).eventTitleTextView);
    }

    private void refreshBookmarkState() {
        if (eventDetails != null) {
            // Reads whether the event is bookmarked from CacheManager and builds the bookmark id
            // from the event id and the event's own bookmark id, then updates the bookmark UI.
            mInBookmarks = CacheManager.isBookmarked(eventDetails.getId(), BookmarkItem.Type.EVENT);
            bookmarkId = getIdForBookmark(eventDetails.getId(), eventDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    void loadData() {
        changeLoadingState(false);
        // getEventDetails returns a value right away and also reports later through the callback.
        // The returned value, which may be null, is bound just below.
        EventDetails eventDetails = DataSource.getEventDetails(getUniqueId(), new BaseCallback<EventDetails>() {
            @Override
            public void onSuccess(EventDetails response) {
                // A successful load clears the stored retry action before binding the fresh
                // response.
                requestHolder.reset();
                populateData(response);
                showChatIfLoaded(response);
                measureEvent(TrackEvent.Event);
            }

            @Override
            public void onError(String msg, boolean allowRetry) {
                changeLoadingState(false);
                // A retry is offered only when no details have ever been bound, so a failed
                // refresh over data already on screen shows nothing.
                if (viewHolder.exists() && EventActivity.this.eventDetails == null) {
                    notifyRetryLastRequest(((EventActivityViewHolder) viewHolder).chatButtonView);
                }
            }
        });

        // Binding the immediate result first puts the returned data on screen before the callback
        // arrives, or the extras title if the result is null.
        populateData(eventDetails);
        showChatIfLoaded(eventDetails);
    }

    private void populateData(EventDetails eventDetails) {
        // Shared by the immediate path and the callback path: it binds the details, then hides the
        // progress view.
        bindData(eventDetails);
        changeLoadingState(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean response = false;
        // A NullPointerException thrown while dispatching a touch is caught, and the event is then
        // reported as not handled (false).
        try {
            response = super.dispatchTouchEvent(ev);
        } catch (NullPointerException ex) {
        }
        return response;
    }

    private void initActivityTransitions() {
        // Slide transitions need API 21. The status bar background is excluded so it does not
        // slide with the content.
        if (Build.VERSION.SDK_INT >= 21) {
            Slide transition = new Slide();
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the chat button is shown and tied to the scroll container, and the
        // bookmark state is read again.
        showActionButton(((EventActivityViewHolder) viewHolder).chatButtonView, true);
        addScrollListener(((EventActivityViewHolder) viewHolder).containerScrollView, ((EventActivityViewHolder) viewHolder).chatButtonView);
        refreshBookmarkState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The chat button is hidden in onStop, matching the show in onResume.
        hideActionButton(((EventActivityViewHolder) viewHolder).chatButtonView);
    }

    void requestInvitation() {
        // The progress dialog stays up until a callback dismisses it.
        final MaterialDialog progressDialog = DialogHelper.buildProgressDialog(this, R.string.please_wait, false);
        progressDialog.show();
        DataSource.requestInvite(getUniqueId(), new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                requestHolder.reset();
                // requestHolder is reset before the view check, so the stored retry is cleared
                // even if the screen is gone.
                if (!viewHolder.exists()) {
                    return;
                }
                ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setText(R.string.invitation_pending);
                ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setEnabled(false);
                ((EventActivityViewHolder) viewHolder).requestInvitationTextView.setTextColor(ContextCompat.getColor(EventActivity.this, R.color.sign_up_pager_btn_color));
                dismiss(progressDialog);
                // The server's response text is shown in an alert only while the activity's state
                // has not been saved, so no dialog is shown after onSaveInstanceState.
                if (!isStateSaved()) {
                    DialogHelper.showAlertDialog(EventActivity.this, getString(R.string.alert), response, R.string._ok);
                }
            }

            @Override
            public void onError(String msg, boolean allowRetry) {
                // An error dismisses the dialog. If the views still exist, it offers to retry the
                // stored request, anchored on the chat button view.
                dismiss(progressDialog);
                if (viewHolder.exists()) {
                    notifyRetryLastRequest(((EventActivityViewHolder) viewHolder).chatButtonView);
                }
                if (!viewHolder.exists()) {
                    return;
                }
            }
        });
    }

    @Override
    protected void changeLoadingState(boolean isLoading) {
        // Calls made after the view holder is gone are ignored, and isLoading keeps its previous
        // value.
        if (viewHolder.exists()) {
            this.isLoading = isLoading;
            ((EventActivityViewHolder) viewHolder).progressView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
