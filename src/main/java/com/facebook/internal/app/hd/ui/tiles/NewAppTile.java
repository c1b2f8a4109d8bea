/*
 * A tile whose tap calls ActivityHelper.openNewApp with the constructor's context. Its action area
 * is hidden, so only the text and icon show.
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

public class NewAppTile extends QuickTile {

    public NewAppTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            // The title comes from the imported library R.
            titleRes = R.string.menu_moreApps;
            // The summary and icon come from the app's R, written fully qualified because the
            // imported R belongs to the library.
            summaryRes = okubo.movies.player.R.string.more_app_desc;
            iconRes = okubo.movies.player.R.drawable.ic_android_black_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    ActivityHelper.openNewApp(context);
                }
            };
        }
    }
}
