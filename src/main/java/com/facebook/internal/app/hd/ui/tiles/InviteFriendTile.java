/*
 * A tile whose tap asks the Config singleton to share the app to social apps and then logs an
 * analytics event. The title, summary and icon are set before the QuickTileView with a hidden
 * action area is created.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.internal.app.hd.network.model.Config;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;

import okubo.movies.player.R;

public class InviteFriendTile extends QuickTile {

    public InviteFriendTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            titleRes = R.string.invite_friends;
            summaryRes = R.string.invite_friends_desc;
            iconRes = R.drawable.ic_people_white_24dp;
            tileView = new QuickTileView(context, this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Uses the view's getContext() rather than the constructor's context, unlike
                    // most sibling tiles.
                    Config.getInstance().shareAppToSocial(getContext());
                    // Logged on every tap, whatever the outcome of the share call.
                    Answers.getInstance().logCustom(new CustomEvent("Click Invite Friends Menu Left"));
                }
            };
        }
    }
}
