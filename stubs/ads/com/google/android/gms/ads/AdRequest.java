/*
 * Stand-in for the ad network's request (Google Mobile Ads), which no registry here serves.
 * A request carries no targeting here; AdView stand-in loads nothing with it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
