/*
 * Stand-in for the Facebook Audience Network SDK's cover loader: nothing is fetched, so the cover
 * stays empty; once the task has run off the main thread it tells bk.d().
 */
package com.facebook.ads.a;

import android.os.AsyncTask;
import android.widget.ImageView;

public final class bj extends AsyncTask<String, Void, Void> {
    private bk listener;

    public bj(ImageView view) {
    }

    public bj a(bk listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Void doInBackground(String... urls) {
        return null;
    }

    @Override
    protected void onPostExecute(Void done) {
        listener.d();
    }
}
