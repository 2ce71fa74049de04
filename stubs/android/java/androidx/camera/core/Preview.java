/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

/** The preview use case: shows nothing, as there is no camera picture. */
public class Preview extends UseCase {

    /** Receives the preview surface. */
    public interface SurfaceProvider {
    }

    /**
     * The provider is ignored here; CameraX streams the camera picture to its surface.
     */
    public void setSurfaceProvider(SurfaceProvider provider) {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
