// Stand-in for the UltimateRecyclerView library (not served by any registry): resets a row that
// an item animation may have left scaled, moved or faded.
package com.marshalchen.ultimaterecyclerview.animators.internal;

import android.view.View;

public final class ViewHelper {

    /**
     * Unlike the library, rotationX, rotationY and the pivot are not reset.
     */
    public static void clear(View v) {
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
    }
}
