/*
 * Serializable firm reference on a profile: a title, a logo and an id.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class ProfileFirm implements Serializable {

    public String display_title;
    public String logo;
    public String unique_id;
}
