/*
 * Holds one firm entry for a feed list, with its id, title, additional info, description and
 * avatar all set once in the constructor and read back through the ISimpleFeedItem getters. getId
 * and getUniqueId both return the same inherited id. Bookmarking has no effect: isBookmarked
 * always returns false and setBookmarked ignores its argument.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.raw.BookmarkInfoResponse;
import com.pribedor.android.model.raw.NewsMeta;

public class FirmFeedItem extends FeedItem implements ISimpleFeedItem {

    private String title;
    private String description;
    private String avatar;
    public String created;
    private String name;
    private String about;
    private String additionalInfo;
    private String contentUrl;
    private String pictureUrl;
    public BookmarkInfoResponse bookmarkInfo;
    public NewsMeta metaData;

    public FirmFeedItem(String id, String title, String additionalInfo, String description, String avatar, String type) {
        this.id = id;
        this.title = title;
        this.additionalInfo = additionalInfo;
        this.description = description;
        this.avatar = avatar;
        // The list type comes from looking up the caller's type name with FeedItem.Type.getByName,
        // so it is not fixed to a firm type.
        setType(FeedItem.Type.getByName(type));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public void setBookmarked(boolean isBookmarked) {
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getUniqueId(){
        return id;
    }

    @Override
    public String getAdditionalInfo() {
        return additionalInfo;
    }

}
