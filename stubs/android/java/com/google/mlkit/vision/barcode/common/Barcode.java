/*
 * Stand-in for ML Kit barcode scanning, whose decoder is Android-only native code: only the members
 * the app calls, decoding QR codes with ZXing.
 */
package com.google.mlkit.vision.barcode.common;

/** A code found in a picture. */
public class Barcode {

    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
