/*
 * Shows contacts from a ContactsStorage in a RecyclerView. Pulling at the top reloads the list,
 * and reaching the bottom loads more. onViewCreated builds the storage, the adapter and the
 * listeners once, using the onlyTiMembers flag. Every load goes through onRefresh, which stores
 * the direction in latestDirection, registers a retry with the activity and then calls
 * loadContacts. The shared callback stops the spinner when a load ends and offers a retry on
 * error. Search results switch between the list and a no-result placeholder.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.adapters.ContactsListAdapter;
import com.pribedor.android.components.contact.ContactsStorage;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.listeners.OnSpecialScrollListener;
import com.pribedor.android.listeners.SearchListener;
import com.pribedor.android.model.ContactsItem;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.ui.view.SwipyRefreshLayoutSource;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.ThirdPartyAppsUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContactsListFragment extends BaseFragment implements ContactsListAdapter.IOnItemClick, SwipyRefreshLayoutSource.OnRefreshListener, IScrollUp {

    public static final String TAG = "contacts_list_fragment";

    @Bind(R.id.swipe_to_refresh)
    SwipyRefreshLayout mSwipyRefreshLayout;

    @Bind(R.id.contacts_container)
    RecyclerView mContainer;

    @Bind(R.id.contacts_search_placeholder)
    View mContactsNoResultPlaceholder;

    private ContactsListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * getChosenContacts returns this same list instance.
     */
    private List<ContactsItem> mChosenContacts = new ArrayList<>();

    // Saved and restored by ContactsListFragment$$BundleRetainer
    boolean onlyTiMembers = false;

    /**
     * This only has an effect before onViewCreated, because initContainer reads the flag once to
     * build the storage and the adapter.
     */
    public void setOnlyTiMembers(boolean onlyTiMembers){
        this.onlyTiMembers = onlyTiMembers;
    };

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_contacts_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The flag is set directly on the new instance, not through fragment arguments.
     */
    public static Fragment newInstance(boolean onlyTiMembers) {
        ContactsListFragment fragment = new ContactsListFragment();
        fragment.setOnlyTiMembers(onlyTiMembers);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initContainer();
    }

    private ContactsStorage contactsStorage;

    /**
     * Needs mContainer and mSwipyRefreshLayout already bound, because both are used without null
     * checks.
     */
    private void initContainer() {
        // The same callback object serves the storage, the adapter loads and searches, so every
        // outcome reaches one place that clears the spinner.
        contactsStorage = ContactsStorage.getInstance(onlyTiMembers, callback);
        if (getBaseActivity() != null) {
            // wrap only registers the load for a retry; it runs nothing now. latestDirection is
            // still null at this point, so a retried loadContacts takes the load-more branch.
            getBaseActivity().requestHolder.wrap(() -> loadContacts());
        }
        mAdapter = new ContactsListAdapter(contactsStorage, this, onlyTiMembers);
        mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mContainer.setLayoutManager(mLayoutManager);
        mContainer.setAdapter(mAdapter);
        // Sticky section headers are added only to the full contact list, not to the members-only
        // view.
        if (!onlyTiMembers) {
            mContainer.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        }
        // This listener turns reaching the end of the list into a BOTTOM refresh, which loads the
        // next contacts.
        mContainer.addOnScrollListener(mScrollListener);
        mSwipyRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClicked(ContactsItem item) {
        // Items without a profile id do nothing. For the others, a null or empty image url is
        // passed as an empty string.
        if (!TextUtils.isEmpty(item.getProfileId())) {
            String imgUrl = item.getImageUrl() != null && !item.getImageUrl().isEmpty() ? item.getImageUrl() : "";
            ActivityNavigator.startProfileActivity(getBaseActivity(), item.getProfileId(), item.getName(), "", imgUrl, false, false);
        }
    }

    @Override
    public void onInviteButtonClicked(ContactsItem item) {
        ThirdPartyAppsUtils.sendSms(getBaseActivity(), ContactsStorage.sInviteMessage, item.getPhone());
    }

    @Override
    public void onCheckClicked(ContactsItem item, boolean isChecked) {
    }

    public List<ContactsItem> getChosenContacts() {
        return mChosenContacts;
    }

    /**
     * The null check skips a search until the views exist. contactsStorage is set in initContainer
     * right after binding.
     */
    public void onSearch(String query) {
        if (mSwipyRefreshLayout != null) {
            contactsStorage.searchContacts(query, callback, new SearchListener() {
                @Override
                public void onEmptySearch() {
                    if (validateViews()) {
                        mSwipyRefreshLayout.setVisibility(View.GONE);
                        // The placeholder appears 300 ms after the list hides. The delayed block
                        // re-checks the views, since it can run after unbind.
                        new Handler().postDelayed(() -> {
                            if (validateViews()) {
                                mContactsNoResultPlaceholder.setVisibility(View.VISIBLE);
                            }
                        }, 300);
                    }
                }

                @Override
                public void onSearchWithResults() {
                    // This mirrors onEmptySearch: the placeholder hides at once, and 300 ms later
                    // the list returns, scrolled to its first row.
                    if (validateViews()) {
                        mContactsNoResultPlaceholder.setVisibility(View.GONE);
                        new Handler().postDelayed(() -> {
                            if (validateViews()) {
                                mSwipyRefreshLayout.setVisibility(View.VISIBLE);
                                mContainer.scrollToPosition(0);
                            }
                        }, 300);
                    }
                }
            });
        }
    }

    /**
     * True only while both views that search toggles are bound. Delayed UI updates use it to avoid
     * touching views after unbind.
     */
    final boolean validateViews() {
        return mSwipyRefreshLayout != null && mContactsNoResultPlaceholder != null;
    }

    /**
     * This stays null until the first onRefresh, and loadContacts treats null like BOTTOM.
     */
    private SwipyRefreshLayoutDirection latestDirection;

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The wrapped lambda reads this field when it runs, so a retry repeats whichever direction
        // was requested last.
        latestDirection = direction;
        if (getBaseActivity() != null) {
            getBaseActivity().requestHolder.wrap(() -> loadContacts());
        }
        // The load runs right away, whether or not an activity was there to register the retry.
        loadContacts();
    }

    final void loadContacts() {
        if(mSwipyRefreshLayout != null) {
            // TOP shows the refresh spinner and reloads the items. Any other value, for example
            // BOTTOM from onBottomReached, shows the loading indicator and appends more contacts.
            if (latestDirection == SwipyRefreshLayoutDirection.TOP) {
                mSwipyRefreshLayout.setRefreshing(true);
                mAdapter.updateItems(callback);
            } else {
                mSwipyRefreshLayout.setLoading(true);
                mAdapter.loadMoreContacts(callback);
            }
        }
    }

    /**
     * Results can arrive after the views are unbound, so each branch checks mSwipyRefreshLayout
     * before using it.
     */
    ContactsStorage.ContactsStorageInterface callback = new ContactsStorage.ContactsStorageInterface() {
        @Override
        public void onSuccess() {
            if (mSwipyRefreshLayout != null) {
                // setRefreshing(false) also clears the loading flag that load-more set.
                mSwipyRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(String msg) {
            if (mSwipyRefreshLayout != null) {
                mSwipyRefreshLayout.setRefreshing(false);
            }
            // A retry is offered only while the fragment is valid and still has a view.
            if (isValid() && getView() != null) {
                getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
            }
        }
    };

    private RecyclerView.OnScrollListener mScrollListener = new OnSpecialScrollListener() {

        // Reaching the end of the list is handled like a pull from the bottom.
        @Override
        public void onBottomReached() {
            // Bottom
            onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        }

    };

    /**
     * An adapter with 0 or 1 items triggers a full top refresh; with 2 or more, nothing happens.
     * Before initContainer runs, mAdapter is null and this is skipped.
     */
    public void onVisible() {
        if (mAdapter != null
                && mAdapter.getItemCount() < 2) {
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void scrollTop() {
        // Requires initContainer to have run, because mAdapter and mContainer are used without
        // null checks.
        if(mAdapter.getItemCount() > 0){
            mContainer.getLayoutManager().scrollToPosition(0);
        }
    }

}
