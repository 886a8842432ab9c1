/*
 * Stand-in for the ad network's banner size (Google Mobile Ads), which no registry here serves.
 * SMART_BANNER spans the screen's width at a phone banner's height.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    /** Height in dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
