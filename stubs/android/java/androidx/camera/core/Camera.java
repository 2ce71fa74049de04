/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

/** A bound camera. */
public class Camera {
    private final CameraControl control = new CameraControl();

    public CameraControl getCameraControl() {
        return control;
    }
}
