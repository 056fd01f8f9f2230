/*
 * Title and HTML body used for the mail share target.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class ShareInfoHtmlTargetData implements Serializable {
    public String title;
    public String html;
}
