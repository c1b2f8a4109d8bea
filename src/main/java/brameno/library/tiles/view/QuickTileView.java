/*
 * Inflates the row layout into itself and acts as the click listener for the whole row. bind fills
 * the row from a QuickTile and then hands actionView to onBindActionView, the hook subclasses
 * override. onClick notifies the listener, and subclasses call it before their own action, so
 * listeners always hear a tap first.
 */
package brameno.library.tiles.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brameno.library.R;

/**
 * One tile's row: icon, title, summary and an action area. A tap tells the tile's listener;
 * subclasses then do the tile's own action.
 */
public class QuickTileView extends LinearLayout implements View.OnClickListener {
    /**
     * Null until bind or the two-argument constructor sets it; onClick ignores taps until then.
     */
    private QuickTile tile;
    protected final RelativeLayout actionView;

    public QuickTileView(Context context, QuickTile tile) {
        this(context);
        this.tile = tile;
    }

    public QuickTileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.quick_tile_view, this);
        // Has to follow inflate, because the action area only exists once the layout is in this
        // view.
        actionView = findViewById(R.id.actionView);
        setOnClickListener(this);
    }

    /**
     * Shows the tile's icon, title and summary, then lets the subclass set up the action area.
     */
    public void bind(QuickTile tile) {
        this.tile = tile;
        ((ImageView) findViewById(R.id.icon)).setImageResource(tile.iconRes);
        ((TextView) findViewById(R.id.title)).setText(tile.titleRes);
        TextView summary = findViewById(R.id.summary);
        if (0 == tile.summaryRes) {
            // GONE rather than empty text, so the row loses the line's space instead of keeping a
            // blank gap.
            summary.setVisibility(GONE);
        } else {
            summary.setText(tile.summaryRes);
        }
        // Called last, so the subclass sees the row already filled.
        onBindActionView(actionView);
    }

    protected void onBindActionView(RelativeLayout actionView) {
    }

    @Override
    public void onClick(View v) {
        if (null != tile && null != tile.listener) {
            tile.listener.onTileClick(tile);
        }
    }
}
