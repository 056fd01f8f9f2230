/*
 * Text and link sent to a share target that takes plain text.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class ShareInfoDefaultTargetData implements Serializable {
    public String text;
    public String link;
}
