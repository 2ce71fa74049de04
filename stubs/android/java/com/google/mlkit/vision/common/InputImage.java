/*
 * Stand-in for ML Kit barcode scanning, whose decoder is Android-only native code: only the members
 * the app calls, decoding QR codes with ZXing.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import androidx.camera.core.ImageProxy;

import java.io.IOException;
import java.io.InputStream;

/** A picture to scan. */
public class InputImage {

    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    /**
     * The rotation is ignored here, and only the stub's bitmap frames are accepted; ML Kit takes a
     * camera Image and applies the rotation.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (!(image instanceof ImageProxy.BitmapImage)) {
            throw new IllegalArgumentException("unsupported image");
        }
        return new InputImage(((ImageProxy.BitmapImage) image).bitmap);
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return new InputImage(bitmap);
        }
    }
}
