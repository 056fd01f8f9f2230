/*
 * Empty marker interface; it declares no methods, so implementers gain only the type.
 */
package com.pribedor.android.interfaces;

public interface INoAuth {
}
