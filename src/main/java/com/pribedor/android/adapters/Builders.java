/*
 * Declares an empty public class with no members.
 */
package com.pribedor.android.adapters;

public class Builders {
}
