/*
 * Stand-in for the Facebook Audience Network SDK's cover loader: decodes the cover off the main
 * thread (an image on this device only; nothing is fetched), shows it, then tells bk.d().
 */
package com.facebook.ads.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

public final class bj extends AsyncTask<String, Void, Bitmap> {
    private final ImageView view;
    private bk listener;

    public bj(ImageView view) {
        this.view = view;
    }

    public bj a(bk listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        Uri uri = Uri.parse(urls[0]);
        return "file".equals(uri.getScheme()) ? BitmapFactory.decodeFile(uri.getPath()) : null;
    }

    @Override
    protected void onPostExecute(Bitmap cover) {
        if (cover != null) {
            view.setImageBitmap(cover);
        }
        if (listener != null) {
            listener.d();
        }
    }
}
