/*
 * Shows one syndicate's details under a collapsing app bar. onCreate sends users who are not
 * authorized to the sign-in screen; for everyone else it sizes the header, links the toolbar fade
 * to the scroll offset and starts loading. loadData binds the value DataSource returns straight
 * away and binds again in the success callback. bindData fills the header, picks a fragment from
 * the access status and sets up bookmark state. The bound details are kept in syndicateDetails and
 * published through the static SyndicateManager, and startChat turns them into a chat message.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedSyndicateItem.Type;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.listeners.BaseAnimationListener;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;
import com.pribedor.android.model.SyndicateDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.FragmentNavigator;
import com.pribedor.android.ui.activity.holder.SyndicateActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.fragment.SyndicateDefaultFragment;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TrackEvent;

public class SyndicateActivity extends BookmarkedActivity<SyndicateActivityViewHolder> {

    /**
     * Saved and restored across recreation, together with syndicateDetails, by the bundle
     * retainer.
     */
    boolean mIsScrolling;

    /**
     * Stays null until bindData receives non-null data; onError checks it to decide whether to
     * offer a retry.
     */
    SyndicateDetails syndicateDetails;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_syndicate;
        mActivityModel.hasBack = true;
        mActivityModel.hasActionBar = true;
        mActivityModel.menu = R.menu.m_bookmark;
        mActivityModel.title = R.string.syndicate;
    }

    @Override
    protected String getItemType() {
        return "SYNDICATE";
    }

    @Override
    protected String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewHolder = new SyndicateActivityViewHolder(this);
        // Users who are not authorized leave this screen and go to the auth activity, which is
        // passed this intent's data URI.
        if (!(mStorage.isAuthorized())) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Syndicate);

            // Gives the header a 4:3 shape from the screen width. For example, 1080 px wide gives
            // 1080 * 3 / 4 = 810 px, using integer division.
            final int height = getScreenWidth() * 3 / 4;

            ViewGroup.LayoutParams alpha = viewHolder.image.getLayoutParams();
            alpha.height = height;
            viewHolder.image.setLayoutParams(alpha);
            // The same LayoutParams object is set on both image and overlay, so the two always
            // share one height.
            viewHolder.overlay.setLayoutParams(alpha);
            viewHolder.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
            viewHolder.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    LogUtil.d(getClass(), "Vertical offset: " + i);
                    // Offsets run from 0 down to minus the total scroll range. Fully expanded
                    // gives 1 and fully collapsed gives 0; with a range of 400 and an offset of
                    // -100, 1 - 100/400 = 0.75.
                    float percentage = 1.0f - ((float) Math.abs(i) / (float) appBarLayout.getTotalScrollRange());
                    if (viewHolder.exists()) {
                        viewHolder.label.setAlpha(percentage);
                        viewHolder.title.setAlpha(percentage);
                        viewHolder.image.setAlpha(percentage);
                        if (viewHolder.exists()) {
                            // The shadow fades in as the header fades out, using the inverse of
                            // the other alphas.
                            viewHolder.shadow.setAlpha(1.0f - percentage);
                        }
                        // Toolbar icons are recoloured by the same fraction, and the current
                        // bookmark flag is passed along.
                        changeIconsColor(percentage, mInBookmarks);
                    }
                }
            });

            loadObjectContent();
        }
    }

    /**
     * Recomputes the bookmark flag and id from CacheManager. It does nothing until details have
     * been bound.
     */
    private void refreshBookmarkState() {
        if (syndicateDetails != null) {
            mInBookmarks = CacheManager.isBookmarked(syndicateDetails.getUniqueId(),
                    BookmarkItem.Type.SYNDICATE);
            bookmarkId = getIdForBookmark(syndicateDetails.getUniqueId(),
                    syndicateDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    @Override
    protected void loadObjectDetails(String objectId) {
        requestHolder.wrap(() -> { loadData(); });
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume and attaches the scroll listener that links the scroll view with the
        // chat view.
        addScrollListener(viewHolder.scrollView, viewHolder.chat);
        refreshBookmarkState();
    }

    /**
     * getSyndicateDetails both returns a value synchronously and takes a callback. The returned
     * value is bound at once, and a null return falls back to intent extras. onSuccess later binds
     * the callback's data and clears the pending request in requestHolder.
     */
    final void loadData() {
        final SyndicateDetails details = DataSource.getSyndicateDetails(
                getUniqueId(),
                new BaseCallback<SyndicateDetails>() {
                    @Override
                    public void onSuccess(SyndicateDetails data) {
                        requestHolder.reset();
                        bindData(data);
                        changeLoadingState(false);
                        measureEvent(TrackEvent.Syndicate);
                    }

                    @Override
                    public void onError(String message, boolean connection) {
                        changeLoadingState(false);
                        // A retry is offered only if nothing was ever bound, so a failed reload
                        // over data already on screen shows no retry.
                        if (syndicateDetails == null && viewHolder.exists()) {
                            notifyRetryLastRequest(chatView);
                        }
                    }
                }
        );

        bindData(details);
    }

    /**
     * Public entry point for linking another scroll view to the same chat view.
     */
    public void addScrollStateListener(ResponsiveScrollView scrollView) {
        addScrollListener(scrollView, viewHolder.chat);
    }

    /**
     * Non-null data fills the title, status label, image, fragment and bookmark state. Null data
     * fills only the title and label, from the 'title' and 'additional_info' extras. Either way,
     * the staggered reveal runs while the title is INVISIBLE; each animation sets its view VISIBLE
     * when it ends, so later binds skip the reveal unless the title is hidden again.
     */
    private void bindData(final SyndicateDetails data) {
        changeLoadingState(false);
        if (data != null) {
            this.syndicateDetails = data;
            // Publishes the details to SyndicateManager before the view check, so they are updated
            // even if the views are gone.
            SyndicateManager.init(syndicateDetails);
            if (!viewHolder.exists()) {
                return;
            }
            viewHolder.title.setText(syndicateDetails.getTitle());
            viewHolder.label.setText(getType(syndicateDetails.getStatus()).getTypeNameRes());
            viewHolder.label.setSelected(getType(syndicateDetails.getStatus()).equals(Type.OPEN));
            ImageLoader.getInstance().displayImage(syndicateDetails.getPictureUrl(),
                    viewHolder.image, ImageUtils.getDefaultImageOptionsNoAnim(),
                    new ImageLoaderListenerImpl(R.drawable.ic_loading_syndicate));
            // If showing the fragment throws, the error is logged and the bookmark setup and the
            // appearance animation below still run.
            try {
                // The comparison ignores case: "GRANTED" shows the full fragment and any other
                // value shows the default one. A null access status throws NullPointerException,
                // which the catch below handles.
                if (syndicateDetails.getAccessStatus().equalsIgnoreCase("GRANTED")) {
                    FragmentNavigator.showSyndicateFullFragment(this);
                } else {
                    FragmentNavigator.showSyndicateDefaultFragment(this);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }

            // Bookmark state is set here only while no bookmark id is known; after that,
            // refreshBookmarkState updates it on each resume.
            if (bookmarkId == null) {
                mInBookmarks = CacheManager.isBookmarked(data.getUniqueId(),
                        BookmarkItem.Type.SYNDICATE);
                bookmarkId = getIdForBookmark(data.getUniqueId(), data.getBookmarkId());
                updateBookmarkItemState();
            }
        } else {
            Bundle sb = getIntent().getExtras();
            if (sb != null) {
                if (sb.containsKey("title")) {
                    viewHolder.title.setText(sb.getString("title"));
                }
                if (sb.containsKey("additional_info")) {
                    viewHolder.label.setText(getType(
                            sb.getString("additional_info")).getTypeNameRes());
                    viewHolder.label.setSelected(getType(
                            sb.getString("additional_info")).equals(Type.OPEN));
                }
            }

        }

        if (viewHolder.title.getVisibility() == View.INVISIBLE) {
            // Offsets of 0, 50, 100 and 150 ms reveal the label, title, image and content one
            // after another.
            startAppearanceAnimation(viewHolder.label, 0);
            startAppearanceAnimation(viewHolder.title, 50);
            startAppearanceAnimation(viewHolder.image, 100);
            startAppearanceAnimation(viewHolder.content, 150);
        }
    }

    @Override
    public void startChat() {
        // Does nothing until details are loaded. When opened from search, the chat object is
        // returned as a RESULT_OK extra named "message_object" and the activity finishes;
        // otherwise a chat container activity is started.
        if (syndicateDetails != null) {
            ChatMessageObject object = FeedObjectsCutter.detailsObjectToChatContent(syndicateDetails);
            if (fromSearch) {
                // An anonymous Intent subclass whose instance initializer adds the extra.
                setResult(RESULT_OK, new Intent() {
                    {
                        putExtra("message_object", object);
                    }
                });
                finish();
            } else {
                ActivityNavigator.startChatContainerActivity(this, object, false);
            }
        }
    }

    /**
     * Fades v from 0 to 1 over 200 ms, starting after offset ms. The view's visibility becomes
     * VISIBLE only in onAnimationEnd.
     */
    private void startAppearanceAnimation(final View v, long offset) {
        final AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
        a.setDuration(200);
        a.setStartOffset(offset);
        a.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }
        });
        v.startAnimation(a);
    }

    /**
     * Lowercases the status and checks substrings in a fixed order, so the first match wins. For
     * example, "Opening soon" contains "open" and maps to OPEN, not SOON; "closed" matches
     * "close". Null or unmatched statuses map to OPEN.
     */
    private Type getType(String status) {

        if (status == null) {
            return Type.OPEN;
        }

        status = status.toLowerCase();

        if (status.contains("open")) {
            return Type.OPEN;
        } else if (status.contains("soon")) {
            return Type.SOON;
        } else if (status.contains("close")) {
            return Type.CLOSED;
        } else if (status.contains("archived")) {
            return Type.ARCHIVED;
        }

        return Type.OPEN;
    }

    @Override
    protected void changeLoadingState(boolean isLoading) {
        if (viewHolder.exists()) {
            // Hides the progress view with INVISIBLE, which keeps its layout space, and only while
            // the views exist.
            viewHolder.progress.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Width in pixels of the default display, as reported by Display.getSize.
     */
    private int getScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Static holder of the most recently bound details. Each init replaces the instance, and
     * getInstance returns null before the first init.
     */
    public static class SyndicateManager {

        private static SyndicateManager sInstance;

        private SyndicateDetails details;

        public static void init(SyndicateDetails details) {
            sInstance = new SyndicateManager();
            sInstance.details = details;
        }

        public static SyndicateManager getInstance() {
            return sInstance;
        }

        public SyndicateDetails getDetails() {
            return details;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the fragment tagged "syndicate_default_fragment"; if no such
        // fragment is attached, nothing is forwarded.
        SyndicateDefaultFragment fragment = (SyndicateDefaultFragment)
                getSupportFragmentManager().findFragmentByTag("syndicate_default_fragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
