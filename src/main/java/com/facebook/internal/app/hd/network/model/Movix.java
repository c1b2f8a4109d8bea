/*
 * Serializable movie data carried inside FilePlayer. It formats the movie's title line and starts
 * a Fresco fetch of its poster.
 */
package com.facebook.internal.app.hd.network.model;

import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Serializable;

public class Movix implements Serializable {
    private final String title;
    private final int year;
    @Nullable
    private final String poster;

    public Movix(String title, int year, @Nullable String poster) {
        this.title = title;
        this.year = year;
        this.poster = poster;
    }

    /**
     * The title in bold, then the year, for example "<b>Title</b> (2019)".
     */
    public Spanned getTitleWithYearInHtml() {
        // htmlEncode makes characters in the title show as text rather than markup. For example,
        // "Tom & Jerry" becomes "Tom &amp; Jerry" and renders back as "&".
        return HtmlCompat.fromHtml("<b>" + TextUtils.htmlEncode(title) + "</b> (" + year + ")", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Fresco's decoded image of the poster, or null when there is no poster.
     */
    @Nullable
    public DataSource<CloseableReference<CloseableImage>> getPosterImageDataSource() {
        if (TextUtils.isEmpty(poster)) {
            return null;
        }
        // Starts the request at once; the caller must subscribe to the data source and close it
        // and its image reference. Fresco must already be initialized, which MyApplication does.
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(poster)), null);
    }
}
