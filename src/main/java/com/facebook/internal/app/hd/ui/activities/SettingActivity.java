/*
 * An activity that hosts one fragment filling its content area; the fragment builds a list of
 * three tiles in code.
 */
package com.facebook.internal.app.hd.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.internal.app.hd.ui.tiles.FeedbackTile;
import com.facebook.internal.app.hd.ui.tiles.NotificationMoviesTile;
import com.facebook.internal.app.hd.ui.tiles.SystemPermissionTile;

import brameno.library.ui.MainNavigationView;

/**
 * The settings screen.
 */
public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment on its own; replacing again
        // would only rebuild it needlessly.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
        }
    }

    public static class SettingFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            MainNavigationView view = new MainNavigationView(requireContext());
            // A null listener means taps notify no one; each tile only does its own action.
            view.addTile(new NotificationMoviesTile(requireContext(), null));
            view.addTile(new SystemPermissionTile(requireContext(), null));
            // This tile receives the fragment rather than a context.
            view.addTile(new FeedbackTile(this, null));
            return view;
        }
    }
}
