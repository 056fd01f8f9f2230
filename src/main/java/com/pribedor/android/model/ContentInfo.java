/*
 * Maps a notifications list data state to a title string resource and an image drawable resource.
 * The constructor picks both once and exposes them as public fields.
 */
package com.pribedor.android.model;

import com.pribedor.android.R;
import com.pribedor.android.adapters.NotificationsListAdapter;

public class ContentInfo {

    public int titleRes;
    public int imageRes;

    public ContentInfo(NotificationsListAdapter.IDataState.Type type) {
        // These defaults remain for any state other than EMPTY, NO_SOURCE and ERROR. The type
        // argument must not be null, because equals is called on it.
        this.titleRes = R.string.empty_string;
        this.imageRes = R.drawable.empty_drawable;
        if (type.equals(NotificationsListAdapter.IDataState.Type.EMPTY)) {
            this.titleRes = R.string.here_will_be_notifications;
            this.imageRes = R.drawable.ic_notification_empty;
        } else if (type.equals(NotificationsListAdapter.IDataState.Type.NO_SOURCE)) {
            this.titleRes = R.string.error_no_internet_connection;
            this.imageRes = R.drawable.ic_connection_empty;
        } else if (type.equals(NotificationsListAdapter.IDataState.Type.ERROR)) {
            // ERROR reuses the EMPTY title and image, so the two states look the same to the user.
            this.titleRes = R.string.here_will_be_notifications;
            this.imageRes = R.drawable.ic_notification_empty;
        }
    }

}
