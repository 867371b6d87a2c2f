package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (no ad service is reached from here): holds nothing.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
