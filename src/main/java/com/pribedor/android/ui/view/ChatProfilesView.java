/*
 * Shows the avatars of up to four chat participants in a grid inside this RecyclerView. Each call
 * to setData builds a new adapter and grid layout manager from the given list. A single profile
 * gets one full-size cell. Two or more profiles use two columns of small fixed-size cells. When
 * there are more than four people, the fourth cell shows a "+N" counter in place of a photo, and
 * the adapter never exposes more than four cells.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.components.ChatConstants;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.utils.ImageUtils;

import java.util.ArrayList;

public class ChatProfilesView extends RecyclerView {

    /**
     * Replaced by a new adapter on every setData call; it holds the same list object that was
     * passed in.
     */
    ImagesAdapter mAdapter;

    public ChatProfilesView(Context context) {
        super(context);
    }

    public ChatProfilesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatProfilesView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The list must not be null, because its size is read both here and in the adapter. Calling
     * this again rebuilds the adapter and the layout manager from scratch.
     */
    public void setData(ArrayList<People> profileImages) {
        initAdapter(profileImages);
        initLayoutManager(profileImages);
        setClickable(false);
    }

    private void initAdapter(ArrayList<People> profileImages){
        mAdapter = new ImagesAdapter(profileImages);
        setAdapter(mAdapter);
    }

    private void initLayoutManager(ArrayList<People> profileImages){
        // With zero or one profile the grid has one column. With two or more it has two, so four
        // cells form a 2x2 block.
        GridLayoutManager manager = new GridLayoutManager(getContext(), profileImages.size() > 1 ? 2 : 1);
        setLayoutManager(manager);
    }

    /**
     * Caches the photo, the counter text and the container from the i_chat_photo item layout, so
     * binding does not look them up again.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView image;
        TextView count;
        View container;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = (RoundedImageView) itemView.findViewById(R.id.chat_photo);
            count = (TextView) itemView.findViewById(R.id.chat_count);
            container = itemView.findViewById(R.id.chat_photo_container);
        }
    }

    private class ImagesAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        private ArrayList<People> items;

        public ImagesAdapter() {
            this.items = new ArrayList<People>();
        }

        public ImagesAdapter(ArrayList<People> items) {
            this.items = items;
        }

        public void addItems(ArrayList<People> items) {
            this.items = items;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_chat_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {

            final String imageUrl = getItem(position);
            // The container's existing params object is changed in place and then set back below.
            final ViewGroup.LayoutParams params = holder.container.getLayoutParams();

            holder.container.setClickable(false);
            // With more than four profiles the fourth cell shows a counter instead of a photo
            holder.image.setVisibility(position == 3 && items.size() > 4 ? GONE : VISIBLE);
            holder.count.setVisibility(position == 3 && items.size() > 4 ? VISIBLE : GONE);

            // A lone cell fills the whole view, while shared cells use the chat_photo_small
            // dimension for both sides.
            if(getItemCount() == 1){
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                params.width = getContext().getResources().getDimensionPixelOffset(R.dimen.chat_photo_small);
                params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.chat_photo_small);
            }

            // Setting the params again applies the new size, because changing the fields alone
            // does not request a new layout.
            holder.container.setLayoutParams(params);

            if (items.size() > 4 && position == 3) {
                // The counter covers the people from index 3 onward and is capped at nine. With 6
                // people it shows 6-3=3, so "+3". With 15 people 12 is over 9, so it shows "+9".
                holder.count.setText("+" + String.valueOf(items.size() - 3 > 9 ? 9 : items.size() - 3));
            } else if(!TextUtils.isEmpty(imageUrl)) {
                // The image loads asynchronously with the default chat display options, and the
                // image view ends up with center-crop scaling after loading.
                ImageLoader.getInstance().displayImage(imageUrl,
                        holder.image, ImageUtils.getDefaultChatImageOptions(),
                        new ImageLoaderListenerImpl() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (loadedImage == null || loadedImage.isRecycled()) {
                                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                } else {
                                    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }
                        }
                );
            } else if(getPerson(position).getProfileId().equals(ChatConstants.CONCIERGE_ID)){
                // Reached only when the person has no image URL. A profile id equal to the
                // concierge id gets a bundled avatar.
                holder.image.setImageResource(R.drawable.img_consierge_avatar);
            }
        }

        @Override
        public int getItemCount() {
            // Caps the adapter at four cells, so only the first four people are ever bound.
            // Everyone past that is counted in the fourth cell.
            return this.items.size() <= 4 ? this.items.size() : 4 ;
        }

        private String getItem(int position) {
            return this.items.get(position).getImageUrl();
        }

        private People getPerson(int position){
            return this.items.get(position);
        }
    }
}
