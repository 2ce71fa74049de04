/*
 * Wraps another drawable so that a text view draws it at bounds chosen by the caller. Setting the
 * bounds passes them to the wrapped icon, and the intrinsic size reports those same bounds.
 * Drawing, alpha, colour filter and opacity all go straight to the wrapped icon.
 */
package com.quasarix.otoreport.library;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon with bounds of its own, drawn by the drawable it wraps, so that a text view shows it at
 * the size given with setBounds.
 */
public class IconDrawable extends Drawable {

    private final Drawable icon;

    public IconDrawable(Drawable icon) {
        this.icon = icon;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Without this forward, the wrapped icon would draw at its own bounds rather than the ones
        // given here.
        icon.setBounds(bounds);
    }

    /** As wide as its bounds, so that a text view's intrinsic-bounds setter keeps them. */
    @Override
    public int getIntrinsicWidth() {
        return getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {
        return getBounds().height();
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return icon.getOpacity();
    }
}
