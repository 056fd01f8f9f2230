/*
 * Holds a tag's name and slug, which the constructor sets and which stay in public fields.
 */
package com.pribedor.android.model.raw;

public  class TagItemResponse {
    public TagItemResponse(String name, String slug) {
        this.name = name;
        this.slug = slug;
    }

    public String name;
    public String slug;
}
