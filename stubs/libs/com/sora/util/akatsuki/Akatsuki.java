package com.sora.util.akatsuki;

import android.os.Bundle;

/**
 * Stand-in for the unserved Akatsuki library: saves and restores an object's retained fields
 * through the generated {@code <Class>$$BundleRetainer} of its class, or of the nearest superclass
 * that has one.
 */
public class Akatsuki {

    public static void save(Object instance, Bundle outState) {
        BundleRetainer<Object> retainer = findRetainer(instance.getClass());
        if (retainer != null) {
            retainer.save(instance, outState);
        }
    }

    /**
     * A null bundle (first creation) leaves the fields as they are.
     */
    public static void restore(Object instance, Bundle savedState) {
        if (savedState == null) {
            return;
        }
        BundleRetainer<Object> retainer = findRetainer(instance.getClass());
        if (retainer != null) {
            retainer.restore(instance, savedState);
        }
    }

    @SuppressWarnings("unchecked")
    private static BundleRetainer<Object> findRetainer(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> retainer = Class.forName(c.getName() + "$$BundleRetainer", true, c.getClassLoader());
                return (BundleRetainer<Object>) retainer.newInstance();
            } catch (ClassNotFoundException e) {
                // no retainer generated for this class: try its superclass
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create " + c.getName() + "$$BundleRetainer", e);
            }
        }
        return null;
    }
}
