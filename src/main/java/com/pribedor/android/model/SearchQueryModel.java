/*
 * Holds a search's free-text query plus optional category and tag filters, with value equality so
 * that two search states can be compared. TextUtils.isEmpty decides whether each part counts as
 * present. Setters change the object in place, so copy is the way to keep a snapshot.
 */
package com.pribedor.android.model;

import com.pribedor.android.utils.TextUtils;

public class SearchQueryModel {
    private String query = "";
    private String category = "";
    private String tag = "";

    public SearchQueryModel(String query, String category, String tag) {
        this.query = query;
        this.category = category;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategory() {
        return category;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean hasTag() {
        return !TextUtils.isEmpty(tag);
    }

    public boolean hasCategory() {
        return !TextUtils.isEmpty(category);
    }

    public boolean hasFilters() {
        return hasCategory() || hasTag();
    }

    /**
     * True only when a filter is set and newText is empty; for category "x", tag "" and newText ""
     * it gives true, and with newText "a" it gives false.
     */
    public boolean hasFilters(String newText) {
        return hasFilters() && TextUtils.isEmpty(newText);
    }

    public boolean hasQuery() {
        return !TextUtils.isEmpty(query);
    }

    public SearchQueryModel copy() {
        return new SearchQueryModel(query, category, tag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchQueryModel)) return false;
        SearchQueryModel that = (SearchQueryModel) o;
        // Every field is dereferenced, so none may be null, although the constructor and setters
        // accept null.
        return query.equals(that.query) && category.equals(that.category) && tag.equals(that.tag);
    }

    @Override
    public int hashCode() {
        // Mixes the three hashes with factor 31 in the same field order as equals, so equal
        // objects get equal hashes.
        int result = query.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + tag.hashCode();
        return result;
    }
}
