/*
 * Shows an unread personal notification: the sender's photo, a three-colored description and how
 * long ago it happened. The first bind of a notification builds the colored text and stores it on
 * the notification, so later binds of the same object reuse it. Blue marks the name before the
 * action message and dark gray the action. Black covers the rest, including a title appended on
 * its own line when the notification has a complete title.
 */
package com.pribedor.android.adapters.holders;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.model.Notification;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.TextUtils;

public class PersonalNotificationViewHolder extends NotificationsListBaseViewHolder {
    @Bind(R.id.notification_content)
    TextView content;
    @Bind(R.id.photo_img)
    ImageView photo;
    @Bind(R.id.notification_time)
    TextView time;
    private DisplayImageOptions imageOptions;
    /**
     * Created once per holder with colors from resources, and attached to every description the
     * holder builds.
     */
    ForegroundColorSpan nameSpan;
    ForegroundColorSpan actionSpan;
    ForegroundColorSpan eventSpan;

    public PersonalNotificationViewHolder(ViewGroup viewGroup, View.OnClickListener itemClickLister) {
        super(viewGroup, R.layout.i_personal_notification);
        itemView.setOnClickListener(itemClickLister);
        itemView.setBackgroundResource(R.drawable.unread_item_selector);
        imageOptions = ImageUtils.getDefaultImageOptions();

        nameSpan = new ForegroundColorSpan(ContextCompat.getColor(photo.getContext(), R.color.blue));
        actionSpan = new ForegroundColorSpan(ContextCompat.getColor(photo.getContext(), R.color.text_dark_gray));
        eventSpan = new ForegroundColorSpan(ContextCompat.getColor(photo.getContext(), R.color.text_black));
    }

    @Override
    public void bindView(Notification notification) {
        // makeDescription runs only when no styled text is cached, so a change to the description
        // after the first bind does not show.
        if (notification.getStyledDescription() == null) {
            notification.setStyledDescription(makeDescription(notification));
        }
        content.setText(notification.getStyledDescription());
        // Re-set on every bind so a reused holder gets the unread background back.
        itemView.setBackgroundResource(R.drawable.unread_item_selector);
        time.setText(TextUtils.getTimeAgo(time.getContext(), notification.getTime()));
        ImageLoaderHelper.displayImage(notification.getImageUrl(),
                R.drawable.ic_chat_profile_empty, photo);
    }

    private SpannableString makeDescription(Notification notification) {
        // split treats the action message as a regular expression. The name is the text before its
        // first match.
        String[] description = notification.getDescription().split(
                notification.getActionMessage());
        String name = description[0];
        String action = notification.getActionMessage();
        String ending = notification.hasCompleteTitle() ? "\n" + notification.getTitle() : "";
        SpannableString ss = new SpannableString(String.format("%s%s", notification.getDescription(), ending));
        ss.setSpan(nameSpan, 0, name.length(), 0);
        // Example: "User liked your post" with the action " liked" gives the name "User" (0–4),
        // the action 4–10 and the event span from 10 to the end. Math.min keeps the action end
        // inside the text when the action is not found.
        int actionEnd = Math.min(name.length() + action.length(), ss.length());
        ss.setSpan(actionSpan, name.length(), actionEnd, 0);
        ss.setSpan(eventSpan, actionEnd, ss.length(), 0);
        return ss;
    }
}
