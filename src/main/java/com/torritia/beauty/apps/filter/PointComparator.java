/*
 * Orders PointF objects by ascending x; equal x values compare as 0, y is ignored, and a
 * non-PointF argument throws ClassCastException.
 */
package com.torritia.beauty.apps.filter;

import android.graphics.PointF;

import java.util.Comparator;

final class PointComparator implements Comparator {
    final ToneCurveFilter filter;

    PointComparator(ToneCurveFilter curveFilter) {
        filter = curveFilter;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        PointF point1 = (PointF) p1;
        PointF point2 = (PointF) p2;
        return point1.x < point2.x ? -1 : (point1.x > point2.x ? 1 : 0);
    }
}
