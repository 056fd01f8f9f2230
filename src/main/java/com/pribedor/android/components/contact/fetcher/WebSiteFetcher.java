/*
 * Collects all website URLs of contacts at construction into a map from contact ID to a list of
 * URLs, which getWebSites returns. getCursor filters the data table to Website rows,
 * getWebSitesList appends each URL to its contact's list, and getAllSites closes the cursor
 * afterwards.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WebSiteFetcher {

    /**
     * Maps a contact ID to every URL read for that contact. Unlike the single-value fetchers, all
     * websites of a contact are kept.
     */
    private final Map<String, List<String>> sites;

    private final ContentResolver resolver;

    public WebSiteFetcher(ContentResolver resolver) {
        this.sites = new HashMap<>();
        this.resolver = resolver;

        sites.putAll(getAllSites());
    }

    private Map<String, List<String>> getAllSites() {
        Cursor cursor = getCursor();

        try {
            return getWebSitesList(cursor);
        } finally {
            // A null cursor is not closed and produces an empty map.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Map<String, List<String>> getWebSitesList(Cursor cursor) {
        Map<String, List<String>> sites = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Website.CONTACT_ID)
                );

                // The list is created on the first URL seen for a contact. Later rows append to
                // it, so two Website rows for contact "7" give a two-element list.
                if (!sites.containsKey(id)) {
                    sites.put(id, new ArrayList<String>());
                }

                List<String> sitesList = sites.get(id);

                String url = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Website.URL)
                );

                sitesList.add(url);
            }
        }

        return sites;
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Website.CONTACT_ID,
                ContactsContract.CommonDataKinds.Website.URL
        };

        String selection = String.format(
                "%s = ?", ContactsContract.CommonDataKinds.Website.MIMETYPE
        );

        // The Website MIME type is bound here so the generic data table yields only website rows.
        String[] selectionArgs = { ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns the list held in the map, or null when the contact had no website rows at
     * construction.
     */
    public List<String> getWebSites(String contactId) {
        return sites.get(contactId);
    }
}
