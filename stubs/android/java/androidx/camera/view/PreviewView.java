/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

/** Where the camera picture would show: a dark area. */
public class PreviewView extends FrameLayout {

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Gives a provider that shows nothing, unlike CameraX's, which draws the preview.
     */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return new Preview.SurfaceProvider() {
        };
    }
}
