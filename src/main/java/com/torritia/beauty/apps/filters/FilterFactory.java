/*
 * Turns a filter number into a configured GPUImage filter. createFilter picks one of 21 cases,
 * where 0 is the plain GPUImageFilter. Most filters also get the context and the shorter image
 * side. Strength and angle arguments are written as offsets on a -100 to 100 or -180 to 180 scale
 * and converted by toScale or toAngle. ThumbnailTask passes a row position as the number, so the
 * cases follow the order of the filter name list.
 */
package com.torritia.beauty.apps.filters;

import android.content.Context;

import com.torritia.beauty.apps.filter.AntiqueFilter;
import com.torritia.beauty.apps.filter.CircusFilter;
import com.torritia.beauty.apps.filter.CocoaFilter;
import com.torritia.beauty.apps.filter.DarkFilter;
import com.torritia.beauty.apps.filter.DewFilter;
import com.torritia.beauty.apps.filter.HarvestFilterGroup;
import com.torritia.beauty.apps.filter.MemoFilterGroup;
import com.torritia.beauty.apps.filter.MorningFilterGroup;
import com.torritia.beauty.apps.filter.LomoFilterGroup;
import com.torritia.beauty.apps.filter.GrapeFilterGroup;
import com.torritia.beauty.apps.filter.RomanceFilter;
import com.torritia.beauty.apps.filter.PurpleFilterGroup;
import com.torritia.beauty.apps.filter.FocusFilterGroup;
import com.torritia.beauty.apps.filter.StoryFilter;
import com.torritia.beauty.apps.filter.NaturalFilterGroup;
import com.torritia.beauty.apps.filter.TimeFilter;
import com.torritia.beauty.apps.filter.VintageFilter;
import com.torritia.beauty.apps.filter.VitalityFilter;
import com.torritia.beauty.apps.filter.WarmFilter;
import com.torritia.beauty.apps.filter.WhiteFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class FilterFactory {
    private Context context;

    public FilterFactory(final Context context) { this.context = context; }

    /**
     * Any filterType outside 0 to 20 matches no case and returns null. The width and height are
     * used only through their minimum.
     */
    public final GPUImageFilter createFilter(final byte filterType, final int imageWidth, final int imageHeight) {
        // For example, a 1920 by 1080 image gives 1080.
        final int min = Math.min(imageWidth, imageHeight);
        GPUImageFilter filter = null;
        switch (filterType) {
            case 0: {
                filter = new GPUImageFilter();
                break;
            }
            case 1: {
                // toScale(-30) is (-30 + 100) / 200 * 2 = 0.7.
                filter = new WhiteFilter(this.context, toScale(-30));
                break;
            }
            case 2: {
                filter = new MorningFilterGroup(this.context, min, new float[]{1.29f, -0.07f, -0.17f, 0.02f, 1.11f, 0.03f, -0.17f, 0.31f, 1.07f});
                break;
            }
            case 3: {
                // toScale(20) is 120 / 200 * 2 = 1.2.
                filter = new DewFilter(this.context, min, toScale(20));
                break;
            }
            case 4: {
                filter = new RomanceFilter(this.context, min);
                break;
            }
            case 5: {
                // toAngle keeps the value, so -5 passes as -5.0, with a strength of 1.2.
                filter = new TimeFilter(this.context, toAngle(-5), toScale(20));
                break;
            }
            case 6: {
                filter = new VitalityFilter(this.context, min, new float[]{1.4f, 0.08f, -0.44f, 0.0f, 1.0f, 0.08f, 0.0f, 0.0f, 1.05f});
                break;
            }
            case 7: {
                filter = new StoryFilter(this.context, min);
                break;
            }
            case 8: {
                filter = new WarmFilter(this.context, min);
                break;
            }
            case 9: {
                // toScale(10) is 110 / 200 * 2 = 1.1.
                filter = new MemoFilterGroup(this.context, min, toScale(10));
                break;
            }
            case 10: {
                filter = new GrapeFilterGroup(this.context, min);
                break;
            }
            case 11: {
                // toScale(30) is 130 / 200 * 2 = 1.3.
                filter = new VintageFilter(this.context, min, toScale(30));
                break;
            }
            case 12: {
                // toScale(-100) is the bottom of the range, 0.0.
                filter = new NaturalFilterGroup(this.context, min, toScale(-100));
                break;
            }
            case 13: {
                // Passes -7.0 as the angle and toScale(-35) = 65 / 200 * 2 = 0.65.
                filter = new FocusFilterGroup(this.context, min, toAngle(-7), toScale(-35));
                break;
            }
            case 14: {
                filter = new PurpleFilterGroup(this.context, toScale(-30));
                break;
            }
            case 15: {
                filter = new DarkFilter(this.context, min, toScale(-100));
                break;
            }
            case 16: {
                filter = new AntiqueFilter(this.context, min, toScale(-100));
                break;
            }
            case 17: {
                filter = new LomoFilterGroup(this.context, min);
                break;
            }
            case 18: {
                filter = new HarvestFilterGroup(this.context, toAngle(-3), toScale(20));
                break;
            }
            case 19: {
                filter = new CircusFilter(this.context, min, toAngle(-5), toScale(20));
                break;
            }
            case 20: {
                filter = new CocoaFilter(this.context, min, toScale(-100));
                break;
            }
        }
        return filter;
    }

    // Linearly maps value from [fromStart, fromEnd] onto [toStart, toEnd]
    private static float mapRange(final float fromStart, final float fromEnd, final float toStart, final float toEnd, final float value) {
        // Worked case: mapping 20 from [-100, 100] onto [0, 2] gives (20 + 100) / 200 * 2 + 0 =
        // 1.2. Values outside the source range extrapolate rather than clamp. Equal source ends
        // would divide by zero in float arithmetic, giving NaN or infinity, but both callers use
        // distinct ends.
        return (value - fromStart) / (fromEnd - fromStart) * (toEnd - toStart) + toStart;
    }

    private static float toScale(final int offset) {
        // Offsets -100, 0 and 100 map to 0.0, 1.0 and 2.0.
        return mapRange(-100.0f, 100.0f, 0.0f, 2.0f, offset);
    }

    private static float toAngle(final int offset) {
        // The source and target ranges are equal, so the result is the offset as a float. For
        // example, -3 gives -3.0.
        return mapRange(-180.0f, 180.0f, -180.0f, 180.0f, offset);
    }
}
