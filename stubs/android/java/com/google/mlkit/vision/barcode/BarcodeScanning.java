/*
 * Stand-in for ML Kit barcode scanning, whose decoder is Android-only native code: only the members
 * the app calls, decoding QR codes with ZXing.
 */
package com.google.mlkit.vision.barcode;

/** Hands out scanners. */
public class BarcodeScanning {

    /**
     * The options are ignored in this stub, unlike ML Kit.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner();
    }
}
