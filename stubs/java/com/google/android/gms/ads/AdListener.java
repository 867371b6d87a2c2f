package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: the stand-in ads never call it on their own.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
