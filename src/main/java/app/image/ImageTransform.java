/*
 * Glide request options whose constructor calls dontTransform on the new instance, so every
 * ImageTransform already carries that setting wherever RequestOptions is accepted.
 */
package app.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options for pictures shown stretched (FIT_XY): no transformation of Glide's own, so the
 * view's scale type decides.
 */
public class ImageTransform extends RequestOptions {

    public ImageTransform() {
        dontTransform();
    }
}
