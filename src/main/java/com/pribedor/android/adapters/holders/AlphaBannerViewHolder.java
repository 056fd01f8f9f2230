/*
 * Shows a feed banner with a date, a title, a scaled thumbnail and a two-item menu, and lets the
 * user expand or collapse it with an animation. The expanded flag is read and toggled through
 * static calls on FeedAlphaBannerItem, so every banner holder sees the same state. A click on the
 * item toggles that flag, then expand or collapse animates the root height and the date block's
 * top margin through changeLayoutParams. bindViewHolder instead sets the height to match the
 * current state at once. Menu clicks go straight to the listener passed in at construction.
 */
package com.pribedor.android.adapters.holders;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.items.FeedAlphaBannerItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;

public class AlphaBannerViewHolder extends FeedViewHolder {

    @Bind(R.id.text_month)
    TextView monthTextView;
    @Bind(R.id.text_day)
    TextView dayTextView;
    @Bind(R.id.text_year)
    TextView yearTextView;

    @Bind(R.id.container_banner_menu)
    LinearLayout containerBannerMenuLayout;
    @Bind(R.id.container_date)
    RelativeLayout containerDateLayout;
    @Bind(R.id.image_banner_expander)
    ImageView bannerExpanderImageView;
    @Bind(R.id.text_attendee)
    TextView attendeeTextView;
    @Bind(R.id.text_agenda)
    TextView agendaTextView;


    @BindDimen(R.dimen.alpha_banner_image_width)
    int imageWidth;
    @BindDimen(R.dimen.alpha_banner_image_height)
    int imageHeight;
    @BindDimen(R.dimen.alpha_banner_collapsed_item_height)
    int itemCollapsedHeight;
    @BindDimen(R.dimen.feed_alpha_banner_margin_top)
    int marginTop;
    @BindDimen(R.dimen.feed_alpha_banner_margin_top_expanded)
    int marginTopExpanded;
    int itemExpandedHeight;

    int resizeDuration = 300;
    /**
     * This initializer runs after the super constructor has inflated itemView. It holds the full
     * screen width in pixels, which sets both the expanded height and the thumbnail scale.
     */
    int itemWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels;
    FeedAdapter.OnAlphaBanerMenuClickListener itemClickListener;

    public AlphaBannerViewHolder(ViewGroup container, FeedAdapter.OnAlphaBanerMenuClickListener itemClickListener) {
        super(container, R.layout.i_alpha_banner);
        // Expanded banner height follows the screen width
        imageHeight = (int) (itemWidth * 0.8888889F);
        // One 300 ms transition with zero stagger and zero start delay is shared by the menu
        // container and the root layout. Children that appear and change bounds therefore move
        // together with the height animation.
        LayoutTransition lt = new LayoutTransition();
        lt.setDuration(resizeDuration);
        lt.setInterpolator(LayoutTransition.APPEARING, new DecelerateInterpolator());
        lt.setStagger(LayoutTransition.APPEARING, 0);
        lt.setStagger(LayoutTransition.CHANGE_APPEARING, 0);
        lt.setStagger(LayoutTransition.CHANGING, 0);
        lt.setStartDelay(LayoutTransition.APPEARING, 0);
        lt.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        lt.setStartDelay(LayoutTransition.CHANGING, 0);
        containerBannerMenuLayout.setLayoutTransition(lt);
        ((RelativeLayout) itemView).setLayoutTransition(lt);
        this.itemClickListener = itemClickListener;
        // Clicks on the whole item toggle expansion; the menu texts have their own listeners,
        // bound separately.
        itemView.setOnClickListener(view -> onExpandBannerClicked());
    }

    /**
     * Sends the menu choice to the listener given at construction, which must be non-null.
     */
    @OnClick(R.id.text_attendee)
    void onAttendeeClicked(){
        itemClickListener.onBannerMenuClicked(FeedAlphaBannerItem.MenuItem.ATTENDEE);
    }

    @OnClick(R.id.text_agenda)
    void onAgendaClicked(){
        itemClickListener.onBannerMenuClicked(FeedAlphaBannerItem.MenuItem.AGENDA);
    }

