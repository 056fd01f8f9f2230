/*
 * Enumerates eight content group kinds. Their declaration order sets ordinal(), so reordering the
 * constants changes those values.
 */
package com.pribedor.android.model;

public enum GroupTypes {
    Jobs,
    News,
    Events,
    Profiles,
    Firms,
    SNH,
    Rankings,
    Syndicates
}
