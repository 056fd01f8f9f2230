/*
 * Immutable row of the export queue: an integer export type and its data text, which
 * ContactExportDb reads back and matches rows against when deleting.
 */
package com.pribedor.android.components.contact.db.dao;

public final class ContactExportDao {

    private final int exportType;
    private final String data;

    public ContactExportDao(int exportType, String data) {
        this.exportType = exportType;
        this.data = data;
    }

    public int getExportType() {
        return exportType;
    }

    public String getData() {
        return data;
    }
}
