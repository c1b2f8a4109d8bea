/*
 * Checks how DownloadImageViewUtil loads a poster into a Fresco SimpleDraweeView. The request is
 * resized to the view's laid-out size; a view of size 0 instead gets the width and height
 * dimension pair that matches the given default height, and a height with no such pair gets no
 * controller. load idles the main looper once after adding the view, so layout gives it a size
 * before loading, and once more after loading. The last test checks ViewUtils' item width formula
 * and its default background color.
 */
package okubo.movies.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.internal.app.hd.utils.DownloadImageViewUtil;
import com.facebook.internal.app.hd.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final String uri = "res:///" + R.drawable.ic_star_black_24dp;

    private SimpleDraweeView load(int width, int height, int defaultHeight) {
        SimpleDraweeView view = new SimpleDraweeView(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(width, height));
        shadowOf(getMainLooper()).idle();
        DownloadImageViewUtil.executeImageViewPosterImages(view, uri, defaultHeight);
        shadowOf(getMainLooper()).idle();
        return view;
    }

    private ImageRequest request(int width, int height) {
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).setResizeOptions(new ResizeOptions(width, height)).build();
    }

    private static boolean requests(SimpleDraweeView view, ImageRequest request) {
        // Builds a controller from the expected request and asks the view's controller whether it
        // would load the same image.
        return ((PipelineDraweeController) view.getController()).isSameImageRequest(Fresco.newDraweeControllerBuilder().setImageRequest(request).build());
    }

    @Test
    public void posterIsResizedToTheViewOrToTheDimensionPairAndDecodes() throws Exception {
        // A laid-out view of 60x90 sets the resize, whatever default height is passed.
        assertTrue(requests(load(60, 90, R.dimen.movix_height_big), request(60, 90)));

        Resources resources = activity.getResources();
        ImageRequest expected = request(resources.getDimensionPixelSize(R.dimen.movix_width_small), resources.getDimensionPixelSize(R.dimen.movix_height_small));
        SimpleDraweeView view = load(0, 0, R.dimen.movix_height_small);
        assertTrue(requests(view, expected));
        // No window is drawn here: the view hears that it is visible, as a shown window tells it.
        view.onVisibilityAggregated(true);
        // The decode runs off the main thread, so the looper is advanced until the hierarchy holds
        // an image.
        Looping.waitFor("the decoded poster", () -> view.getHierarchy().hasImage());

        // space_04dp is not a poster height, so no controller is set.
        assertNull(load(0, 0, R.dimen.space_04dp).getController());
    }

    @Test
    public void itemWidthFollowsTheScreenAndTheColumns() {
        Resources resources = activity.getResources();
        // The division is on ints: a width of 320 pixels gives 106, minus twice the space_04dp
        // dimension.
        float expected = resources.getDisplayMetrics().widthPixels / 3 - 2 * resources.getDimension(R.dimen.space_04dp);
        assertEquals(expected, ViewUtils.getWidthItemView(3), 0);
        assertEquals(resources.getColor(R.color.transparentBlack95), ViewUtils.defaultBackgroundColor);
    }
}
