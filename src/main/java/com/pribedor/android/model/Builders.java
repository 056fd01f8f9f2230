/*
 * Declares a class with no fields or methods.
 */
package com.pribedor.android.model;

public class Builders {
}
