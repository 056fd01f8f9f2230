/*
 * Hosts the main screen: a pager of tabs driven by a bottom bar, an inline search view, and a
 * banner of unread chats. onCreate sends unauthorized users to the auth screen. Otherwise it
 * builds the bottom bar before the pager, so setupViewPager can sync both to the stored feed
 * position, then subscribes to notification pushes and applies deep links. Tab changes flow from
 * the bottom-bar listener into the pager, whose page listener updates mItemIndex, the action bar,
 * the menu and the badges. onPause stores the pager position that the next startup reads back
 * through getCurrentFeedPosition.
 */
package com.pribedor.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribedor.android.R;
import com.pribedor.android.adapters.MainPagerAdapter;
import com.pribedor.android.adapters.UnreadChatItemAdapter;
import com.pribedor.android.adapters.holders.FeedActionableViewHolder;
import com.pribedor.android.api.gcm.PushNotificationsHelper;
import com.pribedor.android.api.pubnub.PubnubClient;
import com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar.BottomBar;
import com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar.BottomBarBadge;
import com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar.OnMenuTabClickListener;
import com.pribedor.android.components.Constants;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.JsonParser;
import com.pribedor.android.components.MessageNotificationManager;
import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.components.chat.ChannelType;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.data.cache.FeedListCache;
import com.pribedor.android.listeners.BasePageChangeListener;
import com.pribedor.android.model.MessengerConfigurationStorage;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.raw.ShareInfoData;
import com.pribedor.android.model.raw.chat.UnreadChatItem;
import com.pribedor.android.receivers.NavigationBroadcastReceiver;
import com.pribedor.android.receivers.PushMessagesReceiver;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.fragment.FeedFragment;
import com.pribedor.android.ui.fragment.NotificationFragment;
import com.pribedor.android.ui.view.RootViewPager;
import com.pribedor.android.ui.view.SearchView;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.NotificationsHelper;
import com.pribedor.android.utils.ShareHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.ViewUtils;
import com.pribedor.android.utils.transform.FadeInFadeOutPagerTransformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RootActivity extends BaseActivity implements
        PushMessagesReceiver.ConnectionListener,
        NavigationBroadcastReceiver.NavigationListener {

    /**
     * True between onResume and onPause. It is static, so other code can ask whether this screen
     * is in the foreground.
     */
    public static boolean sIsVisible;

    @Bind(R.id.view_pager)
    RootViewPager viewPager;
    @Bind(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @Bind(R.id.child_coordinator)
    CoordinatorLayout childCoordinatorLayout;

    @Bind(R.id.search_view)
    SearchView searchView;

    @Bind(R.id.searchTextView)
    EditText searchText;

    @Bind(R.id.banner_layout)
    View bottomBanner;

    @Bind(R.id.banner_recycler)
    RecyclerView bottomRecycler;

    BottomBar bottomBar;
    /**
     * Badges created in bindBottomBar: unreadNotification sits on tab 3 and unreadMessages on tab
     * 2.
     */
    BottomBarBadge unreadNotification, unreadMessages;

    Menu mMenu;

    MainPagerAdapter adapter;
    UnreadChatItemAdapter unreadChatsAdapter;
    /**
     * Dismisses the unread-chats banner. The banner click passes true, which also selects the
     * chats tab (position 2). The chats tab's own selection passes false, because the bar is
     * already moving to that tab. Nothing happens until bindBottomBar has created bottomBar.
     */
    com.pribedor.android.ui.callback.Callback<Boolean> bannerClickListener
            = new com.pribedor.android.ui.callback.Callback<Boolean>() {
        @Override
        public void success(Boolean isInBottomBar) {
            if (bottomBar != null) {
                if (isInBottomBar)
                    bottomBar.selectTabAtPosition(2, false);

                bottomBanner.setVisibility(View.INVISIBLE);
                bottomBanner.clearAnimation();
            }
        }
    };

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_main;
        mActivityModel.menu = R.menu.m_main;
        mActivityModel.hasActionBar = true;
        mActivityModel.title = R.string.empty_string;
        mActivityModel.mAkatsuki = false;

        // Receivers are stored with their intent filters in the activity model.
        // PushMessagesReceiver gets this activity as its ConnectionListener, and
        // NavigationBroadcastReceiver gets it as its NavigationListener.
        mActivityModel.receivers.put(new PushMessagesReceiver(this), PushMessagesReceiver.getFilter());
        mActivityModel.receivers.put(new NavigationBroadcastReceiver(this), NavigationBroadcastReceiver.getFilter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without authorization the activity starts the auth screen, passing the launch URI on,
        // and finishes. None of the setup below runs in that case.
        if (!mStorage.isAuthorized()) {
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
            finish();
        } else {
            getAllConfig();
            // Must run before setupViewPager, which only syncs the stored position into the bar
            // and action bar when bottomBar is already set.
            bindBottomBar(savedInstanceState);

            setupViewPager(savedInstanceState);

            PubnubService.startAndSubscribe(getApplicationContext());
            // The listener is keyed by the class name. onDestroy removes it with the same key, so
            // the two calls must stay paired.
            PubnubClient.getInstance(getApplicationContext()).addListener(
                    new PubnubClient.ChannelListener(getClass().getName(), ChannelType.NOTIFICATION) {
                        @Override
                        public void onNewData(String jsonMsg) {
                            NotificationsHelper.cacheSimpleNotification(jsonMsg);
                            Notification notification = JsonParser.parseNotification(jsonMsg);
                            // handle is false here, so a push only delivers the notification and
                            // badge and never moves the pager away from the page the user is on.
                            if (notification != null)
                                RootActivity.this.onMessageReceived(notification, false);
                        }
                    });
            if (checkPlayServices())
                PushNotificationsHelper.register(this);

            updateActionBar(mStorage.getCurrentFeedPosition(0));
            mToolBar.setOnLongClickListener(null);
            navigateDeepLinkUri();

            // A launch intent with action "new_notification" opens the notifications tab (position
            // 3).
            if (getIntent() != null)
                if (getIntent().getAction() != null)
                    if (getIntent().getAction().equals("new_notification"))
                        bottomBar.selectTabAtPosition(3, false);

            // Set true for this run; onStop resets it to false.
            mStorage.setIsApplicationStart(true);

            // The profile request is delayed 300 ms on the activity handler and asks for the
            // stored user id.
            handler.postDelayed(() -> getProfile(), 300);
        }
    }

    /**
     * Creates the unread-chats adapter and decides whether to show the banner. The banner appears
     * only if there are unread chats, the storage flag says it was not shown yet, the banner view
     * exists, and the chats tab (position 2) is not current. Setting the flag afterwards keeps it
     * from showing again. In every other case the banner is made invisible when it exists.
     */
    private void initUnreadChatsAdapter() {
        unreadChatsAdapter = new UnreadChatItemAdapter(bannerClickListener);
        bottomRecycler.setAdapter(unreadChatsAdapter);

        ArrayList<UnreadChatItem> items = ChatsStorage.getUnreadChats();
        if (!items.isEmpty() && !mStorage.isBannerShown() && bottomBanner != null &&
                bottomBar.getCurrentTabPosition() != 2) {
            unreadChatsAdapter.setUnreadChatItems(items);
            bottomBanner.setVisibility(View.VISIBLE);
            bottomBar.reselectTabAtPosition(bottomBar.getCurrentTabPosition(), false);
            mStorage.setBannerShown(true);
        } else if (bottomBanner != null) {
            bottomBanner.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.banner_layout)
    void onBannerClicked(View bottomBanner) {
        if (bannerClickListener != null)
            bannerClickListener.success(true);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        updateActionBar(mStorage.getCurrentFeedPosition(0));
    }

    /**
     * Position 0 shows the logo with an empty title. Any other position shows the name
     * MainPagerAdapter returns for that id and removes the logo. For example, position 3 gets the
     * title for id 3 and no logo.
     */
    private void updateActionBar(int position) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().invalidateOptionsMenu();

            if (mToolBar != null)
                mToolBar.setTitleTextAppearance(this, R.style.ToolbarStyleLarge);

            if(position == 0){
                getSupportActionBar().setTitle(R.string.empty_string);
                getSupportActionBar().setLogo(R.drawable.img_logo_ti);
            }else {
                getSupportActionBar().setTitle(MainPagerAdapter.getNameById(position));
                getSupportActionBar().setLogo(null);
            }
        }
    }

    /**
     * Records which menu resource the model holds for a page: chats at 2, main at 0, empty
     * elsewhere. onPageSelected calls invalidateOptionsMenu right after this.
     */
    private void updateMenu(int position) {
        if (position == 2)
            mActivityModel.menu = R.menu.m_chats;
        else if (position == 0)
            mActivityModel.menu = R.menu.m_main;
        else
            mActivityModel.menu = R.menu.m_empty;
    }

    @Override
    protected void onStop() {
        mStorage.setIsApplicationStart(false);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A count of 0 means setupViewPager installed the empty placeholder adapter on a restore.
        // The real adapter is swapped in here, and the pager jumps without animation to the bottom
        // bar's current tab.
        if (viewPager.getAdapter().getCount() == 0) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(bottomBar.getCurrentTabPosition(), false);
        }

        // unreadChatsAdapter stays null until onChatsLoadedEvent, so nothing is reloaded before
        // chats have loaded. The chats tab itself is skipped.
        if (unreadChatsAdapter != null && bottomBar.getCurrentTabPosition() != 2)
            loadUnreadChats();

        sIsVisible = true;
        MessageNotificationManager.cancelNotification(this);
        ViewUtils.measurePager(handler, viewPager);
        updateCachedMessagesTab();
    }

    private void loadUnreadChats() {
        ArrayList<UnreadChatItem> items = ChatsStorage.getUnreadChats();
        unreadChatsAdapter.setUnreadChatItems(items);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the page so onCreate and initActionBar can restore it through
        // getCurrentFeedPosition, which falls back to 0.
        mStorage.storeCurrentFeedPosition(viewPager.getCurrentItem());
        FeedActionableViewHolder.getSwipeHolder().close(null, true);
        sIsVisible = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without an action are ignored, and so are unmatched actions.
        if (intent.getAction() == null)
            return;
        switch(intent.getAction()){
            case "new_message":
                LogUtil.d(getClass(), "onNewIntent: "+intent.getAction());
                // handle is true here, so the pager jumps to the tab that matches the notification
                // type.
                onMessageReceived((Notification) intent.getSerializableExtra("new_notification"), true);
                break;
            case "new_notification":
                bottomBar.selectTabAtPosition(3, false);
                break;
            case Intent.ACTION_VIEW:
                // setIntent must come first, because navigateDeepLinkUri reads getIntent().
                // Without it, the URI of the earlier intent would be used.
                setIntent(intent);
                navigateDeepLinkUri();
                break;
        }
    }

    /**
     * @param savedState null if it is new instance
     */
    private void setupViewPager(final Bundle savedState) {
        // The adapter is created only once per activity instance and is reused if this runs again.
        if (adapter == null) {
            adapter = MainPagerAdapter.newInstance(getSupportFragmentManager());
        }
        viewPager.setFragmentManager(getSupportFragmentManager());

        // A fresh start installs the real adapter. On a restore, an adapter with no pages is
        // installed instead, and onResume replaces it with the real one once its count reads 0.
        if (savedState == null)
            viewPager.setAdapter(adapter);
        else viewPager.setAdapter(new FragmentStatePagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });

        // Reads the stored page (default 0) and applies it to the pager, the bottom bar and the
        // action bar together so they agree.
        if (bottomBar != null) {
            int position = mStorage.getCurrentFeedPosition(0);
            viewPager.setCurrentItem(position);
            bottomBar.selectTabAtPosition(position, false);
            updateActionBar(position);
        }

        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(true, new FadeInFadeOutPagerTransformation());
    }

    private BasePageChangeListener mPageChangeListener = new BasePageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            LogUtil.d(getClass(), "Page selected: " + position);
            // mItemIndex still holds the previous page here, so this runs only when leaving
            // notifications (3) for another page, and it hides that badge.
            if (mItemIndex == 3 && position != 3) {
                updateNotificationTab(false);
            }

            mItemIndex = position;
            // Reset so that onPrepareOptionsMenu shows the search item again after
            // invalidateOptionsMenu below.
            searchVisible = true;

            updateActionBar(position);
            updateMenu(position);
            // Away from page 3, the notifications fragment refreshes its unread status. On page 3,
            // the adapter reloads notifications. Page 1 also refreshes bookmarks.
            if(position != 3) ((NotificationFragment)adapter.getItem(3)).updateUnreadStatus();
            else adapter.updateNotifications();
            if (position == 1)
                adapter.updateBookmarks();

            invalidateOptionsMenu();
            FeedActionableViewHolder.getSwipeHolder().close(null, true);
        }
    };

    /**
     * Does nothing while tab 3 is current, so the badge never appears over the open notifications
     * tab.
     */
    public void updateNotificationTab(boolean hasUnread) {
        if (bottomBar != null && bottomBar.getCurrentTabPosition() != 3) {
            if (hasUnread)
                unreadNotification.show();
            else
                unreadNotification.hide();
        }
    }

    public void updateMessagesTab(boolean hasUnread) {
        if (bottomBar != null && unreadMessages != null) {
            if (hasUnread)
                unreadMessages.show();
            else
                unreadMessages.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        mMenu = menu;
        MessengerConfigurationStorage config = new InternalStorage(this).
                getConfigurationStorage();
        // The create-group item is added only on the chats page (2) and only when the stored
        // configuration enables group chat.
        if (viewPager != null && viewPager.getCurrentItem() == 2 && config.isGroupChatEnable())
            menu.add(0, R.id.op_add, 0, R.string.add_group).setIcon(R.drawable.ic_chat_add_group).setTitle(R.string.create_group).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        // Runs on every menu creation. It hides the search view and installs a new query listener,
        // which drops the previous query texts kept in the old listener.
        initSearchView();
        return true;
    }

    boolean searchVisible = true;

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.op_add:
                // The add item acts only while the chats page is current.
                if (viewPager.getCurrentItem() == 2) {
                    ActivityNavigator.startCreateGroupActivity(this, null, null);
                }
                break;
            case R.id.op_search:
                // On the chats page, search opens inline: the view is shown, the bottom bar is
                // shown, and searchVisible is set false so the search item stays hidden until
                // onSearchBackClick. Other pages open the separate search screen through
                // onSearchClicked.
                if (viewPager.getCurrentItem() == 2) {
                    searchView.setHint(R.string.search);
                    searchView.setVisibility(View.VISIBLE);
                    searchView.showSearch();
                    bottomBar.show();
                    searchVisible = false;
                    item.setVisible(false);
                } else
                    onSearchClicked();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Applies searchVisible. The null checks cover menus that have no search item, such as the
        // empty menu.
        if (menu != null && menu.findItem(R.id.op_search) != null)
            menu.findItem(R.id.op_search).setVisible(searchVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @OnClick(R.id.action_up_btn)
    public void onSearchBackClick() {
        searchView.hideKeyboard(searchText);
        searchView.closeSearch();
        searchView.setVisibility(View.GONE);
        searchVisible = true;
        getSupportActionBar().invalidateOptionsMenu();
        updateData("");
        bottomBar.hide();
    }

    @Override
    public void onBackPressed() {
        // Back closes the inline search when it is open. Otherwise it finishes the activity
        // directly.
        if (searchView.getVisibility() == View.GONE)
            finish();
        else {
            onSearchBackClick();
        }
    }

    private void initSearchView() {
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Both previous-query fields live in this listener instance, so each call to
                // initSearchView starts them at "" again.
                String previousQuery = "", previousContactsQuery = "";

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting the same text twice runs the search once. For example, "abc" then
                    // "abc" makes one updateData call.
                    if (!query.equals(previousQuery))
                        updateData(query);
                    previousQuery = query;
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // An empty query outside chats is applied at once, clears the stored text and
                    // returns true. Everything else returns false and is applied only when it
                    // differs from the last text seen, so repeated identical changes trigger one
                    // search.
                    boolean res = true;
                    //Detect search in Contacts view
                    if (newText.equals("") && viewPager.getCurrentItem() != 2) {
                        //Immediately search empty text
                        updateData(newText);
                        previousContactsQuery = "";
                    } else {
                        //Search only when the text has changed
                        res = false;
                        if (!newText.equals(previousContactsQuery)) {
                            res = false;
                            updateData(newText);
                            previousContactsQuery = newText;
                        }
                    }
                    return res;
                }
            });
        }
    }

    private void onSearchClicked() {
        // Stops the feed scrolling before the search screen is launched.
        FeedFragment feedFragment = adapter.getFeedFragment();
        feedFragment.stopScroll();
        ActivityNavigator.startSearch(this, false);
    }

    @Override
    protected void onDestroy() {
        // Removes the notification listener by the same class-name key used in onCreate.
        PubnubClient.getInstance(getApplicationContext()).removeListener(getClass().getName());
        super.onDestroy();
    }

    /**
     * The point where the unread-chats adapter and banner are first set up; onResume only reloads
     * items once this has run.
     */
    public void onChatsLoadedEvent() {
        initUnreadChatsAdapter();
    }

    /**
     * Routes a received notification to the notifications or the feed tab
     *
     * @param notification Notification to handle
     */
    @Override
    public void onMessageReceived(@NonNull Notification notification, boolean handle) {
        // The type is checked against both lists, and each match delivers the notification once. A
        // simple type makes the pager jump to page 3 when handle is true, hands the notification
        // to the adapter and shows the notification badge. A feed type makes the pager jump to
        // page 0 when handle is true and sends it to the feed.
        for (String key : Notification.SIMPLE_NOTIFICATION_TYPES)
            if (key.equals(notification.getType())) {
                if (mItemIndex != 3 && handle)
                    viewPager.setCurrentItem(3, false);

                adapter.sendSimpleNotification(notification);
                updateNotificationTab(true);
            }

        for (String key:Notification.FEED_NOTIFICATION_TYPES)
            if (key.equals(notification.getType())) {
                if (mItemIndex != 0 && handle) viewPager.setCurrentItem(0,false);
                adapter.sendFeedNotification(notification);
            }
    }

    @Override
    public void onUnreadReceived(int messages, int notifications) {
        // Only the messages count is used, to show or hide the chats badge; the notifications
        // count is ignored.
        updateMessagesTab(messages > 0);
    }

    private void updateCachedMessagesTab() {
        // Uses the unread flag kept in storage rather than a fresh count.
        updateMessagesTab(mStorage.hasUnreadMessages());
    }

    private void updateData(String query) {
        adapter.onSearch(query);
    }

    private void bindBottomBar(Bundle savedInstanceState) {
        // Use our BottomBar like a ShyHeader
        bottomBar = BottomBar.attachShy(childCoordinatorLayout,
                null, bottomBanner, savedInstanceState);
        // The banner layout is passed both to attachShy and here, so the bar is set up together
        // with the unread-chats banner.
        bottomBar.setBannerLayout(bottomBanner);

        bottomBar.noNavBarGoodness();
        bottomBar.noTabletGoodness();

        bottomBar.setShiftingIconColor(ContextCompat.getColor(this, R.color.blue));
        bottomBar.setFixedInactiveIconColor(0xFF888888);
        // The tab items come from a menu resource, and the listener below maps their ids to pager
        // positions 0 to 4.
        bottomBar.setItems(R.menu.m_bottom_bar);
        bottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            // Kept across calls so that a reselection can be compared with the last selected
            // position. An id not listed in the switch leaves it unchanged.
            int newSelection = 0;

            @Override
            public void onMenuTabSelected(@IdRes int menuItemId) {
                switch (menuItemId) {
                    case R.id.bottomBarItemOne:
                        newSelection = 0;
                        break;
                    case R.id.bottomBarItemTwo:
                        newSelection = 1;
                        break;
                    case R.id.bottomBarItemThree:
                        // Selecting the chats tab dismisses the banner with false, so the listener
                        // does not select the tab again.
                        if (bannerClickListener != null) {
                            bannerClickListener.success(false);
                        }
                        newSelection = 2;
                        break;
                    case R.id.bottomBarItemFour:
                        newSelection = 3;
                        break;
                    case R.id.bottomBarItemFive:
                        newSelection = 4;
                        break;
                }
                updateMessagesTab(mStorage.hasUnreadMessages());
                searchText.setHint(R.string.search_anything_hint);
                // Moves the pager without animation. The pager's page listener then updates
                // mItemIndex, the action bar and the menu.
                if(viewPager != null) viewPager.setCurrentItem(newSelection, false);
            }

            @Override
            public void onMenuTabReSelected(@IdRes int menuItemId) {
                // Scrolls the current page up only when the pager is still on the position this
                // listener last selected.
                if (null != adapter && viewPager.getCurrentItem() == newSelection)
                    adapter.scrollUp(viewPager.getCurrentItem());
            }
        });

        bottomBar.mapColorForTab(0, "#ffffff");
        bottomBar.mapColorForTab(1, "#ffffff");
        bottomBar.mapColorForTab(2, "#ffffff");
        bottomBar.mapColorForTab(3, "#ffffff");
        bottomBar.mapColorForTab(4, "#ffffff");

        // The badges start hidden and are shown only through updateNotificationTab and
        // updateMessagesTab.
        unreadNotification = bottomBar.makeBadgeForTabAt(3, "#f5a623", 1, 15);
        unreadNotification.setAutoShowAfterUnSelection(false);
        unreadNotification.setAnimationDuration(200);
        unreadNotification.hide();

        unreadMessages = bottomBar.makeBadgeForTabAt(2, "#f5a623", 1, 9);
        unreadMessages.setAutoShowAfterUnSelection(false);
        unreadMessages.setAnimationDuration(200);
        unreadMessages.setAutoHideOnSelection(false);
        unreadMessages.requestLayout();
        unreadMessages.hide();

        // Runs last because it selects a tab, which needs the items and the listener set above.
        navigateDeepLink();
    }

    private void navigateDeepLink(){
        // Matching is case-sensitive and the first match wins. For example, a URI containing both
        // "notifications" and "contacts" selects tab 3. A deep link that matches nothing selects
        // tab 0.
        if (hasDeepLink()){
            if (getIntent().getData().toString().contains("settings")){
                bottomBar.selectTabAtPosition(4, false);
            } else if (getIntent().getData().toString().contains("notifications")){
                bottomBar.selectTabAtPosition(3, false);
            } else if (getIntent().getData().toString().contains("contacts")){
                bottomBar.selectTabAtPosition(2, false);
            } else if (getIntent().getData().toString().contains("bookmarks")){
                bottomBar.selectTabAtPosition(1, false);
            } else{
                bottomBar.selectTabAtPosition(0, false);
            }
        }
    }

    private void navigateDeepLinkUri(){
        // Like navigateDeepLink, but it lowercases the URI first, maps "account" to tab 4, and
        // also sends "messages" to the chats tab. The first match wins, and anything unmatched
        // selects tab 0.
        if (hasDeepLinkUri()){
            if (getIntent().getData().toString().toLowerCase().contains("account")) {
                bottomBar.selectTabAtPosition(4, false);
            } else if (getIntent().getData().toString().toLowerCase().contains("notifications")) {
                bottomBar.selectTabAtPosition(3, false);
            } else if (getIntent().getData().toString().toLowerCase().contains("contacts") ||
                    getIntent().getData().toString().toLowerCase().contains("messages")) {
                bottomBar.selectTabAtPosition(2, false);
            } else if (getIntent().getData().toString().toLowerCase().contains("bookmarks")) {
                bottomBar.selectTabAtPosition(1, false);
            }else{
                bottomBar.selectTabAtPosition(0, false);
            }
        }
    }

    final void getProfile() {
        // Requests the profile for the stored user id.
        DataSource.getProfileDetails(
                mStorage.getUserId(), new BaseCallback<ProfileDetails>() {
                    @Override
                    public void onError(String msg, boolean accessError) {
                    }

                    @Override
                    public void onSuccess(ProfileDetails profileDetails) {
                    }
                });
    }

    private void getAllConfig() {
        // Sends the time zone, the default locale's country, a null operator, the connected Wi-Fi
        // SSID (null when not connected) and a readable device name.
        String timezone = getTimeZone();
        String country = Locale.getDefault().getCountry();
        String operator = null;
        String ssid = getWifiName(this);
        String device = getDeviceName();
        DataSource.getAllConfigs(timezone, country, operator, ssid, device);
    }

    private String getTimeZone() {
        Calendar cal = Calendar.getInstance();
        // The "z" pattern with an English locale gives the short zone name, such as "PST", for the
        // current time.
        SimpleDateFormat df = new SimpleDateFormat("z", Locale.ENGLISH);
        return df.format(cal.getTime());
    }

    @Nullable
    private String getWifiName(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (manager != null && manager.isWifiEnabled()) {
            WifiInfo wifiInfo = manager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                // Returns the SSID only when Wi-Fi is enabled and the supplicant state maps to
                // CONNECTED or OBTAINING_IPADDR. Every other state yields null.
                if (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    return wifiInfo.getSSID();
                }
            }
        }
        return null;
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker name. For example, manufacturer "maker" and model "Z1" give
        // "Maker Z1", while model "maker Z1" gives "Maker Z1". The check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private String capitalize(String s) {
        // Null or empty input gives "". A first letter that is already upper case leaves the
        // string as it is; otherwise only the first character is upper-cased, so "abc" becomes
        // "Abc".
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Index of the last selected page, set in onPageSelected and kept across state saves under the
     * key "mItemIndex".
     */
    int mItemIndex = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // INTERESTS_CODE is the interests wizard started from onShowFeedMore. The adapter gets the
        // result even when data is null, but the feed cache is invalidated only when data is
        // present.
        if (requestCode == Constants.INTERESTS_CODE) {
            adapter.sendInterests(data);
            if (data != null) {
                FeedListCache.getInstance().invalidate();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("invalidate_feed"));
            }

        } else if (requestCode == Constants.EDIT_ACCOUNT_CODE) {
            // The account refresh runs for any result code, with or without data.
            adapter.updateAccount();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Feedback starts only when exactly one permission result came back granted for request
        // code 300.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                requestCode == 300)
            adapter.leaveFeedback();
    }

    @Override
    public void onShowFeedMore() {
        DialogHelper.showFeedMoreDialog(this, R.string.more_actions, (dialog, itemView, which, text) -> {
            ProfileDetails profileDetails = DataWrapper
                    .convertToProfileDetails(CacheManager.getProfile(mStorage.getUserId()));
            // Choice 0 starts the interests wizard with the cached profile's tags, or an empty
            // list when there is no cached profile, and its result returns through INTERESTS_CODE
            // in onActivityResult. Choice 1 opens preferences, and any other choice does nothing.
            if (which == 0) {
                ActivityNavigator
                        .startActionActivity(this,
                                WizardConstants.Type.INTERESTS,
                                (profileDetails != null) ? profileDetails.getTags() : new ArrayList<>(),
                                Constants.INTERESTS_CODE);
            } else if (which == 1)
                ActivityNavigator.startPreferencesActivity(this);
        });
    }

    @Override
    public void onShowReportAction(String resourceId) {
        ActivityNavigator.startReportActivity(this, resourceId);
    }

    @Override
    public void onShowShare(ShareInfoData shareInfoData) {
        ShareHelper.share(
                this,
                ShareHelper.getShareContent(shareInfoData));
    }

    @Override
    public void onSnackNotification(String message) {
        // Snackbars are anchored to the bottom bar, which getSnackbarParent also returns.
        SnackbarUtils.showSnackbar(bottomBar, message);
    }

    @Override
    public View getSnackbarParent() {
        return bottomBar;
    }

    @Override
    public void notifyRetryLastRequest(View view) {
        // The bottom bar is hidden before the base class handles the retry.
        hideBottomBar();
        super.notifyRetryLastRequest(view);
    }

    public void hideBottomBar() {
        if (bottomBar != null) {
            bottomBar.hide();
        }
    }
}
