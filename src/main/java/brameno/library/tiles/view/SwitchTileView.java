/*
 * Puts a switch in the row's action area and routes taps on the row into it. A tap anywhere on the
 * row first notifies the listener, then toggles the switch, which fires the change listener and so
 * reaches onCheckChanged.
 */
package brameno.library.tiles.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A row whose action area holds a switch. Only the user's changes reach onCheckChanged: binding
 * and setChecked change the switch silently.
 */
public class SwitchTileView extends QuickTileView {
    private final SwitchCompat switchButton;
    /**
     * True only while code changes the switch, so the change listener drops those changes.
     */
    private boolean silent = false;

    public SwitchTileView(Context context) {
        super(context);
        switchButton = new SwitchCompat(context);
        actionView.addView(switchButton);
        switchButton.setOnCheckedChangeListener((button, checked) -> {
            if (!silent) {
                onCheckChanged(checked);
            }
        });
    }

    @Override
    public void bind(QuickTile tile) {
        silent = true;
        super.bind(tile);
        silent = false;
    }

    public void setChecked(boolean checked) {
        silent = true;
        switchButton.setChecked(checked);
        silent = false;
    }

    protected void onCheckChanged(boolean checked) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // toggle runs while silent is false, so a tap on the row counts as a user change.
        switchButton.toggle();
    }
}
