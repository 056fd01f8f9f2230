/*
 * Serializable label holding a firm name and a colour string.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class FirmLabel implements Serializable {

    public String name;
    public String color;
}
