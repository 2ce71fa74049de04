/*
 * Stand-in for ML Kit barcode scanning, whose decoder is Android-only native code: only the members
 * the app calls, decoding QR codes with ZXing.
 */
package com.google.mlkit.vision.barcode;

/** Which formats to look for; only QR codes are read. */
public class BarcodeScannerOptions {

    public static class Builder {
        /**
         * The formats are ignored here; ML Kit limits detection to them.
         */
        public Builder setBarcodeFormats(int format, int... more) {
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions();
        }
    }
}
