/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

/** A frame's metadata. */
public class ImageInfo {
    /**
     * Always 0 here; CameraX reports the frame's real rotation.
     */
    public int getRotationDegrees() {
        return 0;
    }
}
