/*
 * Sets up process-wide state before any activity or service runs: it keeps the application context
 * in a static field, loads the user's settings once into a shared SettingApp, and configures and
 * starts Fresco's image pipeline. Code that reads these statics, such as Config.getInstance
 * through mContext, depends on onCreate having run first; read any earlier, they are still null.
 */
package brameno.library.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.liulishuo.okdownload.OkDownloadProvider;

import brameno.library.model.SettingApp;

public class MyApplication extends Application {
    /**
     * Config uses this context to open its raw resource, so it must be set before the first
     * Config.getInstance call.
     */
    public static Context mContext;
    private static SettingApp settingApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // The single SettingApp of the process: setters change it in memory only, and nothing
        // persists until saveToCache is called.
        settingApp = new SettingApp(this);
        // What okdownload's provider does on a device, for hosts that create no providers.
        OkDownloadProvider.context = this;
        // Java memory, the Java transcoder and BitmapFactory decoding: Fresco loads no native code.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setImageDecoder((encodedImage, length, qualityInfo, options) -> {
                    Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream());
                    // The rotation angle read from the encoded image is passed on, so the shown
                    // bitmap can be turned upright without being re-decoded.
                    return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo, encodedImage.getRotationAngle());
                })
                .experiment().setNativeCodeDisabled(true)
                .build();
        // No drawee config is passed, and the last argument keeps Fresco's native libraries
        // unloaded, matching the experiment flag set above.
        Fresco.initialize(this, config, null, false);
    }

    public static SettingApp getSettingApp() {
        return settingApp;
    }
}
