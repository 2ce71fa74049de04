/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

/** The camera's controls; the torch state is kept. */
public class CameraControl {
    private boolean torch;

    /**
     * Only the flag is kept here; CameraX returns a future and switches the torch.
     */
    public void enableTorch(boolean on) {
        torch = on;
    }
}
