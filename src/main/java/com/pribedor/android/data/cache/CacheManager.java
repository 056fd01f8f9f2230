/*
 * Static facade over per-type singleton caches, each reached through its getInstance(), so every
 * caller in the app reads and writes the same shared data. Most methods forward a get or put keyed
 * by a string id to one cache. Storing a feed also copies bookmarked feed items into the bookmark
 * cache before the feed itself is saved, and removing a feed item re-stores the feed so that
 * extraction runs again. Bookmark lookups never return null: a missing entry becomes a placeholder
 * response. invalidate clears the twenty caches it names in one call.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;

import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.response.EventDetailsResponse;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.api.response.RankingDetailsResponse;
import com.pribedor.android.api.response.SyndicateResponse;
import com.pribedor.android.interfaces.IUnique;
import com.pribedor.android.model.ContactsItem;
import com.pribedor.android.model.raw.AlphaConferenceAgendaResponse;
import com.pribedor.android.model.raw.AlphaConferenceAttendeeResponse;
import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.BookmarksFilterResponse;
import com.pribedor.android.model.raw.FirmDataResponse;
import com.pribedor.android.model.raw.JobDataResponse;
import com.pribedor.android.model.raw.NewsDataResponse;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.model.raw.SNHDataResponse;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.model.raw.feed.EventDataResponse;
import com.pribedor.android.model.raw.feed.EventFeedTypeResponse;
import com.pribedor.android.model.raw.feed.FeaturedNewsDataResponse;
import com.pribedor.android.model.raw.feed.FeaturedNewsFeedTypeResponse;
import com.pribedor.android.model.raw.feed.FeedTypeResponse;
import com.pribedor.android.model.raw.feed.JobFeedTypeResponse;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;
import com.pribedor.android.model.raw.feed.ProfileDataResponse;
import com.pribedor.android.model.raw.feed.ProfileFeedTypeResponse;
import com.pribedor.android.model.raw.feed.RankingDataResponse;
import com.pribedor.android.model.raw.feed.RankingFeedTypeResponse;
import com.pribedor.android.model.raw.feed.SimpleNewsFeedTypeResponse;
import com.pribedor.android.model.raw.feed.SympleNewsDataResponse;
import com.pribedor.android.model.raw.feed.SyndicateDataResponse;
import com.pribedor.android.model.raw.feed.SyndicateFeedTypeResponse;
import com.pribedor.android.model.raw.feed.VideoNewsDataResponse;
import com.pribedor.android.model.raw.feed.VideoNewsFeedTypeResponse;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own; everything lives in the singleton caches, so changing which cache a
 * method touches changes what every other screen sees.
 */
public class CacheManager {
    /**
     * Profiles, rankings, events, jobs, syndicates, SNH, firms and news follow one pattern: a
     * cache keyed by the string id, with a get and a put that pass straight through.
     */
    public static ProfileDataWithMetaResponse getProfile( String id ) {
        return ProfileCache.getInstance( ).get( id );
    }

    public static void putProfile( String id, ProfileDataWithMetaResponse dataResponse ) {
        ProfileCache.getInstance( ).put( id, dataResponse );
    }

    /**
     * Only the caches named here are cleared, including some that no method in this class reads or
     * writes; a cache left off this list keeps its data.
     */
    public static void invalidate() {
        ProfileCache.getInstance().invalidate();
        RankingCache.getInstance().invalidate();
        EventCache.getInstance().invalidate();
        SyndicateCache.getInstance().invalidate();
        SNHCache.getInstance().invalidate();
        JobCache.getInstance().invalidate();
        FirmCache.getInstance().invalidate();
        SimpleNotificationsCache.getInstance().invalidate();
        FeedListCache.getInstance().invalidate();
        FeedNotificationsCache.getInstance().invalidate();
        BookmarksCache.getInstance().invalidate();
        NewsCache.getInstance().invalidate();
        ChatsCache.getInstance().invalidate();
        ChatCache.getInstance().invalidate();
        ChatHistoryCache.getInstance().invalidate();
        MessagesCache.getInstance().invalidate();
        ContactsCache.getInstance().invalidate();
        ContactsListCache.getInstance().invalidate();
        AlphaConferenceAgendaCache.getInstance().invalidate();
        AlphaConferenceAttendeesCache.getInstance().invalidate();
    }

    public static RankingDetailsResponse getRanking( String id ) {
        return RankingCache.getInstance( ).get( id );
    }

