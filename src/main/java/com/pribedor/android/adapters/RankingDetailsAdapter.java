/*
 * Shows ranking details as two fixed header rows, the title and since line at position 0 and the
 * description at position 1, followed by one row per profile. The string setData supplies fallback
 * header text before a RankingDetails object arrives. Once data is set, the getters prefer its
 * fields, and the RankingDetails setData notifies the changed, inserted or removed row ranges.
 * Both setData calls rebuild the image display options that profile rows use when bound.
 */
package com.pribedor.android.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pribedor.android.adapters.holders.RankingDetailsDescriptionViewHolder;
import com.pribedor.android.adapters.holders.RankingDetailsHeaderViewHolder;
import com.pribedor.android.adapters.holders.RankingDetailsPeopleViewHolder;
import com.pribedor.android.adapters.items.RankingDetailsProfileItem;
import com.pribedor.android.model.RankingDetails;
import com.pribedor.android.utils.TextUtils;

public class RankingDetailsAdapter extends RecyclerView.Adapter {

    private DisplayImageOptions profileDisplayOptions;
    private DisplayImageOptions bannerDisplayOptions;
    private DisplayImageOptions firmDisplayOptions;
    private String description;
    private String title;
    private String additionalInfo;
    private String thumbnailUrl;
    private RankingDetails data;
    private IProfileClicked profileClickListener;
    /**
     * Number of fixed rows before the profiles, so profile i sits at position i + 2.
     */
    private final int headerItemsCount = 2;
    /**
     * Fade-in duration in milliseconds for loaded images.
     */
    private final int appearanceDelay = 400;

    public RankingDetailsAdapter() {
    }

    public interface IProfileClicked {
        void onFirmClicked(String company, String firmName);
        void onProfileClicked(RankingDetailsProfileItem item);
    }

    public void setData(String title, String description, String additionalInfo, String thumbnailUrl, IProfileClicked clickListener) {
        this.profileClickListener = clickListener;
        // A description that TextUtils reports as empty is stored as "" instead.
        if (!TextUtils.isEmpty(description)) {
            this.description = description;
        } else {
            this.description = "";
        }
        this.title = title;
        this.additionalInfo = additionalInfo;
        this.thumbnailUrl = thumbnailUrl;
        initImageOptions();
    }

    public void setData(RankingDetails data, IProfileClicked clickListener) {
        this.profileClickListener = clickListener;
        // Read before data is replaced, so it is 2 without data, or the old profile count plus 2.
        int oldCount = getItemCount();
        this.data = data;
        // Starts at 0 when no fallback title was set (opened by a link), at 1 when no fallback
        // description was set, else at 2; rows up to the old count changed, and rows past it were
        // inserted or removed.
        int startInsertPosition = TextUtils.isEmpty(title) ? 0 : TextUtils.isEmpty(description) ? 1 : 2;
        initImageOptions();
        // Example: from 2 rows to 5 profiles with title and description set, the start is 2, no
        // rows change, and 5 rows are inserted at 2; from 7 rows to 4, rows 2 and 3 change and 3
        // rows are removed at 4; equal counts remove 0.
        notifyItemRangeChanged(startInsertPosition, Math.min(oldCount, getItemCount()) - startInsertPosition);
        if (getItemCount() > oldCount) {
            notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
        } else {
            notifyItemRangeRemoved(getItemCount(), oldCount - getItemCount());
        }
    }

    private void initImageOptions() {
        // All three option sets are identical: RGB_565 bitmaps, fade-in, disk and memory caching,
        // and EXIF orientation.
        bannerDisplayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(appearanceDelay)).cacheOnDisk(true).
                        cacheInMemory(true).considerExifParams(true).build();
        profileDisplayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(appearanceDelay)).cacheOnDisk(true).
                        cacheInMemory(true).considerExifParams(true).build();
        firmDisplayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(appearanceDelay)).cacheOnDisk(true).
                        cacheInMemory(true).considerExifParams(true).build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than 0, 1 and 2 would return null; getItemViewType yields only those three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new RankingDetailsHeaderViewHolder(parent);
                break;
            case 1:
                holder = new RankingDetailsDescriptionViewHolder(parent);
                break;
            case 2:
                holder = new RankingDetailsPeopleViewHolder(parent, profileClickListener);
                break;
        }
        return holder;
    }

    private String getDescription() {
        // Each of these getters falls back to the string setData values until data is set.
        return data == null ? description : data.getDescription();
    }

    private String getTitle() {
        return data == null ? title : data.getTitle();
    }

    private String getSince() {

        return data == null ? additionalInfo : data.getSince();
    }

    private String getPictureUrl() {
        return data == null ? thumbnailUrl : data.getPictureUrl();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                ((RankingDetailsHeaderViewHolder) holder).bindItem(getTitle(), getSince());
                break;
            case 1:
                ((RankingDetailsDescriptionViewHolder) holder).bindItem(getDescription());
                break;
            case 2:
                ((RankingDetailsPeopleViewHolder) holder).bindItem(data.getProfiles().get(position - headerItemsCount), profileDisplayOptions, firmDisplayOptions);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map to types 0 and 1, and every later position maps to type 2.
        return position > headerItemsCount - 1 ? 2 : position;
    }

    @Override
    public int getItemCount() {
        // Without data, only the two header rows are shown.
        return data != null ? data.getProfiles().size() + headerItemsCount : headerItemsCount;
    }
}
