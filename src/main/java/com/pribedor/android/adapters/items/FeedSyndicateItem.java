/*
 * Serializable syndicate card holding an id, a title, a picture and a description. The constructor
 * maps a free-text status to the nested Type enum, whose constants each carry a string resource
 * for the status label. getSyndicateType returns that status, while getType reports the
 * NOTIFICATION feed type. Bookmarking is ignored.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.R;
import com.pribedor.android.interfaces.ISimpleFeedItem;

import java.io.Serializable;

public class FeedSyndicateItem implements Serializable, ISimpleFeedItem {

    private String mId;
    private String mTitle;
    private String mPictureUrl;
    private String mDescription;
    private Type mType;

    /**
     * status must be non-null, because getType lowercases it.
     */
    public FeedSyndicateItem(String id, String title, String pictureUrl, String desc, String status) {
        mId = id;
        mTitle = title;
        mPictureUrl = pictureUrl;
        mDescription = desc;
        mType = getType(status);
    }

    /**
     * Substrings are tested in the order open, soon, close, archived, and the first match wins.
     * For example, "Closed" becomes "closed" and gives CLOSED, "reopened" contains "open" and
     * gives OPEN, and anything else, such as "draft", also falls back to OPEN. toLowerCase uses
     * the default locale.
     */
    private Type getType(String typeStr) {
        typeStr = typeStr.toLowerCase();
        return typeStr.contains("open") ? Type.OPEN :
                typeStr.contains("soon") ? Type.SOON :
                        typeStr.contains("close") ? Type.CLOSED :
                                typeStr.contains("archived") ? Type.ARCHIVED :
                                        Type.OPEN;
    }

    public Type getSyndicateType() {
        return mType;
    }

    @Override
    public String getId() {
        return mId;
    }

    public String getPictureUrl() {
        return mPictureUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public String getAdditionalInfo() {
        return mDescription;
    }

    /**
     * FeedItem.Type is qualified because the nested Type enum shadows it. This feed type is
     * unrelated to the syndicate status in mType.
     */
    @Override
    public FeedItem.Type getType() {
        return FeedItem.Type.NOTIFICATION;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {

    }

    /**
     * Each constant holds the string resource id that getTypeNameRes returns, for showing the
     * status label.
     */
    public enum Type {

        OPEN(R.string.live_syndicate),
        CLOSED(R.string.closed_syndicate),
        ARCHIVED(R.string.archived_syndicate),
        SOON(R.string.coming_soon_syndicate);

        int mNameResId;
        Type(int nameRes) {
            mNameResId = nameRes;
        }

        public int getTypeNameRes() {
            return mNameResId;
        }
    }

}
