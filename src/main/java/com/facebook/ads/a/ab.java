/*
 * Decides whether an ad's install condition holds on this device. a(JSONArray) turns a JSON array
 * into a set of package names. a(Context, w) reads an aa state and a package collection from the
 * target, checks the packages one by one with a(Context, String), and compares the outcome with
 * the state.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

public final class ab {
    public static Collection a(JSONArray jsonArr) {
        HashSet bundleIdSet = null;
        int i;
        if (jsonArr != null && jsonArr.length() != 0) {
            // The set is created only for a non-empty array, so null or empty input returns null
            // rather than an empty set; duplicate names collapse into one entry.
            for (i = 0, bundleIdSet = new HashSet(); i < jsonArr.length(); i++) {
                bundleIdSet.add(jsonArr.optString(i));
            }
        }
        return bundleIdSet;
    }

    public static boolean a(Context ctx, w adTarget) {
        boolean maybeInstalled = false;
        aa adInstallState = adTarget.a();
        if (adInstallState != null && adInstallState != aa.NONE) {
            Collection adBundleIds = adTarget.b();
            // With no packages to check, neither state can be confirmed, so the result is false.
            if (adBundleIds == null || adBundleIds.isEmpty()) {
                return false;
            }
            // true as soon as any of the listed packages is installed
            Iterator iterator = adBundleIds.iterator();
            boolean isInstalled;
            do {
                if (!iterator.hasNext()) {
                    isInstalled = false;
                    break;
                }
                isInstalled = a(ctx, (String) iterator.next());
            } while (!isInstalled);

            // INSTALLED needs at least one listed package present; NOT_INSTALLED needs none. For
            // example, NOT_INSTALLED with two packages, neither present, gives true.
            if (adInstallState == aa.INSTALLED) {
                return isInstalled;
            }
            if (adInstallState == aa.NOT_INSTALLED && !isInstalled) {
                maybeInstalled = true;
            }

            return maybeInstalled;
        }

        // A null or NONE state always gives false.
        return false;
    }

    public static boolean a(Context context, String packageName) {
        boolean z = false;
        if (!o.a(packageName)) {
            try {
                // Only whether the lookup throws matters, and the returned info is discarded;
                // names that o.a accepts are reported as not installed without any lookup.
                context.getPackageManager().getPackageInfo(packageName, 1);
                z = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return z;
    }
}
