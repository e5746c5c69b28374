package com.torritia.common;

import android.os.AsyncTask;

/**
 * Work off the main thread with its result delivered on it.
 */
public abstract class BackgroundTask extends AsyncTask<Void, Void, Object> {
    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(Void... params) {
        return doInBackground();
    }

    public final void cancel() {
        // false lets running work finish; onPostExecute is then skipped and onCancelled runs
        // instead.
        cancel(false);
    }
}
