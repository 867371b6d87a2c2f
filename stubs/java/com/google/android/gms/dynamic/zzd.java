package com.google.android.gms.dynamic;

/**
 * Stand-in for the services library's object wrapper type that zzh hands out.
 */
public interface zzd {
}
