/*
 * Connects the app's screens to the remote API. Each static method starts an ApiHelper call,
 * checks the response status, converts raw bodies into view models through DataWrapper, and
 * reports through BaseCallback, Callback or a listener. Detail lookups return a converted copy
 * from CacheManager at once, then deliver fresh data through the callback while rewriting the
 * cache and the bookmark state. Feed, news and bookmark loading do their conversion on worker
 * threads, a shared Handler or AsyncTask subclasses. The static mLastType lets a bookmark response
 * tell whether a newer filter was requested in the meantime.
 */
package com.pribedor.android.data;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.App;
import com.pribedor.android.adapters.BookmarkFiltersAdapter;
import com.pribedor.android.adapters.items.BookmarkFilterItem;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedAlphaBannerItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNotificationItem;
import com.pribedor.android.adapters.items.InvestorLevelItem;
import com.pribedor.android.adapters.wrappers.InvestorTypesWrapper;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.request.AddToGroupRequest;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.api.response.BookmarksResponse;
import com.pribedor.android.api.response.EventDetailsResponse;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.api.response.FirmResponse;
import com.pribedor.android.api.response.JobResponse;
import com.pribedor.android.api.response.NewsResponse;
import com.pribedor.android.api.response.NotificationFeedTypeResponse;
import com.pribedor.android.api.response.ProfileResponse;
import com.pribedor.android.api.response.RankingDetailsResponse;
import com.pribedor.android.api.response.SNHResponse;
import com.pribedor.android.api.response.SyndicateResponse;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.IResetPasswordListener;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.model.AlphaConferenceConfiguration;
import com.pribedor.android.model.BookmarksModel;
import com.pribedor.android.model.CategoryModel;
import com.pribedor.android.model.ChatObjectModel;
import com.pribedor.android.model.ContactsItem;
import com.pribedor.android.model.EventDetails;
import com.pribedor.android.model.FirmDetails;
import com.pribedor.android.model.InvestorInterestItem;
import com.pribedor.android.model.JobDetails;
import com.pribedor.android.model.LeaveChatModel;
import com.pribedor.android.model.MessagesModel;
import com.pribedor.android.model.MessengerConfigurationStorage;
import com.pribedor.android.model.MiniFeedModel;
import com.pribedor.android.model.NewInsightsModel;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.NotificationsModel;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.RankingDetails;
import com.pribedor.android.model.SearchResult;
import com.pribedor.android.model.SignUpData;
import com.pribedor.android.model.SnhDetails;
import com.pribedor.android.model.SyndicateDetails;
import com.pribedor.android.model.User;
import com.pribedor.android.model.When;
import com.pribedor.android.model.raw.BookmarksFilterResponse;
import com.pribedor.android.model.raw.FirmItem;
import com.pribedor.android.model.raw.InvestorTypesDataResponse;
import com.pribedor.android.model.raw.NewsDetails;
import com.pribedor.android.model.raw.ShareInfoData;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;
import com.pribedor.android.model.raw.settings.Setting;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Data source for all requests
 */
public final class DataSource {

    /**
     * Page size for feed requests, and the step that checkFeedUpdate adds to a sequence number.
     */
    public static final int LIMIT = 20;

    /**
     * Holds the filter of the most recent bookmarks call. BookmarksAsync compares its own filter
     * against it and drops the page when they differ, so a slow reply for an older filter cannot
     * overwrite the list for a newer one. It stays UNDEFINED until bookmarks first runs.
     */
    private static BookmarkItem.Type mLastType = BookmarkItem.Type.UNDEFINED;

    /**
     * Receives feed pages. loadFeed asks it for the sequence id to page from, then hands it the
     * converted items and notifications once the page arrives.
     */
    public interface FeedLoader {
        /**
         * return value for request
         *
         * @param result result data for request
         */
        void onDataLoaded(When when, String sequenceId, ArrayList<FeedItem> result, ArrayList<FeedNotificationItem> notifications);

        /**
         * Gives the sequence id that loadFeed sends with the feed request for the given direction.
         * loadFeed reads it before any notification loading, so both branches page from the same
         * id.
         */
        String getGroupId(When when);
    }

    /**
     * The no-argument constructor binds it to the looper of the thread that loads this class.
     * loadFeed and getNewsByTag post their results through it after building them on a plain
     * worker thread.
     */
    static final Handler handler = new Handler();

    /**
     * Converts the CharSequence to a String for the request. A refusal from the server reports its
     * status message with fromServer true. A transport failure reports the throwable's localized
     * message with false.
     */
    public static void searchSuggestions(CharSequence text, final BaseCallback<ArrayList<String>> callback) {
        ApiHelper.searchSuggestions(text.toString())
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(response.body().result);
                    } else {
                        callback.onError(response.body().getStatus().message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Sends only the chosen level's code. On success it returns the signupSteps array from the
     * response, so the caller can continue the sign-up flow.
     */
    public static void setInvestorLevel(final InvestorLevelItem item,
                                        final BaseCallback<String[]> callback) {
        ApiHelper.setInvestorLevel(item.getCode())
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(response.body().signupSteps);

                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(throwable -> callback.onError(throwable.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * On success the callback receives the new chat first, and only then is the chat cached under
     * the id from the response. Code that reads CacheManager synchronously inside onSuccess will
     * therefore not find this chat yet.
     */
    public static void createGroup(List<ChatItem> items, BaseCallback<ChatItem> callback) {
        ApiHelper.createGroup(items)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(response.body().getChat());
                        CacheManager.putChat(response.body().getChatId(), response.body().getChat());
                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Uses one success channel for every outcome. The callback gets the next wizard step on
     * success, and null for both an unsuccessful status and a transport failure, so null is the
     * only failure signal.
     */
    public static void setInvestorInterests(String tags, final Callback<String> callback) {
        ApiHelper.setInvestorInterests(tags)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.success(response.body().wizardWorkFlow.nextStep);
                    } else {
                        callback.success(null);
                    }
                })
                .onFailure(throwable -> callback.success(null))
                .execute();
    }

    /**
     * Same contract as setInvestorInterests: the next wizard step name on success, null for any
     * unsuccessful status or transport failure.
     */
    public static void setInvestorType(String code, final Callback<String> callback) {

        ApiHelper.setInvestorType(code)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.success(response.body().wizardWorkFlow.nextStep);
                    } else {
                        callback.success(null);
                    }
                })
                .onFailure(throwable -> callback.success(null))
                .execute();
    }

