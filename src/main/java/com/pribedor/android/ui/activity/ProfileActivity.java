/*
 * Shows one person's profile: it loads the details for the id the base screen supplies, then fills
 * the header, biography, interests, mentioned-items and related-news sections. It also offers
 * chat, invitation and bookmark actions. loadData renders the value DataSource returns at once,
 * and its callback may render fetched details; both paths go through populateData and setData.
 * Those two methods keep profileDetails as the shared state that the click handlers read. onCreate
 * checks authorization before any view holder or loading exists, and the profile and avatar URL
 * survive recreation through the retained-state bundle.
 */
package com.pribedor.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sora.util.akatsuki.Retain;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.NewsMentionedAdapter;
import com.pribedor.android.adapters.TagsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.response.CreateChatResponse;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.model.NewsMetaData;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.Tag;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.ProfileActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;
import com.pribedor.android.utils.ViewUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class ProfileActivity extends BookmarkedActivity<ProfileActivityViewHolder>
        implements TagsAdapter.OnExpandClickListener, BookmarksAdapter.IOnItemClick, NewsMentionedAdapter.OnMentionClickListener, TagsAdapter.OnTagClickListener {

    /**
     * Last non-null profile shown; populateData never overwrites it with null. Kept across
     * recreation by the bundle retainer.
     */
    @Retain
    ProfileDetails profileDetails;

    /**
     * Adapter for the interest tags. setData rebuilds it with at most eight tags and onExpandClick
     * with all of them.
     */
    private TagsAdapter tagsAdapter;
    /**
     * Avatar URL of the last rendered profile, or an empty string after a render with no profile.
     * setData compares against it to decide whether to reload the image.
     */
    @Retain
    String photoUrl;
    /**
     * Starts true and becomes false after a render with no profile. While true, every profile
     * render reloads the avatar; otherwise only a changed URL does.
     */
    private boolean cached = true;
    /**
     * Set once the reader taps continue reading, so later description changes no longer clamp the
     * text to four lines.
     */
    boolean expanded;

    @Override
    protected void init() {
        super.init();
        mActivityModel.layout = R.layout.a_profile_collapse;
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
    }

    @OnClick(R.id.profile_btn)
    void onProfileBtnClick() {
        // Does nothing until a profile is loaded. The profile's action type picks one of three
        // flows; any other value is ignored.
        if (profileDetails != null) {
            String fullName = getString(R.string.concierge_invitation, profileDetails.getFirstName(), profileDetails.getLastName());
            switch (profileDetails.getActionType()) {
                case "USER_CHAT":
                    // The same invitation call is registered with requestHolder and then made
                    // directly. inviteUser resets the holder once a response arrives.
                    requestHolder.wrap(new Runnable() {
                        @Override
                        public void run() {
                            inviteUser();
                        }
                    });
                    inviteUser();
                    break;
                case "CONCIERGE_CHAT":
                    startConciergeChat(fullName);
                    break;
                case "EMAIL":
                    // Opens the invitation screen with the person's full name and a fixed contact
                    // address.
                    ActivityNavigator.startInvitationActivity(this, "Invitation", fullName, "contact@company.example");
                    break;
                default:
                    break;
            }
        }
    }

    private void startConciergeChat(String fullName) {
        // Uses the stored concierge chat when one exists. Otherwise it refreshes the chat list,
        // but only when the stored list is null or empty. The refresh runs behind a progress
        // dialog and calls this method again on success. If the refreshed list holds chats but no
        // concierge chat, that second call opens nothing.
        ChatItem conciergeChat = ChatsStorage.getConciergeChatItem();
        ChatMessageObject object = FeedObjectsCutter.detailsObjectToChatContent(profileDetails);
        if (conciergeChat != null) {
            ActivityNavigator.startChatActivity(this, conciergeChat, object, fullName);
        } else {
            ChatsStorage chatsStorage = ChatsStorage.newInstance(mStorage.getUserId());
            if (chatsStorage.getChats() == null || chatsStorage.getChats().size() <= 0) {
                final MaterialDialog progressDialog = DialogHelper.buildProgressDialog(this, R.string.loading, false);
                progressDialog.show();
                chatsStorage.updateChatsList(new ChatsStorage.ChatsStorageCallback() {
                    @Override
                    public void onSuccess() {
                        dismiss(progressDialog);
                        startConciergeChat(fullName);
                    }

                    @Override
                    public void onError(String message) {
                        dismiss(progressDialog);
                    }
                });
            }
        }
    }

    @OnClick(R.id.interests_show_more)
    void onShowMoreInterestsClicked(View view) {
        // Hides the button, since after expanding every tag is shown.
        view.setVisibility(View.GONE);
        onExpandClick();
    }

    @OnTextChanged(R.id.profile_description)
    public void onFirmDescriptionChanged(CharSequence description) {
        // Reacts only when the text equals the profile summary, that is, after setData has put the
        // summary in the view.
        if (profileDetails != null) {
            String text = description.toString();
            if (text.equals(profileDetails.getSummary())) {
                // The 50 ms delay lets the view lay out the text, since getLayout can be null
                // before that. Example: a summary laid out in 7 lines is cut to 4 and the
                // continue-reading link appears, while a 4-line summary is left whole.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (viewHolder.profileDesc != null) {
                            if (viewHolder.profileDesc.getLayout() != null && !expanded) {
                                if (viewHolder.profileDesc.getLayout().getLineCount() >= 5) {
                                    viewHolder.profileDesc.setMaxLines(4);
                                    viewHolder.continueReadingTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, 50);
            }
        }
    }

    @Override
    public void onTagClicked(Tag tag) {
        ActivityNavigator.startNewsByTag(this, tag.getSlug(), tag.getName());
    }

    @OnClick(R.id.continue_reading_title)
    public void onContinueReadingClicked() {
        // Marks the description as expanded so the delayed clamp in onFirmDescriptionChanged is
        // skipped from now on, then lifts the line limit.
        expanded = true;
        viewHolder.continueReadingTitle.setVisibility(View.GONE);
        viewHolder.profileDesc.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void onItemClicked(BookmarkItem item, boolean f) {
        ActivityNavigator.showBookmarkItem(this, item, f);
    }

    @Override
    public void onMentionClicked(NewsMentionedItem item) {
        // The mention is wrapped in a BookmarkItem so it opens through the same navigator call as
        // bookmarks.
        ActivityNavigator.showBookmarkItem(this, new BookmarkItem(item), false);
    }

    /**
     * Asks the API to create a chat with this profile's user behind a progress dialog;
     * profileDetails must already be non-null, which onProfileBtnClick checks. On a successful
     * status the new chat opens with the chat_message_object extra from the launching intent. On
     * failure a retry notice is shown on mChat if the views still exist.
     */
    final void inviteUser() {
        final MaterialDialog md = DialogHelper.buildProgressDialog(this, R.string.please_wait, true);
        md.show();
        ApiHelper.createChat(profileDetails.getUniqueId()).onResponse(new TIApi.OnResponseListener() {
            @Override
            public void onResponse(Response response) {
                dismiss(md);
                requestHolder.reset();
                // The body is treated as a CreateChatResponse. An unsuccessful status only closes
                // the dialog and resets requestHolder.
                if (((CreateChatResponse) response.body()).status.isSuccess) {
                    ChatItem item = ((CreateChatResponse) response.body()).getChat();
                    ActivityNavigator.startChatActivity(ProfileActivity.this, item, (ChatMessageObject) getIntent().getSerializableExtra("chat_message_object"), null);
                }
            }
        }).onFailure(new TIApi.OnFailureListener() {
            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                dismiss(md);
                if (viewHolder.exists()) {
                    notifyRetryLastRequest(viewHolder.mChat);
                }
            }
        }).execute();
    }

    /**
     * Recomputes bookmark membership and id from CacheManager so that a change made while this
     * screen was paused shows up. Does nothing before a profile is loaded.
     */
    private void refreshBookmarkState() {
        if (profileDetails != null) {
            mInBookmarks = CacheManager.isBookmarked(profileDetails.getUniqueId(), BookmarkItem.Type.PROFILE);
            bookmarkId = getIdForBookmark(profileDetails.getUniqueId(), profileDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the action button on mChat and ties it to scrolling of the scroll
        // container; onPause hides it again.
        showActionButton(viewHolder.mChat, true);
        addScrollListener(viewHolder.scrollContainer, viewHolder.mChat);
        refreshBookmarkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideActionButton(viewHolder.mChat);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Users who are not authorized go to the auth screen with the intent's data URI. This
        // screen closes before any view holder or loading is set up.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            // The view holder must exist before loading, since every render checks
            // viewHolder.exists().
            viewHolder = new ProfileActivityViewHolder(this);
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Profile);
            loadObjectContent();
        }
    }

    @Override
    @Nullable
    public void startChat() {
        // Nothing happens until a profile is loaded. When opened from search, the profile's chat
        // payload is returned to the caller as the message_object result and the screen closes;
        // otherwise a chat container opens with it.
        if (profileDetails != null) {
            final ChatMessageObject object = FeedObjectsCutter.detailsObjectToChatContent(profileDetails);
            if (fromSearch) {

                Intent intent = new Intent() {{ putExtra("message_object", object); }};
                setResult(Activity.RESULT_OK, intent);
                finish();

            } else {
                ActivityNavigator.startChatContainerActivity(this, object, false);
            }
        }
    }

    @Override
    protected void loadObjectDetails(String uniqueId) {
        // Registers loadData with requestHolder, then runs it once directly.
        requestHolder.wrap(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        loadData();
    }

    final void loadData() {
        // The value returned right away is rendered at once and may be null; the callback later
        // delivers the fetched result. Example: a null immediate value renders the intent's title
        // and leaves profileDetails null, so onSuccess renders the fetched details. A non-null
        // immediate value is not replaced by onSuccess.
        ProfileDetails profileDetails = DataSource.getProfileDetails(getUniqueId(), new BaseCallback<ProfileDetails>() {
            @Override
            public void onError(String msg, boolean expired) {
                // A retry notice appears only when no profile has been shown yet; setData(null)
                // still renders the fallback title.
                if (ProfileActivity.this.profileDetails == null && viewHolder.exists()) {
                    notifyRetryLastRequest(viewHolder.mChat);
                }
                changeLoadingState(false);
                setData(null);
            }

            @Override
            public void onSuccess(ProfileDetails details) {
                if (ProfileActivity.this.profileDetails == null) {
                    populateData(details);
                }
                // Whether or not it re-rendered, a success clears requestHolder and passes the
                // fetched details to showChatIfLoaded.
                requestHolder.reset();
                showChatIfLoaded(details);
                measureEvent(TrackEvent.Profile);
            }
        });
        populateData(profileDetails);
        if (this.profileDetails == null) {
            changeLoadingState(false);
        }
        showChatIfLoaded(profileDetails);
    }

    /**
     * A null argument keeps the previous profile in the field, yet setData still renders the null
     * case. The loading indicator is hidden either way.
     */
    private void populateData(ProfileDetails profileDetails) {
        if (profileDetails != null) {
            this.profileDetails = profileDetails;
        }
        setData(profileDetails);
        changeLoadingState(false);
    }

    private void setData(ProfileDetails profileDetails) {
        // Does nothing once the view holder is gone. A non-null render fills the text with an
        // animated reveal, toggles the sections and sets their backgrounds. A null render shows
        // only the title from the intent. In both cases the scroll container is revealed 300 ms
        // later.
        if (viewHolder.exists()) {
            if (profileDetails != null) {
                final Callback<View> showCallback = new Callback<View>() {
                    @Override
                    public void success(View input) {
                        setVisibilityAnimated(input);
                    }
                };
                TextUtils.setText(viewHolder.companyName, profileDetails.getCompanyName(), true, showCallback);
                TextUtils.setText(viewHolder.profileName, profileDetails.getFirstName().concat(" ").concat(profileDetails.getLastName()), true, showCallback);
                TextUtils.setText(viewHolder.profileBtn, (profileDetails.getActionTitle() + "").toUpperCase(), true, showCallback);
                TextUtils.setText(viewHolder.biographyTitle, getString(R.string.biography), false);
                NewsMetaData newsMetaData = profileDetails.getMetaData();
                String interestsTouchyTitle = newsMetaData != null && newsMetaData.hasTags() ? newsMetaData.getTags().getTitle() : getString(R.string.interests);
                TextUtils.setText(viewHolder.profileTagsTitle, interestsTouchyTitle, false);
                String relatedTouchyTitle = newsMetaData != null && newsMetaData.hasRelatedNews() ? newsMetaData.getRelatedNews().getTitle() : getString(R.string._related_news);
                TextUtils.setText(viewHolder.relatedNewsTitle, relatedTouchyTitle, false);
                // An empty summary hides the biography section; a present one gives the header the
                // header background.
                if (!TextUtils.isEmpty(profileDetails.getSummary())) {
                    TextUtils.setText(viewHolder.profileDesc, profileDetails.getSummary(), true, showCallback);
                    viewHolder.biographyContainer.setVisibility(View.VISIBLE);
                    viewHolder.headerContainer.setBackgroundResource(R.drawable.bg_details_header);
                } else {
                    viewHolder.biographyContainer.setVisibility(View.GONE);
                }

                if (profileDetails.getActionType().equals("NONE")) {
                    viewHolder.profileBtn.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(profileDetails.getProfessionalHeadline())) {
                    viewHolder.profilePosition.setVisibility(View.GONE);
                } else {
                    viewHolder.profilePosition.setText(profileDetails.getProfessionalHeadline());
                    setVisibilityAnimated(viewHolder.profilePosition);
                }
                // While cached is true, or while the image view is empty, the avatar always loads.
                // After a null render sets cached to false and photoUrl to empty, the avatar
                // reloads only when the new URL differs from the stored one.
                if ((viewHolder.avatar.getDrawable() == null) || cached) {
                    ImageLoaderHelper.displayImage(profileDetails.getAvatar(), R.drawable.img_profile_empty, viewHolder.avatar, false);
                } else if (!profileDetails.getAvatar().equals(photoUrl)) {
                    ImageLoaderHelper.displayImage(profileDetails.getAvatar(), R.drawable.img_profile_empty, viewHolder.avatar, false);
                }
                photoUrl = profileDetails.getAvatar();
                // Only the first eight tags show at first. With 11 tags, a copy of the first 8
                // feeds the adapter and the show-more button appears, and onExpandClick later
                // rebuilds the adapter with all 11. With no tags, the section hides and the
                // biography section takes the bottom background.
                if (!profileDetails.getTags().isEmpty()) {
                    viewHolder.showMoreInterests.setText(getString(R.string.show_more));
                    ArrayList<Tag> tags = (profileDetails.getTags().size() > 8) ? new ArrayList<>(profileDetails.getTags().subList(0, 8)) : profileDetails.getTags();
                    tagsAdapter = new TagsAdapter(viewHolder.profileTags, tags, profileDetails.getMutualInterests(), this, this, this);
                    tagsAdapter.setItemStyle(R.color.black_54,
                            R.drawable.tag_bg_default,
                            R.dimen.dp5,
                            R.dimen.dp10);
                    setTagsAdapter();
                    viewHolder.showMoreInterests.setVisibility((profileDetails.getTags().size() > 8) ? View.VISIBLE : View.GONE);
                    viewHolder.interestsContainer.setVisibility(View.VISIBLE);
                    viewHolder.headerContainer.setBackgroundResource(R.drawable.bg_details_header);
                } else {
                    viewHolder.interestsContainer.setVisibility(View.GONE);
                    viewHolder.biographyContainer.setBackgroundResource(R.drawable.bg_details_bottom);
                }

                // Each section present below the header gives the header its header background.
                // Each missing section hides and hands the bottom background to the section above
                // it: interests for mentions, mentions for related news.
                if (newsMetaData != null && newsMetaData.hasMentioned()) {
                    viewHolder.headerContainer.setBackgroundResource(R.drawable.bg_details_header);
                    viewHolder.mentionedContainerView.setVisibility(View.VISIBLE);
                    viewHolder.mentionedTitleTextView.setText(newsMetaData.getMentioned().getTitle().toUpperCase());
                    // The grid's column count is derived from the number of mentioned items
                    // through ViewUtils.
                    int spanCount = ViewUtils.getInThisArticleSnap(newsMetaData.getMentioned().getItems().size());
                    ((GridLayoutManager)viewHolder.mentionedRecyclerView.getLayoutManager()).setSpanCount(spanCount);
                    NewsMentionedAdapter newsMentionedAdapter = new NewsMentionedAdapter(this);
                    newsMentionedAdapter.setData(newsMetaData.getMentioned().getItems());
                    viewHolder.setupMentioned(newsMentionedAdapter);
                } else {
                    viewHolder.mentionedContainerView.setVisibility(View.GONE);
                    viewHolder.interestsContainer.setBackgroundResource(R.drawable.bg_details_bottom);
                }

                if (newsMetaData != null && newsMetaData.hasRelatedNews()) {
                    viewHolder.headerContainer.setBackgroundResource(R.drawable.bg_details_header);
                    BookmarksAdapter relatedNewsAdapter = new BookmarksAdapter(this);
                    viewHolder.setupRelatedNews(relatedNewsAdapter);
                    relatedNewsAdapter.setData(newsMetaData.getRelatedNews().getItems(), 0, false, null, BookmarkItem.Type.UNDEFINED, false, false);
                    viewHolder.relatedNewsContainer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.relatedNewsContainer.setVisibility(View.GONE);
                    viewHolder.mentionedContainerView.setBackgroundResource(R.drawable.bg_details_bottom);
                }

                // Bookmark state is computed here only while bookmarkId is still null;
                // refreshBookmarkState recomputes it on every resume.
                if (bookmarkId == null) {
                    mInBookmarks = CacheManager.isBookmarked(profileDetails.getUniqueId(), BookmarkItem.Type.PROFILE);
                    bookmarkId = getIdForBookmark(profileDetails.getUniqueId(), profileDetails.getBookmarkId());
                    updateBookmarkItemState();
                }
                cached = true;
            } else {
                // With no profile, later renders compare URLs before reloading the avatar, and the
                // name falls back to the intent's title extra.
                cached = false;
                Bundle extra = getIntent().getExtras();
                if (extra != null && extra.containsKey("title")) {
                    viewHolder.profileName.setText(extra.getString("title"));
                    setVisibilityAnimated(viewHolder.profileName);
                }
                photoUrl = "";
            }
            // Reveals the scroll container 300 ms after the sections above are filled. The null
            // check covers a container that is no longer there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewHolder.scrollContainer != null) {
                        setVisibilityAnimated(viewHolder.scrollContainer);
                    }
                }
            }, 300);
        }
    }

    private void setTagsAdapter() {
        viewHolder.profileTags.setAdapter(tagsAdapter);
        setVisibilityAnimated(viewHolder.profileTags);
        setVisibilityAnimated(viewHolder.profileTagsTitle);
    }

    @OnClick(R.id.profile_company_name)
    void onCompanyNameClicked() {
        // Opens the firm screen by the profile's firm id and company name. It reads profileDetails
        // directly, and the name view gets its text only from setData.
        ActivityNavigator.startFirmActivity(this, profileDetails.getFirmId(), profileDetails.getCompanyName(), false, false);
    }


    @Override
    protected String getItemType() {
        // Item type string for the base bookmark logic, alongside the PROFILE type used in the
        // cache lookups above.
        return "PROFILE";
    }

    @Override
    protected String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public void onExpandClick() {
        // Rebuilds the adapter with the full tag list. It passes null as the first listener
        // argument, where the capped adapter in setData passes this.
        tagsAdapter = new TagsAdapter(viewHolder.profileTags, profileDetails.getTags(), profileDetails.getMutualInterests(), null, this, this);
        tagsAdapter.setItemStyle(R.color.black_54,
                R.drawable.tag_bg_default,
                R.dimen.dp5,
                R.dimen.dp10);
        setTagsAdapter();
    }

    @Override
    protected void changeLoadingState(boolean state) {
        // INVISIBLE, not GONE, keeps the progress bar's space in the layout. Nothing happens once
        // the view holder is gone.
        if (viewHolder.exists())
            viewHolder.mProfileProgressBar.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }
}
