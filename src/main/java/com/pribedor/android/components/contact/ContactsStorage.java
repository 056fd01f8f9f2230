/*
 * Keeps a paged list of contacts for one RecyclerView adapter, first filled from the cache and
 * then from server pages of up to 50 items. Construction reads the cached first page and requests
 * offset 0. loadMoreContacts continues from the offset the last reply reported, on either the
 * plain list or the active search query. The shared flags isLoading, isLoadMore and isSearch
 * decide whether and which request runs. addListener must be called before searchContacts or
 * addChosenContacts, which use the adapter without a null check.
 */
package com.pribedor.android.components.contact;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.ContactResponse;
import com.pribedor.android.api.response.ContactsResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.listeners.SearchListener;
import com.pribedor.android.model.ContactsItem;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class ContactsStorage {
    /**
     * Page size for every request; a page that ends up shorter than this ends paging.
     */
    private static final int CONTACTS_LIMIT = 50;
    /**
     * Seeded from the cache, which may give null; getCurrentContacts then installs an empty list,
     * and the response handlers call it before clearing.
     */
    private List<ContactsItem> contacts;
    private RecyclerView.Adapter adapter;
    /**
     * Whether another page may be requested; cleared by a short page, a failure with a callback,
     * or the start of a search.
     */
    private boolean isLoadMore = true;
    /**
     * True while a non-empty query is active; it routes load-more to the search request and makes
     * updateContacts report success without a request.
     */
    private boolean isSearch = false;
    /**
     * Set when a request starts and cleared when it ends, so loadMoreContacts cannot start a
     * second page while one is pending.
     */
    private boolean isLoading = false;
    private boolean mOnlyTiMembers = false;

    /**
     * Shared by all instances and overwritten by each successful reply's invite text.
     */
    public static String sInviteMessage = "";

    /**
     * Offset for the next page, taken from the last successful reply rather than counted locally.
     */
    private int from = 0;
    /**
     * Last query passed to searchContacts; a search reply is applied only if its query still
     * equals this, so replies to older queries are dropped.
     */
    private String usedQuery = "";

    /**
     * The first server request is issued here, before getInstance sets the TI-member filter.
     */
    private ContactsStorage(ContactsStorageInterface callback) {
        contacts = getCachedContacts(0);
        getServerContacts(0, callback);
    }

    /**
     * Each call builds a new storage that starts its own first-page request.
     */
    public static ContactsStorage getInstance(boolean onlyTiMembers, ContactsStorageInterface callback) {
        ContactsStorage contactsStorage = new ContactsStorage(callback);
        contactsStorage.setOnlyTiMembers(onlyTiMembers);
        return contactsStorage;
    }

    public void setOnlyTiMembers(boolean onlyTiMembers) {
        mOnlyTiMembers = onlyTiMembers;
    }

    /**
     * Holds a single adapter; each call replaces the previous one.
     */
    public void addListener(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @return The current contacts, only the chat-ready ones if limited to TI members
     */
    public @NonNull List<ContactsItem> getCurrentContacts() {
        // Without the filter this returns the stored list itself, so changes to it reach the
        // storage; with the filter it returns a newly collected list.
        List<ContactsItem> contactsList;
        if (contacts == null) {
            contactsList = new ArrayList<>();
            contacts = contactsList;
        } else {
            if (mOnlyTiMembers) {
                contactsList = getOnlyTiMembers(contacts);
            } else {
                contactsList = contacts;
            }
        }

        return contactsList;
    }

    /**
     * Outside a search this reloads offset 0, which replaces the stored list, and allows paging
     * again.
     */
    public void updateContacts(ContactsStorageInterface callback) {
        if (isSearch) {
            callback.onSuccess();
        } else {
            getServerContacts(0, callback);
            isLoadMore = true;
        }
    }

    /**
     * If a request is running or paging has ended, the callback succeeds at once and no request is
     * made.
     */
    public void loadMoreContacts(ContactsStorageInterface callback) {
        if (!isLoading && isLoadMore) {
            if (isSearch) {
                loadMoreSearchedContacts(from, callback);
            } else {
                getServerContacts(from, callback);
            }
        } else {
            callback.onSuccess();
        }
    }

    /**
     * Starting any search stops paging first; neither branch below sets isLoadMore back to true.
     */
    public void searchContacts(final String query, final ContactsStorageInterface callback, final SearchListener listener) {
        isSearch = true;
        isLoadMore = false;

        usedQuery = query;
        // An empty query leaves search mode and restores the first cached page in place of the
        // results.
        if (query.equals("")) {
            isSearch = false;
            contacts.clear();
            if (getCachedContacts(0) != null) {
                contacts.addAll(getCachedContacts(0));
            }

            if (listener !=null) {
                listener.onSearchWithResults();
            }
            callback.onSuccess();
            adapter.notifyDataSetChanged();
        } else {
            // A non-empty query requests the first result page, offset 0 with a limit of 50.
            isLoading = true;
            DataSource.searchContacts(query, 0, CONTACTS_LIMIT, new BaseCallback<List<ContactsItem>>() {
                @Override
                public void onSuccess(List<ContactsItem> returnedItem) {
                    // A reply for a query that has since been replaced is ignored, leaving
                    // isLoading to the newer search.
                    if (usedQuery.equals(query)) {
                        contacts.clear();
                        contacts.addAll(returnedItem);

                        callback.onSuccess();

                        if (listener !=null) {
                            if (returnedItem.isEmpty()) {
                                listener.onEmptySearch();
                            } else {
                                listener.onSearchWithResults();
                            }
                        }

                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    }
                }

                @Override
                public void onError(String message, boolean accessError) {
                    // Errors are reported even if the query has changed since the request.
                    callback.onError(message);
                    isLoading = false;
                }
            });
        }
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * Fetches one page of the plain contact list at localFrom; the callback may be null.
     */
    private void getServerContacts(final int localFrom, @Nullable final ContactsStorageInterface callback) {
        isLoading = true;
        final long startTime = System.currentTimeMillis();

        ApiHelper.getContactsList(localFrom, CONTACTS_LIMIT)
                .onResponse(response -> {
                    // A reply whose status is not successful reports the status message and clears
                    // isLoading.
                    if (!((ContactsResponse) response.body()).getStatus().isSuccess) {
                        isLoading = false;
                        if (callback != null) {
                            callback.onError(((ContactsResponse) response.body()).getStatus().message);
                        }
                    } else {
                        sInviteMessage = ((ContactsResponse) response.body()).getInviteText();

                        List<ContactsItem> receivedContacts = new ArrayList<>();
                        // The concierge contact is left out of the list
                        for (ContactResponse contact: ((ContactsResponse) response.body()).getContacts()) {
                            // The name match is exact, so a full page of 50 that includes this
                            // contact yields 49 items, which is below the limit and ends paging.
                            if (!contact.getDisplayName().equals("TI Concierge")) {
                                receivedContacts.add(new ContactsItem(contact));
                            }
                        }

                        from = ((ContactsResponse) response.body()).getFrom();

                        // Offset zero means a fresh first page, so earlier items are dropped
                        // instead of appended. The stored list is changed directly, as the returned
                        // list may be a filtered copy.
                        int shown = getCurrentContacts().size();
                        // The shown count is taken before the list changes, so the inserted range
                        // starts where the old rows ended.
                        if (localFrom == 0) {
                            contacts.clear();
                        }
                        contacts.addAll(receivedContacts);

                        // The second argument tells the cache whether this is the first page.
                        CacheManager.putContacts(receivedContacts, (localFrom == 0 ));

                        if (callback != null) {
                            callback.onSuccess();
                        }

                        if (adapter != null) {
                            if (localFrom == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // Later pages are inserted after the rows shown before them.
                                adapter.notifyItemRangeInserted(shown, getCurrentContacts().size() - shown);
                            }
                        }

                        // Example: 50 items keep paging on; 30 items stop it and the last adapter
                        // row is redrawn.
                        if (receivedContacts.size() < CONTACTS_LIMIT) {
                            isLoadMore = false;
                            if (adapter != null) {
                                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            }
                        }

                        isLoading = false;
                        GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.ContactsChatList, startTime);
                    }
                })
                .onFailure(throwable -> {
                    // Flags are reset and the adapter refreshed only when a callback was given.
                    if (callback != null) {
                        callback.onError(throwable.getLocalizedMessage());
                        isLoading = false;
                        isLoadMore = false;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).executeInQueue();
    }

    /**
     * Same flow as getServerContacts, but pages through results for usedQuery, and those results
     * are also written to the cache.
     */
    private void loadMoreSearchedContacts(final int localFrom,
                                          @Nullable final ContactsStorageInterface callback) {
        isLoading = true;
        final long startTime = System.currentTimeMillis();

        ApiHelper.searchContacts(usedQuery, localFrom, CONTACTS_LIMIT)
                .onResponse(response -> {
                    if (!((ContactsResponse) response.body()).getStatus().isSuccess) {
                        isLoading = false;
                        if (callback != null) {
                            callback.onError(((ContactsResponse) response.body()).getStatus().message);
                        }
                    } else {
                        sInviteMessage = ((ContactsResponse) response.body()).getInviteText();

                        // Applies the same exact-name exclusion as the plain list.
                        List<ContactsItem> receivedContacts = Stream.of(((ContactsResponse) response.body()).getContacts())
                                .filter(contactResponse -> !contactResponse.getDisplayName().equals("TI Concierge"))
                                .map(ContactsItem::new)
                                .collect(Collectors.toList());

                        from = ((ContactsResponse) response.body()).getFrom();

                        int shown = getCurrentContacts().size();
                        if (localFrom == 0) {
                            contacts.clear();
                        }
                        contacts.addAll(receivedContacts);

                        CacheManager.putContacts(receivedContacts, (localFrom == 0 ));

                        if (callback != null) {
                            callback.onSuccess();
                        }

                        if (adapter != null) {
                            if (localFrom == 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(shown, getCurrentContacts().size() - shown);
                            }
                        }

                        if (receivedContacts.size() < CONTACTS_LIMIT) {
                            isLoadMore = false;
                            if (adapter != null) {
                                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            }
                        }

                        isLoading = false;
                        GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.ContactsChatList, startTime);
                    }
                })
                .onFailure(throwable -> {
                    if (callback != null) {
                        callback.onError(throwable.getLocalizedMessage());
                        isLoading = false;
                        isLoadMore = false;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }).executeInQueue();
    }

    /**
     * Keeps only items whose getChatReady is true, collected into a new list, so the stored list
     * is unchanged.
     */
    private List<ContactsItem> getOnlyTiMembers(List<ContactsItem> contacts) {
        List<ContactsItem> onlyTiMembers = Stream.of(contacts)
                .filter(ContactsItem::getChatReady)
                .collect(Collectors.toList());
        return onlyTiMembers;
    }

    /**
     * May return null; callers check for that.
     */
    private List<ContactsItem> getCachedContacts(int localFrom) {
        return CacheManager.getContacts(localFrom, CONTACTS_LIMIT);
    }

    /**
     * Marks stored items selected when their non-empty profile id equals that of a chosen item;
     * items are never deselected here. Each stored item stops at its first match, and the
     * unfiltered list is scanned.
     */
    public void addChosenContacts(List<ContactsItem> chosenItems) {
        for(ContactsItem contactsItem: contacts) {
            for (ContactsItem recipient: chosenItems) {
                if (!TextUtils.isEmpty(contactsItem.getProfileId())
                        && contactsItem.getProfileId().equals(recipient.getProfileId())) {
                    contactsItem.setSelected(true);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * onSuccess is called before the adapter is notified, and onError gets the status message or
     * the failure's localized message.
     */
    public interface ContactsStorageInterface {
        void onSuccess();

        void onError(String message);
    }
}
