/*
 * Loads a remote image into a Fresco SimpleDraweeView and decodes it at a given pixel size.
 * executeImageViewPosterImages waits until the view has been posted so it can read the view's
 * laid-out size. If the view still has no size, it looks up a paired width and height dimension
 * from the height dimension it was given. Both paths end in executeImageView, which builds the
 * request and controller.
 */
package com.facebook.internal.app.hd.utils;

import android.net.Uri;

import androidx.annotation.DimenRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import brameno.library.utils.Log;

import okubo.movies.player.R;

public class DownloadImageViewUtil {
    public static void executeImageView(SimpleDraweeView simpleDraweeView, String uri, int width, int height) {
        // ResizeOptions asks the pipeline to decode close to width x height rather than at the
        // image's full size, which keeps the memory cost in line with the view.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the view's current controller lets Fresco reuse it when the view shows a new
        // image.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest)
                .build();
        simpleDraweeView.setController(controller);
    }

    public static void executeImageViewPosterImages(final SimpleDraweeView simpleDraweeView, String uri, @DimenRes final int defaultHeight) {
        // Posting defers the body until after the pending layout pass; before layout, getWidth and
        // getHeight both return 0.
        simpleDraweeView.post(() -> {
            int width = simpleDraweeView.getWidth();
            int height = simpleDraweeView.getHeight();

            // A zero on either side means the view has not been measured, so both sides come from
            // dimension resources instead. A height id with no paired width ends the call with
            // nothing loaded.
            if (width == 0 || height == 0) {
                int defaultWidth = getWidthDimenForHeight(defaultHeight);
                if (defaultWidth == -1) {
                    return;
                }
                width = simpleDraweeView.getResources().getDimensionPixelSize(defaultWidth);
                height = simpleDraweeView.getResources().getDimensionPixelSize(defaultHeight);
            }
            Log.i("Width : " + width + "   Height : " + height);
            executeImageView(simpleDraweeView, uri, width, height);
        });
    }

    /**
     * Maps each of the four known height dimension ids to its matching width id, and returns -1
     * for any other id.
     */
    @DimenRes
    private static int getWidthDimenForHeight(@DimenRes int defaultHeight) {
        switch (defaultHeight) {
            case R.dimen.movix_height_big:
                return R.dimen.movix_width_big;
            case R.dimen.movix_height_small:
                return R.dimen.movix_width_small;
            case R.dimen.media_height_poster:
                return R.dimen.media_width_poster;
            case R.dimen.movix_downloaded_height:
                return R.dimen.movix_downloaded_width;
        }
        return -1;
    }
}
