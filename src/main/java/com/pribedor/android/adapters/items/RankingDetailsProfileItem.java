/*
 * Carries one ranked person's profile for ranking details: their id, name, position and photo,
 * plus their company's name, photo and id. All fields are strings set only in the constructor, and
 * the class is Serializable so it can be passed by Java serialization.
 */
package com.pribedor.android.adapters.items;

import java.io.Serializable;

public class RankingDetailsProfileItem implements Serializable {

    private String id = "";
    private String name = "";
    private String position = "";
    private String companyName = "";
    private String companyPhoto = "";
    private String companyId = "";
    private String photo = "";

    /**
     * The constructor overwrites every "" default, so a null argument gives a null getter result
     * rather than an empty string.
     */
    public RankingDetailsProfileItem(String id, String name, String position,
                                     String companyName, String companyPhoto, String companyId, String photo) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.companyName = companyName;
        this.companyPhoto = companyPhoto;
        this.companyId = companyId;
        this.photo = photo;
    }

    public String getCompanyPhoto() {
        return companyPhoto;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Returns the person's own photo; getCompanyPhoto returns the company's.
     */
    public String getPhotoUrl() {
        return photo;
    }

}
