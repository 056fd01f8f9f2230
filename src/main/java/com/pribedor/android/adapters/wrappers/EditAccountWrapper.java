/*
 * Keeps the editable rows of an account-edit form and moves values between them and a
 * ProfileDetails object. setValuesToParams copies profile fields into the rows, the two update
 * methods change investor rows after a pick, and updateProfileDetails writes the rows back into a
 * profile. checkItem and validateInputs compare the rows with a profile to detect edits.
 * areImportantItemsValid checks that required rows are filled. All methods work on the one mItems
 * list, so changes made through getItems are seen by every other method.
 */
package com.pribedor.android.adapters.wrappers;

import com.annimon.stream.Stream;
import com.pribedor.android.model.EditAccountItem;
import com.pribedor.android.model.ProfileDetails;
import com.pribedor.android.model.raw.InvestorLevel;
import com.pribedor.android.model.raw.InvestorType;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class EditAccountWrapper {

    /**
     * Default rows in display order, one per Parameter handled below, each with empty text and its
     * label as the last argument; the constructors that take a list drop these rows.
     */
    private ArrayList<EditAccountItem> mItems = new ArrayList<EditAccountItem>() {
        {
            add(new EditAccountItem(EditAccountItem.ClickableType.NONE, EditAccountItem.Type.DEFAULT, EditAccountItem.Parameter.FIRST_NAME, "", "First name"));
            add(new EditAccountItem(EditAccountItem.ClickableType.NONE, EditAccountItem.Type.DEFAULT, EditAccountItem.Parameter.LAST_NAME, "", "Last name"));
            add(new EditAccountItem(EditAccountItem.ClickableType.NONE, EditAccountItem.Type.DEFAULT, EditAccountItem.Parameter.COMPANY, "", "Company"));
            add(new EditAccountItem(EditAccountItem.ClickableType.NONE, EditAccountItem.Type.DEFAULT, EditAccountItem.Parameter.PRO_HEADLINE, "", "Title / Position"));
            add(new EditAccountItem(EditAccountItem.ClickableType.COUNTRY, EditAccountItem.Type.CLICKABLE, EditAccountItem.Parameter.COUNTRY, "", "Country"));
            add(new EditAccountItem(EditAccountItem.ClickableType.NONE, EditAccountItem.Type.BIO, EditAccountItem.Parameter.SUMMARY, "", "Short Bio"));
            add(new EditAccountItem(EditAccountItem.ClickableType.TYPE, EditAccountItem.Type.CLICKABLE, EditAccountItem.Parameter.INVESTOR_TYPE, "", "Investor type"));
            add(new EditAccountItem(EditAccountItem.ClickableType.LEVEL, EditAccountItem.Type.CLICKABLE, EditAccountItem.Parameter.INVESTOR_LEVEL, "", "Investor level"));
        }
    };

    /**
     * Fills the eight default rows from the profile, which must not be null because
     * setValuesToParams reads it directly.
     */
    public EditAccountWrapper(ProfileDetails profileDetails){
        setValuesToParams(profileDetails);
    }

    public EditAccountWrapper(ArrayList<EditAccountItem> items) {
        mItems = items;
    }

    public EditAccountWrapper(ArrayList<EditAccountItem> items, ProfileDetails profileDetails) {
        this.mItems = items;
        setValuesToParams(profileDetails);
    }

    /**
     * Returns the live list, not a copy, so edits to it change this wrapper's state.
     */
    public ArrayList<EditAccountItem> getItems() {
        return mItems;
    }

    public void setItems(ArrayList<EditAccountItem> mItems) {
        this.mItems = mItems;
    }

    /**
     * A negative index or one at or past size() gives false instead of throwing.
     */
    public boolean isValid(int index) {
        return index < mItems.size() && index >= 0 ? isValid(mItems.get(index)) : false;
    }

    /**
     * Returns true only when the row's text is empty and its type is DEFAULT, CLICKABLE or BIO;
     * any other type gives false. For example, a first-name row with "" gives true and one with
     * "abc" gives false.
     */
    public boolean isValid(EditAccountItem item) {
        boolean result = false;
        switch (item.getType()) {
            case DEFAULT:
            case CLICKABLE:
            case BIO:
                result = TextUtils.isEmpty(item.getText());
                break;
        }
        return result;
    }

    /**
     * Rows are matched by Parameter, not by position, so reordered rows still get the right field;
     * a Parameter not listed leaves its row untouched.
     */
    public void setValuesToParams(ProfileDetails profileDetails) {
        for (EditAccountItem item : mItems) {
            switch (item.getParameter()) {
                case FIRST_NAME:
                    item.setText(profileDetails.getFirstName());
                    break;
                case LAST_NAME:
                    item.setText(profileDetails.getLastName());
                    break;
                case COUNTRY:
                    // The stored country code becomes a display name in the default locale, e.g.
                    // "FR" gives "France" under an English locale; checkItem turns it back into a
                    // code.
                    item.setText(new Locale("", profileDetails.getCountryCode()).getDisplayCountry());
                    break;
                case PRO_HEADLINE:
                    item.setText(profileDetails.getProfessionalHeadline());
                    break;
                case COMPANY:
                    item.setText(profileDetails.getCompanyName());
                    break;
                case INVESTOR_TYPE:
                    // Title and code are always set together, and a missing value clears both, so
                    // areImportantItemsValid sees the row as empty.
                    if (profileDetails.getInvestorType() != null) {
                        item.setText(profileDetails.getInvestorType().display_title);
                        item.setCode(profileDetails.getInvestorType().code);
                    } else {
                        item.setCode("");
                        item.setText("");
                    }
                    break;
                case INVESTOR_LEVEL:
                    if (profileDetails.getInvestorLevel() != null) {
                        item.setText(profileDetails.getInvestorLevel().display_title);
                        item.setCode(profileDetails.getInvestorLevel().code);
                    } else {
                        item.setCode("");
                        item.setText("");
                    }
                    break;
                case SUMMARY:
                    item.setText(profileDetails.getSummary());
                    break;
            }
        }
    }

    public void updateInvestorLevel(String title, String code) {
        // Rows are picked by ClickableType LEVEL, not by Parameter, and every matching row gets
        // the same title and code.
        Stream.of(mItems).filter(item -> item.getClickableType() == EditAccountItem.ClickableType.LEVEL).forEach(item -> {
            item.setCode(code);
            item.setText(title);
        });
    }

    public void updateInvestorType(String title, String code) {
        Stream.of(mItems).filter(item -> item.getClickableType() == EditAccountItem.ClickableType.TYPE).forEach(item -> {
            item.setCode(code);
            item.setText(title);
        });
    }

    /**
     * Returns true when the row equals the profile field for its Parameter; unlisted parameters
     * give false, which validateInputs counts as a change.
     */
    public boolean checkItem(EditAccountItem item, ProfileDetails profileDetails) {
        boolean result = false;
        switch (item.getParameter()) {
            case FIRST_NAME:
                result = equals(item.getText(), profileDetails.getFirstName());
                break;
            case LAST_NAME:
                result = equals(item.getText(), profileDetails.getLastName());
                break;
            case COUNTRY:
                // The row holds a country display name, so it is turned back into an ISO code
                // through TextUtils.getISOByCountry before it is compared with the stored code.
                result = equals(TextUtils.getISOByCountry(item.getText()), profileDetails.getCountryCode());
                break;
            case PRO_HEADLINE:
                result = equals(item.getText(), profileDetails.getProfessionalHeadline());
                break;
            case COMPANY:
                result = equals(item.getText(), profileDetails.getCompanyName());
                break;
            case INVESTOR_TYPE:
                // Investor rows compare by code only, so a changed title with the same code counts
                // as unchanged.
                result = equals(item.getCode(), profileDetails.getInvestorType() != null ? profileDetails.getInvestorType().code : null);
                break;
            case INVESTOR_LEVEL:
                result = equals(item.getCode(), profileDetails.getInvestorLevel() != null ? profileDetails.getInvestorLevel().code : null);
                break;
            case SUMMARY:
                result = equals(profileDetails.getSummary(), item.getText());
                break;
        }
        return result;
    }

    private boolean equals(String s1, String s2) {
        // Null is replaced by "" first, so null and "" compare as equal.
        s1 = s1 == null ? "" : s1;
        s2 = s2 == null ? "" : s2;
        return (TextUtils.isEmpty(s2) && TextUtils.isEmpty(s1)) || s1.equals(s2);
    }

    // Returns true when any item differs from the given profile details.
    public boolean validateInputs(ProfileDetails profileDetails) {
        // Stops at the first row that differs; an empty row list gives false.
        boolean result = false;
        for (EditAccountItem item : mItems) {
            if (!checkItem(item, profileDetails)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean areImportantItemsValid() {
        boolean result = true;
        for (EditAccountItem item : mItems) {
            // Important rows must be filled: rows with ClickableType NONE by their text, picker
            // rows by their code. For example, an investor-type row with a title but an empty code
            // fails.
            if (item.isImportantItem() && (item.getClickableType() == EditAccountItem.ClickableType.NONE ? TextUtils.isEmpty(item.getText()) : TextUtils.isEmpty(item.getCode()))) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Writes every row into the given profile and returns that same instance, so the caller's
     * object is changed in place.
     */
    public ProfileDetails updateProfileDetails(ProfileDetails profileDetails){
        for(EditAccountItem item : mItems){
            setNewValue(item, profileDetails);
        }
        return profileDetails;
    }

    public void setNewValue(EditAccountItem item, ProfileDetails profileDetails){
        switch (item.getParameter()) {
            case FIRST_NAME:
                profileDetails.setFirstName(item.getText());
                break;
            case LAST_NAME:
                profileDetails.setLastName(item.getText());
                break;
            case COUNTRY:
                // Stores the row's display text through setCountry, not a country code.
                profileDetails.setCountry(item.getText());
                break;
            case PRO_HEADLINE:
                profileDetails.setProfessionalHeadline(item.getText());
                break;
            case COMPANY:
                profileDetails.setCompanyName(item.getText());
                break;
            case INVESTOR_TYPE:
                // A new InvestorType is built from the row's code and text even when both are
                // empty.
                profileDetails.setInvestorType(new InvestorType(item.getCode(), item.getText()));
                break;
            case INVESTOR_LEVEL:
                profileDetails.setInvestorLevel(new InvestorLevel(item.getCode(), item.getText()));
                break;
            case SUMMARY:
                profileDetails.setSummary(item.getText());
                break;
        }
    }

}
