/*
 * Contract for removing, clearing and checking keys, plus two size constants.
 */
package com.pribedor.android.data.cache;

public interface ICache {

    int diskSize = 10 * 1000000;
    int ramSize = 4 * 1000000;

    void delete(String key);

    void invalidate();

    boolean has(String key);

}