    /**
     * Judges success by the HTTP status rather than the body's status flag. On success it delivers
     * an empty string. Otherwise it delivers the HTTP reason phrase with fromServer true.
     */
    public static void updateProfile(ProfileDetails data, BaseCallback<String> callback) {
        ApiHelper.updateProfile(data)
                .onResponse(response -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess("");
                    } else {
                        callback.onError(response.message(), true);
                    }
                })
                .onFailure(throwable -> callback.onError(throwable.getMessage(), false))
                .execute();

    }

    /**
     * First fetches the feed notifications and tags the body as NOTIFICATION. It then chains to
     * the private overload with the records, so the newest page and its notifications arrive
     * together in one NewInsightsModel.
     */
    public static void updateFeed(FeedItem lastNewsFeed, final BaseCallback<NewInsightsModel> callback) {
        ApiHelper.getNotificationsForFeed()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        response.body().type = "NOTIFICATION";
                        updateFeed(lastNewsFeed, callback, response.body().records);
                    }
                })
                .onFailure(t -> {
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
    }

    /**
     * Fetches the newest page (null sequence id, LIMIT items) and compares it with the item the
     * user last saw. If that item is absent, the whole page counts as new and keeps its sequence
     * id. If it is present, only the items above it are new and the model gets an empty sequence
     * id.
     */
    private static void updateFeed(FeedItem lastNewsFeed, final BaseCallback<NewInsightsModel> callback,
                                   final ArrayList<NotificationDataResponse> notifications) {
        ApiHelper.getFeed(null, LIMIT)
                .onResponse(response -> {
                    if (response.isSuccessful()) {
                        // The sequence number arrives as text that may carry a fraction, so it is
                        // parsed as a float and truncated. For example, "35.0" becomes 35 and
                        // "35.7" also becomes 35.
                        final int seqId = (int) Float.parseFloat(response.body().seq_num);
                        List<FeedItem> newsFeed = convertFeedItems(seqId, response.body());
                        // haveLastNews and the loop below use the same uniqueId comparison, so the
                        // loop always finds a match when the else branch runs.
                        if (!haveLastNews(newsFeed, lastNewsFeed)) {
                            NewInsightsModel newInsightsModel =
                                    new NewInsightsModel(newsFeed, String.valueOf(seqId), notifications, response.body());
                            callback.onSuccess(newInsightsModel);
                        } else {
                            // Starts at the list size and is replaced by the first match. Example:
                            // if the last seen item is at index 2 of 5, position becomes 2 and
                            // subList(0, 2) yields the two newer items. If the last seen item is
                            // the top one, the model gets an empty list.
                            int position = newsFeed.size();
                            for (int i = 0; i < newsFeed.size(); i++) {
                                if (newsFeed.get(i).getUniqueId().equals(lastNewsFeed.getUniqueId())) {
                                    position = i;
                                    break;
                                }
                            }
                            NewInsightsModel newInsightsModel =
                                    new NewInsightsModel(newsFeed.subList(0, position), "",
                                            notifications, response.body());
                            callback.onSuccess(newInsightsModel);
                        }
                    }
                })
                .onFailure(t -> {
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
    }



    /**
     * Stops at the first item whose uniqueId equals lastNewsFeed's. lastNewsFeed is dereferenced
     * for each element, so it must not be null when the page has items.
     */
    private static boolean haveLastNews(List<FeedItem> newsFeed, FeedItem lastNewsFeed) {
        return Stream.of(newsFeed).anyMatch(
                feedItem -> feedItem.getUniqueId().equals(lastNewsFeed.getUniqueId())
        );
    }

    /**
     * Entry point for one feed page. Notifications come from the cache unless the cache is empty
     * or the page is requested AFTER. In those cases they are fetched first and the page load
     * waits for that call. The page request still happens in every case, because
     * loadNotificationsStream reports success even when its own request fails.
     */
    public static void loadFeed(final When when, final FeedLoader adapter,
                                final BaseCallback<ArrayList<FeedItem>> callback) {

        final String sequenceId = adapter.getGroupId(when);
        ArrayList<FeedNotificationItem> notificationsItem = DataWrapper
                .convertToFeedNotificationItems(CacheManager.feedNotificationsList());
        // Example: a first open with an empty notification cache, or any AFTER request, refreshes
        // notifications. A NOW or BEFORE page with cached notifications reuses the cache.
        boolean needLoadNotifications = (notificationsItem.size() == 0) || when.equals(When.AFTER);

        if (needLoadNotifications) {
            loadNotificationsStream(
                    new BaseCallback<NotificationsModel>() {
                        @Override
                        public void onSuccess(NotificationsModel object) {
                            // Converts from the cache again rather than from the delivered model.
                            // The list passed on is therefore whatever CacheManager holds once the
                            // fetch has finished.
                            ArrayList<FeedNotificationItem> notificationsItem = DataWrapper
                                    .convertToFeedNotificationItems(CacheManager.feedNotificationsList());
                            DataSource.loadFeed(when, adapter, sequenceId, LIMIT, notificationsItem, callback);
                        }

                        // Left empty because loadNotificationsStream only ever calls onSuccess.
                        @Override
                        public void onError(String msg, boolean fromServer) {
                        }
                    },
                    when
            );
        } else {
            loadFeed(when, adapter, sequenceId, LIMIT, notificationsItem, callback);
        }
    }

    /**
     * Requests one page starting from sequenceId. On a successful status it converts and caches
     * the page on a new thread, then posts back through handler. There it updates the adapter,
     * records the load time and finally calls the callback. A null callback is allowed on every
     * path.
     */
    private static void loadFeed(
            final When when,
            final FeedLoader adapter,
            final String sequenceId,
            final int limit,
            final ArrayList<FeedNotificationItem> notificationsItem, final BaseCallback<ArrayList<FeedItem>> callback) {
        // Captured before the request, so the analytics measurement covers the network round trip
        // plus the conversion.
        final long loadTime = System.currentTimeMillis();
        ApiHelper.getFeed(sequenceId, limit)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        final int seqId = (int) Float.parseFloat(response.body().seq_num);
                        // Conversion and the cache write for a full page run on a separate worker
                        // thread. Only the adapter update, the analytics call and the callback are
                        // posted back.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final ArrayList<FeedItem> feedItems = convertAndSaveFeedResponse(when, response, seqId);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter is updated before the callback runs, so a
                                        // callback can rely on the adapter already holding the
                                        // page.
                                        adapter.onDataLoaded(when, String.valueOf(seqId), feedItems, notificationsItem);
                                        GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.Feed, loadTime);
                                        if (callback != null) {
                                            callback.onSuccess(feedItems);
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        if (callback != null) {
                            callback.onError(response.body().status.message, true);
                        }
                    }
                })
                .onFailure(t -> {
                    if (callback != null) {
                        callback.onError(t.getLocalizedMessage(), false);
                    }
                })
                .execute();
    }


    /**
     * Only a NOW page is written to the cache, so the cached feed is the newest page. Earlier and
     * later pages are never stored here. The cache write happens before conversion, on the worker
     * thread.
     */
    private static ArrayList<FeedItem> convertAndSaveFeedResponse(When when, Response<FeedResponse> response,
                                                                  int seqId) {
        if (when == When.NOW) {
            CacheManager.putFeed("", response.body());
        }
        return convertFeedItems(seqId, response.body());
    }

    /**
     * Converts the stream entries and stamps each one with the page's sequence id as text; for
     * example, 35 becomes "35". It is public, and updateFeed also uses it directly on its response
     * path.
     */
    public static ArrayList<FeedItem> convertFeedItems(int seqId, FeedResponse body) {
        final ArrayList<FeedItem> items = DataWrapper.convertToFeedItems(body.stream);
        Stream.of(items).forEach(item -> item.sequenceId = String.valueOf(seqId));
        return items;
    }

    /**
     * Never reports an error. On an unsuccessful status or a transport failure the callback gets
     * an empty list, which is what lets loadFeed go on to fetch the page anyway. On success the
     * raw records are added to CacheManager before they are converted.
     */
    private static void loadNotificationsStream(final BaseCallback<NotificationsModel> callback, final When when) {
        final ArrayList<Notification> notifications = new ArrayList<>();
        ApiHelper.getNotificationsForFeed()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        response.body().type = "NOTIFICATION";
                        CacheManager.addFeedNotifications(response.body().records);
                        notifications.addAll(DataWrapper.convertToNotifications(response.body().records));
                    }
                    callback.onSuccess(new NotificationsModel(notifications, when));
                })
                .onFailure(t -> {
                    callback.onSuccess(new NotificationsModel(notifications, when));
                })
                .execute();
    }

    /**
     * Converts the whole body into interest items, and only when the status is successful.
     */
    public static void getInvestorInterests(BaseCallback<ArrayList<InvestorInterestItem>> callback) {
        ApiHelper.getInvestorInterests()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        ArrayList<InvestorInterestItem> items =
                                DataWrapper.convertToInvestorInterestsItems(response.body());
                        callback.onSuccess(items);
                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> {
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
    }

    /**
     * Signals success as callback(null, false). A refusal from the server passes its message with
     * true. A transport failure passes the throwable's message with false.
     */
    public static void resetPassword(String email, final IResetPasswordListener responseListener) {
        ApiHelper.resetPassword(email)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        responseListener.callback(null, false);
                    } else {
                        responseListener.callback(response.body().status.message, true);
                    }
                })
                .onFailure(t -> responseListener.callback(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Asks whether items newer than the shown page exist. A blank sequence number answers false
     * without a request. Otherwise LIMIT is added and the float is sent as text; for example, "20"
     * becomes 40.0 and is sent as "40.0". Any unsuccessful status or transport failure also
     * answers false.
     */
    public static void checkFeedUpdate(String seqNumber, final Callback<Boolean> callback) {
        if (TextUtils.isEmpty(seqNumber)) {
            callback.success(false);
        } else {
            // Example of the zero case: "0" gives 0 + 20 = 20, which equals LIMIT, so no request
            // is made. A non-numeric string makes parseFloat throw NumberFormatException before
            // any callback.
            float nextSequence = Float.parseFloat(seqNumber) + LIMIT;
            if (nextSequence == LIMIT) {
                callback.success(false);
            } else {
                ApiHelper.checkFeedUpdate(String.valueOf(nextSequence))
                        .onResponse(response -> {
                            if (response.body().status.isSuccess) {
                                callback.success(response.body().updates_available);
                            } else {
                                callback.success(false);
                            }

                        })
                        .onFailure(t -> callback.success(false))
                        .execute();
            }
        }
    }

    /**
     * Wraps the banner in a feed item on success. Null stands for every kind of failure.
     */
    public static void getAlphaBanner(final Callback<FeedAlphaBannerItem> callback) {
        ApiHelper.getAlphaBanner()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.success(new FeedAlphaBannerItem(response.body().banner));
                    } else {
                        callback.success(null);
                    }

                })
                .onFailure(t -> callback.success(null))
                .execute();
    }

    /**
     * Reports which conference datasets changed, keyed by "agenda_hash" and "attendee_hash". The
     * map is empty after an unsuccessful status or a failure, so an empty map means "unknown", not
     * "nothing changed". Callers must check its size before unboxing values.
     */
    public static void checkAlphaConferenceUpdate(String agendaHash,
                                                  String attendeeHash,
                                                  final Callback<Map<String, Boolean>> callback) {
        // One map serves all three outcomes, so the callback always receives a non-null map.
        final HashMap<String, Boolean> updateAvailable = new HashMap<>();
        ApiHelper.checkAlphaConferenceUpdateAvalable(agendaHash, attendeeHash)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        updateAvailable.put("agenda_hash", response.body().agendaUpdateAvailable);
                        updateAvailable.put("attendee_hash", response.body().attendeeUpdateAvailable);
                        callback.success(updateAvailable);
                    } else {
                        callback.success(updateAvailable);
                    }
                })
                .onFailure(t -> callback.success(updateAvailable))
                .execute();
    }

    /**
     * Prints the stack trace of a transport failure before reporting its localized message.
     */
    public static void getInvestorLevels(final BaseCallback<ArrayList<InvestorLevelItem>> callback) {
        ApiHelper.getInvestorLevels()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(DataWrapper.convertToInvestorLevels(
                                response.body().investor_levels));
                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> {
                    t.printStackTrace();
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
    }

    /**
     * Succeeds only when the status is successful and both a profile and a token came back. The
     * token is saved with the profile's unique id, setLoggedInFromGoogle(false) marks how the
     * session started, and the unique id is returned. A transport failure reports a fixed message
     * instead of the throwable's.
     */
    public static void signIn(String email, String password, BaseCallback<String> callback, InternalStorage internalStorage) {
        ApiHelper.signIn(email, password)
                .onResponse(response -> {
                    if (response.body().status.isSuccess && response.body().profile != null && response.body().token != null) {
                        internalStorage.saveUserToken(response.body().token, response.body().profile.unique_id);
                        internalStorage.setLoggedInFromGoogle(false);
                        callback.onSuccess(response.body().profile.unique_id);
                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> {
                    callback.onError("Unable to connect", false);
                })
                .execute();
    }

    /**
     * Returns the cached event, converted, right away; a missing entry gives whatever
     * convertToEventDetails produces for it. Then it refreshes from the network. On a successful
     * status it converts the fresh body, replaces the cache entry, syncs the bookmark state under
     * the EVENT type and delivers the fresh model. A refusal from the server is reported with
     * fromServer false.
     */
    public static EventDetails getEventDetails(final String id, final BaseCallback<EventDetails> callback) {
        final EventDetails dataResponse = DataWrapper.convertToEventDetails(CacheManager.getEvent(id));
        ApiHelper.getEventDetails(id)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        EventDetails fresh = DataWrapper.convertToEventDetails(response.body());
                        CacheManager.putEvent(id, response.body());
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.EVENT.name(),
                                response.body().obj.bookmarkInfo);
                        callback.onSuccess(fresh);

                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> {
                    callback.onError(t.getMessage(), false);
                })
                .execute();
        return dataResponse;
    }

    /**
     * After a successful invite request, any cached copy of the event has its action patched to a
     * pending type and title and is written back. The next getEventDetails call therefore returns
     * the pending state from the cache before its refresh arrives. The callback gets the server's
     * status message.
     */
    public static void requestInvite(String uniqueId, final BaseCallback<String> callback) {
        ApiHelper.requestInvite(uniqueId)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        EventDetailsResponse dataResponse = CacheManager.getEvent(uniqueId);
                        if (dataResponse != null) {
                            dataResponse.obj.action.type = "PENDING";
                            dataResponse.obj.action.title = "Invite Pending";
                            CacheManager.putEvent(uniqueId, dataResponse);
                        }
                        callback.onSuccess(response.body().status.message);
                    } else {
                        callback.onError(response.body().getStatus().message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
    }

    /**
     * Unlike the other detail lookups, this one null-checks the cached response before converting
     * it with its stored access status, so it returns null when nothing is cached. The refresh
     * requires a body, an obj and a successful status. A transport failure reports the fixed text
     * "error".
     */
    public static SyndicateDetails getSyndicateDetails(final String id, final BaseCallback<SyndicateDetails> callback) {
        final SyndicateResponse dataResponse = CacheManager.getSyndicate(id);

        SyndicateDetails details = null;
        if (dataResponse != null) {
            details = DataWrapper.convertToSyndicateDetails(dataResponse.obj, dataResponse.access_status);
        }

        ApiHelper.getSyndicateDefault(id)
                .onResponse(response -> {
                    if (response.body() != null && response.body().obj != null && response.body().status.isSuccess) {
                        SyndicateDetails fresh = DataWrapper.convertToSyndicateDetails(response.body().obj,
                                response.body().access_status);
                        CacheManager.putSyndicate(id, response.body());
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.SYNDICATE.name(),
                                response.body().obj.bookmarkInfo);
                        callback.onSuccess(fresh);
                    } else {
                        callback.onError(response.body().status.message, false);
                    }

                })
                .onFailure(t -> callback.onError("error", false))
                .execute();
        return details;
    }

    /**
     * A blank id skips the cache and returns null, but the request is still sent with that id. The
     * request goes through executeInQueue instead of execute. The cache is written before
     * conversion, keyed by the passed id rather than an id from the response.
     */
    public static ProfileDetails getProfileDetails(String uniqueId, final BaseCallback<ProfileDetails> callback) {


        ProfileDetails dataResponse = null;
        if (!TextUtils.isEmpty(uniqueId)) {
            dataResponse = DataWrapper
                    .convertToProfileDetails(CacheManager.getProfile(uniqueId));
        }
        ApiHelper.getProfile(uniqueId)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        CacheManager.putProfile(uniqueId, response.body().obj);
                        CacheManager.changeBookmarkState(uniqueId,
                                BookmarkItem.Type.PROFILE.name(),
                                response.body().obj.bookmarkInfo);
                        ProfileDetails fresh = DataWrapper.convertToProfileDetails(response.body().obj);
                        callback.onSuccess(fresh);
                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .executeInQueue();
        return dataResponse;

    }

    /**
     * Builds the MiniFeedModel on a worker thread from the tag name, the total count, the body and
     * fromValue. It then posts the model through handler, so the callback runs on the handler's
     * thread.
     */
    public static void getNewsByTag(String company, final String tagName,
                                    final int fromValue, int limit,
                                    final BaseCallback<MiniFeedModel> callback) {

        ApiHelper.getNewsByTag(company, tagName, fromValue, limit)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MiniFeedModel miniModel = new MiniFeedModel(
                                        tagName,
                                        response.body().totalCount,
                                        response.body(),
                                        fromValue
                                );
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(miniModel);
                                    }
                                });
                            }
                        }).start();
                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
    }

    /**
     * Uploads the log file and ignores the response. A failure only prints its stack trace.
     */
    public static void sendLogFile(File logFile) {
        ApiHelper.logFile(logFile)
                .onResponse(response -> {

                })
                .onFailure(t -> t.printStackTrace())
                .execute();
    }

    /**
     * Same cache-then-refresh flow as getEventDetails, but under the FIRM bookmark type, and it
     * caches the response's obj rather than the whole body.
     */
    public static FirmDetails getFirmDetails(final String id
            , final BaseCallback<FirmDetails> callback) {
        final FirmDetails dataResponse = DataWrapper.convertToFirmDetails(CacheManager.getFirm(id));
        ApiHelper.getFirm(id)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        FirmDetails fresh = DataWrapper
                                .convertToFirmDetails(response.body().obj);
                        CacheManager.putFirm(id, response.body().obj);
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.FIRM.name(),
                                response.body().obj.bookmarkInfo);
                        callback.onSuccess(fresh);

                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
        return dataResponse;
    }

    /**
     * Cache-then-refresh flow for news. The fresh model comes from the NewsDetails constructor
     * rather than DataWrapper, and the bookmark flag is logged after the callback. An unsuccessful
     * status reports the HTTP reason phrase with fromServer true.
     */
    public static NewsDetails getNewsDetails(final String id
            , final BaseCallback<NewsDetails> callback) {
        final NewsDetails
                dataResponse = DataWrapper.convertToNews(CacheManager.getNews(id));
        ApiHelper.getNewsDetails(id)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        CacheManager.putNews(id, response.body().obj);
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.NEWS.name(),
                                response.body().obj.bookmarkInfo);
                        NewsDetails newsDetails = new NewsDetails(response.body().obj);
                        callback.onSuccess(newsDetails);
                        LogUtil.d(DataSource.class, "Bookmark: "
                                + response.body().obj.unique_id + ", "
                                + response.body().obj.bookmarkInfo.is_bookmarked);
                    } else {
                        callback.onError(response.message(), true);
                    }
                })
                .onFailure(t -> {
                    t.printStackTrace();
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
        return dataResponse;
    }

    /**
     * Cache-then-refresh flow for rankings. It caches and converts the whole response body and
     * syncs the bookmark under the RANKING type.
     */
    public static RankingDetails getRankingDetails(final String id
            , final BaseCallback<RankingDetails> callback) {
        final RankingDetails
                dataResponse = DataWrapper.convertToRankingDetails(CacheManager.getRanking(id));
        ApiHelper.getRanking(id)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        RankingDetails fresh = DataWrapper
                                .convertToRankingDetails(response.body());
                        CacheManager.putRanking(id, response.body());
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.RANKING.name(),
                                response.body().obj.bookmarkInfo);
                        callback.onSuccess(fresh);

                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
        return dataResponse;
    }

    /**
     * Passes the query, category and paging values straight through, and converts a successful
     * body into a SearchResult.
     */
    public static void
    getSearchFor(String value,
                 String category,
                 String nextValue,
                 int previous,
                 int limit,
                 final BaseCallback<SearchResult> callback) {
        ApiHelper.searchFor(value, category, nextValue, previous, limit)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        SearchResult dataResponse = DataWrapper.convertToSearchResult(response.body());
                        callback.onSuccess(dataResponse);

                    } else {
                        callback.onError(response.body().status.message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
    }

    /**
     * Shows cached bookmarks first, then fetches one page and hands the response to
     * BookmarksAsync. A refresh needs a non-null refreshLayout together with at least one reset
     * argument, whose value is ignored. A refresh skips the cached pass and starts from an empty
     * list, so the cache gets replaced. Otherwise cached items and filters are delivered at once
     * and the network page is merged into them.
     */
    public static void bookmarks(final boolean showLoadingPlaceholder,
                                 final BaseCallback<BookmarksModel> callback,
                                 final BookmarkFiltersAdapter adapter,
                                 final SwipyRefreshLayout refreshLayout,
                                 final View loadDataPlaceholder,
                                 final BookmarkItem.Type filter,
                                 int from,
                                 final int limit,
                                 final BaseCallback<Boolean> noInternetCallback,
                                 boolean... reset) {

        // Recorded before the request, so any earlier request still in flight sees a different
        // filter inside BookmarksAsync and drops its page.
        mLastType = filter;
        final ArrayList<BookmarksFilterResponse> filtersData = CacheManager.getFilters();
        // Example: passing refreshLayout with reset true, or with reset false, both refresh. A
        // null refreshLayout never refreshes, even when reset is given.
        boolean updateList = refreshLayout != null && reset.length > 0;
        final ArrayList<BookmarkItem> bookmarkItems;
        if (updateList) {
            bookmarkItems = new ArrayList<>();
        } else {
            bookmarkItems = DataWrapper.convertToBookmarkItems(CacheManager.getBookmarksList(filter));
        }
        // The immediate cached model passes true in the slot where BookmarksAsync later passes its
        // computed isLoadMore, along with showLoadingPlaceholder. The filter adapter is also fed
        // from cached filters here.
        if (!updateList) {
            callback.onSuccess(new BookmarksModel(bookmarkItems,
                    from,
                    refreshLayout != null,
                    loadDataPlaceholder,
                    filter,
                    true
                    , showLoadingPlaceholder));
            adapter.setData(DataWrapper.convertToBookmarkFilterItems(filtersData));
        }

        final long loadTime = System.currentTimeMillis();
        ApiHelper.getBookmarks(
                filter,
                limit,
                from)
                .onResponse(response -> {
                    // The same bookmarkItems list goes in as cachedBookmarks, so the task merges
                    // into, or replaces, the very list the earlier BookmarksModel received.
                    new BookmarksAsync(
                            response,
                            callback,
                            adapter,
                            refreshLayout,
                            loadDataPlaceholder,
                            filter,
                            from,
                            limit,
                            loadTime,
                            updateList,
                            bookmarkItems).execute();
                })
                .onFailure(throwable -> {
                    // On failure the refresh spinner stops and only noInternetCallback hears about
                    // it. The main callback gets nothing.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (noInternetCallback != null) {
                        noInternetCallback.onError(throwable.getLocalizedMessage(), false);
                    }
                })
                .executeInQueue();
    }

    /**
     * Signs up with the form fields and returns a User built from the wizard's token and unique
     * id. Nothing is written to storage here.
     */
    public static void wizardSignUp(SignUpData data, final BaseCallback<User> callback) {
        ApiHelper.wizardSignUp(
                data.getEmail(),
                data.getFirstName(),
                data.getLastName(),
                data.getPassword())
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(new User(response.body().wizardData.token,
                                response.body().wizardData.unique_id));
                    } else {
                        callback.onError(response.body().status.message, true);
                    }

                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Fails fast with an error when TIApi.call is null, before ApiHelper builds any request. A
     * transport failure reports a fixed message.
     */
    public static void messagesConfiguration(final BaseCallback<MessengerConfigurationStorage> callback) {
        if (TIApi.call == null) {
            callback.onError("Retrofit adapter is not initialized", false);
            return;
        }
        ApiHelper.messagesConfiguration()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        MessengerConfigurationStorage messengerConfig
                                = new MessengerConfigurationStorage(response.body());
                        callback.onSuccess(messengerConfig);
                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError("Not implemented", false))
                .execute();
    }

    /**
     * Fires two independent requests whose outcomes are only logged. The second sends a fixed text
     * to a fixed profile id.
     */
    public static void sendNotification() {
        ApiHelper.notifyNotification()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        LogUtil.d(DataSource.class, ">>>>>");
                    } else {
                        LogUtil.d(DataSource.class, "<<<<<<");
                    }
                })
                .onFailure(t -> LogUtil.d(DataSource.class, "asds"))
                .execute();

        ApiHelper.sendNotification("prof_7pfA2h6ycFTCqL66LBvMib", "Hellooooo")
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        LogUtil.d(DataSource.class, "sds");
                    } else {
                        LogUtil.d(DataSource.class, "asdsds");
                    }
                })
                .onFailure(t -> LogUtil.d(DataSource.class, "asds"))
                .execute();

    }

    /**
     * Treats any response with a body and an obj as success, without checking the status flag.
     * Otherwise it reports the HTTP reason phrase. The cache and the bookmark state use the JOB
     * type.
     */
    public static JobDetails getJob(final String id, final BaseCallback<JobDetails> callback) {
        final JobDetails dataResponse = DataWrapper.convertToJobDetails(CacheManager.getJob(id));
        ApiHelper.getJob(id)
                .onResponse(response -> {
                    if (response.body() != null && response.body().obj != null) {
                        JobDetails fresh = DataWrapper.convertToJobDetails(response.body().obj);
                        CacheManager.putJob(id, response.body().obj);
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.JOB.name(),
                                response.body().obj.bookmarkInfo);
                        callback.onSuccess(fresh);
                    } else {
                        callback.onError(response.message(), false);
                    }

                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
        return dataResponse;
    }

    /**
     * Calls back only when the server says an upgrade is required, passing the server's message.
     * No path reaches onError, so silence means either no upgrade is needed or no answer came.
     */
    public static void checkAppVersion(final BaseCallback<String> callback) {
        ApiHelper.getVersion()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        if (response.body().version.isUpgradeRequired) {
                            callback.onSuccess(response.body().version.message);
                        }
                        LogUtil.d(DataSource.class, ">>>>>");
                    } else {
                        LogUtil.d(DataSource.class, "<<<<<<");
                    }
                })
                .onFailure(t ->
                        LogUtil.d(DataSource.class, "asds"))
                .execute();
    }

    /**
     * Builds the top levels and the children from the same investor_types list and wraps both for
     * the caller.
     */
    public static void getInvestorTypes(BaseCallback<InvestorTypesWrapper> callback) {
        ApiHelper.getInvestorTypes()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        ArrayList<InvestorTypesDataResponse> data = response.body().investor_types;
                        InvestorTypesWrapper wrapper =
                                new InvestorTypesWrapper(
                                        DataWrapper.convertTypesTopLevels(data),
                                        DataWrapper.convertTypesChildren(data)
                                );
                        callback.onSuccess(wrapper);

                    } else {
                        callback.onError(response.body().getStatus().message, true);
                    }
                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * With from == -1, the cached notifications are delivered at once as a NOW model and no
     * request is made. Any other value requests that page and lets NotificationsListAsync convert
     * and cache it. The returned list is the one built here: the cached list for -1, otherwise a
     * new empty list.
     */
    public static ArrayList<Notification> notificationsList(
            final BaseCallback<NotificationsModel> callback,
            int from,
            final int limit) {
        final ArrayList<Notification> notifications;
        if (from == -1) {
            notifications = DataWrapper
                    .convertToNotifications(CacheManager.simpleNotificationsList());
        } else {
            notifications = new ArrayList<>();
        }
        if (from == -1) {
            callback.onSuccess(new NotificationsModel(notifications, When.NOW));
        } else {
            ApiHelper.getNotificationsForList(from, limit)
                    .onResponse(response -> {
                        new NotificationsListAsync(
                                response,
                                notifications,
                                callback,
                                from,
                                limit)
                                .execute();
                    })
                    .onFailure(t -> {
                        // Classifies a transport failure by its message. A non-empty message
                        // containing "internet" in any case yields "internet"; anything else
                        // yields "source". Example: "No Internet connection" gives "internet".
                        String errorType = "source";
                        if (!TextUtils.isEmpty(t.getMessage()) &&
                                t.getMessage().toLowerCase().contains("internet")) {
                            errorType = "internet";
                        }
                        if (notifications.size() == 0) {
                            callback.onError(errorType, false);
                        } else {
                            // from == 0 marks the first page as NOW and any later page as BEFORE.
                            // NotificationsListAsync applies the same rule.
                            callback.onSuccess(new NotificationsModel(notifications, from == 0 ? When.NOW : When.BEFORE));
                        }
                    }).executeInQueue();
        }
        return notifications;
    }

    /**
     * Sends the read mark with no response or failure handlers attached.
     */
    public static void readNotificationForId(String id) {
        ApiHelper.readNotification(id).execute();
    }

    /**
     * Like getJob, success means a non-null body and obj. The cache and the bookmark state are
     * updated under the SNH type.
     */
    public static SnhDetails getSnh(String id, final BaseCallback<SnhDetails> callback) {
        SnhDetails dataResponse = DataWrapper
                .convertToSnhDetails(CacheManager.getSNH(id));
        ApiHelper.getSNH(id)
                .onResponse(response -> {
                    if (response.body() != null && response.body().obj != null) {
                        SnhDetails fresh = DataWrapper.convertToSnhDetails(response.body().obj);
                        CacheManager.putSNH(id, response.body().obj);
                        CacheManager.changeBookmarkState(id,
                                BookmarkItem.Type.SNH.name(),
                                response.body().obj.bookmarkInfo);

                        callback.onSuccess(fresh);
                    } else {
                        callback.onError(response.message(), false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();

        return dataResponse;
    }

    /**
     * On success the returned object is added to the bookmark cache under the given type, and its
     * new bookmark id is returned. removeBookmark takes that id.
     */
    public static void addBookmark(String type, String id, final BaseCallback<String> callback) {
        ApiHelper.addBookmark(type, id)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        LogUtil.d(DataSource.class, "Added Bookk");
                        String bookmarkId = response.body().obj.bookmarkInfo.bookmark_id;
                        CacheManager.addBookmark(response.body().obj, true, type);
                        callback.onSuccess(bookmarkId);
                    } else {
                        callback.onError(response.message(), true);
                    }
                })
                .onFailure(response -> callback.onError(response.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Without a bookmark id, no request is sent and the callback is never called. The server call
     * uses the bookmark id, while the cache removal uses the item's unique id and type.
     */
    public static void removeBookmark(String bookmarkId, String uniqueId, String type, final BaseCallback<String> callback) {
        if (!TextUtils.isEmpty(bookmarkId)) {
            ApiHelper.removeBookmark(bookmarkId)
                    .onResponse(response -> {
                        if (response.body().status.isSuccess) {
                            LogUtil.d(DataSource.class, "Removed Bookk");
                            CacheManager.removeBookmark(uniqueId, type);
                            callback.onSuccess("");
                        } else {
                            callback.onError(response.message(), true);
                        }
                    })
                    .onFailure(t -> {
                        LogUtil.d(DataSource.class, "Falure: Bookk: " + t.getMessage());
                        callback.onError(t.getLocalizedMessage(), false);
                    })
                    .execute();
        }
    }

    /**
     * Loads the combined configuration. On success it stores search categories, device settings,
     * messenger configuration and conference configuration in InternalStorage, then checks for
     * conference updates and resubscribes the PubnubService client. The conference configuration
     * must be saved before loadUpdatesForAlphaConferenceIfExists runs, because that method reads
     * it back from storage.
     */
    public static void getAllConfigs(
            String timezoneName,
            String countryName,
            String countryCode,
            String wifiName,
            String deviceName) {
        ApiHelper.getAllConfig(timezoneName, countryName, countryCode, wifiName, deviceName)
                .onResponse(response -> {
                    if (!response.body().getStatus().isSuccess) {
                        Log.e("getAllConfigs", "SETTINGS DID NOT SAVE, RESPONSE IS UNSUCCESSFUL");
                    } else {
                        List<Setting> settings = response.body().settings;
                        InternalStorage storage = new InternalStorage(App.getContext());
                        // Maps each search category to a CategoryModel holding its display name
                        // and code.
                        storage.saveSearchCategories(Stream.of(response.body().searchCategories)
                                .map(item -> new CategoryModel(item.displayName, item.code))
                                .collect(Collectors.toList()));
                        // A false result is only logged; the remaining saves and refreshes still
                        // run.
                        boolean saved = storage.saveDeviceSetting(settings);
                        if (!saved) {
                            Log.e(DataSource.class.getName(), "SETTINGS DID NOT SAVED");
                        } else {
                            Log.d(DataSource.class.getName(), "SETTINGS WAS SAVED");
                        }
                        MessengerConfigurationStorage messengerConfig =
                                new MessengerConfigurationStorage(response.body().messengerConfig);
                        storage.saveMessengerConfiguration(messengerConfig);
                        AlphaConferenceConfiguration configuration =
                                new AlphaConferenceConfiguration(response.body().conferenceConfig);
                        storage.saveAlphaConferenceConfiguration(configuration);
                        loadUpdatesForAlphaConferenceIfExists();
                        // Runs after every save above has been made.
                        PubnubService.resubscribeClient(App.getContext());
                    }
                })
                .onFailure(t -> {
                    Log.e("getAllConfigs", "SETTINGS DID NOT SAVE, RESPONSE IS UNSUCCESSFUL");
                })
                .execute();
    }

    /**
     * Does nothing unless the stored conference configuration enables the banner. Otherwise it
     * sends the cached agenda and attendee hashes, using empty strings when a cache entry is
     * missing. It then refetches only the datasets the server reports as changed. The refetches
     * pass empty callbacks, because their only effect is the cache write inside the two fetch
     * methods.
     */
    public static void loadUpdatesForAlphaConferenceIfExists() {
        InternalStorage storage = new InternalStorage(App.getContext());
        if (storage.getAlphaConferenceConfiguration().isAlphaBannerEnabled()) {

            AlphaConferenceAgendaModel cachedResponseAgenda =
                    DataWrapper.convertToAgenda(CacheManager.getAlphaConferenceAgenda());
            AlphaConferenceAttendeesModel cachedResponseAttendee =
                    DataWrapper.convertToAttendees(CacheManager.getAlphaConferenceAttendees());

            checkAlphaConferenceUpdate(cachedResponseAgenda != null ? cachedResponseAgenda.getHash() : "",
                    cachedResponseAttendee != null ? cachedResponseAttendee.getHash() : "",
                    updateAvailable -> {
                        // An empty map means the check failed, so nothing is refetched. Example:
                        // agenda true and attendee false refetches only the agenda.
                        if (updateAvailable.size() != 0) {
                            boolean updateAgenda = updateAvailable.get("agenda_hash");
                            boolean updateAttendee = updateAvailable.get("attendee_hash");
                            if (updateAgenda) {
                                getAlphaConferenceAgenda(new BaseCallback<AlphaConferenceAgendaModel>() {
                                    @Override
                                    public void onSuccess(AlphaConferenceAgendaModel agendaModel) {

                                    }

                                    @Override
                                    public void onError(String msg, boolean fromServer) {

                                    }
                                });
                            }

                            if (updateAttendee) {
                                getAlphaConferenceAttendees(new BaseCallback<AlphaConferenceAttendeesModel>() {
                                    @Override
                                    public void onSuccess(AlphaConferenceAttendeesModel attendeesModel) {

                                    }

                                    @Override
                                    public void onError(String msg, boolean fromServer) {

                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Returns the converted cached agenda immediately. On a successful refresh it replaces the
     * cache and delivers a model built from the fresh body.
     */
    public static AlphaConferenceAgendaModel getAlphaConferenceAgenda(final BaseCallback<AlphaConferenceAgendaModel> callback) {
        final AlphaConferenceAgendaModel dataResponse = DataWrapper.convertToAgenda(CacheManager.getAlphaConferenceAgenda());
        ApiHelper.getAlphaConferenceAgenda()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        CacheManager.putAlphaConferenceAgenda(response.body());
                        callback.onSuccess(new AlphaConferenceAgendaModel(response.body()));
                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
        return dataResponse;
    }

    /**
     * Same flow as getAlphaConferenceAgenda, for the attendee list.
     */
    public static AlphaConferenceAttendeesModel getAlphaConferenceAttendees(final BaseCallback<AlphaConferenceAttendeesModel> callback) {
        final AlphaConferenceAttendeesModel dataResponse = DataWrapper.convertToAttendees(CacheManager.getAlphaConferenceAttendees());
        ApiHelper.getAlphaConferenceAttendees()
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        CacheManager.putAlphaConferenceAttendees(response.body());
                        callback.onSuccess(new AlphaConferenceAttendeesModel(response.body()));
                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
        return dataResponse;
    }

    /**
     * Replaces every occurrence of the first fixed substring in the link with the second before
     * sending the request. On success the callback gets the unique id of the object the link
     * resolves to.
     */
    public static void deepLink(String link, final BaseCallback<String> callback) {
        ApiHelper.deepLink(link.replace("www-dev", "api-dev"))
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(response.body().obj.unique_id);
                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
    }

    /**
     * Reports true on success. Refusals from the server come back with fromServer false.
     */
    public static void changePassword(String oldPass, String newPass,
                                      final BaseCallback<Boolean> callback) {
        ApiHelper.changePassword(oldPass, newPass)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(true);
                    } else {
                        callback.onError(response.body().status.message, false);
                    }
                })
                .onFailure(t -> callback.onError(t.getMessage(), false))
                .execute();
    }

    /**
     * Sends the device details, any of which may be null. The outcome is only logged.
     */
    public static void sendLocalDeviceSetting(@Nullable String timezoneName,
                                              @Nullable String countryName,
                                              @Nullable String countryCode,
                                              @Nullable String wifiName,
                                              @Nullable String deviceName) {
        ApiHelper.sendLocalDeviceSetting(timezoneName, countryName, countryCode, wifiName, deviceName)
                .onResponse(response -> {
                    if (response.body().getStatus().isSuccess) {
                        LogUtil.i(DataSource.class, "sent device setting");
                    } else {
                        LogUtil.i(DataSource.class, "sent device setting fault");
                    }
                })
                .onFailure(t -> LogUtil.i(DataSource.class, "sent device setting fault"))
                .execute();
    }

    /**
     * Tolerates a null callback on every path. On success it echoes the chat and profile ids back
     * as a LeaveChatModel.
     */
    public static void leaveGroupChat(String chatId, String profileId, BaseCallback<LeaveChatModel> callback) {
        ApiHelper.leaveChat(chatId, profileId)
                .onResponse(response -> {
                    if (response.body().getStatus().isSuccess) {
                        if (callback != null) {
                            callback.onSuccess(new LeaveChatModel(chatId, profileId));
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.message(), true);
                        }
                    }
                })
                .onFailure(t -> {
                    if (callback != null) {
                        callback.onError(t.getMessage(), false);
                    }
                })
                .execute();
    }

    /**
     * On success it echoes the requested title, not anything read from the response.
     */
    public static void changeChatGroupTitle(String chatId, String title, BaseCallback<String> callback) {
        ApiHelper.changeGroupTitle(chatId, title)
                .onResponse(response -> {
                    if (response.body().getStatus().isSuccess) {
                        if (callback != null) {
                            callback.onSuccess(title);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.message(), true);
                        }
                    }
                })
                .onFailure(t -> {
                    if (callback != null) {
                        callback.onError(t.getMessage(), false);
                    }
                })
                .execute();
    }

    /**
     * On success it returns the request's own items after passing them and request.userId through
     * removeMeFromChatItem; no data is read from the response.
     */
    public static void addContactsIdsToGroup(AddToGroupRequest request, BaseCallback<ArrayList<People>> callback) {
        ApiHelper.addContactsToGroup(request)
                .onResponse(response -> {
                    if (response.body().getStatus().isSuccess) {
                        if (callback != null) {
                            callback.onSuccess(DataWrapper.removeMeFromChatItem(request.items, request.userId));
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.message(), true);
                        }
                    }
                })
                .onFailure(t -> {
                    if (callback != null) {
                        callback.onError(t.getMessage(), false);
                    }
                })
                .execute();
    }

    /**
     * Picks the detail request by type. Any type not listed leaves call null, and the method
     * returns without calling back. The switch below casts the body to the response class for the
     * same type, so both switches must list the same types in step.
     */
    public static void getDetailsForChat(FeedItem.Type type, String id, BaseCallback<ChatObjectModel> callback) {
        TIApi.CallBuilder call = null;
        switch (type) {
            case SNH:
                call = ApiHelper.getSNH(id);
                break;
            case NEWS:
                call = ApiHelper.getNewsDetails(id);
                break;
            case SYNDICATE:
                call = ApiHelper.getSyndicateDefault(id);
                break;
            case JOB:
                call = ApiHelper.getJob(id);
                break;
            case PROFILE:
                call = ApiHelper.getProfile(id);
                break;
            case RANKING:
                call = ApiHelper.getRanking(id);
                break;
            case EVENT:
                call = ApiHelper.getEventDetails(id);
                break;
            case FIRM:
                call = ApiHelper.getFirm(id);
                break;
            default:
                break;
        }
        if (call != null) {
            call.onResponse(response -> {
                // Every listed response is read as a BaseResponse to check its status before the
                // type-specific cast.
                if (((BaseResponse) response.body()).getStatus().isSuccess) {
                    Object object = null;
                    switch (type) {
                        case SNH:
                            object = DataWrapper.convertToSnhDetails(((SNHResponse) response.body()).obj);
                            break;
                        case NEWS:
                            object = DataWrapper.convertToNews(((NewsResponse) response.body()).obj);
                            break;
                        case SYNDICATE:
                            // The syndicate is converted with an empty access status, unlike
                            // getSyndicateDetails, which passes the status it received.
                            object = DataWrapper.convertToSyndicateDetails(((SyndicateResponse) response.body()).obj, "");
                            break;
                        case JOB:
                            object = DataWrapper.convertToJobDetails(((JobResponse) response.body()).obj);
                            break;
                        case PROFILE:
                            object = DataWrapper.convertToProfileDetails(((ProfileResponse) response.body()).obj);
                            break;
                        case RANKING:
                            object = DataWrapper.convertToRankingDetails(((RankingDetailsResponse) response.body()));
                            break;
                        case EVENT:
                            object = DataWrapper.convertToEventDetails(((EventDetailsResponse) response.body()));
                            break;
                        case FIRM:
                            object = DataWrapper.convertToFirmDetails(((FirmResponse) response.body()).obj);
                            break;
                        default:
                            break;
                    }
                    // FeedObjectsCutter reduces the converted details to chat content, which is
                    // then wrapped together with its type.
                    ChatMessageObject messageObject = FeedObjectsCutter.detailsObjectToChatContent(object);
                    callback.onSuccess(new ChatObjectModel(type, messageObject));
                } else {
                    if (callback != null) {
                        callback.onError(response.message(), false);
                    }
                }
            })
                    .onFailure(t -> {
                        if (callback != null) {
                            callback.onError(t.getMessage(), false);
                        }
                    })
                    .execute();
        }
    }

    /**
     * Passes the paging arguments straight through. It returns the messages together with the
     * timestamp the server gives for paging backward.
     */
    public static void getMessagesHistory(final String threadId, final String from, final String size,
                                          final String state, final Boolean goBack,
                                          final BaseCallback<MessagesModel> callback) {
        ApiHelper.getMessagesHistory(threadId, from, size, state, goBack)
                .onResponse(response -> {
                    if (!response.body().status.isSuccess) {
                        callback.onError(response.body().status.message, true);
                    } else {
                        List<TypedMessage> messages = response.body().getMessages();
                        final String pagingBackwardTimestamp = response.body().getPagingTimestamp();
                        callback.onSuccess(new MessagesModel(messages, pagingBackwardTimestamp));
                    }

                })
                .onFailure(t -> {
                    t.printStackTrace();
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
    }

    /**
     * Wraps each contact in a ContactsItem and drops any whose lowercased name equals one fixed
     * name, then returns the rest.
     */
    public static void searchContacts(final String query, final int from, final int limit, BaseCallback<List<ContactsItem>> callback) {
        ApiHelper.searchContacts(query, from, limit)
                .onResponse(response -> {
                    if (!response.body().status.isSuccess) {
                        callback.onError(response.body().status.message, true);
                    } else {
                        List<ContactsItem> items = Stream.of(response.body().getContacts())
                                .map(ContactsItem::new)
                                .filter(value -> !value.getName().toLowerCase()
                                        .equals("ti concierge"))
                                .collect(Collectors.toList());
                        callback.onSuccess(items);
                    }

                })
                .onFailure(t -> {
                    t.printStackTrace();
                    callback.onError(t.getLocalizedMessage(), false);
                })
                .execute();
    }

    /**
     * success("") means the report was sent. On a transport failure, success carries the error
     * text instead, so callers tell the two cases apart by an empty versus a non-empty string.
     */
    public static void sendReport(@NonNull String id, String reason, Callback<String> callback) {
        ApiHelper.sendReport(id, reason)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.success("");
                    }
                })
                .onFailure(t -> callback.success(t.getLocalizedMessage()))
                .execute();
    }

    /**
     * On success it returns the type that was sent, so the caller can match the reply to its
     * request.
     */
    public static void downVote(@NonNull String type,
                                @Nullable String reason,
                                @NonNull final BaseCallback<String> callback) {
        ApiHelper.downVote(type, reason)
                .onResponse(response -> {
                    if (!response.body().status.isSuccess) {
                        callback.onError(response.body().status.message, true);

                    } else {
                        callback.onSuccess(type);
                    }
                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Returns the response's shareInfo on a successful status.
     */
    public static void shareInfo(@NonNull String type, final BaseCallback<ShareInfoData> callback) {
        ApiHelper.shareInfo(type)
                .onResponse(response -> {
                    if (!response.body().status.isSuccess) {
                        callback.onError(response.body().status.message, true);

                    } else {
                        callback.onSuccess(response.body().shareInfo);
                    }

                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * Reports true on success. An unsuccessful status passes the server message with fromServer
     * true.
     */
    public static void deleteNotification(@NonNull String id, final BaseCallback<Boolean> callback) {
        ApiHelper.deleteNotification(id)
                .onResponse(response -> {
                    if (response.body().status.isSuccess) {
                        callback.onSuccess(true);
                    } else {
                        callback.onError(response.body().status.message, true);
                    }

                })
                .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                .execute();
    }

    /**
     * An empty query reports an error with an empty message and sends nothing. Otherwise the firm
     * hints are converted into FirmItem objects.
     */
    public static void getFirmHints(@NonNull String query, final BaseCallback<ArrayList<FirmItem>> callback) {
        if (TextUtils.isEmpty(query)) {
            callback.onError("", false);
        } else {
            ApiHelper.getFirmHints(query)
                    .onResponse(response -> {
                        if (response.body().status.isSuccess) {
                            callback.onSuccess(DataWrapper.convertToFirmItems(response.body().firms));
                        } else {
                            callback.onError(response.body().status.message, true);
                        }
                    })
                    .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                    .execute();
        }

    }

    /**
     * Uses the same empty-query guard as getFirmHints. Job title strings are returned exactly as
     * received.
     */
    public static void getJobTitles(@NonNull String query, final BaseCallback<ArrayList<String>> callback) {
        if (TextUtils.isEmpty(query)) {
            callback.onError("", false);
        } else {
            ApiHelper.getJobTitleHints(query)
                    .onResponse(response -> {
                        if (response.body().status.isSuccess) {
                            callback.onSuccess(response.body().job_titles);
                        } else {
                            callback.onError(response.body().status.message, true);
                        }
                    })
                    .onFailure(t -> callback.onError(t.getLocalizedMessage(), false))
                    .execute();
        }

    }

    /**
     * Sends the mark-all-read request with no handlers attached.
     */
    public static void markNotificationAsRead() {
        ApiHelper.markNoticationsAsRead().execute();
    }

    /**
     * Converts and caches a notifications page on a worker thread, then reports once the
     * background step finishes. doInBackground picks one of three integer outcomes that
     * onPostExecute maps to the callback: 1 for fresh notifications, 2 for an error when no cached
     * list exists, 3 for the cached list as a fallback.
     */
    private static class NotificationsListAsync extends AsyncTask<Void, Void, Integer> {

        private Response<NotificationFeedTypeResponse> response;
        private ArrayList<Notification> cachedNotifications = new ArrayList<>();
        /**
         * Filled by doInBackground on a successful status; otherwise it stays empty.
         */
        private ArrayList<Notification> notifications = new ArrayList<>();
        private BaseCallback<NotificationsModel> callback;
        private int from;
        private int limit;

        public NotificationsListAsync(Response<NotificationFeedTypeResponse> response,
                                      ArrayList<Notification> cachedNotifications,
                                      BaseCallback<NotificationsModel> callback,
                                      int from,
                                      int limit) {
            this.response = response;
            this.cachedNotifications = cachedNotifications;
            this.callback = callback;
            this.from = from;
            this.limit = limit;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            if (callback != null) {
                // doInBackground only ever returns 1, 2 or 3, so the switch covers every result.
                // from == 0 again selects NOW and any other page selects BEFORE.
                switch (status) {
                    case 1:
                        callback.onSuccess(new NotificationsModel(notifications, from == 0 ? When.NOW : When.BEFORE));
                        break;
                    case 2:
                        // Reads the status message from the response kept by the constructor.
                        // doInBackground returns 2 only after it has read that status.
                        callback.onError(response.body().status.message, false);
                        break;
                    case 3:
                        callback.onSuccess(new NotificationsModel(cachedNotifications, from == 0 ? When.NOW : When.BEFORE));
                        break;
                }
            }
        }

        @Override
        protected Integer doInBackground(Void... params) {
            if (response.body().status.isSuccess) {
                notifications = DataWrapper.convertToNotifications(response.body().records);
                // The records are cached after conversion, still on the worker thread.
                CacheManager.addSimpleNotifications(response.body().records);
                return 1;
            } else if (cachedNotifications.size() == 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Merges or replaces one page of bookmarks off the calling thread, then delivers it.
     * doInBackground returns true only when the page was applied. A failed status, or a filter
     * changed since the request, yields false, and then onPostExecute only stops the refresh
     * spinner.
     */
    private static class BookmarksAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set in doInBackground and read in onPostExecute, where it is passed as the last two
         * BookmarksModel arguments.
         */
        private boolean isLoadMore;

        private Response<BookmarksResponse> response;
        /**
         * The constructor replaces this with the list from bookmarks. That list already holds the
         * cached items delivered earlier, or is empty on a refresh.
         */
        private ArrayList<BookmarkItem> cachedBookmarks = new ArrayList<>();
        private ArrayList<BookmarkItem> bookmarkItems = new ArrayList<>();
        private ArrayList<BookmarkFilterItem> filterItems = new ArrayList<>();
        private BaseCallback<BookmarksModel> callback;
        private BookmarkFiltersAdapter adapter;
        private SwipyRefreshLayout refreshLayout;
        private View loadDataPlaceholder;
        private BookmarkItem.Type filter;
        private int from;
        private int limit;
        private long loadTime;
        private boolean updateList;

        public BookmarksAsync(Response<BookmarksResponse> response,
                              BaseCallback<BookmarksModel> callback, BookmarkFiltersAdapter adapter,
                              SwipyRefreshLayout refreshLayout, View loadDataPlaceholder,
                              BookmarkItem.Type filter, int from, int limit, long loadTime,
                              boolean updateList,
                              ArrayList<BookmarkItem> cachedBookmarks) {
            this.response = response;
            this.callback = callback;
            this.adapter = adapter;
            this.refreshLayout = refreshLayout;
            this.loadDataPlaceholder = loadDataPlaceholder;
            this.filter = filter;
            this.from = from;
            this.limit = limit;
            this.loadTime = loadTime;
            this.updateList = updateList;
            this.cachedBookmarks = cachedBookmarks;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                if (callback != null) {
                    // The model carries the merged or replaced cachedBookmarks list and the
                    // server's from value. Its third argument is true only for a non-refresh call
                    // that has a refresh layout.
                    callback.onSuccess(
                            new BookmarksModel(cachedBookmarks,
                                    response.body().from,
                                    refreshLayout != null && !updateList,
                                    loadDataPlaceholder,
                                    filter,
                                    isLoadMore
                                    , isLoadMore)
                    );
                }
                if (adapter != null) {
                    adapter.setData(filterItems);
                }
                // Tracked only for pages that were applied, using the time captured just before
                // the request.
                GoogleAnalyticsHelper.trackScreen(TrackEvent.Bookmarks, loadTime);
            }

            // Runs on every outcome, so the spinner stops for stale and failed pages too.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean needFinish = false;
            if (response.body().status.isSuccess) {
                // Filters are cached before the staleness check, so even a dropped page updates
                // them.
                CacheManager.setBookmarkFilters(response.body().filters);
                // bookmarks writes mLastType on the calling thread and this check reads it on the
                // worker. If a newer call has changed the filter, this page is stale and the task
                // reports false.
                if (!mLastType.equals(filter)) {
                    return false;
                }
                bookmarkItems = DataWrapper.convertToBookmarkItems(response.body().items);
                filterItems = DataWrapper.convertToBookmarkFilterItems(response.body().filters);

                // More pages are assumed only when a non-refresh page came back full. Example:
                // with limit 20, a page of 20 items gives true. A page of 13 items, an empty page
                // or any refresh gives false.
                isLoadMore = bookmarkItems.size() != 0 && bookmarkItems.size() == limit && !updateList;

                if (!updateList) {
                    // Empty pages are not written to the cache.
                    if (response.body().items.size() != 0) {
                        CacheManager.addBookmarks(
                                response.body().items, false, filter.name());
                    }
                    // Removes new items whose id already appears in the cached list, checking
                    // every pair, so an overlapping page adds only unseen items. Example: cached
                    // ids a and b with page ids b and c append only c.
                    for (Iterator<BookmarkItem> iterator = bookmarkItems.iterator(); iterator.hasNext(); ) {
                        BookmarkItem newItem = iterator.next();
                        boolean delete = false;
                        for (BookmarkItem oldItem : cachedBookmarks) {
                            if (oldItem.getId().equals(newItem.getId())) {
                                delete = true;
                            }
                        }
                        if (delete) {
                            iterator.remove();
                        }
                    }
                    cachedBookmarks.addAll(bookmarkItems);
                    needFinish = true;
                } else {
                    // A refresh clears this filter's cached bookmarks and stores the fresh page.
                    // It then swaps the list's contents in place, so anything holding the same
                    // list sees the new items.
                    CacheManager.removeBookmarks(filter.name());
                    CacheManager.addBookmarks(
                            response.body().items, false, filter.name());
                    cachedBookmarks.clear();
                    cachedBookmarks.addAll(bookmarkItems);
                    needFinish = true;
                }
            }
            return needFinish;
        }
    }
}
