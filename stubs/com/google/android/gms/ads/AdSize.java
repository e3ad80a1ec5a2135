/*
 * Keeps only a dp height, no width.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for Google Mobile Ads' ad size, in density-independent pixels. */
public class AdSize {
    /** The 320 by 50 banner. */
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics()));
    }
}
