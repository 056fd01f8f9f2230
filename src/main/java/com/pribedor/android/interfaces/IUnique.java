/*
 * Contract for objects that report a string identifier through getId.
 */
package com.pribedor.android.interfaces;

public interface IUnique {
    String getId();
}
