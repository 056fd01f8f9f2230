/*
 * Builds intents for the app's screens and starts them through one private start, which picks a
 * plain start, a start for a result or a new-task start from the context and the chat flag.
 * detailIntent sets the extras common to all detail screens, and the news, profile and ranking
 * helpers add their own extras on top. showBookmarkItem, showFeedItem and
 * startActivityByNotification each map an item type to one of these helpers, so a new detail type
 * needs a case in all three. Screens outside the detail set are started directly from an Activity.
 */
package com.pribedor.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.components.BundleConstants;
import com.pribedor.android.components.Constants;
import com.pribedor.android.components.RequestCodeConstants;
import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.Tag;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.ui.activity.ActionActivity;
import com.pribedor.android.ui.activity.AlphaConferenceAgendaActivity;
import com.pribedor.android.ui.activity.AlphaConferenceAttendeeActivity;
import com.pribedor.android.ui.activity.AttachPhoneActivity;
import com.pribedor.android.ui.activity.AuthActivity;
import com.pribedor.android.ui.activity.ChangePasswordActivity;
import com.pribedor.android.ui.activity.ChatActivity;
import com.pribedor.android.ui.activity.ChatContainerActivity;
import com.pribedor.android.ui.activity.CreateGroupActivity;
import com.pribedor.android.ui.activity.EditAccountActivity;
import com.pribedor.android.ui.activity.EventActivity;
import com.pribedor.android.ui.activity.FirmActivity;
import com.pribedor.android.ui.activity.JobActivity;
import com.pribedor.android.ui.activity.NewSearchActivity;
import com.pribedor.android.ui.activity.NewsActivity;
import com.pribedor.android.ui.activity.NewsByTagActivity;
import com.pribedor.android.ui.activity.PreferencesActivity;
import com.pribedor.android.ui.activity.ProfileActivity;
import com.pribedor.android.ui.activity.QuestionnaireActivity;
import com.pribedor.android.ui.activity.RankingActivity;
import com.pribedor.android.ui.activity.ReportActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.activity.SNHActivity;
import com.pribedor.android.ui.activity.SyndicateActivity;
import com.pribedor.android.ui.activity.WebGlobalActivity;
import com.pribedor.android.ui.activity.WizardActivity;
import com.pribedor.android.ui.activity.YoutubeActivity;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.ToastHelper;

import java.util.ArrayList;

/**
 * Starts the app's screens with the extras each one reads. Detail screens get unique_id, title,
 * description, additional_info, is_bookmarked and is_for_chat; with is_for_chat the caller gets
 * the picked item back as a result (RequestCodeConstants.CHAT_OBJECT) instead of a chat opening.
 */
public final class ActivityNavigator {

    /**
     * Extra of ChatContainerActivity: whether the picked chat goes back to the caller as a result.
     */
    public static final String FOR_RESULT = "for_result";
    /**
     * Extra of AuthActivity: the link the signed-out user opened, followed after signing in.
     */
    public static final String DEEP_URI = "deep_uri";

    private ActivityNavigator() {
    }

