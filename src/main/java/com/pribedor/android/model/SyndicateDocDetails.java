/*
 * Serializable holder that copies a document's url and name from a raw docs response when
 * constructed and then only exposes them through getters.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.SyndicateDocsResponse;

import java.io.Serializable;

public class SyndicateDocDetails implements Serializable {

    private String url;
    private String name;

    public SyndicateDocDetails(SyndicateDocsResponse response){
        this.url = response.url;
        this.name = response.name;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
