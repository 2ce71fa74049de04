/*
 * Bridges CameraX and the scan screen. It holds only the two references given at construction and
 * passes them, with each frame, to the screen's static analyzeFrame.
 */
package ui;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.quasarix.otoreport.ScanQrisActivity;

/**
 * Hands each camera frame to the QRIS screen's scan.
 */
public class QrisAnalyzer implements ImageAnalysis.Analyzer {

    private final ScanQrisActivity activity;
    private final BarcodeScanner scanner;

    public QrisAnalyzer(ScanQrisActivity activity, BarcodeScanner scanner) {
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    public void analyze(ImageProxy image) {
        ScanQrisActivity.analyzeFrame(activity, scanner, image);
    }
}
