/*
 * Pairs a list of notifications with a When value. The constructor keeps the caller's list
 * reference, so later changes to that list show through getNotifications.
 */
package com.pribedor.android.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationsModel implements Serializable{
    private When when;
    private ArrayList<Notification> notifications;

    public NotificationsModel(ArrayList<Notification> list, When when) {
        this.notifications = list;
        this.when = when;
    }

    public ArrayList<Notification> getNotifications() {
        return notifications;
    }

    public When getWhen() {
        return when;
    }
}
