/*
 * Shows an event row with a date split into day, month and year labels, a title, a time and place
 * line, and a background picture. bindView reads everything from one FeedEventItem and formats the
 * three date parts through the app's own TextUtils.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.Calendar;

public class SimpleEventViewHolder extends BaseViewHolder {

    @Bind(R.id.text_title)
    TextView titleTextView;
    @Bind(R.id.text_subtitle)
    TextView subtitleTextView;
    @Bind(R.id.image_event_bg)
    ImageView bgImageView;
    @Bind(R.id.text_month)
    TextView monthTextView;
    @Bind(R.id.text_day)
    TextView dayTextView;
    @Bind(R.id.text_year)
    TextView yearTextView;

    public SimpleEventViewHolder(ViewGroup view) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.i_simple_event, view, false));
    }

    /**
     * Every field is set on every call, so a recycled holder shows nothing from its previous
     * event.
     */
    public void bindView(final FeedEventItem event) {
        // TextUtils here is the app's com.pribedor.android.utils class, not Android's. The day,
        // month and year labels all use the same event date, each with its own Calendar field.
        dayTextView.setText(TextUtils.getDateDisplayName(event.getDate(),
                Calendar.DAY_OF_MONTH, 1));

        monthTextView.setText(TextUtils.getDateDisplayName(event.getDate(),
                Calendar.MONTH, 2));

        yearTextView.setText(TextUtils.getDateDisplayName(event.getDate(),
                Calendar.YEAR, 1));

        titleTextView.setText(event.getTitle());
        subtitleTextView.setText(event.getEventTimeAndPlace());

        // The event's picture URL is loaded into the background view, with -1 passed in the
        // helper's placeholder position.
        ImageLoaderHelper.displayImage(event.getPictureUrl(), -1,
                bgImageView, false);
    }
}
