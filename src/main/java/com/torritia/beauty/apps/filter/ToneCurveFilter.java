/*
 * Maps each pixel's colour through tone curves on the GPU. Curves are built on the CPU as natural
 * cubic splines sampled at 256 levels and kept as offsets, from identity points, from evenly
 * spaced values or from a curves file. A LookupTableUploader queued with runOnDraw takes them to
 * the GL thread on the next draw, after onInit has generated the texture id.
 */
package com.torritia.beauty.apps.filter;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Tone curves: a composite curve for all channels, then one per channel. Each curve is kept as 256
 * offsets, the curve's value at a level less that level, which LookupTableUploader adds back.
 */
public final class ToneCurveFilter extends GPUImageFilter {
    /**
     * Each channel is looked up at v 0.25, and that result is looked up again at v 0.75, reading
     * the same channel's component each time, so two curves apply in a row; alpha passes through
     * unchanged.
     */
    static final String SHADER = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform sampler2D toneCurveTexture;\n\nvoid main()\n{\n    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n    lowp float r = texture2D(toneCurveTexture, vec2(color.r, 0.25)).r;\n    lowp float g = texture2D(toneCurveTexture, vec2(color.g, 0.25)).g;\n    lowp float b = texture2D(toneCurveTexture, vec2(color.b, 0.25)).b;\n    gl_FragColor = vec4(texture2D(toneCurveTexture, vec2(r, 0.75)).r, texture2D(toneCurveTexture, vec2(g, 0.75)).g, texture2D(toneCurveTexture, vec2(b, 0.75)).b, color.a);\n}";

    /**
     * A one-element array because glGenTextures writes the new texture name into an array; it
     * stays 0 until onInit runs.
     */
    final int[] toneCurveTexture = {0};
    ArrayList<Float> rgbCompositeCurve;
    ArrayList<Float> redCurve;
    ArrayList<Float> greenCurve;
    ArrayList<Float> blueCurve;

