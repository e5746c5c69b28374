/*
 * Stand-in for the maker's cross-promotion library. No promotion service is reached from this
 * build: it recommends one placeholder app and counts the clicks on it in the app's preferences.
 */
package com.torritia.recommend;

import android.content.Context;
import android.content.SharedPreferences;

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
        SharedPreferences preferences = context.getSharedPreferences("recommend", Context.MODE_PRIVATE);
        preferences.edit().putInt("clicks", preferences.getInt("clicks", 0) + 1).apply();
    }
}
