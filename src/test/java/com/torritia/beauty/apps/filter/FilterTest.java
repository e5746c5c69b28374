/*
 * Tests the filter package against the GPUImage double: each factory filter index is built,
 * rendered and checked for live blend textures, an .acv stream built in memory is parsed into tone
 * curves, and face-beauty setters are traced by reflection to the child filter that holds each
 * value. The rendering test relies on GPUImage running a filter's init, output size and draw, so
 * the passes really run even though no shader does.
 */
package com.torritia.beauty.apps.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.torritia.beauty.apps.filters.FilterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/** The filter package's filters and data: every factory filter built and run through its life, tone curves, face beauty values. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {
    @Test
    public void everyFactoryFilterRendersWithItsTexturesDecoded() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF8040C0);
        // One factory serves every index; each index gets a fresh GPUImage so no filter is
        // destroyed by a later setFilter on the same image.
        FilterFactory factory = new FilterFactory(context);
        for (byte index = 0; index <= 20; index++) {
            GPUImage image = new GPUImage(context);
            image.setImage(source);
            GPUImageFilter filter = factory.createFilter(index, source.getWidth(), source.getHeight());
            assertNotNull("filter " + index, filter);
            image.setFilter(filter);
            // Rendering runs the filter's init and draw first, so the texture check below sees the
            // state after a full pass, not just after construction.
            image.getBitmapWithFilterApplied();
            assertTexturesDecoded(filter, "filter " + index);
        }
        // Index 21 is one past the last filter, so the factory returns null instead of a filter.
        assertNull(factory.createFilter((byte) 21, 96, 64));
    }

    /** Every two-input pass of the factory's filters blends with a texture or table it decoded. */
    static void assertTexturesDecoded(GPUImageFilter filter, String name) {
        // The blend texture is read from the private field named bitmap; a recycled one would mean
        // the pass blends with freed pixels.
        if (filter instanceof GPUImageTwoInputFilter) {
            Bitmap texture = ReflectionHelpers.getField(filter, "bitmap");
            assertNotNull(name, texture);
            assertEquals(name, false, texture.isRecycled());
        }
        // Groups are walked recursively, so textures in nested groups are checked too.
        if (filter instanceof FilterGroup) {
            for (GPUImageFilter child : ((FilterGroup) filter).getFilters()) {
                assertTexturesDecoded(child, name);
            }
        }
    }

    /** An .acv file: per curve its point count, then (output, input) pairs. */
    static ByteArrayInputStream acv(int[]... curves) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        // Header: version 4, then the curve count; the curves follow in the file's order,
        // composite first, then red, green, blue.
        data.writeShort(4);
        data.writeShort(curves.length);
        for (int[] points : curves) {
            // The count is pairs, so a six-value array writes 3 points.
            data.writeShort(points.length / 2);
            for (int value : points) {
                data.writeShort(value);
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void toneCurveFileGivesTheCurveItsPointsSay() throws IOException {
        ToneCurveFilter filter = new ToneCurveFilter();
        // composite: (input, output) 192->224, 64->32, 128->128, out of order; red: the inverted line
        filter.loadCurves(acv(new int[]{224, 192, 32, 64, 128, 128}, new int[]{255, 0, 0, 255}));
        // Curves hold output minus input per level. Below the lowest point the output stays at 32,
        // so level 0 gives 32; above 192 it stays at 224, so 255 gives 224 - 255 = -31.
        assertEquals(32, filter.rgbCompositeCurve.get(0), 0.01);
        assertEquals(32 - 64, filter.rgbCompositeCurve.get(64), 0.01);
        assertEquals(0, filter.rgbCompositeCurve.get(128), 0.01);
        assertEquals(224 - 192, filter.rgbCompositeCurve.get(192), 0.01);
        assertEquals(224 - 255, filter.rgbCompositeCurve.get(255), 0.01);
        float between = 96 + filter.rgbCompositeCurve.get(96);
        assertEquals(true, between > 32 && between < 128);
        // The red points run output 255 at input 0 to output 0 at 255, so level 100 gives 155 -
        // 100 = 55, which is 255 - 2 * 100. Green and blue get no points in the file and stay at
        // zero offset.
        for (int level : new int[]{0, 100, 255}) {
            assertEquals(255 - 2 * level, filter.redCurve.get(level), 0.01);
            assertEquals(0, filter.greenCurve.get(level), 0.01);
            assertEquals(0, filter.blueCurve.get(level), 0.01);
        }

        byte[] whole = acv(new int[]{0, 0, 255, 255}).readAllBytes();
        // Dropping the last 3 bytes cuts into the final point, so the stream ends early.
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 3);
        List<Float> before = filter.rgbCompositeCurve;
        filter.loadCurves(new ByteArrayInputStream(cut));
        // A cut file leaves the curves from the last good load in place; red still reads 255 at
        // level 0.
        assertEquals(before, filter.rgbCompositeCurve);
        assertEquals(255, filter.redCurve.get(0), 0.01);
    }

    @Test
    public void faceBeautySettersReachTheirChild() {
        FaceBeautyFilterGroup group = new FaceBeautyFilterGroup(10, 0.016f, 320, 240);
        group.setSkinTone(0.3f);
        group.setSkinWhiten(1.2f);
        group.setSaturation(0.6f);
        group.setFaceSmooth(0.008f);
        group.setSharpen(-0.1f);
        GPUImageFilter replacement = new GPUImageFilter();
        group.setOutputFilter(replacement);

        // Children of the group, by index: 0 holds tone, whiten and saturation in its own first
        // three filters; 1 holds smoothing as its fourth; 2 holds brightness, which setSharpen
        // drives, as its first; 4 is the output filter.
        List<GPUImageFilter> skinTone = ((FilterGroup) group.getFilters().get(0)).getFilters();
        assertEquals(0.3f, value(skinTone.get(0), "value"), 0);
        assertEquals(1.2f, value(skinTone.get(1), "value"), 0);
        assertEquals(0.6f, value(skinTone.get(2), "value"), 0);
        GPUImageFilter smooth = ((FilterGroup) group.getFilters().get(1)).getFilters().get(3);
        assertEquals(0.008f, value(smooth, "eps"), 0);
        GPUImageFilter brightness = ((FilterGroup) group.getFilters().get(2)).getFilters().get(0);
        assertEquals(-0.1f, value(brightness, "brightness"), 0);
        assertEquals(5, group.getFilters().size());
        assertEquals(replacement, group.getFilters().get(4));
    }

    static float value(GPUImageFilter filter, String field) {
        return ReflectionHelpers.<Float>getField(filter, field);
    }
}
