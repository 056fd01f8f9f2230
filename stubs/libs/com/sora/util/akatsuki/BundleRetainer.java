package com.sora.util.akatsuki;

import android.os.Bundle;

/**
 * Stand-in for the unserved Akatsuki library: the contract of the generated
 * {@code <Class>$$BundleRetainer} classes, which copy retained fields to and from a Bundle.
 */
public interface BundleRetainer<T> {

    void save(T instance, Bundle bundle);

    void restore(T instance, Bundle bundle);
}
