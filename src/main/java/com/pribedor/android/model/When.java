/*
 * Lists four timing cases, BEFORE, NOW, AFTER and ALWAYS, with no behaviour attached.
 */
package com.pribedor.android.model;

public enum When {
    BEFORE,
    NOW,
    AFTER,
    ALWAYS
}
