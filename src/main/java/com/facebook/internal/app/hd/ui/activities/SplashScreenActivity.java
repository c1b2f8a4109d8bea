/*
 * Fills the two drawers of the layout with tiles, and rows appear in the order they are added. The
 * activity is the listener for every tile, so any tap closes the drawers before the tile does its
 * own action.
 */
package com.facebook.internal.app.hd.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.internal.app.hd.ui.tiles.FollowFacebookPageTile;
import com.facebook.internal.app.hd.ui.tiles.FollowYouTubeChannelTile;
import com.facebook.internal.app.hd.ui.tiles.InviteFriendTile;
import com.facebook.internal.app.hd.ui.tiles.NewAppTile;
import com.facebook.internal.app.hd.ui.tiles.NotificationTile;
import com.facebook.internal.app.hd.ui.tiles.RateAppTile;
import com.facebook.internal.app.hd.ui.tiles.SettingTile;
import com.facebook.internal.app.hd.ui.tiles.TermTile;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.TileListener;
import brameno.library.ui.MainNavigationView;

import okubo.movies.player.R;

/**
 * The launcher screen, with the menu tiles in a drawer at each side.
 */
public class SplashScreenActivity extends AppCompatActivity implements TileListener {
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Kept in a field so onTileClick can close the drawers.
        drawerLayout = findViewById(R.id.drawerLayout);

        // Left drawer: notification, settings, terms and new-app tiles.
        MainNavigationView left = findViewById(R.id.navigationLeft);
        left.addTile(new NotificationTile(this, this));
        left.addTile(new SettingTile(this, this));
        left.addTile(new TermTile(this, this));
        left.addTile(new NewAppTile(this, this));

        // Right drawer: rating, invite and follow tiles.
        MainNavigationView right = findViewById(R.id.navigationRight);
        right.addTile(new RateAppTile(this, this));
        right.addTile(new InviteFriendTile(this, this));
        right.addTile(new FollowFacebookPageTile(this, this));
        right.addTile(new FollowYouTubeChannelTile(this, this));
    }

    @Override
    public void onTileClick(QuickTile tile) {
        // Closes both drawers, whichever side the tap came from.
        drawerLayout.closeDrawers();
    }
}
