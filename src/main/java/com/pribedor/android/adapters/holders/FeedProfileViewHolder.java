/*
 * Binds a profile card in the feed. The constructor inflates the layout and, for the last item,
 * adds a base_margin right margin. bindViewHolder loads the picture with a placeholder drawable
 * and fills in the name and description. The ripple view then opens the profile screen with the
 * item's data, unless a click listener is supplied.
 */
package com.pribedor.android.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.utils.ImageLoaderHelper;

public class FeedProfileViewHolder extends RecyclerView.ViewHolder {

    private ImageView profilePhoto;
    private TextView profileName, profileDesc;
    private View rippleView;
    private Context context;
    private RelativeLayout profileInfoContainer;

    public FeedProfileViewHolder(ViewGroup parent, boolean isLastItem) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_feed_profile, parent, false));
        context = parent.getContext();
        profilePhoto = (ImageView) itemView.findViewById(R.id.profile_image);
        profileName = (TextView) itemView.findViewById(R.id.profile_name);
        profileDesc = (TextView) itemView.findViewById(R.id.profile_desc);
        rippleView = itemView.findViewById(R.id.ripple_item);
        profileInfoContainer = (RelativeLayout) itemView.findViewById(R.id.profile_item_container);
        if (isLastItem) {
            // Inflating against parent with attachToRoot false gives itemView layout params of the
            // parent's type, which this cast relies on. The right margin is then written into
            // those params in place.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.rightMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.base_margin);
        }
    }

    public void bindViewHolder(FeedProfileItem item, View.OnClickListener clickListener) {
        // The placeholder drawable is passed for use when the picture URL can't be shown.
        ImageLoaderHelper.displayResizeImage(item.getPictureUrl(), R.drawable.ic_email_profile_photo, profilePhoto, true);
        profileName.setText(item.getTitle());
        profileDesc.setText(item.getDescription());
        // A null listener falls back to opening the profile activity with the item's id, title,
        // description and picture URL. A supplied listener replaces that navigation entirely.
        if(clickListener == null) {
            rippleView.setOnClickListener((v) -> {
                ActivityNavigator.startProfileActivity(context, item.getId(), item.getTitle(), item.getDescription(), item.getPictureUrl(), false, false);
            });
        } else {
            rippleView.setOnClickListener(clickListener);
        }
    }
}
