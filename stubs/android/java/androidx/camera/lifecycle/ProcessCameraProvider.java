/*
 * Stand-in for CameraX, which needs a device camera: only the members the app calls. The analysis
 * use case feeds frames of the image file named by the "camera.image" system property.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/** Binds use cases to the one camera; while bound, analysis gets a frame every 200 ms. */
public class ProcessCameraProvider {

    private static final int MAX_FRAMES = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageAnalysis> analyses = new ArrayList<>();
    private int frames;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(new ProcessCameraProvider());
        return future;
    }

    /**
     * The owner and selector are ignored in this stub, unlike CameraX, which opens the chosen
     * camera and follows the owner's lifecycle. Frames here come every 200 ms and stop after 50.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                analyses.add((ImageAnalysis) useCase);
            }
        }
        frames = 0;
        handler.post(this::nextFrame);
        return new Camera();
    }

    public void unbindAll() {
        analyses.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void nextFrame() {
        for (ImageAnalysis analysis : new ArrayList<>(analyses)) {
            analysis.deliverFrame();
        }
        if (!analyses.isEmpty() && ++frames < MAX_FRAMES) {
            handler.postDelayed(this::nextFrame, 200);
        }
    }
}
