/*
 * Generic contract for an item that groups elements of type T and returns them as a list.
 */
package com.pribedor.android.interfaces;

import java.util.ArrayList;

public interface ISimpleFeedGroupItem<T> {
    ArrayList<T> getItems();
}
