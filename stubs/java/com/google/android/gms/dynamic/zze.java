package com.google.android.gms.dynamic;

/**
 * Stand-in for the services library's object wrapper: a(object) wraps, a(wrapper) unwraps.
 */
public final class zze<T> implements zzd {
    private final T a;

    private zze(T object) {
        this.a = object;
    }

    public static <T> zzd a(T object) {
        return new zze<T>(object);
    }

    public static Object a(zzd wrapper) {
        return ((zze<?>) wrapper).a;
    }
}
