/*
 * A tile that opens the privacy policy through ActivityHelper.openTerm. It passes along the
 * fragment manager of the activity that built the tile.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.internal.app.hd.ui.activities.ActivityHelper;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

public class TermTile extends QuickTile {

    public TermTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            // No summaryRes is set, so the base tile's default applies.
            titleRes = R.string.privacy_policy;
            iconRes = okubo.movies.player.R.drawable.ic_chrome_reader_mode_black_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The cast requires the tile to be built with a FragmentActivity context; any
                    // other Context throws ClassCastException on tap.
                    FragmentActivity activity = (FragmentActivity) context;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    // The support fragment manager is handed over together with the context.
                    ActivityHelper.openTerm(context, fragmentManager);
                }
            };
        }
    }
}
