/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import java.util.concurrent.Executor;

/** The analysis use case: hands the analyzer frames of the image file that "camera.image" names. */
public class ImageAnalysis extends UseCase {

    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    /** Receives each frame. */
    public interface Analyzer {
        void analyze(ImageProxy image);

        /** The resolution the analyzer asks for; null leaves it to the camera. */
        default Size getDefaultTargetResolution() {
            return null;
        }
    }

    private Executor executor;
    private Analyzer analyzer;

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Called by the camera provider for each frame while bound; false when there is no picture. */
    public boolean deliverFrame() {
        String path = System.getProperty("camera.image");
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null || analyzer == null) {
            return false;
        }
        executor.execute(() -> analyzer.analyze(new ImageProxy(bitmap)));
        return true;
    }

    public static class Builder {
        /**
         * The strategy is ignored in this stub, unlike CameraX, where it decides which frames are
         * dropped while the analyzer is busy.
         */
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
