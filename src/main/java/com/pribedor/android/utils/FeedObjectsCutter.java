/*
 * Converts detail models, simple feed items and search items into ChatMessageObject values. Each
 * method checks the runtime type and passes fields positionally: id, title, description,
 * extra-info line, image, FeedItem.Type, then an empty string. News uses a separate constructor
 * that takes the type first and adds the source image ratio. `detailsObjectToChatContent` and
 * `sipleFeedItemToChatContent` return null for types they do not handle, so callers must check the
 * result.
 */
package com.pribedor.android.utils;

import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.adapters.items.FeedRankingItem;
import com.pribedor.android.adapters.items.SearchItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.EventDetails;
import com.pribedor.android.model.FirmDetails;
import com.pribedor.android.model.JobDetails;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.RankingDetails;
import com.pribedor.android.model.SnhDetails;
import com.pribedor.android.model.SyndicateDetails;
import com.pribedor.android.model.raw.NewsDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;

public class FeedObjectsCutter {

    /**
     * The else-if chain stops at the first matching type; null or any other class returns null.
     */
    public static ChatMessageObject detailsObjectToChatContent(Object object) {
        ChatMessageObject result = null;
        if (object instanceof EventDetails) {
            EventDetails details = ((EventDetails) object);
            // The extra-info line joins the formatted creation date and the location with a
            // newline, e.g. "<formatted date>\nLondon".
            result = new ChatMessageObject(
                    details.getId(),
                    details.getName(),
                    details.getAbout(),
                    TextUtils.formatDateForEvent(details.getCreated()) + "\n" + details.getLocation(),
                    details.getThumbnail(),
                    FeedItem.Type.EVENT,
                    "");
        } else if (object instanceof FirmDetails) {
            FirmDetails details = ((FirmDetails) object);
            // Firms use the unique id rather than a numeric id, and the country serves as the
            // extra-info line.
            result = new ChatMessageObject(
                    details.getUniqueId(),
                    details.getName(),
                    details.getAbout(),
                    details.getCountry(),
                    details.getAvatar(),
                    FeedItem.Type.FIRM, "");
        } else if (object instanceof JobDetails) {
            // Jobs carry no image, so an empty string fills the image slot.
            JobDetails details = ((JobDetails) object);
            result = new ChatMessageObject(
                    details.getId(),
                    details.getTitle(),
                    details.getDescriptionData(),
                    details.getLocationData(),
                    "",
                    FeedItem.Type.JOB,
                    "");
        } else if (object instanceof NewsDetails) {
            NewsDetails details = ((NewsDetails) object);
            result = new ChatMessageObject(FeedItem.Type.NEWS,
                    details.getId(),
                    details.getTitle(),
                    details.getDescription(),
                    details.getAdditionalInfo(),
                    details.getThumbnail(),
                    details.getSourceImageRatio());
        } else if (object instanceof ProfileDetails) {
            ProfileDetails details = ((ProfileDetails) object);
            // First and last names are joined with a space; a null part appears as the text "null"
            // through string concatenation.
            result = new ChatMessageObject(
                    details.getUniqueId(),
                    details.getFirstName() + " " + details.getLastName(),
                    details.getSummary(),
                    details.getProfessionalHeadline(),
                    details.getThumbnail(),
                    FeedItem.Type.PROFILE,
                    "");
        } else if (object instanceof RankingDetails) {
            RankingDetails details = ((RankingDetails) object);
            result = new ChatMessageObject(
                    details.getUniqueId(),
                    details.getTitle(),
                    details.getDescription(),
                    details.getSince(),
                    details.getThumbnail(),
                    FeedItem.Type.RANKING, "");
        } else if (object instanceof SnhDetails) {
            SnhDetails details = ((SnhDetails) object);
            // For this type the plan display fills the description slot and the details data fills
            // the extra-info slot; no image is passed.
            result = new ChatMessageObject(
                    details.getId(),
                    details.getTitleData(),
                    details.getPlanDisplay(),
                    details.getDetailsData(),
                    "",
                    FeedItem.Type.SNH,
                    "");
        } else if (object instanceof SyndicateDetails) {
            SyndicateDetails details = ((SyndicateDetails) object);
            // The syndicate's status is shown as its extra-info line.
            result = new ChatMessageObject(
                    details.getUniqueId(),
                    details.getTitle(),
                    details.getSummary(),
                    details.getStatus(),
                    details.getThumbnail(),
                    FeedItem.Type.SYNDICATE,
                    "");
        }
        return result;
    }
    /**
     * These are separate if checks, not an else-if chain, so an object matching several types ends
     * with the last one. Other ISimpleFeedItem types give null.
     */
    public static ChatMessageObject sipleFeedItemToChatContent(ISimpleFeedItem object) {
        ChatMessageObject chatContent = null;
        if(object instanceof FeedNewsItem){
            FeedNewsItem item = (FeedNewsItem) object;
            chatContent = new ChatMessageObject(FeedItem.Type.NEWS,
                    item.getId(),
                    item.getTitle(),
                    item.getDescription(),
                    item.getAdditionalInfo(),
                    item.getThumbnail(),
                    item.getSourceImageRatio());
        }
        if(object instanceof FeedJobItem){
            FeedJobItem item = (FeedJobItem) object;
            chatContent = new ChatMessageObject(item.getId(),
                    item.getTitle(),
                    item.getDescription(),
                    item.getAdditionalInfo(),
                    "",
                    FeedItem.Type.JOB,
                    "");
        }
        if(object instanceof FeedEventItem){
            FeedEventItem item = (FeedEventItem) object;
            // Event items build the extra-info line from the item's time plus a newline and the
            // location, matching the details-based event format.
            chatContent = new ChatMessageObject(item.getId(),
                    item.getTitle(),
                    item.getDescription(),
                    TextUtils.formatDateForEvent(item.getTime()) + "\n" + item.getLocation(),
                    item.getThumbnail(),
                    FeedItem.Type.EVENT,
                    "");
        }
        if(object instanceof FeedRankingItem){
            FeedRankingItem item = (FeedRankingItem) object;
            // Rankings pass their additional info straight through, unlike the details version,
            // which uses the since value.
            chatContent = new ChatMessageObject(
                    item.getId(),
                    item.getTitle(),
                    item.getDescription(),
                    item.getAdditionalInfo(),
                    item.getThumbnail(),
                    FeedItem.Type.RANKING, "");
        }
        return chatContent;
    }

    /**
     * Always returns a new object for the given type. Firms take the picture URL as the image and
     * every other type takes the thumbnail. A null `type` throws NullPointerException at the
     * equals call.
     */
    public static ChatMessageObject searchItemToChatContent(SearchItem item, FeedItem.Type type) {
        ChatMessageObject chatContentobject = null;
        chatContentobject = new ChatMessageObject(
                item.getId(),
                item.getTitle(),
                item.getDescription(),
                item.getAdditionalInfo(),
                (type.equals(FeedItem.Type.FIRM))?item.getPictureUrl():item.getThumbnail(),
                type,
                "");
        return chatContentobject;
    }
}
