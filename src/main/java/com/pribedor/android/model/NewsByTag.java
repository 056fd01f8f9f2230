/*
 * Declares an empty model type with no fields or methods.
 */
package com.pribedor.android.model;

public class NewsByTag {
}
