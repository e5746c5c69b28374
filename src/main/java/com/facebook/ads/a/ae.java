/*
 * Used only by ac.d() when content is attached after the first time. The camera rotation is
 * centred on the view, and flag b limits the visibility change to a single call.
 */
package com.facebook.ads.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// Turns the view around its Y axis and reveals the loaded content halfway through.
final class ae extends Animation {

    final ac a;

    private boolean b = false;

    private boolean c = false;

    ae(final ac adView) {
        a = adView;
    }

    @Override
    protected final void applyTransformation(final float f, final Transformation transformation) {
        final double d = 3.141592653589793d * f;
        // Converts π·f back to degrees, so degrees equals 180·f; for example, f 0.25 gives 45.
        float degrees = (float) ((d * 180.0d) / 3.141592653589793d);
        if (f >= 0.5f) {
            // From halfway the angle is shifted by 180, so f 0.75 gives -45, and the second half
            // turns from -90 back to 0, ending face-on.
            degrees -= 180.0f;
            if (!b) {
                b = true;
                a.j.setVisibility(0);
                a.k.setVisibility(0);
            }
        }
        if (c) {
            degrees = -degrees;
        }
        final Camera camera = new Camera();
        final Matrix matrix = transformation.getMatrix();
        camera.save();
        // The depth sin(π·f)·150 is 0 at both ends and 150 at the midpoint, pushing the view away
        // while it is edge-on.
        camera.translate(0.0f, 0.0f, (float) (Math.sin(d) * 150.0d));
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the origin to the view's centre before the camera matrix, and back after it,
        // makes the rotation pivot on the centre rather than the top-left corner.
        matrix.preTranslate(-(a.getWidth() / 2), -(a.getHeight() / 2));
        matrix.postTranslate(a.getWidth() / 2, a.getHeight() / 2);
    }
}
