/*
 * Stand-in for the maker's cross-promotion library. No promotion service is reached from this
 * build: it recommends one placeholder app, and a click on it is reported nowhere.
 */
package com.torritia.recommend;

import android.content.Context;

import com.torritia.recommend.model.RecommendEntry;

public final class RecommendManager {
    private RecommendManager() {
    }

    public static RecommendEntry getRecommendEntry(Context context) {
        RecommendEntry entry = new RecommendEntry();
        entry.packageName = "com.example.recommended";
        entry.title = "Recommended app";
        return entry;
    }

    public static void onPromoteClicked(Context context) {
    }
}
