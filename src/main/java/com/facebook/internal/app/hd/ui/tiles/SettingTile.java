/*
 * A tile whose tap calls ActivityHelper.openSetting with the constructor's context. Its action
 * area is hidden.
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

public class SettingTile extends QuickTile {

    public SettingTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            // The title and summary come from the imported library R; the icon comes from the
            // app's R, written fully qualified.
            titleRes = R.string.settings;
            summaryRes = R.string.manage_app_setting;
            iconRes = okubo.movies.player.R.drawable.ic_settings_black_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Runs after the base click handling, with the context passed to the
                    // constructor.
                    ActivityHelper.openSetting(context);
                }
            };
        }
    }
}