    /**
     * Opens a bookmarked item. The item counts as bookmarked when its bookmark id is non-empty,
     * and play sends a news item that has a video straight to the video screen. forChat is false
     * in every call here, so a bookmark never opens for a chat result.
     */
    public static void showBookmarkItem(Context context, BookmarkItem item, boolean play) {
        boolean bookmarked = !TextUtils.isEmpty(item.getBookmarkId());
        switch (item.getType()) {
            case NEWS:
            case SIMPLE_NEWS:
            case FEATURED_NEWS:
            case VIDEO_NEWS:
                // Example: play true with an empty video link falls through to the news screen,
                // which receives that empty link as its video extra.
                if (play && !TextUtils.isEmpty(item.getVideoUrl())) {
                    startYoutubeActivity(context, item.getVideoUrl());
                } else {
                    startNewsActivity(context, item.getTitle(), item.getContentUrl(), item.getAdditionalInfo(),
                            item.getId(), item.getBookmarkId(), item.getDescription(), item.getVideoUrl(),
                            item.getPictureUrl(), bookmarked, false, item.getSourceImageRatio(), false);
                }
                break;
            case PROFILE:
                startProfileActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getPictureUrl(), bookmarked, false);
                break;
            case FIRM:
                startFirmActivity(context, item.getId(), item.getTitle(), bookmarked, false);
                break;
            case JOB:
                startJobActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), bookmarked, false);
                break;
            case SNH:
                startSNHActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), bookmarked, false);
                break;
            case EVENT:
                startEventActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), bookmarked, false);
                break;
            case RANKING:
                startRankingActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), item.getPictureUrl(), bookmarked, false);
                break;
            case SYNDICATE:
                startSyndicateActivity(context, item.getId(), item.getTitle(), item.getAdditionalInfo(), bookmarked, false);
                break;
            // Types with no case here open nothing.
            default:
                break;
        }
    }

    /**
     * Opens a feed item. A feed item has only title, description, extra info and bookmark state,
     * so for news the content link, bookmark id, video and thumbnail go as empty strings and the
     * image ratio as 0. forChat is passed on, so a chat picker gets the item back as a result.
     */
    public static void showFeedItem(Context context, FeedItem.Type type, ISimpleFeedItem item, boolean forChat) {
        switch (type) {
            case NEWS:
            case SIMPLE_NEWS:
            case FEATURED_NEWS:
            case VIDEO_NEWS:
                startNewsActivity(context, item.getTitle(), "", item.getAdditionalInfo(), item.getId(), "",
                        item.getDescription(), "", "", item.isBookmarked(), false, 0f, forChat);
                break;
            case PROFILE:
                // Unlike the bookmark path, the profile picture link is an empty string here.
                startProfileActivity(context, item.getId(), item.getTitle(), item.getDescription(), "", item.isBookmarked(), forChat);
                break;
            case FIRM:
                startFirmActivity(context, item.getId(), item.getTitle(), item.isBookmarked(), forChat);
                break;
            case JOB:
                startJobActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), item.isBookmarked(), forChat);
                break;
            case SNH:
                startSNHActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), item.isBookmarked(), forChat);
                break;
            case EVENT:
                startEventActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), item.isBookmarked(), forChat);
                break;
            case RANKING:
                startRankingActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getAdditionalInfo(), "", item.isBookmarked(), forChat);
                break;
            case SYNDICATE:
                startSyndicateActivity(context, item.getId(), item.getTitle(), item.getAdditionalInfo(), item.isBookmarked(), forChat);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the intent of the screen a notification is about. A push only gets the intent, for
     * its PendingIntent; otherwise the screen is started too. null when no screen fits.
     */
    public static Intent startActivityByNotification(Context context, Notification notification, boolean fromPush) {
        // Reads every content field up front; the cases below use only the ones their screen
        // needs.
        String id = notification.getRelatedTo();
        String title = notification.getContentTitle();
        String description = notification.getContentDescription();
        String additionalInfo = notification.getContentAdditionalInfo();
        boolean bookmarked = notification.isBookmarked();
        Intent intent;
        // The related type text is mapped to a FeedItem type, and types with no case return null
        // before anything starts.
        switch (FeedItem.Type.getByName(notification.getRelatedType())) {
            case NEWS:
            case SIMPLE_NEWS:
            case FEATURED_NEWS:
            case VIDEO_NEWS:
                // Only news passes fromPush on, as the FROM_PUSH extra; the other screens get no
                // such extra.
                intent = newsIntent(context, title, notification.getContentUrl(), additionalInfo, id,
                        notification.getContentBookmarkId(), description, notification.getContentVideoUrl(),
                        notification.getContentThumnalUrl(), bookmarked, fromPush, notification.getSourceImageRatio(), false);
                break;
            case PROFILE:
                // Notification targets never open for a chat result, so forChat is false in every
                // case, and unlike startProfileActivity no IMAGE_URL extra is added.
                intent = detailIntent(context, ProfileActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            case FIRM:
                intent = detailIntent(context, FirmActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            case JOB:
                intent = detailIntent(context, JobActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            case SNH:
                intent = detailIntent(context, SNHActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            case EVENT:
                intent = detailIntent(context, EventActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            case RANKING:
                intent = detailIntent(context, RankingActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            case SYNDICATE:
                intent = detailIntent(context, SyndicateActivity.class, id, title, description, additionalInfo, bookmarked, false);
                break;
            default:
                return null;
        }
        // For a push, the caller wraps the intent in a PendingIntent, so starting it here would
        // open the screen at once.
        if (!fromPush) {
            start(context, intent, false);
        }
        return intent;
    }

    /**
     * Builds the news intent and passes it to start, so forChat decides between a start for the
     * CHAT_OBJECT result and a plain one.
     */
    public static void startNewsActivity(Context context, String title, String contentUrl, String additionalInfo,
                                         String uniqueId, String bookmarkId, String description, String videoUrl,
                                         String thumbnailUrl, boolean bookmarked, boolean fromPush, float imageRatio,
                                         boolean forChat) {
        start(context, newsIntent(context, title, contentUrl, additionalInfo, uniqueId, bookmarkId, description,
                videoUrl, thumbnailUrl, bookmarked, fromPush, imageRatio, forChat), forChat);
    }

    /**
     * From the feed: the news screen answers with the item whose bookmark state it changed.
     */
    public static void startNewsActivity(Fragment fragment, String title, String contentUrl, String additionalInfo,
                                         String uniqueId, String bookmarkId, String description, String videoUrl,
                                         String thumbnailUrl, boolean bookmarked, float imageRatio) {
        // Fragment.startActivityForResult delivers the answer to the fragment's own
        // onActivityResult under FEED_NEWS_RESULT_REQUEST_CODE; fromPush and forChat are fixed to
        // false.
        fragment.startActivityForResult(newsIntent(fragment.getActivity(), title, contentUrl, additionalInfo, uniqueId,
                bookmarkId, description, videoUrl, thumbnailUrl, bookmarked, false, imageRatio, false),
                Constants.FEED_NEWS_RESULT_REQUEST_CODE);
    }

    /**
     * Adds the news-only extras on top of the common detail set; imageRatio is stored as a float,
     * so the reader must use getFloatExtra.
     */
    private static Intent newsIntent(Context context, String title, String contentUrl, String additionalInfo,
                                     String uniqueId, String bookmarkId, String description, String videoUrl,
                                     String thumbnailUrl, boolean bookmarked, boolean fromPush, float imageRatio,
                                     boolean forChat) {
        Intent intent = detailIntent(context, NewsActivity.class, uniqueId, title, description, additionalInfo, bookmarked, forChat);
        intent.putExtra(Constants.CONTENT_URL, contentUrl);
        intent.putExtra(Constants.BOOKMARK_ID, bookmarkId);
        intent.putExtra(Constants.VIDEO_URL, videoUrl);
        intent.putExtra(Constants.THUMBNAIL_URL, thumbnailUrl);
        intent.putExtra(Constants.IMAGE_RATIO, imageRatio);
        intent.putExtra(BundleConstants.FROM_PUSH, fromPush);
        return intent;
    }

    public static void startProfileActivity(Context context, String id, String title, String description,
                                            String imageUrl, boolean bookmarked, boolean forChat) {
        // Profiles take no additional info, so an empty string fills that common extra.
        Intent intent = detailIntent(context, ProfileActivity.class, id, title, description, "", bookmarked, forChat);
        intent.putExtra(Constants.IMAGE_URL, imageUrl);
        start(context, intent, forChat);
    }

    /**
     * From a chat: the chat item the profile's own chat button attaches.
     */
    public static void startProfileActivity(Context context, String id, ChatMessageObject chatMessageObject, String title,
                                            String description, String imageUrl, boolean bookmarked, boolean forChat) {
        // Same extras as the other profile start, plus the chat item as CHAT_MESSAGE_OBJECT.
        Intent intent = detailIntent(context, ProfileActivity.class, id, title, description, "", bookmarked, forChat);
        intent.putExtra(Constants.IMAGE_URL, imageUrl);
        intent.putExtra(BundleConstants.CHAT_MESSAGE_OBJECT, chatMessageObject);
        start(context, intent, forChat);
    }

    public static void startFirmActivity(Context context, String id, String title, boolean bookmarked, boolean forChat) {
        // Firms carry only id, title and bookmark state; description and additional info go as
        // empty strings.
        start(context, detailIntent(context, FirmActivity.class, id, title, "", "", bookmarked, forChat), forChat);
    }

    public static void startJobActivity(Context context, String id, String title, String description,
                                        String additionalInfo, boolean bookmarked, boolean forChat) {
        start(context, detailIntent(context, JobActivity.class, id, title, description, additionalInfo, bookmarked, forChat), forChat);
    }

    public static void startSNHActivity(Context context, String id, String title, String description,
                                        String additionalInfo, boolean bookmarked, boolean forChat) {
        start(context, detailIntent(context, SNHActivity.class, id, title, description, additionalInfo, bookmarked, forChat), forChat);
    }

    public static void startEventActivity(Context context, String id, String title, String description,
                                          String additionalInfo, boolean bookmarked, boolean forChat) {
        start(context, detailIntent(context, EventActivity.class, id, title, description, additionalInfo, bookmarked, forChat), forChat);
    }

    public static void startRankingActivity(Context context, String id, String title, String description,
                                            String additionalInfo, String imageUrl, boolean bookmarked, boolean forChat) {
        // Ranking adds a picture link on top of the common extras; showFeedItem passes an empty
        // string for it.
        Intent intent = detailIntent(context, RankingActivity.class, id, title, description, additionalInfo, bookmarked, forChat);
        intent.putExtra(Constants.IMAGE_URL, imageUrl);
        start(context, intent, forChat);
    }

    public static void startSyndicateActivity(Context context, String id, String title, String additionalInfo,
                                              boolean bookmarked, boolean forChat) {
        // Syndicates have no description, so an empty string fills that extra.
        start(context, detailIntent(context, SyndicateActivity.class, id, title, "", additionalInfo, bookmarked, forChat), forChat);
    }

    /**
     * Every detail start goes through here, including those built for notifications, so an extra
     * added here reaches all detail screens. Values are stored as given, and a null argument is
     * read back as null.
     */
    private static Intent detailIntent(Context context, Class<?> screen, String id, String title, String description,
                                       String additionalInfo, boolean bookmarked, boolean forChat) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(Constants.UNIQUE_ID, id);
        intent.putExtra(Constants.TITLE, title);
        intent.putExtra(Constants.DESCRIPTION, description);
        intent.putExtra(Constants.ADDITIONAL_INFO, additionalInfo);
        intent.putExtra(Constants.IS_BOOKMARKED, bookmarked);
        intent.putExtra(BundleConstants.IS_FOR_CHAT, forChat);
        return intent;
    }

    /**
     * forChat starts the screen for the CHAT_OBJECT result; a context that is not an activity
     * starts it in a new task.
     */
    private static void start(Context context, Intent intent, boolean forChat) {
        // Only an Activity can start for a result; with forChat and a non-activity context, the
        // screen opens normally and no CHAT_OBJECT result returns.
        if (forChat && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, RequestCodeConstants.CHAT_OBJECT);
        } else {
            // Starting an activity from a context that is not an Activity, such as a service or
            // the application, requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * clearTask replaces the whole task, so Back does not lead to the screens before.
     */
    private static Intent clearTask(Intent intent, boolean clearTask) {
        if (clearTask) {
            // CLEAR_TASK takes effect only together with NEW_TASK, so both flags are set; without
            // clearTask the intent is returned unchanged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    public static void startAuthActivity(Context context, boolean clearTask, Uri deepUri) {
        Intent intent = clearTask(new Intent(context, AuthActivity.class), clearTask);
        // Without a link no extra is added, and AuthActivity reads DEEP_URI as null.
        if (deepUri != null) {
            intent.putExtra(DEEP_URI, deepUri);
        }
        start(context, intent, false);
    }

    public static void startRootActivity(Context context, boolean clearTask) {
        // With clearTask true, RootActivity becomes the only screen in a new task.
        start(context, clearTask(new Intent(context, RootActivity.class), clearTask), false);
    }

    public static void startWizardActivity(Context context) {
        // Goes through start, so it works from a non-activity context as well.
        start(context, new Intent(context, WizardActivity.class), false);
    }

    /**
     * Opens the link inside the app: the manifest's link filters pick the screen. A link no
     * screen takes opens the main screen, which picks a tab from it.
     */
    public static void startDeepLink(Context context, Uri uri) {
        // setPackage limits resolution to this app, so an outside app never handles the link;
        // resolveActivity returns null when no screen here matches.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // setClass keeps the action and the data, so RootActivity still receives the link it
            // has to choose a tab from.
            intent.setClass(context, RootActivity.class);
        }
        start(context, intent, false);
    }

    /**
     * The search action tells NewSearchActivity to pick for a chat, and the same flag makes start
     * wait for a CHAT_OBJECT result; the caller is always an Activity, so that result does come
     * back.
     */
    public static void startSearch(Activity activity, boolean forChat) {
        Intent intent = new Intent(activity, NewSearchActivity.class);
        if (forChat) {
            intent.setAction(Constants.SEARCH_FOR_CHAT_ACTION);
        }
        start(activity, intent, forChat);
    }

    /**
     * The chat item, the item to share and the prefilled text go as extras; any of them may be
     * null and is then read back as null.
     */
    public static void startChatActivity(Context context, ChatItem chatItem, ChatMessageObject messageObject, String defaultMessage) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(Constants.CHAT_ITEM, chatItem);
        intent.putExtra(Constants.MESSAGE_OBJECT, messageObject);
        intent.putExtra(Constants.DEFAULT_CHAT_MESSAGE, defaultMessage);
        start(context, intent, false);
    }

    /**
     * Picks the chat to discuss the item in.
     */
    public static void startChatContainerActivity(Context context, ChatMessageObject messageObject, boolean forResult) {
        // forResult travels only as the FOR_RESULT extra; the start itself goes through start with
        // forChat false.
        Intent intent = new Intent(context, ChatContainerActivity.class);
        intent.putExtra(Constants.MESSAGE_OBJECT, messageObject);
        intent.putExtra(FOR_RESULT, forResult);
        start(context, intent, false);
    }

    /**
     * With a chat id the picked people are added to that chat and come back as the
     * ADD_CONTACT_TO_CHAT result; without one a new group is created.
     */
    public static void startCreateGroupActivity(Activity activity, ArrayList<People> people, String chatId) {
        Intent intent = new Intent(activity, CreateGroupActivity.class);
        // The people list travels as a Serializable extra, and a null chatId is stored as a null
        // extra.
        intent.putExtra(BundleConstants.PEOPLE, people);
        intent.putExtra(BundleConstants.CHAT_ID, chatId);
        // Example: adding people to an existing chat starts for ADD_CONTACT_TO_CHAT, while a null
        // chatId starts plainly and the caller gets nothing back.
        if (chatId != null) {
            activity.startActivityForResult(intent, RequestCodeConstants.ADD_CONTACT_TO_CHAT);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Interests, investor type or level picked for the caller's requestCode; the interests
     * already chosen are preselected.
     */
    public static void startActionActivity(Activity activity, WizardConstants.Type type, ArrayList<Tag> tags, int requestCode) {
        Intent intent = new Intent(activity, ActionActivity.class);
        // The type enum travels as a Serializable extra, and each tag carries its selected flag
        // with it, since that field is serialized along with name and slug.
        intent.putExtra(BundleConstants.TYPE, type);
        intent.putExtra(BundleConstants.INTERESTS, tags);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEditActivity(Activity activity, ProfileDetails profileDetails, int requestCode) {
        // The caller's requestCode identifies this screen's answer in its onActivityResult.
        Intent intent = new Intent(activity, EditAccountActivity.class);
        intent.putExtra(Constants.PROFILE_DETAILS, profileDetails);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startEditPhone(Activity activity, String countryIso) {
        Intent intent = new Intent(activity, AttachPhoneActivity.class);
        // The country goes under COUNTRY_CODE, and no result is expected back.
        intent.putExtra(BundleConstants.COUNTRY_CODE, countryIso);
        activity.startActivity(intent);
    }

    public static void startChangePassword(Activity activity) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }

    public static void startPreferencesActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PreferencesActivity.class));
    }

    /**
     * The syndicate access questionnaire; its result retries the access request.
     */
    public static void startQuestionnaire(Activity activity) {
        // REQUEST_SYNDICATE_ACCESS identifies the questionnaire's answer in the caller's
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, QuestionnaireActivity.class),
                RequestCodeConstants.REQUEST_SYNDICATE_ACCESS);
    }

    public static void startAlphaConferenceAgenda(Activity activity) {
        activity.startActivity(new Intent(activity, AlphaConferenceAgendaActivity.class));
    }

    public static void startAlphaConferenceAttendee(Activity activity) {
        activity.startActivity(new Intent(activity, AlphaConferenceAttendeeActivity.class));
    }

    public static void startNewsByTag(Activity activity, String tag, String title) {
        Intent intent = new Intent(activity, NewsByTagActivity.class);
        // The tag and the page title use the TAG key and the TITLE key shared with the detail
        // screens.
        intent.putExtra(BundleConstants.TAG, tag);
        intent.putExtra(Constants.TITLE, title);
        activity.startActivity(intent);
    }

    public static void startReportActivity(Activity activity, String feedId) {
        Intent intent = new Intent(activity, ReportActivity.class);
        // The reported item is identified only by its feed id.
        intent.putExtra(Constants.FEED_ID, feedId);
        activity.startActivity(intent);
    }

    public static void startYoutubeActivity(Context context, String videoUrl) {
        Intent intent = new Intent(context, YoutubeActivity.class);
        intent.putExtra(Constants.VIDEO_URL, videoUrl);
        // Goes through start, so it can be called from a non-activity context, as showBookmarkItem
        // does.
        start(context, intent, false);
    }

    /**
     * The in-app browser, titled with title; its menu opens the page outside.
     */
    public static void startWebWithBrowserActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebGlobalActivity.class);
        intent.putExtra(Constants.CONTENT_URL, url);
        // The page title is stored under the ADDITIONAL_INFO key rather than TITLE, so that is
        // where WebGlobalActivity must read it.
        intent.putExtra(Constants.ADDITIONAL_INFO, title);
        activity.startActivity(intent);
    }

    public static void startBrowserWithUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no installed app handles the link, nothing happens and no message is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * An e-mail to address (a plain address or a mailto: link) in the user's mail app.
     */
    public static void startEmailActivity(Activity activity, String subject, String text, String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse(address.startsWith("mailto:") ? address : "mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            // Unlike startBrowserWithUrl, a missing mail app is reported to the user with a toast.
            ToastHelper.show(activity, activity.getString(R.string.sorry_email_client_is_not_found));
        }
    }

    /**
     * The invitation request by e-mail that a profile's action button asks for.
     */
    public static void startInvitationActivity(Activity activity, String subject, String text, String address) {
        // Delegates entirely to startEmailActivity, so both share the prefix handling and the
        // toast shown when no mail app exists.
        startEmailActivity(activity, subject, text, address);
    }
}
