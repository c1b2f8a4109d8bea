/*
 * A tile that opens the app's store page through ApplicationUtil and logs an analytics event on
 * each tap. The title, summary and icon are set before the view with a hidden action area is
 * built.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.ApplicationUtil;

import okubo.movies.player.R;

public class RateAppTile extends QuickTile {

    public RateAppTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            titleRes = R.string.rateApp;
            // The summary borrows the library's back-press rate prompt text, written fully
            // qualified because the imported R is the app's.
            summaryRes = brameno.library.R.string.backPressedAskRate;
            iconRes = R.drawable.ic_star_black_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    ApplicationUtil.openPlaystore(context);
                    // Logged after every tap, once openPlaystore has returned.
                    Answers.getInstance().logCustom(new CustomEvent("Click Rate App Menu Left"));
                }
            };
        }
    }
}
