/*
 * Serializable value put into the intent that starts DownloadService, which downloads from getUrl.
 * Its Movix is Serializable as well, so the whole object fits in the extra.
 */
package com.facebook.ads.model;

import com.facebook.internal.app.hd.network.model.Movix;

import java.io.Serializable;

/**
 * A movie's downloadable file, passed to DownloadService in an intent.
 */
public class FilePlayer implements Serializable {
    private final Movix movix;
    private final String resolution;
    private final String url;

    public FilePlayer(Movix movix, String resolution, String url) {
        this.movix = movix;
        this.resolution = resolution;
        this.url = url;
    }

    public Movix getMovix() {
        return movix;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }
}
