/*
 * Serializable minimal firm reference: a name and a unique id.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class SimpleFirm implements Serializable {

    public String name;
    public String unique_id;
}
