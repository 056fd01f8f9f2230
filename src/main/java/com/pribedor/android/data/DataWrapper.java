/*
 * Converts raw API responses into the item and model objects that adapters and screens display,
 * and adds helpers for tags, chat members and investor-type trees. The feed converters turn each
 * section's type string into FeedItem.Type and cast the section to the response subclass that type
 * implies, then hand it to a private per-kind converter. The home feed splits some sections into
 * separate rows, while search wraps every section in one grouped row. convertTypesChildren builds
 * a code-to-children map that getItemByParentCode later reads through InvestorTypesWrapper, and
 * getItemByParentCode changes the expanded flags on those shared items. The class has no fields
 * and every method is static, so calls need no particular order.
 */
package com.pribedor.android.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.BookmarkFilterItem;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedAlphaBannerItem;
import com.pribedor.android.adapters.items.FeedBannerItem;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.adapters.items.FeedEventListItem;
import com.pribedor.android.adapters.items.FeedFeaturedNewsItem;
import com.pribedor.android.adapters.items.FeedFirmListItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.adapters.items.FeedJobsItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.adapters.items.FeedNewsListItem;
import com.pribedor.android.adapters.items.FeedNotificationAction;
import com.pribedor.android.adapters.items.FeedNotificationItem;
import com.pribedor.android.adapters.items.FeedNotificationsItem;
import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.adapters.items.FeedProfilesItem;
import com.pribedor.android.adapters.items.FeedRankingItem;
import com.pribedor.android.adapters.items.FeedRankingListItem;
import com.pribedor.android.adapters.items.FeedSearchAndHireItem;
import com.pribedor.android.adapters.items.FeedSimpleNewsItem;
import com.pribedor.android.adapters.items.FeedSnhListItem;
import com.pribedor.android.adapters.items.FeedSyndicateItem;
import com.pribedor.android.adapters.items.FeedSyndicatesItem;
import com.pribedor.android.adapters.items.FeedVideoNewsItem;
import com.pribedor.android.adapters.items.FirmFeedItem;
import com.pribedor.android.adapters.items.InvestorLevelItem;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;
import com.pribedor.android.adapters.items.NewsTagItem;
import com.pribedor.android.adapters.items.RankingDetailsProfileItem;
import com.pribedor.android.adapters.wrappers.InvestorTypesWrapper;
import com.pribedor.android.api.response.EventDetailsResponse;
import com.pribedor.android.api.response.InvestorInterestsResponse;
import com.pribedor.android.api.response.NotificationFeedTypeResponse;
import com.pribedor.android.api.response.RankingDetailsResponse;
import com.pribedor.android.api.response.SearchResponse;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.model.EventDetails;
import com.pribedor.android.model.FirmDetails;
import com.pribedor.android.model.InvestorInterestItem;
import com.pribedor.android.model.JobDetails;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.RankingDetails;
import com.pribedor.android.model.SearchResult;
import com.pribedor.android.model.SnhDetails;
import com.pribedor.android.model.SyndicateDetails;
import com.pribedor.android.model.Tag;
import com.pribedor.android.model.raw.AlphaConferenceAgendaResponse;
import com.pribedor.android.model.raw.AlphaConferenceAttendeeResponse;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.BookmarksFilterResponse;
import com.pribedor.android.model.raw.FirmDataResponse;
import com.pribedor.android.model.raw.FirmItem;
import com.pribedor.android.model.raw.FirmsDataResponse;
import com.pribedor.android.model.raw.InvestorLevelItemResponse;
import com.pribedor.android.model.raw.InvestorTreeItem;
import com.pribedor.android.model.raw.InvestorTypesDataResponse;
import com.pribedor.android.model.raw.NewsDataResponse;
import com.pribedor.android.model.raw.NewsDetails;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.model.raw.SNHDataResponse;
import com.pribedor.android.model.raw.TagItemResponse;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.model.raw.feed.AlphaBannerFeedTypeResponse;
import com.pribedor.android.model.raw.feed.BannerFeedTypeResponse;
import com.pribedor.android.model.raw.feed.EventFeedTypeResponse;
import com.pribedor.android.model.raw.feed.FeaturedNewsFeedTypeResponse;
import com.pribedor.android.model.raw.feed.FeedTypeResponse;
import com.pribedor.android.model.raw.feed.FirmFeedTypeResponse;
import com.pribedor.android.model.raw.feed.JobDataResponse;
import com.pribedor.android.model.raw.feed.JobFeedTypeResponse;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;
import com.pribedor.android.model.raw.feed.ProfileDataResponse;
import com.pribedor.android.model.raw.feed.ProfileFeedTypeResponse;
import com.pribedor.android.model.raw.feed.RankingFeedTypeResponse;
import com.pribedor.android.model.raw.feed.SimpleNewsFeedTypeResponse;
import com.pribedor.android.model.raw.feed.SyndicateFeedTypeResponse;
import com.pribedor.android.model.raw.feed.VideoNewsFeedTypeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataWrapper {

    /**
     * Builds the home feed list in response order. Ranking, event, SNH, promo and the three news
     * kinds are added as separate rows, while job, profile, syndicate and notification sections
     * each become one grouped row. A section whose resolved type has no case here, such as NEWS or
     * FIRM, adds nothing. If a section's runtime class does not match the class its type string
     * implies, the cast throws ClassCastException.
     */
    public static ArrayList<FeedItem> convertToFeedItems(java.util.ArrayList<FeedTypeResponse> response) {
        ArrayList<FeedItem> items = new ArrayList<>();
        for (FeedTypeResponse responseItem : response) {
            FeedItem.Type type = FeedItem.Type.getByName(responseItem.type);
            switch (type){

                case RANKING:
                    RankingFeedTypeResponse rankingResponse = (RankingFeedTypeResponse) responseItem;
                    // Rankings are added one by one here, while the search conversion wraps the
                    // same list in a FeedRankingListItem.
                    items.addAll(convertToRankingNewsItems(rankingResponse));
                    break;
                case EVENT:
                    EventFeedTypeResponse eventResponse = (EventFeedTypeResponse) responseItem;
                    items.addAll(convertToEventItems(eventResponse));
                    break;
                case JOB:
                    JobFeedTypeResponse jobResponse = (JobFeedTypeResponse) responseItem;
                    // All jobs of the section go into a single FeedJobsItem, so the whole section
                    // takes one row in the list.
                    FeedJobsItem feedJob = new FeedJobsItem(convertToJobItems(jobResponse));
                    items.add(feedJob);
                    break;
                case SNH:
                    // SNH sections share JobFeedTypeResponse with jobs, but here they become
                    // separate FeedSearchAndHireItem rows rather than one grouped item.
                    JobFeedTypeResponse snhResponse = (JobFeedTypeResponse) responseItem;
                    items.addAll(convertToSNHItems(snhResponse));
                    break;
                case PROFILE:
                    ProfileFeedTypeResponse profileResponse = (ProfileFeedTypeResponse) responseItem;
                    // The section title travels with the grouped item, and the profile rows
                    // themselves carry no title of their own.
                    FeedProfilesItem feedProfiles = new FeedProfilesItem(convertToProfileItems(profileResponse),profileResponse.title);
                    items.add(feedProfiles);
                    break;

                // SYNDICATES GROUPED
                case SYNDICATE:
                    SyndicateFeedTypeResponse syndicateResponse = (SyndicateFeedTypeResponse) responseItem;
                    FeedSyndicatesItem syndicates = new FeedSyndicatesItem(convertToSyndicateItems(syndicateResponse));
                    items.add(syndicates);
                    break;

                //NOTIFICATION FEED ITEMS
                case NOTIFICATION:
                    NotificationFeedTypeResponse notificationResponse = (NotificationFeedTypeResponse) responseItem;
                    // Notification sections keep their entries in records, not items, and they
                    // pass through the public converter, which drops null entries.
                    FeedNotificationsItem notificationItem = new FeedNotificationsItem(convertToFeedNotificationItems(notificationResponse.records));
                    items.add(notificationItem);
                    break;
                case PROMO:
                    BannerFeedTypeResponse bannerResponse = (BannerFeedTypeResponse) responseItem;
                    items.addAll(convertToSyndicateBannerItems(bannerResponse));
                    break;
                case CONFERENCE:
                    AlphaBannerFeedTypeResponse alphaBannerResponse = (AlphaBannerFeedTypeResponse) responseItem;
                    // The whole conference section is handed to one banner item unchanged; no
                    // per-item conversion happens.
                    items.add(new FeedAlphaBannerItem(alphaBannerResponse));
                    break;

                case SIMPLE_NEWS:
                    SimpleNewsFeedTypeResponse simpleResponse = (SimpleNewsFeedTypeResponse) responseItem;
                    items.addAll(convertToFeedSimpleNewsItems(simpleResponse));
                    break;
                case FEATURED_NEWS:
                    FeaturedNewsFeedTypeResponse featuredResponse = (FeaturedNewsFeedTypeResponse) responseItem;
                    items.addAll(convertToFeedFeaturedNewsItems(featuredResponse));
                    break;
                case VIDEO_NEWS:
                    VideoNewsFeedTypeResponse videoResponse = (VideoNewsFeedTypeResponse) responseItem;
                    items.addAll(convertToFeedVideoNewsItems(videoResponse));
                    break;
            }
        }
        return items;
    }


    /**
     * Builds search results so that each matched section becomes exactly one grouped list item;
     * for example, a response with a ranking section and a news section yields two items, a
     * FeedRankingListItem and a FeedNewsListItem. A section whose type has no case adds nothing.
     * Unlike the home feed, SNH results are built as FeedJobItem and only retagged, and NEWS and
     * FIRM sections are handled here.
     */
    public static ArrayList<FeedItem> convertToSearchFeedItems(java.util.ArrayList<FeedTypeResponse> response) {
        ArrayList<FeedItem> items = new ArrayList<>();
        for (FeedTypeResponse responseItem : response) {
            FeedItem.Type type = FeedItem.Type.getByName(responseItem.type);
            switch (type){
                // RANKING GROUPED info
                case RANKING:
                    RankingFeedTypeResponse rankingResponse = (RankingFeedTypeResponse) responseItem;
                    FeedRankingListItem feedRanking = new FeedRankingListItem(convertToRankingNewsItems(rankingResponse));
                    items.add(feedRanking);
                    break;
                // EVENTS GROUPED info
                case EVENT:
                    EventFeedTypeResponse eventResponse = (EventFeedTypeResponse) responseItem;
                    FeedEventListItem feedEvents = new FeedEventListItem(convertToEventItems(eventResponse));
                    items.add(feedEvents);
                    break;
                // JOBS GROUPED info
                case JOB:
                    JobFeedTypeResponse jobResponse = (JobFeedTypeResponse) responseItem;
                    ArrayList<FeedJobItem> jobs = convertToJobItems(jobResponse);
                    // Jobs and SNH results are the same FeedJobItem class here, so the type set on
                    // each item is the only thing that tells them apart.
                    Stream.of(jobs).forEach(item-> item.setType(FeedItem.Type.JOB));
                    FeedJobsItem feedJobs = new FeedJobsItem(jobs);
                    items.add(feedJobs);
                    break;
                // SNH GROUPED info
                case SNH:
                    JobFeedTypeResponse snhResponse = (JobFeedTypeResponse) responseItem;
                    ArrayList<FeedJobItem> snhs = convertToJobItems(snhResponse);
                    // The same job converter is reused for SNH, so each item has to be retagged
                    // SNH after it is built.
                    Stream.of(snhs).forEach(item-> item.setType(FeedItem.Type.SNH));
                    FeedSnhListItem feedSnh = new FeedSnhListItem(snhs);
                    items.add(feedSnh);
                    break;
                // PROFILES GROUPED info
                case PROFILE:
                    ProfileFeedTypeResponse profileResponse = (ProfileFeedTypeResponse) responseItem;
                    FeedProfilesItem feedProfiles = new FeedProfilesItem(convertToProfileItems(profileResponse),profileResponse.title);
                    items.add(feedProfiles);
                    break;

                // SYNDICATES GROUPED info
                case SYNDICATE:
                    SyndicateFeedTypeResponse syndicateResponse = (SyndicateFeedTypeResponse) responseItem;
                    FeedSyndicatesItem syndicates = new FeedSyndicatesItem(convertToSyndicateItems(syndicateResponse));
                    items.add(syndicates);
                    break;

                // NEWS GROUPED info
                case NEWS:
                    // NEWS sections are read with the simple-news response class and converter, so
                    // they must arrive as SimpleNewsFeedTypeResponse.
                    SimpleNewsFeedTypeResponse simpleNewsResponse = (SimpleNewsFeedTypeResponse) responseItem;
                    FeedNewsListItem feedNews = new FeedNewsListItem(convertToFeedSimpleNewsItems(simpleNewsResponse));
                    items.add(feedNews);
                    break;
                case FIRM:
                    FirmFeedTypeResponse firmTypedResponse = (FirmFeedTypeResponse) responseItem;
                    // Firm sections go through the public convertToSearchFirmItems, which maps id,
                    // title, additionalInfo, description, avatar and type.
                    FeedFirmListItem feedFirm = new FeedFirmListItem(convertToSearchFirmItems(firmTypedResponse));
                    items.add(feedFirm);
                    break;
            }
        }
        return items;
    }

    /**
     * Turns bookmark records into BookmarkItem rows in input order. Events get their own builder
     * because they take location, backgroundUrl and start_date in place of additionalInfo,
     * thumbUrl and created. A type with no case label adds no row.
     */
    public static ArrayList<BookmarkItem> convertToBookmarkItems(java.util.ArrayList<BookmarksDateResponse> response) {
        ArrayList<BookmarkItem> items = new ArrayList<>();
        for (BookmarksDateResponse responseItem : response) {
                BookmarkItem.Type type = BookmarkItem.Type.getByName(responseItem.type);
                switch (type){
                    case PROFILE:
                    case JOB:
                    case RANKING:
                    case SNH:
                    case VIDEO_NEWS:
                    case SIMPLE_NEWS:
                    case FEATURED_NEWS:
                    case NEWS:
                        // Profiles, jobs, rankings, SNH and every news kind share one field
                        // mapping, so they share this builder.
                        items.add(convertToBookmarkItem(responseItem));
                        break;
                    case EVENT:
                        items.add(convertEventToBookmarkItem(responseItem));
                        break;
                    case SYNDICATE:
                        items.add(convertSyndicateToBookmarkItem(responseItem));
                        break;
                    case FIRM:
                        items.add(convertFirmToBookmarkItem(responseItem));
                        break;
                }
        }
        return items;
    }

    /**
     * Returns the bookmark filter chips. The list always starts with a hard-coded "All" entry of
     * type UNDEFINED, the only one built with the flag set to true. Each server entry follows in
     * order, with its display name and the type resolved from its value. An empty response yields
     * just the "All" entry.
     */
    public static ArrayList<BookmarkFilterItem> convertToBookmarkFilterItems(java.util.ArrayList<BookmarksFilterResponse> response) {
        ArrayList<BookmarkFilterItem> filterItems = new ArrayList<>();
        filterItems.add(new BookmarkFilterItem("All", BookmarkItem.Type.UNDEFINED,true));
            filterItems.addAll(Stream.of(response).map(filterItem -> new BookmarkFilterItem(filterItem.displayName,BookmarkItem.Type.getByName(filterItem.value),false)).collect(Collectors.toList()));
            return filterItems;
    }

    /**
     * Maps every job record to a FeedJobItem. The bookmark flag is read through item.bookmarkInfo,
     * so each record must carry a non-null bookmarkInfo or the mapping throws
     * NullPointerException.
     */
    private static ArrayList<FeedJobItem> convertToJobItems(JobFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedJobItem(item.unique_id,item.title,
                        item.description,
                        item.additionalInfo,
                        item.bookmarkInfo.is_bookmarked,
                        item.firm,
                        item.labels)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Reads the same fields as convertToJobItems but builds FeedSearchAndHireItem rows, which
     * convertToFeedItems adds one by one.
     */
    private static ArrayList<FeedSearchAndHireItem> convertToSNHItems(JobFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedSearchAndHireItem(item.unique_id,item.title,
                        item.description,
                        item.additionalInfo, item.bookmarkInfo.is_bookmarked,
                        item.firm,
                        item.labels)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Syndicate rows take only id, title, thumbnail and additionalInfo; no bookmark state is read,
     * so records need no bookmarkInfo.
     */
    private static ArrayList<FeedSyndicateItem> convertToSyndicateItems(SyndicateFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedSyndicateItem(item.unique_id,item.title,
                        item.thumbUrl,item.title,item.additionalInfo)).collect(Collectors.toCollection(ArrayList::new));

    }

    /**
     * Null is passed as the third FeedEventItem argument, and both pictureUrl and backgroundUrl
     * are kept; start_date and location are copied unparsed.
     */
    private static ArrayList<FeedEventItem> convertToEventItems(EventFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedEventItem(item.unique_id,
                        item.pictureUrl, null, item.backgroundUrl,
                        item.title,item.start_date,item.location,
                        item.bookmarkInfo.is_bookmarked,
                        item.description)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * The image ratio arrives as a string and is parsed by the app's own TextUtils, written with
     * its full name because the simple name refers to the imported android.text.TextUtils.
     */
    private static ArrayList<FeedSimpleNewsItem> convertToFeedSimpleNewsItems(SimpleNewsFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedSimpleNewsItem(item.unique_id,item.thumbUrl,item.pictureUrl,
                        item.title,item.additionalInfo, item.created,
                        item.sourceUrl,item.videoUrl,item.description,item.bookmarkInfo.is_bookmarked,
                        com.pribedor.android.utils.TextUtils.parseImageRatio(item.imageRatio),
                        item.messageCount))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Video rows keep sourceUrl and both image URLs; the ratio is parsed the same way as for
     * simple news.
     */
    private static ArrayList<FeedVideoNewsItem> convertToFeedVideoNewsItems(VideoNewsFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedVideoNewsItem(item.unique_id,item.thumbUrl,item.pictureUrl,
                        item.title,item.additionalInfo, item.created, item.sourceUrl, item.bookmarkInfo.is_bookmarked,
                        com.pribedor.android.utils.TextUtils.parseImageRatio(item.imageRatio),
                        item.description,
                        item.messageCount)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Featured rows use only pictureUrl, not thumbUrl, and like the other news kinds they need
     * bookmarkInfo to be non-null.
     */
    private static ArrayList<FeedFeaturedNewsItem> convertToFeedFeaturedNewsItems(FeaturedNewsFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedFeaturedNewsItem(item.unique_id,
                        item.pictureUrl,item.title,item.additionalInfo,
                        item.created,
                        item.description,
                        item.bookmarkInfo.is_bookmarked,
                        com.pribedor.android.utils.TextUtils.parseImageRatio(item.imageRatio),
                        item.messageCount)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Ranking rows keep both pictureUrl and thumbUrl plus the created value; this converter serves
     * both the home feed and search.
     */
    private static ArrayList<FeedRankingItem> convertToRankingNewsItems(RankingFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedRankingItem(item.unique_id,
                        item.title,item.description,item.additionalInfo,
                        item.pictureUrl,item.thumbUrl,item.bookmarkInfo.is_bookmarked,item.created)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Profile rows read no bookmark data; firm_logo is passed next to the person's thumbnail.
     */
    private static ArrayList<FeedProfileItem> convertToProfileItems(ProfileFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedProfileItem(item.unique_id,item.title,
                        item.thumbUrl,item.additionalInfo,item.firm_logo)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Null entries are filtered out first, but content, actions and related_to are read from each
     * remaining entry without checks. Each kept entry therefore needs all three to be non-null,
     * and the related item's type and unique id are copied into the row.
     */
    public static ArrayList<FeedNotificationItem> convertToFeedNotificationItems(ArrayList<NotificationDataResponse> response) {
        return Stream.of(response)
                .filter(item-> item!=null)
                .map(item -> new FeedNotificationItem(item.id, item.content.title, item.content.image_url,item.content.description,
                        convertToFeedNotificationActions(item.actions),item.related_to.type,item.related_to.unique_id))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Each banner record is passed whole to its FeedBannerItem, one row per record.
     */
    private static ArrayList<FeedBannerItem> convertToSyndicateBannerItems(BannerFeedTypeResponse response) {
        return Stream.of(response.items)
                .map(item -> new FeedBannerItem(item)).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Null actions are dropped, and each remaining action copies its label, action, type, apkUri
     * and apiUrl as they are.
     */
    private static ArrayList<FeedNotificationAction> convertToFeedNotificationActions(ArrayList<NotificationDataResponse.Action> response) {
        return Stream.of(response)
                .filter(item-> item != null)
                .map(action -> new FeedNotificationAction(action.label, action.action, action.type,action.apkUri,action.apiUrl))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private static BookmarkItem convertToBookmarkItem(BookmarksDateResponse response) {
        String bookmarkId = response.bookmarkInfo.bookmark_id;
        // The bookmark id comes from bookmarkInfo, so a record without bookmarkInfo throws
        // NullPointerException here. The type goes through getBookmarkType, and the image ratio is
        // passed raw, not parsed.
        return new BookmarkItem(response.unique_id, response.additionalInfo, response.thumbUrl, response.sourceUrl, response.videoUrl,
                response.description, response.title, response.created, response.bookmarkInfo.bookmark_id,getBookmarkType(response.type,response.videoUrl),response.imageRatio);
    }

    private static BookmarkItem convertFirmToBookmarkItem(BookmarksDateResponse response) {
        // Fills the same fields in the same order as convertToBookmarkItem.
        return new BookmarkItem(response.unique_id, response.additionalInfo, response.thumbUrl, response.sourceUrl, response.videoUrl,
                response.description, response.title, response.created, response.bookmarkInfo.bookmark_id,getBookmarkType(response.type,response.videoUrl),response.imageRatio);
    }

    private static BookmarkItem convertSyndicateToBookmarkItem(BookmarksDateResponse response) {
        // Fills the same fields in the same order as convertToBookmarkItem.
        return new BookmarkItem(response.unique_id, response.additionalInfo, response.thumbUrl, response.sourceUrl, response.videoUrl,
                response.description, response.title, response.created, response.bookmarkInfo.bookmark_id,getBookmarkType(response.type,response.videoUrl),response.imageRatio);
    }

    /**
     * Delegates to BookmarkItem.Type.getByName on the response's type string; each bookmark
     * builder here routes its type through this method.
     */
    public static BookmarkItem.Type getBookmarkType(String responseType,String url) {
        return BookmarkItem.Type.getByName(responseType);
    }

    private static BookmarkItem convertEventToBookmarkItem(BookmarksDateResponse response){
        // For events, location fills the additional-info slot, backgroundUrl the thumbnail slot
        // and start_date the created slot.
        return new BookmarkItem(response.unique_id, response.location, response.backgroundUrl, response.sourceUrl, response.videoUrl,
                response.description, response.title, response.start_date, response.bookmarkInfo.bookmark_id,getBookmarkType(response.type,response.videoUrl),response.imageRatio);
    }

    public static EventDetails convertToEventDetails(EventDetailsResponse eventDetailsResponse) {
        // Null in gives null out; otherwise only the obj payload of the response is wrapped, not
        // the whole response.
        return eventDetailsResponse!=null? new EventDetails(eventDetailsResponse.obj):null;
    }

    public static ProfileDetails convertToProfileDetails(ProfileDataWithMetaResponse profileDataResponse) {
        // Null in gives null out, so callers must handle a null ProfileDetails.
        return profileDataResponse!=null? new ProfileDetails(profileDataResponse):null;
    }

    public static FirmDetails convertToFirmDetails(FirmDataResponse FirmDataResponse) {
        // Null in gives null out; the whole response object goes to the FirmDetails constructor.
        return FirmDataResponse!=null? new FirmDetails(FirmDataResponse):null;
    }

    public static RankingDetails convertToRankingDetails(RankingDetailsResponse rankingDetailsResponse) {
        // Null in gives null out.
        return rankingDetailsResponse!=null? new RankingDetails(rankingDetailsResponse):null;
    }

    public static SearchResult convertToSearchResult(SearchResponse searchResponse) {
        // There is no null check here, unlike the detail converters above, so the response goes to
        // the SearchResult constructor as it is.
        return new SearchResult(searchResponse);
    }

    public static ArrayList<Tag> convertToTags(ArrayList<TagItemResponse> response) {
        // A null list gives a new empty list, so callers never get null; each response maps name
        // to name and slug to slug.
        return response==null? new ArrayList<>():Stream.of(response)
                .map(item -> new Tag(item.name,item.slug))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<Tag> convertNewsTagsToTags(List<NewsTagItem> response) {
        // A NewsTagItem's title becomes the tag name and its tag value becomes the slug; null
        // gives an empty list.
        return response==null? new ArrayList<>():Stream.of(response)
                .map(item -> new Tag(item.getTitle(), item.getTag()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<TagItemResponse> convertToResponseTags(ArrayList<Tag> response) {
       // The reverse of convertToTags: name and slug go back into TagItemResponse objects, and
       // null gives an empty list.
       return response==null? new ArrayList<>():Stream.of(response)
                .map(item -> new TagItemResponse(item.getName(),item.getSlug()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<RankingDetailsProfileItem> convertToRankingDetailsProfile(ArrayList<RankingDetailsResponse.ProfilesObj> response) {
        // Each ranked profile keeps its own id, name and headline plus its firm's name, logo and
        // id; null gives an empty list.
        return response==null? new ArrayList<>():Stream.of(response)
                .map(item -> new RankingDetailsProfileItem(item.profile_unique_id,
                        item.name,item.professional_headline,item.firm_name, item.firm_logo, item.firm_unique_id, item.avatar))
                        .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<FeedProfileItem> convertToProfileItemsList(ArrayList<ProfileDataResponse> response) {
        // Same mapping as the private convertToProfileItems, but it takes a bare list and returns
        // an empty list for null.
        return response==null? new ArrayList<>():Stream.of(response)
                .map(item -> new FeedProfileItem(item.unique_id,item.title,
                        item.thumbUrl,item.additionalInfo,item.firm_logo))
                .collect(Collectors.toCollection(ArrayList::new));

    }

    public static ArrayList<FeedJobItem> convertToJobItemsList(ArrayList<JobDataResponse> response) {
        // Same mapping as convertToJobItems for a bare list; the list may be null, but each item
        // still needs bookmarkInfo.
        return response==null? new ArrayList<>():Stream.of(response)
                .map(item -> new FeedJobItem(item.unique_id,item.title,
                        item.description,
                        item.additionalInfo,
                        item.bookmarkInfo.is_bookmarked,
                        item.firm,
                        item.labels))
                        .collect(Collectors.toCollection(ArrayList::new));
    }

    public static SyndicateDetails convertToSyndicateDetails(com.pribedor.android.model.raw.SyndicateDataResponse syndicate, String accessStatus) {
        // Null syndicate data gives null; accessStatus is passed through unchecked.
        return syndicate!=null? new SyndicateDetails(syndicate, accessStatus):null;
    }

    public static ArrayList<String> getNotificationIds(FeedNotificationsItem item) {
        // Collects the notification ids in the same order as the grouped item holds them.
        return Stream.of(item.getNotifications())
                .map(element -> element.getId())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<String> getSyndicatesId(FeedSyndicatesItem item) {
        // Collects the syndicate ids in the order the grouped item holds them.
        return Stream.of(item.getItems())
                .map(element -> element.getId())
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<InvestorLevelItem> convertToInvestorLevels(ArrayList<InvestorLevelItemResponse> itemResponses) {
        // Each level keeps its code and display title; the input list is wrapped with no null
        // check.
        return Stream.of(itemResponses)
                .map(item->new InvestorLevelItem(item.code,item.display_title))
                .collect(Collectors.toCollection(ArrayList::new));
    }


    private static ArrayList<InvestorTypeChildItem> getTypeChildItems(String parentCode, ArrayList<InvestorTreeItem> children){
        // Builds one level of child rows. hasChildren comes from whether the node's children list
        // is non-empty, so children must never be null. Every row records parentCode and starts
        // with false as its last flag.
        return Stream.of(children)
                .map(i-> new InvestorTypeChildItem(!i.children.isEmpty(), i.display_title,parentCode,i.code,false))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Builds a map from type code to its direct child rows. Each top-level code gets an entry even
     * with no children, and every deeper node that has children gets one through getChildrenItems.
     * For example, A with child A1 and grandchild A11 gives A→[A1] and A1→[A11]; A11 gets no key.
     */
    public static HashMap<String, ArrayList<InvestorTypeChildItem>> convertTypesChildren(ArrayList<InvestorTypesDataResponse> apiTypes) {
        HashMap<String, ArrayList<InvestorTypeChildItem>> tree = new HashMap<>();

        for (InvestorTypesDataResponse apiType : apiTypes) {
            ArrayList<InvestorTypeChildItem> childItems =
                    Stream.of(apiType.children)
                    .map(child-> new InvestorTypeChildItem(!child.children.isEmpty(),child.display_title,apiType.code,child.code,false))
                    .collect(Collectors.toCollection(ArrayList::new));
            // The recursion runs before the top-level put, so if a deeper code equals a top-level
            // code, the top-level entry replaces it.
            getChildrenItems(apiType.children,tree);
            tree.put(apiType.code,childItems);
        }
        return tree;
    }

    // Recursively maps every node that has children to its list of child items.
    private static void getChildrenItems(ArrayList<InvestorTreeItem> items,HashMap<String,ArrayList<InvestorTypeChildItem>> container){

        Stream.of(items)
                .filter(item -> !item.children.isEmpty())
                .forEach(item -> {
                            // The node's entry is stored before recursing, so a code that appears
                            // again deeper in the tree is overwritten by the later, deeper entry.
                            container.put(item.code,
                            Stream.of(item.children)
                                    .map(i -> new InvestorTypeChildItem(!i.children.isEmpty(), i.display_title, item.code, i.code,false))
                                    .collect(Collectors.toCollection(ArrayList::new)));
                            if(!item.children.isEmpty()){
                                getChildrenItems(item.children,container);
                            }
        });

    }

    public static ArrayList<InvestorTypeParentItem> convertTypesTopLevels(ArrayList<InvestorTypesDataResponse> apiTypes) {
        // Top-level parents get "" as their parent key and the flags true then false. Only their
        // direct children are attached, through getTypeChildItems.
        return Stream.of(apiTypes)
                .map(i-> new InvestorTypeParentItem(i.display_title,i.code,"",getTypeChildItems(i.code,i.children),true,false))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<InvestorTypeChildItem> findChildrenOfType(String typeName, ArrayList<HashMap<String, ArrayList<InvestorTreeItem>>> tree){
        // The first map in list order that contains the code wins. Its tree nodes are turned into
        // new child rows with typeName as their parent; if no map has the code, an empty list is
        // returned.
        for (HashMap<String, ArrayList<InvestorTreeItem>> tmp : tree) {
            if(tmp.containsKey(typeName)){
                return getTypeChildItems(typeName,tmp.get(typeName));
            }
        }
        return new ArrayList<>();
    }

    public static ArrayList<InvestorTypeChildItem> findChildrenOfType(String typeName, HashMap<String, ArrayList<InvestorTypeChildItem>> tree){
        // This scans the entries for a key equal to typeName. On a hit it returns the list stored
        // in the map itself, so changes to the result change the tree; a miss gives a new empty
        // list instead of null.
        for (Map.Entry<String, ArrayList<InvestorTypeChildItem>> item : tree.entrySet()) {
            if(item.getKey().equals(typeName)){
                return item.getValue();
            }
        }
        return new ArrayList<>();
    }

    // Without a code all top-level types are returned collapsed; otherwise the matching
    // top-level type is expanded, or the child types on the same level are returned.
    public static ArrayList<InvestorTypeParentItem> getItemByParentCode(String parentCode, InvestorTypesWrapper investorTypesWrapper) {

        ArrayList<InvestorTypeParentItem> displayList = new ArrayList<>();

        if(!TextUtils.isEmpty(parentCode)){

            // Only top-level items whose code has the same length as parentCode are considered.
            // The exact match is expanded, added and has its children collapsed, while the other
            // same-length items are collapsed. For example, with parentCode "AB" and top codes
            // "AB", "CD" and "XYZ", "AB" is expanded and returned, "CD" is collapsed and "XYZ" is
            // left as it was.
            Stream.of(investorTypesWrapper.getTopItems())
                    .filter(item-> item.getCode().length() == parentCode.length())
                    .forEach(item-> {
                       if(item.getCode().equals(parentCode)){
                           item.setExpanded(true);
                           displayList.add(item);
                           Stream.of(item.getItems()).forEach(child->child.setExpanded(false));
                       } else {
                           item.setExpanded(false);
                       }
                    });

            // If no top-level code matched, parentCode is treated as a deeper level. Every child
            // row in the map whose code length equals parentCode's becomes a new collapsed parent
            // item, and its own children are looked up in the same map. Results are appended in
            // the map's entry order.
            if(displayList.isEmpty()){
                for (Map.Entry<String, ArrayList<InvestorTypeChildItem>> tmp : investorTypesWrapper.getChildren().entrySet()) {

                    List<InvestorTypeParentItem> siblings = Stream.of(tmp.getValue())
                            .filter(i -> i.getCode().length() == parentCode.length())
                            .map(item-> new InvestorTypeParentItem(item.getTitle(),item.getCode(),item.getParentKey(),
                                    findChildrenOfType(item.getCode(),investorTypesWrapper.getChildren()),false,false))
                            .collect(Collectors.toList());

                    displayList.addAll(siblings);
                }
            }


        } else {
            // TextUtils.isEmpty treats null as empty too. In that case the wrapper's own top-level
            // objects, not copies, are collapsed and returned.
            Stream.of(investorTypesWrapper.getTopItems()).forEach(item-> item.setExpanded(false));
            displayList.addAll(investorTypesWrapper.getTopItems());
        }
        return displayList;
    }

    // In one-to-one chats the current user is removed from the member list.
    @Nullable
    public static ChatItem convertChatItem(ChatItem chatItems, String userId) {
        ChatItem cleanerChatItem;
        // A null chat gives null, and group chats are returned untouched with all their members.
        if(chatItems ==null){
            cleanerChatItem = null;
        } else if(!chatItems.isGroupChat()){
                // Every member whose profile id equals userId is taken out of the chat's own
                // member list (walking a copy of it), so the caller's object is changed, not copied.
                Stream.of(new ArrayList<>(chatItems.getMembers()))
                        .filter(item-> item.getProfileId().equals(userId))
                        .forEach(item-> chatItems.getMembers().remove(item));


            cleanerChatItem = chatItems;
        } else {
            cleanerChatItem = chatItems;
        }
        return cleanerChatItem;
    }

    public static ArrayList<Notification> convertToNotifications(ArrayList<NotificationDataResponse> response) {
        // Each notification is built as an anonymous subclass of Notification whose initializer
        // block sets the remaining fields. content is read without a null check, every
        // notification is marked not actionable, and the related-item fields are set only when
        // related_to exists.
        return Stream.of(response)
                .map(item-> new Notification(item.id, item.to,item.type,item.created){
                    {
                        setContent(item.content.image_url, item.content.title, item.content.description); //set content to set title,text,image.
                        setRead(item.is_read); //set as read for as read/unread behavior.
                        setActionable(false);
                        if (item.related_to != null) {
                            setRelatedTo(item.related_to.unique_id, item.related_to.type);
                            //Optional;
                            setContentUrl(item.related_to.contentUrl);
                            setContentAdditionalInfo(item.related_to.additionalInfo);
                            setContentVideoUrl(item.related_to.videoUrl);
                            setContentDescription(item.related_to.description);
                            setContentTitle(item.related_to.title);
                            setContentThumnalUrl(item.related_to.thumbUrl);
                            // The related item's ratio string is parsed with the app's TextUtils,
                            // as the news converters do.
                            setSourceImageRatio(com.pribedor.android.utils.TextUtils.parseImageRatio(item.related_to.imageRatio));
                        }
                    }
                })
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<InvestorInterestItem> convertToInvestorInterestsItems(InvestorInterestsResponse response) {
        // Each interest group's items go through convertToTags, so a group with a null item list
        // ends up with an empty tag list.
        return Stream.of(response.tags)
                .map(item-> new InvestorInterestItem(item.display_title,item.type,convertToTags(item.items)))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static String collectTagsToString(ArrayList<Tag> tags) {
        // Joins only the slugs, separated by a comma with no space; for example, slugs "a" and "b"
        // give "a,b".
        return Stream.of(tags).map(tag-> tag.getSlug())
                .collect(Collectors.joining(","));
    }

    public static boolean isMutualTag(ArrayList<Tag> mutualTags, Tag tag) {

        // A null or empty list never contains the tag.
        if(mutualTags==null || mutualTags.isEmpty()){
            return false;
        }

        for (Tag mutualTag : mutualTags) {
            // Tags are compared by slug alone, so two tags with different names but the same slug
            // count as the same.
            if(mutualTag.getSlug().equals(tag.getSlug())){
                return true;
            }
        }
        return false;
    }

    public static void removeMutualTag(Tag tag, ArrayList<Tag> mutualTags) {
        // Only the first tag with a matching slug is removed.
        for (Tag mutualTag : mutualTags) {
            if (tag.getSlug().equals(mutualTag.getSlug())) {
                mutualTags.remove(mutualTag);
                // Returning right after the removal keeps the for-each loop from going on over a
                // list it has just changed, which would throw ConcurrentModificationException.
                return;
            }
        }
    }


    public static JobDetails convertToJobDetails(com.pribedor.android.model.raw.JobDataResponse jobDataResponse) {
        // Null in gives null out; this takes the model.raw JobDataResponse, not the feed one
        // imported above.
        return jobDataResponse!=null? new JobDetails(jobDataResponse):null;
    }


    public static SnhDetails convertToSnhDetails(SNHDataResponse snhDataResponse) {
        // Null in gives null out.
        return snhDataResponse!=null? new SnhDetails(snhDataResponse):null;
    }

    public static NewsDetails convertToNews(NewsDataResponse newsDataResponse) {
        // Null in gives null out.
        return newsDataResponse!=null? new NewsDetails(newsDataResponse):null;
    }

    public static String convertToMembers(List<ChatItem> chats) {

        // Only the first member of each chat is used, so every chat must have at least one member
        // or get(0) throws. Ids are joined with ", ".
        return Stream.of(chats)
                .map(item-> item.getMembers().get(0).getProfileId())
                .collect(Collectors.joining(", "));
    }

    public static ArrayList<People> removeMeFromChatItem(List<ChatItem> chats, String currentUserProfileId) {

        ArrayList<People> peoples = new ArrayList<>();

        for (ChatItem chat : chats) {
            // Gathers every member except the current user from every chat. The same person in two
            // chats appears twice, and calling equals on currentUserProfileId means a member with
            // a null id is kept rather than causing a throw.
            peoples.addAll(Stream.of(chat.getMembers()).filter(item-> !currentUserProfileId.equals(item.getProfileId())).collect(Collectors.toList()));
        }
        return peoples;
    }

    public static ArrayList<FirmItem> convertToFirmItems(ArrayList<FirmsDataResponse> response){
        // Each firm keeps only its id and name, in input order.
        return Stream.of(response)
                .map(item -> new FirmItem(item.getFirmId(), item.getFirmName()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static ArrayList<FirmFeedItem> convertToSearchFirmItems(FirmFeedTypeResponse response) {
        // The id comes from getId(), while the other fields are read directly from the response
        // item.
        return Stream.of(response.items)
                .map(item -> new FirmFeedItem(item.getId(),
                        item.title,item.additionalInfo,
                        item.description,
                        item.avatar,item.type))
                .collect(Collectors.toCollection(ArrayList::new));

    }

    public static ArrayList<FeedItem> convertToNewsByTagItem(ArrayList<NewsFeedItemResponse> response) {

        // Each news response is converted through getItemByType and kept in input order.
        return Stream.of(response)
                .map(DataWrapper::getItemByType)
                .collect(Collectors.toCollection(ArrayList::new));

    }

    static FeedItem getItemByType(NewsFeedItemResponse responseItem){
        // Switching on a String dereferences it, so responseItem.type must be non-null. Both
        // branches build a FeedNewsItem tagged NEWS, so every response becomes a NEWS row whatever
        // its type string.
        switch (responseItem.type){
            case "NEWS":
                FeedNewsItem newsItem = new FeedNewsItem(responseItem);
                newsItem.setType(FeedItem.Type.NEWS);
                return newsItem;
            default:
                FeedNewsItem defaultItem = new FeedNewsItem(responseItem);
                defaultItem.setType(FeedItem.Type.NEWS);
                return defaultItem;
        }
    }

    public static AlphaConferenceAgendaModel convertToAgenda(AlphaConferenceAgendaResponse response) {
        // Null in gives null out.
        return response == null? null : new AlphaConferenceAgendaModel(response);
    }

    public static AlphaConferenceAttendeesModel convertToAttendees(AlphaConferenceAttendeeResponse response) {
        // Null in gives null out.
        return response == null? null : new AlphaConferenceAttendeesModel(response);
    }
}
