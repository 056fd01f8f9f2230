package com.sora.util.akatsuki;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the unserved Akatsuki library: marks a field kept in the saved instance state. The
 * copying itself is done by the generated {@code $$BundleRetainer} classes in the tree.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Retain {
}
