/*
 * Pairs a syndicate document's name with its URL in public fields.
 */
package com.pribedor.android.model.raw;

public class SyndicateDocsResponse {
    public String name;
    public String url;
}
