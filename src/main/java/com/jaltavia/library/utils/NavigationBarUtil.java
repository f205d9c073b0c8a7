package com.jaltavia.library.utils;

import android.view.View;
import android.view.Window;

/**
 * Hides the system navigation bar in sticky immersive mode: a swipe from the edge shows it for a
 * moment, then it hides again.
 */
public class NavigationBarUtil {

    /**
     * A null window leaves the bars as they are.
     */
    public static void hideNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The flags are ORed into the current visibility so that flags set earlier stay in force.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
    }
}
