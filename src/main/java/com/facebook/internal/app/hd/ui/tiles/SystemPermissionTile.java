/*
 * A tile that opens the system permission screen through ApplicationUtil and logs an analytics
 * event. It sets no summary.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;

import brameno.library.R;
import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.ApplicationUtil;

public class SystemPermissionTile extends QuickTile {
    public SystemPermissionTile(@NonNull Context context, TileListener listener) {
        super(context, listener);
        {
            titleRes = R.string.system_permission;
            iconRes = okubo.movies.player.R.drawable.ic_android_black_24dp;
            // onBindActionView is not overridden here, unlike the sibling tiles, so the base
            // action area stays visible.
            tileView = new QuickTileView(context, this) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    ApplicationUtil.openSystemPermission(context);
                    // Logged on every tap, after openSystemPermission returns.
                    Answers.getInstance().logCustom(new CustomEvent("Open System Permission"));
                }
            };
        }
    }
}