    public ToneCurveFilter() {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        // Three collinear points give second derivatives of zero, so all 256 offsets are 0 and the
        // filter starts as a no-op.
        PointF[] identity = {new PointF(0.0f, 0.0f), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f)};
        rgbCompositeCurve = curve(identity);
        redCurve = curve(identity);
        greenCurve = curve(identity);
        blueCurve = curve(identity);
    }

    /**
     * The composite curve passes through the values, spread evenly over the input levels.
     */
    public ToneCurveFilter(float[] values) {
        // Needs at least one value, since curve() reads its first point. For example {0.1, 0.9, 2}
        // gives points (0, 0.1), (0.5, 0.9), (1, 1), with the 2 clamped; a single value sits at
        // input 0 and makes the curve flat.
        this();
        PointF[] points = new PointF[values.length];
        for (int i = 0; i < values.length; i++) {
            points[i] = new PointF(values.length == 1 ? 0.0f : (float) i / (values.length - 1), Math.max(0.0f, Math.min(1.0f, values[i])));
        }
        // Only the composite curve is replaced; the channel curves keep the identity from this().
        rgbCompositeCurve = curve(points);
    }

    /**
     * Reads a Photoshop .acv curves file: version, curve count, then per curve its point count and
     * (output, input) pairs, all big-endian shorts from 0 to 255. The first curve is the composite
     * one, the next three red, green and blue. A file that cannot be read leaves the curves as
     * they were.
     */
    public void loadCurves(InputStream input) {
        try {
            DataInputStream data = new DataInputStream(input);
            // The version word is read only to skip past it.
            data.readShort();
            // A count of zero or less reads no curves and ends in the no-curves error below.
            int count = data.readShort();
            List<ArrayList<Float>> curves = new ArrayList<ArrayList<Float>>();
            for (int c = 0; c < count; c++) {
                int pointCount = data.readShort();
                if (pointCount <= 0) {
                    throw new IOException("curve " + c + " has no points");
                }
                PointF[] points = new PointF[pointCount];
                for (int p = 0; p < points.length; p++) {
                    // Each pair stores the output first, so it is read before the input that
                    // becomes x.
                    float output = data.readShort() / 255.0f;
                    points[p] = new PointF(data.readShort() / 255.0f, output);
                }
                curves.add(curve(points));
            }
            if (curves.isEmpty()) {
                throw new IOException("no curves");
            }
            // The fields are set only after every curve has been parsed, so a truncated file,
            // which throws EOFException, changes nothing. Curves past the fourth are read but
            // ignored, and channels the file lacks keep their curves.
            rgbCompositeCurve = curves.get(0);
            redCurve = curves.size() > 1 ? curves.get(1) : redCurve;
            greenCurve = curves.size() > 2 ? curves.get(2) : greenCurve;
            blueCurve = curves.size() > 3 ? curves.get(3) : blueCurve;
            // The upload is queued to run on the GL thread at the next draw.
            runOnDraw(new LookupTableUploader(this));
        } catch (IOException e) {
            Log.e("ToneCurveFilter", "cannot read curves", e);
        } finally {
            try {
                // The stream is closed on success and on failure alike, so the caller must not use
                // it again.
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A natural cubic spline through the points, sorted by input, as offsets for levels 0 to 255.
     * Below the first point and above the last the curve stays level.
     */
    ArrayList<Float> curve(PointF[] controlPoints) {
        // Cloned so that sorting does not reorder the caller's array.
        PointF[] sorted = controlPoints.clone();
        Arrays.sort(sorted, new PointComparator(this));
        List<PointF> points = new ArrayList<PointF>();
        for (PointF point : sorted) {
            // Inputs are scaled to 0..255. A point is kept only when its input lies past the last
            // kept one, so of points sharing an input only the first in sorted order survives.
            if (points.isEmpty() || points.get(points.size() - 1).x < point.x * 255.0f) {
                points.add(new PointF(point.x * 255.0f, point.y * 255.0f));
            }
        }
        int n = points.size();
        // Both arrays start at zero, which gives the natural ends second[0] = second[n-1] = 0.
        // With one or two points the loops do nothing, and the curve is flat or straight.
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            PointF previous = points.get(i - 1);
            PointF current = points.get(i);
            PointF next = points.get(i + 1);
            double sig = (current.x - previous.x) / (next.x - previous.x);
            double p = sig * second[i - 1] + 2.0;
            second[i] = (sig - 1.0) / p;
            double slopes = (next.y - current.y) / (next.x - current.x) - (current.y - previous.y) / (current.x - previous.x);
            u[i] = (6.0 * slopes / (next.x - previous.x) - sig * u[i - 1]) / p;
        }
        // Back substitution of the tridiagonal system; second[n-1] stays 0.
        for (int k = n - 2; k >= 0; k--) {
            second[k] = second[k] * second[k + 1] + u[k];
        }
        ArrayList<Float> offsets = new ArrayList<Float>(256);
        int segment = 0;
        for (int level = 0; level < 256; level++) {
            double value;
            if (level <= points.get(0).x) {
                value = points.get(0).y;
            } else if (level >= points.get(n - 1).x) {
                value = points.get(n - 1).y;
            } else {
                // Levels only rise, so segment only moves forward, and the whole table takes one
                // pass over the points.
                while (points.get(segment + 1).x < level) {
                    segment++;
                }
                PointF low = points.get(segment);
                PointF high = points.get(segment + 1);
                double h = high.x - low.x;
                double a = (high.x - level) / h;
                double b = (level - low.x) / h;
                // With inputs 0, 0.5, 1 and outputs 0, 0.75, 1, second[1] is about -0.0118. Level
                // 64 gives a = 0.498, b = 0.502 and a value of about 108, stored as an offset of
                // about 44.
                value = a * low.y + b * high.y + ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6.0;
            }
            // Clamping before subtracting keeps a spline overshoot from pushing a level out of
            // 0..255, so offsets lie in -level..255-level.
            offsets.add((float) (Math.max(0.0, Math.min(255.0, value)) - level));
        }
        return offsets;
    }

    @Override
    public void onInit() {
        super.onInit();
        // This runs with the GL context current, so the texture name can be generated here.
        GLES20.glGenTextures(1, toneCurveTexture, 0);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Queues an upload of whatever curves are set at this point.
        runOnDraw(new LookupTableUploader(this));
    }
}
