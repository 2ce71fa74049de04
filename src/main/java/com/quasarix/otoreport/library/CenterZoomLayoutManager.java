/*
 * Lays out a RecyclerView like LinearLayoutManager and rescales each visible child after every
 * layout pass and every horizontal scroll, by its distance from the list's centre.
 */
package com.quasarix.otoreport.library;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list whose item in the middle shows full size and the others smaller, down to
 * 85 % at half the list's width from the middle.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float SHRINK = 0.15f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        zoom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        zoom();
        return scrolled;
    }

    private void zoom() {
        float middle = getWidth() / 2f;
        // At least 1, so a zero-width list never divides by zero.
        float reach = Math.max(1f, middle);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float distance = Math.min(reach, Math.abs(middle - childMiddle));
            // Example: width 1000 gives middle and reach 500; a child centred at 250 is 250 away,
            // so scale = 1 - 0.15 × 250 / 500 = 0.925, while one centred at 1200 is capped at 500
            // away and gets 0.85.
            float scale = 1f - SHRINK * distance / reach;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
