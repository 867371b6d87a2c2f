package com.android.internal.util;

/**
 * Host stand-in: the platform interface that Fresco 1.3.0 uses and android-all 15 no longer has.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
