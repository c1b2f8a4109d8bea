/*
 * Holds what one row of a tile list needs. MainNavigationView.addTile binds tileView to the tile,
 * so tileView must be set before the tile is added.
 */
package brameno.library.tiles.view;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * One entry of a list of tiles. Subclasses set the resources of its row and the row itself.
 */
public class QuickTile {
    private final Context context;
    @Nullable
    final TileListener listener;
    public int titleRes;
    /**
     * 0 shows no summary line.
     */
    public int summaryRes;
    public int iconRes;
    public QuickTileView tileView;

    public QuickTile(Context context, @Nullable TileListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }
}
