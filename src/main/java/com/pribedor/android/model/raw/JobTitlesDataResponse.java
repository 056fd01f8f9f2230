/*
 * Declares no fields or methods, so it carries no data by itself.
 */
package com.pribedor.android.model.raw;

public class JobTitlesDataResponse {
}
