/*
 * A tag's identity is its slug alone. equals and hashCode ignore name and selected, so a tag built
 * elsewhere with the same slug matches the one held in a list and is found in hash-based sets.
 */
package com.pribedor.android.model;

import java.io.Serializable;

/**
 * A tag shown and picked in tag lists; read from JSON as "name" and "slug".
 */
public class Tag implements Serializable {

    private String name;
    private String slug;
    /**
     * The picked state lives on the object but is not part of equality, so toggling it never
     * changes where the tag sits in a HashSet.
     */
    private boolean selected;

    public Tag(String name, String slug) {
        this.name = name;
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The same tag when the slugs match, as the lists compare a picked tag with tags made apart.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Tag && (slug == null ? ((Tag) o).slug == null : slug.equals(((Tag) o).slug));
    }

    @Override
    public int hashCode() {
        // A null slug hashes to 0, which stays consistent with equals, since equals treats two
        // null slugs as equal.
        return slug == null ? 0 : slug.hashCode();
    }
}