    public static void putRanking( String id, RankingDetailsResponse dataResponse ) {
        RankingCache.getInstance( ).put( id, dataResponse );
    }

    public static EventDetailsResponse getEvent( String id ) {
        return EventCache.getInstance( ).get( id );
    }

    public static void putEvent( String id, EventDetailsResponse dataResponse ) {
        EventCache.getInstance( ).put( id, dataResponse );
    }

    /**
     * The agenda and attendee caches hold a single value each, so their get and put take no id.
     */
    public static AlphaConferenceAgendaResponse getAlphaConferenceAgenda() {
        return AlphaConferenceAgendaCache.getInstance().get();
    }

    public static void putAlphaConferenceAgenda( AlphaConferenceAgendaResponse dataResponse ) {
        AlphaConferenceAgendaCache.getInstance().put( dataResponse );
    }

    public static AlphaConferenceAttendeeResponse getAlphaConferenceAttendees() {
        return AlphaConferenceAttendeesCache.getInstance().get();
    }

    public static void putAlphaConferenceAttendees( AlphaConferenceAttendeeResponse dataResponse ) {
        AlphaConferenceAttendeesCache.getInstance().put( dataResponse );
    }

    /**
     * JobDataResponse here is the raw model type imported at the top, not the feed item type of
     * the same simple name used in extractBookmarks.
     */
    public static JobDataResponse getJob( String id ) {
        return JobCache.getInstance( ).get( id );
    }

    public static void putJob( String id, JobDataResponse dataResponse ) {
        JobCache.getInstance( ).put( id, dataResponse );
    }

    public static SyndicateResponse getSyndicate( String id ) {
        return SyndicateCache.getInstance( ).get( id );
    }

    public static void putSyndicate( String id, SyndicateResponse dataResponse ) {
        SyndicateCache.getInstance( ).put( id, dataResponse );
    }

    public static SNHDataResponse getSNH( String id ) {
        return SNHCache.getInstance( ).get( id );
    }

    public static void putSNH( String id, SNHDataResponse dataResponse ) {
        SNHCache.getInstance( ).put( id, dataResponse );
    }

    public static FirmDataResponse getFirm( String id ) {
        return FirmCache.getInstance( ).get( id );
    }

    public static void putFirm( String id, FirmDataResponse dataResponse ) {
        FirmCache.getInstance( ).put( id, dataResponse );
    }

    public static void addSimpleNotification( NotificationDataResponse dataResponse ) {
        // A single notification is handed to the cache with the flag true; the bulk variant below
        // passes no such flag.
        SimpleNotificationsCache.getInstance().add( dataResponse, true );
    }

    public static void addSimpleNotifications( ArrayList<NotificationDataResponse> dataResponse ) {
        // The list is copied into a new ArrayList, so the cache holds its own list; later adds or
        // removes on the caller's list do not change it, though the elements themselves are
        // shared.
        SimpleNotificationsCache.getInstance().addAll( new ArrayList<>( dataResponse ) );
    }

    public static NotificationDataResponse getSimpleNotification( String id ) {
        return SimpleNotificationsCache.getInstance().get( id );
    }

    public static ArrayList<NotificationDataResponse> simpleNotificationsList() {
        return SimpleNotificationsCache.getInstance().list();
    }

    /**
     * The id must already be cached: the result of getSimpleNotification is dereferenced with no
     * null check, so a missing id ends in a NullPointerException.
     */
    public static void readNotification( String id ) {
        NotificationDataResponse n = getSimpleNotification( id );
        n.is_read = true;
        SimpleNotificationsCache.getInstance().put( id, n );
    }

    public static void addFeedNotification( NotificationDataResponse dataResponse ) {
        FeedNotificationsCache.getInstance().add( dataResponse, true );
    }

    public static void addFeedNotifications( ArrayList<NotificationDataResponse> dataResponse ) {
        FeedNotificationsCache.getInstance().addAll( new ArrayList<>( dataResponse ) );
    }

    public static ArrayList<NotificationDataResponse> feedNotificationsList() {
        // Starts as an empty list so that, when list() throws IllegalStateException, the caller
        // gets an empty list and only a printed stack trace instead of the exception.
        ArrayList<NotificationDataResponse> result = new ArrayList<>( );
        try {
            result = FeedNotificationsCache.getInstance( ).list( );
        } catch( IllegalStateException e ) {
            e.printStackTrace( );
        }

        return result;
    }

    public static void removeFeedNotification( String id ) {
        FeedNotificationsCache.getInstance().delete( id );
    }

