/*
 * Describes an item attached to a chat message: its FeedItem.Type, id, title, description, extra
 * info, picture and thumbnail URLs, and image ratio. The ratio is held in two forms, the
 * imageRatio string and the parsed float sourceImageRatio. One constructor takes the string and
 * parses it with TextUtils.parseImageRatio. The other takes the float and leaves the string null,
 * and copy relies on it. getSourceImageRatio treats a float of zero as unset and falls back to
 * parsing the string.
 */
package com.pribedor.android.model.raw.chat;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;

public class ChatMessageObject implements Serializable {
    private FeedItem.Type type;
    /**
     * Gson maps this field to the JSON key unique_id.
     */
    @SerializedName(value = "unique_id")
    private String uniqueId;
    private String title;
    private String description;
    private String additionalInfo;
    private String pictureUrl;
    private float sourceImageRatio;
    private String imageRatio;
    private String thumbUrl;

    public ChatMessageObject() {
    }

    /**
     * Keeps the raw ratio string and also parses it once into the float, so getSourceImageRatio
     * does not need to parse a nonzero result again.
     */
    public ChatMessageObject(String uniqueId, String title, String description, String additionalInfo, String picture, FeedItem.Type type, String imageRatio) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.title = title;
        this.description = description;
        this.additionalInfo = additionalInfo;
        this.pictureUrl = picture;
        this.imageRatio = imageRatio;
        this.sourceImageRatio = TextUtils.parseImageRatio(imageRatio);

    }

    /**
     * Leaves imageRatio and thumbUrl null, so the ratio exists only as the float.
     */
    public ChatMessageObject(FeedItem.Type type, String uniqueId, String title, String description, String additionalInfo, String pictureUrl, float sourceImageRatio) {
        this.type = type;
        this.uniqueId = uniqueId;
        this.title = title;
        this.description = description;
        this.additionalInfo = additionalInfo;
        this.pictureUrl = pictureUrl;
        this.sourceImageRatio = sourceImageRatio;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public FeedItem.Type getType() {
        return type;
    }

    public void setType(FeedItem.Type type) {
        this.type = type;
    }

    /**
     * The copy carries the ratio only as the float, with imageRatio and thumbUrl left null, so a
     * zero ratio has no string to fall back on.
     */
    public ChatMessageObject copy() {
        return new ChatMessageObject(type, uniqueId, title, description, additionalInfo, pictureUrl, sourceImageRatio);
    }

    /**
     * An object filled by deserialization with only imageRatio still yields a ratio, but the
     * string is parsed again on each call.
     */
    public float getSourceImageRatio() {
        // when no ratio was set, parse it from the imageRatio field
        return sourceImageRatio == 0 ? TextUtils.parseImageRatio(imageRatio) : sourceImageRatio;
    }

    /**
     * No constructor or setter sets thumbUrl, so it stays null unless a deserializer fills it.
     */
    public String getThumbUrl() {
        return thumbUrl;
    }
}
