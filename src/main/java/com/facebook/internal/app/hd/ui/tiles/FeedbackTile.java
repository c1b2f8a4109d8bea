/*
 * A tile that, when tapped, opens a feedback message addressed to the email held in the shared
 * Config singleton. The constructor fills the title, summary and icon resource fields in an
 * instance block and then installs an anonymous QuickTileView. That view hides its action area and
 * reads the address on each click, so a config change made after construction is still used.
 */
package com.facebook.internal.app.hd.ui.tiles;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.internal.app.hd.network.model.Config;

import brameno.library.tiles.view.QuickTile;
import brameno.library.tiles.view.QuickTileView;
import brameno.library.tiles.view.TileListener;
import brameno.library.utils.FeedbackUtil;

import okubo.movies.player.R;

public class FeedbackTile extends QuickTile {

    /**
     * The fragment supplies the context for the base tile, and the click handler captures it for
     * the activity and the string lookup used when sending feedback.
     */
    public FeedbackTile(@NonNull Fragment fragment, TileListener listener) {
        super(fragment.getContext(), listener);
        {
            titleRes = R.string.feedback;
            summaryRes = R.string.tell_us_your_suggestions;
            iconRes = R.drawable.ic_feedback_black_24dp;
            tileView = new QuickTileView(getContext(), this) {
                @Override
                protected void onBindActionView(RelativeLayout actionView) {
                    super.onBindActionView(actionView);
                    // Hides the action area, so no widget appears beside the tile's text and the
                    // whole tile acts as a button.
                    actionView.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    String email = Config.getInstance().getApp().getFeedbackEmail();
                    // A null or empty address makes the tap do nothing beyond the base click
                    // handling.
                    if (!TextUtils.isEmpty(email)) {
                        // The package name, not a display label, is passed as the app name.
                        String appName = getContext().getPackageName();
                        String feedbackTitle = fragment.getString(R.string.feedback);
                        FeedbackUtil.feedback(fragment.getActivity(), appName, email, feedbackTitle, null);
                    }
                }
            };
        }
    }

}
