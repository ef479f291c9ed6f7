/*
 * Stand-in for Google Mobile Ads' AdSize (com.google.android.gms:play-services-ads), whose served
 * versions don't fit the code: a banner size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * Not readable here, unlike the real AdSize's getWidth and getHeight.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
