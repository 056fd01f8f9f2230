/*
 * Renders the rows of a profile-editing form, held by an EditAccountWrapper built from
 * ProfileDetails. Each row's type ordinal is its view type, which selects one of three holder
 * kinds. Holders report edits through OnItemChanged. Investor level and type updates go through
 * the wrapper followed by a full refresh. Validation and writing values back into ProfileDetails
 * are delegated to the wrapper.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.EditAccountBioViewHolder;
import com.pribedor.android.adapters.holders.EditAccountClickableViewHolder;
import com.pribedor.android.adapters.holders.EditAccountDefaultViewHolder;
import com.pribedor.android.adapters.holders.EditAccountViewHolder;
import com.pribedor.android.adapters.wrappers.EditAccountWrapper;
import com.pribedor.android.interfaces.ITranslateListener;
import com.pribedor.android.model.EditAccountItem;
import com.pribedor.android.model.ProfileDetails;

public class EditAccountAdapter extends RecyclerView.Adapter<EditAccountViewHolder> {

    private EditAccountWrapper mWrapper;
    private OnItemChanged mListener;
    private ITranslateListener translateListener;

    public EditAccountAdapter(ProfileDetails details, OnItemChanged listener, ITranslateListener translateListener) {
        mWrapper = new EditAccountWrapper(details);
        mListener = listener;
        this.translateListener = translateListener;
    }

    @Override
    public EditAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Turns the ordinal from getItemViewType back into the enum. Any type other than the three
        // handled below produces a null holder.
        EditAccountItem.Type type = EditAccountItem.Type.values()[viewType];
        EditAccountViewHolder holder;

        switch (type) {
            case DEFAULT:
                holder = new EditAccountDefaultViewHolder(parent, mListener, translateListener);
                break;
            case BIO:
                holder = new EditAccountBioViewHolder(parent, mListener);
                break;
            case CLICKABLE:
                holder = new EditAccountClickableViewHolder(parent, mListener);
                break;
            default:
                holder = null;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(EditAccountViewHolder holder, int position) {
        final EditAccountItem item = getItem(position);
        holder.bindViewHolder(item);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's EditAccountItem.Type ordinal, which onCreateViewHolder
        // decodes.
        return getItem(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return mWrapper.getItems().size();
    }

    public EditAccountItem getItem(int position) {
        return mWrapper.getItems().get(position);
    }

    public void updateInvestorLevel(String title, String code) {
        mWrapper.updateInvestorLevel(title, code);
        // Redraws every row, since the wrapper reports nothing about which row changed.
        notifyDataSetChanged();
    }

    public void updateInvestorType(String title, String code) {
        mWrapper.updateInvestorType(title, code);
        notifyDataSetChanged();
    }

    public boolean validateInputs(ProfileDetails profileDetails) {
        return mWrapper.validateInputs(profileDetails);
    }

    /**
     * Returns whatever the wrapper produces from the given details and the current form values.
     */
    public ProfileDetails updateProfileDetails(ProfileDetails details) {
        return mWrapper.updateProfileDetails(details);
    }

    public boolean areItemsValid() {
        return mWrapper.areImportantItemsValid();
    }

    public interface OnItemChanged {
        void onItemChanged(EditAccountItem item);
    }
}
