/*
 * Adapts one notification for the feed, either from raw values or from a Notification model whose
 * actions become FeedNotificationAction objects. getCancelAction picks the action typed "CANCEL"
 * out of that list. It reports the NOTIFICATION feed type, repeats the description as additional
 * info and does not support bookmarks.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.Action;
import com.pribedor.android.model.Notification;

import java.util.ArrayList;

public class FeedNotificationItem implements ISimpleFeedItem {

    private ArrayList<FeedNotificationAction> mActions;
    private String mTitle;
    private String mPictureUrl;
    private String mDescription;
    private String mId;
    private String mRelatedTo;
    private String mRelatedId;

    /**
     * The action list is stored as given and may be null; getCancelAction checks for that.
     */
    public FeedNotificationItem(String id, String title,
                                String pictureUrl, String desc,
                                ArrayList<FeedNotificationAction> actions, String relatedTo,
                                String relatedId) {
        mId = id;
        mTitle = title;
        mPictureUrl = pictureUrl;
        mDescription = desc;
        mRelatedId = relatedId;
        mRelatedTo = relatedTo;
        mActions = actions;
    }

    public FeedNotificationItem(Notification notification) {
        mId = notification.getId();
        mTitle = notification.getTitle();
        mPictureUrl = notification.getImageUrl();
        mDescription = notification.getDescription();
        // The notification's related-to value goes into mRelatedId and its related type into
        // mRelatedTo, so getRelatedId and getRelatedTo return those in that order.
        mRelatedId = notification.getRelatedTo();
        mRelatedTo = notification.getRelatedType();
        mActions = new ArrayList<>();
        // getActions must not return null here. Each Action maps its label to name and its apk URI
        // to actionUri.
        for(Action action : notification.getActions()){
            mActions.add(new FeedNotificationAction(action.getLabel(), action.getAction(),
                    action.getType(),
                    action.getApkUri(), action.getApiUrl()));
        }
    }

    /**
     * Returns the first action whose type equals "CANCEL", or null if there is no list or no
     * match. The test is case-sensitive, and actions with a null type are skipped because the
     * literal is the receiver of equals.
     */
    public FeedNotificationAction getCancelAction(){
        if(mActions != null){
            for(FeedNotificationAction action : mActions){
                if("CANCEL".equals(action.getType())){
                    return action;
                }
            }
        }
        return null;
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
        // Additional info repeats the description.
        return mDescription;
    }

    @Override
    public FeedItem.Type getType() {
        return FeedItem.Type.NOTIFICATION;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    /**
     * No-op: bookmarks are not supported, and isBookmarked stays false.
     */
    @Override
    public void setBookmarked(boolean isBookmarked) {

    }

	public ArrayList<FeedNotificationAction> getActions() {
		return mActions;
	}

    public String getRelatedTo() {
        return mRelatedTo;
    }

    public String getRelatedId() {
        return mRelatedId;
    }

}
