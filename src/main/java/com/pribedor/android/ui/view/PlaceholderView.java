/*
 * Overlays a message and an image that show either an "empty" state or an "error" state, plus a
 * retry button whose click handler the caller supplies. The texts and images for both states come
 * from XML attributes, with built-in fallbacks. Every constructor runs init, so the child views
 * exist before any show or hide call.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribedor.android.R;

public class PlaceholderView extends FrameLayout {

    private TextView textView;
    private ImageView imageView;
    private View retryBtn;

    private String emptyString;
    private @DrawableRes int emptyImageResId;

    private String errorString;
    private @DrawableRes int errorImageResId;

    public PlaceholderView(Context context) {
        super(context);
        init(context, null);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * The layout is inflated first so that the findViewById calls below can find the children.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.placeholder_view, this, true);
        initAttrs(context, attrs);
        textView = (TextView) findViewById(R.id.placeholder_text);
        imageView = (ImageView) findViewById(R.id.placeholder_image);
        retryBtn = findViewById(R.id.placeholder_retry_btn);
    }

    /**
     * Besides swapping the text and image, this makes the whole placeholder visible; hide()
     * removes it from layout again.
     */
    public void showEmpty() {
        textView.setText(emptyString);
        imageView.setImageResource(emptyImageResId);
        setVisibility(VISIBLE);
    }

    public void showError() {
        textView.setText(errorString);
        imageView.setImageResource(errorImageResId);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnClickListener onClickListener) {
        retryBtn.setOnClickListener(onClickListener);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every attribute below is treated
        // as unset and falls back to its default. Indexes 0 to 3 follow the order of the
        // PlaceholderView styleable.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PlaceholderView, 0, 0);
        Resources res = context.getResources();

        try {
            this.emptyString = a.getString(0);
            // An unset string attribute comes back null, so the resource text is used instead.
            if (emptyString == null) {
                emptyString = res.getString(R.string.stub_view_empty_text);
            }

            this.errorString = a.getString(1);
            if (errorString == null) {
                errorString = res.getString(R.string.stub_view_error_text);
            }

            // getResourceId returns the given drawable when the attribute is absent.
            this.emptyImageResId = a.getResourceId(2, R.drawable.ic_chats_placeholder);
            this.errorImageResId = a.getResourceId(3, R.drawable.ic_wrong_empty);
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            a.recycle();
        }
    }
}
