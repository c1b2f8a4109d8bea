/*
 * The same as the left helper: a MainNavigationView whose set-up runs the library's steps first
 * and then sets a white background.
 */
package com.facebook.internal.app.hd.ui.helper;

import android.content.Context;
import android.util.AttributeSet;

import brameno.library.ui.MainNavigationView;

import okubo.movies.player.R;

public class NavigationViewRightHelper extends MainNavigationView {
    public NavigationViewRightHelper(Context context) {
        super(context);
    }

    public NavigationViewRightHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationViewRightHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupUI() {
        super.setupUI();
        // The call order matters: setting the background before super.setupUI() would let the base
        // set-up replace it.
        setBackgroundResource(R.color.white);
    }
}
