/*
 * Serializable code and display-title pair, built by its two-argument constructor; it has no
 * no-argument constructor.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class InvestorType  implements Serializable {
    public String code;
    public String display_title;

    public InvestorType(String code, String display_title) {
        this.code = code;
        this.display_title = display_title;
    }
}