    /**
     * Bookmarks found in the feed are copied into the bookmark cache before the feed is stored. A
     * null or empty sequenceId stores the main feed, and any other value is converted to the same
     * int key that getFeed reads.
     */
    public static void putFeed( String sequenceId, FeedResponse feedResponse ) {
        FeedListCache feedListCache = FeedListCache.getInstance();
        // Runs before the feed is stored, so bookmark entries exist by the time anything reads the
        // feed back.
        extractBookmarks( feedResponse );

        if( TextUtils.isEmpty( sequenceId ) ) {
            feedListCache.putMain( feedResponse );
        } else {
            // The id is parsed as a float and truncated: "3", "3.0" and "3.7" all become key "3".
            // A non-numeric id makes Float.valueOf throw NumberFormatException and nothing is
            // stored, although extraction above has already run.
            feedListCache.put( String.valueOf( Float.valueOf( sequenceId ).intValue() ), feedResponse );
        }
    }

    /**
     * Walks every block of the feed stream and, for each item whose bookmarkInfo says it is
     * bookmarked, looks it up with getBookmark; only when that lookup reports isEmpty is the item
     * converted and stored through addBookmarkHeap, so a bookmark already in the cache is left
     * unchanged.
     */
    private static void extractBookmarks( FeedResponse feedResponse ) {
        for( FeedTypeResponse item : feedResponse.stream ) {
            FeedItem.Type type;
            type = FeedItem.Type.getByName( item.type );

            // The switch has no default: block types without a case here, such as NEWS, add no
            // bookmarks.
            switch( type ) {
                case SIMPLE_NEWS: {
                    SimpleNewsFeedTypeResponse simpleResponse = (SimpleNewsFeedTypeResponse) item;

                    SympleNewsDataResponse news;
                    for( SympleNewsDataResponse simpleNewsDataResponse : simpleResponse.items ) {
                        news = simpleNewsDataResponse;
                        if( news.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( news.unique_id );
                            // getBookmark never returns null, so isEmpty, not a null check,
                            // decides whether the item is new to the cache.
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( news.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }

                case FEATURED_NEWS: {
                    FeaturedNewsFeedTypeResponse featuredResponse = (FeaturedNewsFeedTypeResponse) item;

                    FeaturedNewsDataResponse news;
                    for( FeaturedNewsDataResponse newsDataResponse : featuredResponse.items ) {
                        news = newsDataResponse;
                        if( news.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( news.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( news.toBookmarkDateResponse( ) );
                            }
                        }
                    }

                    break;
                }

                case VIDEO_NEWS: {
                    VideoNewsFeedTypeResponse videoResponse = (VideoNewsFeedTypeResponse) item;

                    VideoNewsDataResponse news;
                    for( VideoNewsDataResponse newsDataResponse : videoResponse.items ) {
                        news = newsDataResponse;
                        if( news.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( news.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( news.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }

                case RANKING: {
                    RankingFeedTypeResponse rankingResponse = (RankingFeedTypeResponse) item;
                    for( RankingDataResponse rankingDataResponse : rankingResponse.items ) {
                        if( rankingDataResponse.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( rankingDataResponse.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( rankingDataResponse.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }

                case EVENT: {
                    EventFeedTypeResponse eventResponse = (EventFeedTypeResponse) item;
                    for( EventDataResponse eventDataResponse : eventResponse.items ) {
                        if( eventDataResponse.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( eventDataResponse.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( eventDataResponse.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }

                // JOB and SNH blocks share one branch, so both must be JobFeedTypeResponse
                // instances; any other class makes the cast throw ClassCastException.
                case JOB:
                case SNH: {
                    JobFeedTypeResponse jobResponse = (JobFeedTypeResponse) item;
                    // Fully qualified because the feed item type shares its simple name with the
                    // imported raw JobDataResponse.
                    for( com.pribedor.android.model.raw.feed.JobDataResponse jobDataResponse : jobResponse.items ) {
                        if( jobDataResponse.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( jobDataResponse.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( jobDataResponse.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }

                case PROFILE: {
                    ProfileFeedTypeResponse profileResponse = (ProfileFeedTypeResponse) item;
                    for( ProfileDataResponse profileDataResponse : profileResponse.items ) {
                        if( profileDataResponse.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( profileDataResponse.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( profileDataResponse.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }

                case SYNDICATE: {
                    SyndicateFeedTypeResponse syndicateResponse = (SyndicateFeedTypeResponse) item;
                    for( SyndicateDataResponse syndicateDataResponse : syndicateResponse.items ) {
                        if( syndicateDataResponse.bookmarkInfo.is_bookmarked ) {
                            BookmarksDateResponse response = getBookmark( syndicateDataResponse.unique_id );
                            if ( response.isEmpty( ) ) {
                                addBookmarkHeap( syndicateDataResponse.toBookmarkDateResponse( ) );
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Uses the same float-to-int key as putFeed, so getFeed("5.0") returns what putFeed("5", …)
     * stored; an empty or null id returns the main feed.
     */
    public static FeedResponse getFeed( String sequenceId ) {
        FeedListCache feedListCache = FeedListCache.getInstance();

        return TextUtils.isEmpty( sequenceId ) ? feedListCache.getMain() : feedListCache.get( String.valueOf( Float.valueOf( sequenceId ).intValue() ) );
    }

    /**
     * The type argument is ignored; both overloads answer by id alone.
     */
    public static boolean isBookmarked( String id, BookmarkItem.Type type ) {
        return BookmarksCache.getInstance().isBookmarked( id );
    }

    public static boolean isBookmarked( String id ) {
        return BookmarksCache.getInstance().isBookmarked( id );
    }

    public static ArrayList<BookmarksDateResponse> getBookmarksList( BookmarkItem.Type type ) {
        return BookmarksCache.getInstance().getBookmarksList( type );
    }

    /**
     * When the given response is empty, the cached entry is stored instead, or the placeholder
     * from getBookmark if none exists.
     */
    public static void addBookmark( BookmarksDateResponse dateResponse, boolean start, String type ) {
        BookmarksDateResponse cached = getBookmark( dateResponse.unique_id );
        // First added to the list for the given type.
        BookmarksCache.getInstance().add( dateResponse.isEmpty() ? cached : dateResponse, start, type );
        // Then added again to the UNDEFINED list, so that list collects bookmarks of every type;
        // with type already UNDEFINED the same list receives the entry twice.
        BookmarksCache.getInstance().add( dateResponse.isEmpty() ? cached : dateResponse, start, BookmarkItem.Type.UNDEFINED.name() );
    }

    /**
     * Entries that are empty or not marked bookmarked are dropped without notice; accepted ones go
     * straight into the cache map under the lower-cased unique_id, not into any per-type list.
     */
    public static void addBookmarkHeap( BookmarksDateResponse dateResponse ) {
        if( !dateResponse.isEmpty( ) && dateResponse.bookmarkInfo.is_bookmarked ) {
            BookmarksCache.getInstance( ).put( dateResponse.unique_id.toLowerCase( ), dateResponse );
        }
    }

    public static void addBookmarks( ArrayList<BookmarksDateResponse> dataResponses, boolean start, String type ) {
        // type must not be null, since equals is called on it.
        if( type.equals( BookmarkItem.Type.UNDEFINED.name() ) ) {
            // For UNDEFINED each item goes through addBookmark with its own type, so it lands in
            // its own type list and in the UNDEFINED list; any other type is bulk-added into that
            // one list only.
            for( BookmarksDateResponse item : dataResponses ) {
                addBookmark( item, start, item.type );
            }
        } else {
            BookmarksCache.getInstance().addAll( new ArrayList<>( dataResponses ), type );
        }
    }

    public static void removeBookmark( String id, String type ) {
        BookmarksCache.getInstance().removeBookmark( id, type );
    }

    public static void removeBookmarks( String type ) {
        BookmarksCache.getInstance().removeBookmarks( type );
    }

    /**
     * Returns the cached entry, or a new placeholder holding the id and null bookmark info, so
     * callers can call isEmpty without a null check.
     */
    public static BookmarksDateResponse getBookmark( String id ) {
        BookmarksDateResponse response = BookmarksCache.getInstance().get( id );

        if( response == null ) {
            response = new BookmarksDateResponse( id, null );
        }

        return response;
    }

    public static void setBookmarkFilters( ArrayList<BookmarksFilterResponse> filters ) {
        BookmarksCache.getInstance().setFilters( filters );
    }

    public static ArrayList<BookmarksFilterResponse> getFilters() {
        return BookmarksCache.getInstance().getFilters();
    }

    /**
     * A true is_bookmarked adds the bookmark with start set to true; a false one removes it from
     * the given type's list only and logs the removal.
     */
    public static void changeBookmarkState( String id, String type, BookmarkInfoResponse bookmarkInfoResponse ) {
        if( bookmarkInfoResponse.is_bookmarked ) {
            addBookmark( new BookmarksDateResponse( id, bookmarkInfoResponse ), true, type );
        } else {
            removeBookmark( id, type );
            LogUtil.d( CacheManager.class, "bookmark state, removed: "+type+", id="+id );
        }
    }

    public static NewsDataResponse getNews( String id ) {
        return NewsCache.getInstance().get( id );
    }

    public static void putNews( String id, NewsDataResponse obj ) {
        NewsCache.getInstance().put( id, obj );
    }

    public static void putChatsList( List<ChatItem> chatItems, boolean update ) {
        ChatsCache.getInstance().putChatsList( chatItems, update );
    }

    /**
     * Annotated NonNull, so callers may iterate the result without a null check; the guarantee
     * itself comes from ChatsCache.
     */
    @NonNull
    public static List<ChatItem> getChatsList() {
        return ChatsCache.getInstance().getChatsList( );
    }

    /**
     * Messages are read from ChatsCache's chat history, not from MessagesCache.
     */
    public static ArrayList<TypedMessage> getMessages( String chatId ) {
        return ChatsCache.getInstance().getChatHistory( chatId );
    }

    public static void putChatHistory( List<TypedMessage> messages ) {
        ChatsCache.getInstance().putChatHistory(messages);
    }

    public static void putChat( String chatId, ChatItem chatItem ) {
        ChatsCache.getInstance().putChat( chatId, chatItem );
    }

    public static ChatItem getChat( String chatId ) {
        return ChatsCache.getInstance().getChat( chatId );
    }

    /**
     * Looks the member up within the given chat, so the same user id can resolve differently per
     * chat.
     */
    public static People getUser( String userId, String chatId ) {
        return ChatsCache.getInstance().getMember( userId, chatId );
    }

    public static void putMessage( TypedMessage message ) {
        ChatsCache.getInstance().putMessage( message );
    }

    public static void updateMessageStatus( String local_uuid, ChatMessage.Status status ) {
    }

    public static void putContacts( List<ContactsItem> contactsItems, boolean isClear ) {
        ContactsListCache.getInstance().putContactsList( contactsItems, isClear );
    }

    public static List<ContactsItem> getContacts( int from, int limit ) {
        return ContactsListCache.getInstance().getContactsList( from, limit );
    }

    public static void deleteChat( String id ) {
        ChatsCache.getInstance().deleteChat( id );
    }

    /**
     * Fetches the feed stored under sequenceId and, in each block of an item type handled below,
     * removes the item whose id matches; a block left with no items is dropped from the stream.
     */
    public static void removeFeedItem( String feedId, String sequenceId ) {
        FeedResponse response = getFeed( sequenceId );

        if ( response != null ) {
            for (int i = 0; i < response.stream.size(); i++) {
                FeedTypeResponse feedItem = response.stream.get( i );

                // Unlike extractBookmarks, this uses Enum.valueOf, which throws
                // IllegalArgumentException for a type name that no constant matches; PROFILE and
                // SYNDICATE blocks have no case and are left untouched.
                switch ( FeedItem.Type.valueOf( feedItem.type ) ) {
                    case SIMPLE_NEWS:
                    case FEATURED_NEWS:
                    case VIDEO_NEWS:
                    case RANKING:
                    case EVENT:
                    case JOB:
                    case SNH:
                    case NEWS:
                        if (remoreItemForId( feedId, feedItem.items )) {
                            if ( feedItem.items.size() == 0 ) {
                                response.stream.remove( i );
                            }
                            // Storing the changed feed goes through putFeed again, so bookmark
                            // extraction re-runs over the whole stream; entries already cached
                            // stay as they are.
                            putFeed( sequenceId, response );
                        }
                        break;
                }
            }
        }
    }

    /**
     * Removes the first item whose getId equals feedId and returns true, or returns false when
     * none matches. Removal goes through the iterator because removing from the list inside a
     * for-each loop would throw ConcurrentModificationException.
     */
    private static boolean remoreItemForId(String feedId, ArrayList<IUnique> items) {
        for (Iterator<IUnique> feedSimpleItemIterator = items.iterator(); feedSimpleItemIterator.hasNext(); ) {
            IUnique item = feedSimpleItemIterator.next();
            if ( item.getId().equals( feedId ) ) {
                feedSimpleItemIterator.remove();
                return true;
            }
        }
        return false;
    }

}