    private void onExpandBannerClicked() {
        // Toggling first means isExpanded below, and inside changeBannerHeight, already reports
        // the new state.
        FeedAlphaBannerItem.toggleBannerState();
        // Passing false only updates the expander icon and the menu visibility. The height is left
        // to the animators below, so it is not set twice.
        changeBannerHeight(false);
        if (FeedAlphaBannerItem.isExpanded()){
            // The date block's margin animates from marginTop to marginTopExpanded while the root
            // grows from its current height to imageHeight. Both animations run for
            // resizeDuration.
            expand(containerDateLayout, resizeDuration, marginTopExpanded, false);
            expand(itemView, resizeDuration, imageHeight, true);
        } else {
            collapse(containerDateLayout, resizeDuration, marginTop, false);
            collapse(itemView, resizeDuration, itemCollapsedHeight, true);
        }
    }

    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions options, int position) {
        FeedAlphaBannerItem item = (FeedAlphaBannerItem) feedItem;
        dayTextView.setText(TextUtils.getDateDisplayName(item.getDate(), Calendar.DAY_OF_MONTH, 1));
        monthTextView.setText(TextUtils.getDateDisplayName(item.getDate(), Calendar.MONTH, 2));
        yearTextView.setText(TextUtils.getDateDisplayName(item.getDate(), Calendar.YEAR, 1));
        titleView.setText(item.getTitle());
        // Scales the drawable so its width fills the screen with the aspect ratio kept. A 540 px
        // wide drawable on a 1080 px screen gets scale 2.0 on both axes. A drawable must already
        // be set, since getDrawable() is dereferenced.
        float scale = itemWidth / (float)thumbnailImageView.getDrawable().getIntrinsicWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        thumbnailImageView.setImageMatrix(matrix);
        // Called with true so a recycled holder takes the current expanded or collapsed height at
        // once, with no animation.
        changeBannerHeight(true);
    }

    private void changeBannerHeight(boolean animate){
        bannerExpanderImageView.setSelected(FeedAlphaBannerItem.isExpanded());
        // INVISIBLE rather than GONE keeps the menu's space in the layout.
        containerBannerMenuLayout.setVisibility(FeedAlphaBannerItem.isExpanded() ? View.VISIBLE : View.INVISIBLE);
        if (animate){
                // Expanded uses the width-based imageHeight and collapsed uses
                // itemCollapsedHeight; requestLayout applies the new height.
                itemView.getLayoutParams().height = FeedAlphaBannerItem.isExpanded() ? imageHeight : itemCollapsedHeight;
                itemView.requestLayout();
        }
    }

    /**
     * With resize true, animates v's height from its current height to targetHeight. With resize
     * false, animates the date block's top margin starting from marginTop. v is made visible
     * before the animation starts.
     */
    public void expand(final View v, final int duration, final int targetHeight, boolean resize) {
        final int startHeight = resize ? v.getHeight() : marginTop;
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, targetHeight);
        valueAnimator.addUpdateListener((animation) -> {
                changeLayoutParams(v, resize, animation);
            });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    public void collapse(final View v, final int duration, final int targetValue, boolean resize) {
        // Mirrors expand. It starts from v's current height when resizing and from
        // marginTopExpanded otherwise, then eases down to targetValue.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(resize ? v.getHeight() :
                marginTopExpanded,targetValue);
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        valueAnimator.addUpdateListener((animation) -> {
            changeLayoutParams(v, resize, animation);
            });
           valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.start();
    }

    /**
     * Runs on each animation frame. The height branch needs requestLayout so the new height is
     * measured. The margin branch always writes containerDateLayout's top margin, whatever v is,
     * and logs each value.
     */
    private void changeLayoutParams(View v, boolean resize, ValueAnimator animation) {
        if (resize){
            v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            v.requestLayout();
        } else {
            int value = (Integer) animation.getAnimatedValue();
            ((RelativeLayout.LayoutParams)containerDateLayout.getLayoutParams()).topMargin = value;
            containerDateLayout.requestLayout();
            LogUtil.d(getClass(), "Value: " + value);
        }
    }
}
