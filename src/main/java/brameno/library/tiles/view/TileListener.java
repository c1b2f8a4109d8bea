/*
 * Implemented by the screen that owns the rows; SplashScreenActivity closes its drawers in it.
 */
package brameno.library.tiles.view;

/**
 * Hears the taps on the tiles' rows, before each tile does its own action.
 */
public interface TileListener {
    void onTileClick(QuickTile tile);
}
