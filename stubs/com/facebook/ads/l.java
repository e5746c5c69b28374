/*
 * Stand-in for the Facebook Audience Network SDK's image loader. Nothing is fetched from the
 * network here: an image on this device is decoded, any other shows as a plain grey block.
 */
package com.facebook.ads;

import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

public final class l {
    private l() {
    }

    public static void a(m image, ImageView view) {
        Uri uri = image == null ? null : Uri.parse(image.a());
        if (uri != null && "file".equals(uri.getScheme())) {
            view.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        } else {
            view.setImageDrawable(new ColorDrawable(0xFFBDBDBD));
        }
    }
}
