/*
 * Forwards each camera frame from an ImageAnalysis use case to the scanning activity's static
 * analyzeImage method, together with the activity instance held here.
 */
package app.ui;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.quasarix.otoreport.LiveBarcodeScanningActivity;

public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    public final LiveBarcodeScanningActivity activity;

    public BarcodeAnalyzer(LiveBarcodeScanningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        LiveBarcodeScanningActivity.analyzeImage(this.activity, imageProxy);
    }
}
