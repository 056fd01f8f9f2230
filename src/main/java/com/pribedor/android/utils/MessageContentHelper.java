/*
 * Fills a chat message's attached-content card from a ChatMessageObject. populate looks up the
 * card's child views and sizes the card and its news image by the object's type. It then hands the
 * views to one populate* helper per type, which decides which text and image views are shown and
 * what they hold. Each helper sets the visibility of every view it receives, and populate itself
 * hides the syndicate label first, so the same card can be bound again for another type. Only the
 * syndicate path uses getType, to turn the status text into a FeedSyndicateItem.Type label.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedSyndicateItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;

public class MessageContentHelper {

    /**
     * Binds one card. The container height is written straight into the card's existing
     * LayoutParams, and the news image width (and for some types its height) into the image's own
     * params; both are applied together at the end. Returns without changes when either argument
     * is null.
     */
    public static void populate(View messageObjectLayout, ChatMessageObject object) {
        if (messageObjectLayout == null || object == null)
            return;
        Context context = messageObjectLayout.getContext();
        TextView title = (TextView) messageObjectLayout.findViewById(R.id.content_title);
        TextView subtitle = (TextView) messageObjectLayout.findViewById(R.id.content_subtitle);
        TextView syndicateSubtitle = (TextView) messageObjectLayout.findViewById(R.id.content_syndicate_label);
        ImageView profileImage = (ImageView) messageObjectLayout.findViewById(R.id.profile_image);
        ImageView firmImage = (ImageView) messageObjectLayout.findViewById(R.id.firm_image);
        ImageView newsImage = (ImageView) messageObjectLayout.findViewById(R.id.news_image);
        View leftMargin = messageObjectLayout.findViewById(R.id.left_margin);

        // Hidden before the type switch because only populateSyndicate turns it back on; every
        // other type leaves it gone.
        syndicateSubtitle.setVisibility(View.GONE);
        // Without a title view no sizing or text binding happens at all; the card keeps whatever
        // layout it had.
        if (title != null) {
            // This is the image's own params object, so heights left unset by a case keep the
            // value from an earlier binding; for types that hide the news image this has no
            // visible effect.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newsImage.getLayoutParams();

            // Despite the variable name, this is the content_height_medium dimension, used both as
            // the default image width and as the NEWS card height.
            int minMediumWidth = newsImage.getContext().getResources().getDimensionPixelSize(R.dimen.content_height_medium);

            int minLargeWidth = newsImage.getContext().getResources().getDimensionPixelSize(R.dimen.content_width_large);
            int chatImageHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.chat_image_size_large);
            int chatImageHeightExtraLarge = context.getResources().getDimensionPixelSize(R.dimen.content_height_extra_large);
            int chatImageWidth = context.getResources().getDimensionPixelSize(R.dimen.content_image_width);
            // Starts at the medium width, so a type with no case below keeps that width.
            int width = minMediumWidth;

            // Card height / image width per type: PROFILE, FIRM, JOB and SNH use the medium
            // height; RANKING uses the large height; EVENT and SYNDICATE use the extra-large
            // height. Only EVENT, NEWS, RANKING and SYNDICATE also set the image height.
            switch (object.getType()) {
                case PROFILE:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_medium);
                    populateProfile(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minMediumWidth;
                    break;
                case FIRM:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_medium);
                    populateFirm(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minMediumWidth;
                    break;
                case EVENT:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_extra_large);
                    populateEvent(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minLargeWidth;
                    params.height = chatImageHeightExtraLarge;
                    break;
                case JOB:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_medium);
                    populateJob(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minLargeWidth;
                    break;
                case NEWS:
                    // The NEWS card takes the same medium dimension as its height, and the image
                    // height is then copied from it, so the picture fills the card's full height.
                    messageObjectLayout.getLayoutParams().height = minMediumWidth;
                    populateNews(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = chatImageWidth;
                    params.height = messageObjectLayout.getLayoutParams().height;
                    break;
                case RANKING:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_large);
                    populateRanking(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minLargeWidth;
                    params.height = chatImageHeightLarge;
                    break;
                case SNH:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_medium);
                    populateSnh(object, title, subtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minLargeWidth;
                    break;
                case SYNDICATE:
                    messageObjectLayout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.content_height_extra_large);
                    populateSyndicate(object, title, subtitle, syndicateSubtitle, profileImage, firmImage, newsImage, leftMargin);
                    width = minLargeWidth;
                    // Read back after the assignment above, so the banner image is exactly as tall
                    // as the extra-large card.
                    params.height = messageObjectLayout.getLayoutParams().height;
                    break;
            }
            // Writing fields on the container params does not itself relayout, so the image params
            // are set again and a layout pass is requested to apply both sizes.
            params.width = width;
            newsImage.setLayoutParams(params);
            messageObjectLayout.requestLayout();
        }
    }

    /**
     * Text-only card: every image and the left margin are hidden. Unlike the other types, the
     * subtitle shows the description rather than the additional info, and both lines are capped at
     * one line.
     */
    private static void populateSnh(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        profileImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        newsImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(1);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getDescription());
        subtitle.setMaxLines(1);
    }

    /**
     * Text-only card like SNH, but the subtitle comes from the additional info.
     */
    private static void populateJob(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        profileImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        newsImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(1);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getAdditionalInfo());
        subtitle.setMaxLines(1);

    }

    /**
     * Shows the title and subtitle on one line each, plus the picture URL loaded into the news
     * image; the profile and firm images and the left margin stay hidden.
     */
    private static void populateNews(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        profileImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(1);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getAdditionalInfo());
        subtitle.setMaxLines(1);
        newsImage.setVisibility(View.VISIBLE);
        ImageLoaderHelper.displayImage(object.getPictureUrl(), -1, newsImage);
    }

    /**
     * Shows the picture in the round-profile slot with the left margin visible. The news image is
     * hidden even though its scale type is set here.
     */
    private static void populateProfile(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        newsImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.VISIBLE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(1);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getAdditionalInfo());
        subtitle.setMaxLines(1);
        profileImage.setVisibility(View.VISIBLE);
        newsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoaderHelper.displayImage(object.getPictureUrl(), -1, profileImage);
    }

    /**
     * Like news, but the title may take two lines and the picture goes through the chat-object
     * image loader instead of the plain one.
     */
    private static void populateRanking(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        profileImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(2);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getAdditionalInfo());
        subtitle.setMaxLines(1);
        newsImage.setVisibility(View.VISIBLE);
        ImageLoaderHelper.displayImageInChatObject(object.getPictureUrl(), -1, newsImage);
    }

    /**
     * Both title and subtitle allow two lines to fill the extra-large card; the picture goes
     * through the chat-object loader.
     */
    private static void populateEvent(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        profileImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(2);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getAdditionalInfo());
        subtitle.setMaxLines(2);
        newsImage.setVisibility(View.VISIBLE);
        ImageLoaderHelper.displayImageInChatObject(object.getPictureUrl(), -1, newsImage);
    }


    /**
     * Mirror of populateProfile, using the firm image slot instead of the profile image.
     */
    private static void populateFirm(ChatMessageObject object, TextView title, TextView subtitle, ImageView profileImage, ImageView firmImage, ImageView newsImage, View leftMargin) {
        newsImage.setVisibility(View.GONE);
        profileImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.VISIBLE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(1);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.VISIBLE);
        subtitle.setText(object.getAdditionalInfo());
        subtitle.setMaxLines(1);
        firmImage.setVisibility(View.VISIBLE);
        ImageLoaderHelper.displayImage(object.getPictureUrl(), -1, firmImage);
    }



    /**
     * The regular subtitle is hidden and the dedicated syndicate label takes its place. The news
     * image shows a fixed bundled banner, so the object's picture URL is never loaded for this
     * type.
     */
    private static void populateSyndicate(ChatMessageObject object, TextView title, TextView subtitle,
                                          TextView syndicateSubtitle, ImageView profileImage, ImageView firmImage,
                                          ImageView newsImage, View leftMargin) {
        profileImage.setVisibility(View.GONE);
        firmImage.setVisibility(View.GONE);
        leftMargin.setVisibility(View.GONE);

        title.setVisibility(View.VISIBLE);
        title.setMaxLines(2);
        title.setText(object.getTitle());
        subtitle.setVisibility(View.GONE);
        syndicateSubtitle.setVisibility(View.VISIBLE);
        syndicateSubtitle.setText(object.getAdditionalInfo());
        syndicateSubtitle.setMaxLines(1);

        // The label shows the localized name of the parsed status type; this replaces the raw text
        // set just above.
        syndicateSubtitle.setText(getType(object.getAdditionalInfo()).getTypeNameRes());
        // The label's selected state is on only when the status parses to OPEN, including the
        // fallback case.
        syndicateSubtitle.setSelected(getType(object.getAdditionalInfo()).equals(FeedSyndicateItem.Type.OPEN));

        newsImage.setVisibility(View.VISIBLE);
        newsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        newsImage.setImageResource(R.drawable.img_chat_banner_deal_small);

    }

    /**
     * Matches case-insensitive substrings in a fixed order, so the first hit wins. "Closed"
     * contains "close" and becomes CLOSED, while "Reopen soon" contains "open" and becomes OPEN
     * before "soon" is tested. Text matching none of the four words also yields OPEN.
     */
    private static FeedSyndicateItem.Type getType(String status) {
        String statusLow = status.toLowerCase();
        return statusLow.contains("open") ? FeedSyndicateItem.Type.OPEN :
                statusLow.contains("soon") ? FeedSyndicateItem.Type.SOON :
                        statusLow.contains("close") ? FeedSyndicateItem.Type.CLOSED :
                                statusLow.contains("archived") ? FeedSyndicateItem.Type.ARCHIVED :
                                        FeedSyndicateItem.Type.OPEN;
    }
}
