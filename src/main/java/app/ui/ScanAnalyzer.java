/*
 * Adapts CameraX frame delivery to the scan activity's static scanFrame, holding the activity and
 * scanner references that each call forwards.
 */
package app.ui;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.quasarix.otoreport.ParalelScanQRHp2Activity;

/**
 * CameraX analyzer that passes every frame, together with the activity and scanner, to the static
 * scanFrame.
 */
public final class ScanAnalyzer implements ImageAnalysis.Analyzer {
    public final ParalelScanQRHp2Activity activity;
    public final BarcodeScanner scanner;

    public ScanAnalyzer(ParalelScanQRHp2Activity activity, BarcodeScanner scanner) {
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    public final void analyze(@NonNull ImageProxy image) {
        // The ImageProxy is not closed here, so closing it is up to scanFrame; CameraX delivers no
        // further frames to this analyzer until it is closed.
        ParalelScanQRHp2Activity.scanFrame(activity, scanner, image);
    }

    @Override
    public Size getDefaultTargetResolution() {
        // Defers to the interface default, so this analyzer asks for no target resolution of its
        // own.
        return ImageAnalysis.Analyzer.super.getDefaultTargetResolution();
    }
}
