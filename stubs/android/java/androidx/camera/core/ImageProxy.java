/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

/** One camera frame: an android.media.Image that carries the picture as a Bitmap. */
public class ImageProxy implements AutoCloseable {

    /** A frame's picture. */
    public static class BitmapImage extends Image {
        public final Bitmap bitmap;

        BitmapImage(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public int getFormat() {
            return android.graphics.ImageFormat.FLEX_RGBA_8888;
        }

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        /**
         * No planes in this stub, unlike a real Image, which exposes its pixel data through them.
         */
        @Override
        public Plane[] getPlanes() {
            return new Plane[0];
        }

        @Override
        public void close() {
        }
    }

    private final BitmapImage image;
    private final ImageInfo info = new ImageInfo();

    ImageProxy(Bitmap bitmap) {
        image = new BitmapImage(bitmap);
    }

    public Image getImage() {
        return image;
    }

    public ImageInfo getImageInfo() {
        return info;
    }

    /**
     * Does nothing in this stub; in CameraX, closing releases the frame so the next one can be
     * delivered.
     */
    @Override
    public void close() {
    }
}
