/*
 * A vertical LinearLayout that every constructor sets up the same way, whether the view comes from
 * code or from XML. Rows appear in the order addTile is called.
 */
package brameno.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import brameno.library.tiles.view.QuickTile;

/**
 * A drawer's view: the tiles' rows, top to bottom.
 */
public class MainNavigationView extends LinearLayout {
    public MainNavigationView(Context context) {
        super(context);
        setupUI();
    }

    public MainNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public MainNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    public void setupUI() {
        setOrientation(VERTICAL);
    }

    public void addTile(QuickTile tile) {
        // tile.tileView must already exist, or this throws. A view can have only one parent, so
        // adding the same tile twice fails on addView.
        tile.tileView.bind(tile);
        addView(tile.tileView);
    }
}
