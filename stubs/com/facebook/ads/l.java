/*
 * Stand-in for the Facebook Audience Network SDK's image loader. Nothing is fetched here: every
 * image shows as a plain grey block.
 */
package com.facebook.ads;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public final class l {
    private l() {
    }

    public static void a(m image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(0xFFBDBDBD));
    }
}
