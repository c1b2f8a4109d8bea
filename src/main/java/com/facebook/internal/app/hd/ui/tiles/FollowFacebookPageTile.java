/*
 * A tile with a hidden action area whose tap hands the constructor's context to Config.likePage.
 * The title, summary and icon are set as resource ids before the view is built.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.internal.app.hd.network.model.Config;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import okubo.movies.player.R;

public class FollowFacebookPageTile extends QuickTile {
    public FollowFacebookPageTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            titleRes = R.string.follow_facebook_page;
            summaryRes = R.string.follow_facebook_page_desc;
            iconRes = R.drawable.ic_facebook_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    // Gone rather than invisible, so the action area takes no space.
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Uses the context captured from the constructor, not the view's own, so the
                    // action runs against whatever context created the tile.
                    Config.likePage(context);
                }
            };
        }
    }
}
