/*
 * Stand-in for ML Kit barcode scanning, whose decoder is Android-only native code: only the members
 * the app calls, decoding QR codes with ZXing.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Finds the QR code in a picture with ZXing; a picture without one gives an empty list. */
public class BarcodeScanner {

    public Task<List<Barcode>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> found = new ArrayList<>();
        try {
            // At most one code is reported in this stub, while ML Kit returns every barcode it
            // finds in the picture.
            found.add(new Barcode(new QRCodeReader().decode(binary, hints).getText()));
        } catch (NotFoundException e) {
            // no code in this picture
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(found);
    }
}
