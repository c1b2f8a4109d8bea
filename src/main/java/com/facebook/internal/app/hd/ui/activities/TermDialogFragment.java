/*
 * A dialog whose only content is a WebView built in code.
 */
package com.facebook.internal.app.hd.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.facebook.internal.app.hd.network.model.Config;

/**
 * Shows the privacy-policy page named in Config.
 */
public class TermDialogFragment extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // Config.getInstance throws if the config cannot be read. The page loads again each time
        // the view is rebuilt.
        webView.loadUrl(Config.getInstance().getApp().getPrivacyPolicy());
        return webView;
    }
}
