/*
 * A tile whose tap calls ActivityHelper.openNotification with the constructor's context. It has a
 * hidden action area and no summary.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.internal.app.hd.ui.activities.ActivityHelper;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

public class NotificationTile extends QuickTile {

    public NotificationTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            titleRes = R.string.notification;
            // No summaryRes is assigned here, so the tile keeps whatever default the base
            // QuickTile has.
            iconRes = okubo.movies.player.R.drawable.ic_notifications_black_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Uses the context passed to the constructor, captured by the anonymous view.
                    ActivityHelper.openNotification(context);
                }
            };
        }
    }
}
