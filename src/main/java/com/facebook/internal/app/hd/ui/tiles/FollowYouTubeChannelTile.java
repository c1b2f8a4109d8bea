/*
 * A tile that opens the configured YouTube channel address in a web browser and records an
 * analytics event. The resource fields are set first, and then an anonymous QuickTileView with a
 * hidden action area is installed. That view reads the address from the Config singleton on every
 * tap.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.internal.app.hd.network.model.Config;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.ApplicationUtil;

import okubo.movies.player.R;

public class FollowYouTubeChannelTile extends QuickTile {

    public FollowYouTubeChannelTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            titleRes = R.string.follow_youtube_channel;
            summaryRes = R.string.follow_youtube_channel_desc;
            iconRes = R.drawable.ic_youtube_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The address is read again on each tap. A null or empty value skips both the
                    // browser launch and the event.
                    if (!TextUtils.isEmpty(Config.getInstance().getApp().getYoutubeChannel())) {
                        // The getter is called a second time here rather than reusing the checked
                        // value.
                        ApplicationUtil.openWebBrowser(context, Config.getInstance().getApp().getYoutubeChannel());
                        // Logged only after openWebBrowser returns, so an exception there leaves
                        // no event.
                        Answers.getInstance().logCustom(new CustomEvent("Open YouTube channel"));
                    }
                }
            };
        }
    }
}
