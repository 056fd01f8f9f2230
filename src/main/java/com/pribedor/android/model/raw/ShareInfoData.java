/*
 * Share content for each target. Mail uses a title and an HTML body, while twitter, messages,
 * facebook and other each use plain text and a link.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class ShareInfoData implements Serializable {
    public ShareInfoDefaultTargetData twitter;
    public ShareInfoHtmlTargetData mail;
    public ShareInfoDefaultTargetData messages;
    public ShareInfoDefaultTargetData facebook;
    public ShareInfoDefaultTargetData other;
}
