/*
 * Declares an empty public class with no fields or methods.
 */
package com.pribedor.android.ui.fragment;

public class Builders {
}
