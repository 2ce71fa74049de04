package com.quasarix.otoreport.library;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Stops a banner list with one banner in the middle after each fling.
 */
public class BannerSnapHelper extends LinearSnapHelper {
}
