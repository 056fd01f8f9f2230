/*
 * Contract for identifiable items that also expose a title and a description.
 */
package com.pribedor.android.interfaces;

public interface INews extends IUnique {
    String getDescription();

    String getTitle();
}
