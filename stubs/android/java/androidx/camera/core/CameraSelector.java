/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

/** Which camera to bind. */
public class CameraSelector {
    /**
     * Holds no lens choice in this stub, unlike CameraX's back-camera selector.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
}
