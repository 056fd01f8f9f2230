/*
 * Status of a call: a code, a success flag and a message.
 */
package com.pribedor.android.model.raw;

public class ResponseStatus {
    public String code;
    public boolean isSuccess;
    public String message;

}
