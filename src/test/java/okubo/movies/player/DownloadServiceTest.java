/*
 * Runs DownloadService under Robolectric against a local HttpServer that serves a fixed 300 KB
 * body and records every Range header it gets. A request from byte 0 sends half the body and then
 * blocks on gate until teardown, so a fresh download is always caught mid-way. That lets the tests
 * see the running notification and pause it, and it means a resume must ask for the rest by range.
 * Tests advance the main looper through Looping.waitFor and read the notification's text and its
 * inflated big view. serve must run before each test, and stopServing releases the gate so blocked
 * handler threads can end.
 */
package okubo.movies.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.model.FilePlayer;
import com.facebook.internal.app.hd.network.model.Movix;
import com.facebook.internal.app.hd.services.DownloadService;
import com.facebook.internal.app.hd.ui.activities.SplashScreenActivity;
import com.facebook.internal.app.hd.utils.DownloadNotification;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Filled in serve from a Random seeded with 1, so the bytes are the same on every run; the
     * finished file is compared against them.
     */
    private final byte[] movie = new byte[300 * 1024];
    /**
     * A download from the start sends its first half, then waits here.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Handler threads add to this while the test thread reads it, hence the copy-on-write list; a
     * request without a Range header is stored as the string "null".
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ShadowNotificationManager notifications;
    private ServiceController<DownloadService> controller;

    @Before
    public void serve() throws Exception {
        new Random(1).nextBytes(movie);
        // Room for the download on the host's storage.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        // Port 0 lets the system pick a free port; start reads the real one back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // For "bytes=153600-" this gives from 153600 and to 307199, because an empty end means
            // the last byte; a missing header gives "null", which does not match, so the whole
            // body 0..307199 is served.
            Matcher matcher = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(range));
            int from = matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
            int to = matcher.matches() && !matcher.group(2).isEmpty() ? Integer.parseInt(matcher.group(2)) : movie.length - 1;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + movie.length);
            // Without a Range header the reply is a plain 200; otherwise it is 206, and the length
            // is to-from+1 in both cases.
            exchange.sendResponseHeaders(null == range ? 200 : 206, to - from + 1);
            try (OutputStream body = exchange.getResponseBody()) {
                // For the full body 0..307199, half is 307200/2 = 153600.
                int half = (from + to + 1) / 2;
                // Only a request starting at byte 0 stalls; a resume starts past 0 and goes
                // straight to the else branch, which sends its whole range.
                if (0 == from && to > 0) {
                    body.write(movie, 0, half);
                    body.flush();
                    // Blocks until stopServing counts down, so the first connection never finishes
                    // during a test; a pause or stop drops it and the catch below ends the
                    // handler.
                    gate.await();
                    body.write(movie, half, to + 1 - half);
                } else {
                    body.write(movie, from, to + 1 - from);
                }
            } catch (Exception e) {
                // The client went away: a paused or stopped download.
            }
        });
        // A cached pool keeps the handler blocked on gate from holding up the resume request or
        // any other request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // okdownload reports progress once a second by the host's clock, which stands still here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Reads back the notifications the service posts.
        notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    @After
    public void stopServing() {
        // Frees handlers still waiting on gate before the server stops, so their threads don't
        // hang.
        gate.countDown();
        server.stop(0);
    }

    /**
     * Starts the service through its controller with start id 1; later commands call
     * onStartCommand directly with higher ids. The FilePlayer carries the title, year, image,
     * quality "720p" and the URL under test.
     */
    private DownloadService start(String path) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        FilePlayer filePlayer = new FilePlayer(new Movix("Movie", 2020, "res:///" + R.drawable.ic_star_black_24dp), "720p", url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra(DownloadService.EXTRA_FILE_PLAYER, filePlayer);
        controller = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    /**
     * Null when no downloading notification is posted, which shows depends on.
     */
    private Notification downloading() {
        return notifications.getNotification(DownloadNotification.NOTIFICATION_DOWNLOADING_ID);
    }

    private boolean shows(int text) {
        // Compares the notification's body text against the given string resource.
        return null != downloading() && RuntimeEnvironment.getApplication().getString(text).equals(downloading().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private View bigView() {
        // Inflates the RemoteViews into a throwaway parent so child views can be found by id.
        return downloading().bigContentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadShowsProgressPausesResumesAndCompletes() throws Exception {
        DownloadService service = start("/movie.mp4");
        Looping.waitFor("progress", () -> shows(R.string.downloading));
        View running = bigView();
        assertEquals("Movie (2020)", text(running, R.id.title));
        assertTrue(text(running, R.id.time).contains(" | 720p | "));
        // 300 * 1024 bytes is the 300.0 KB total; the part before the slash is whatever has
        // arrived so far.
        assertTrue(text(running, R.id.downloadProgressStatus).matches(".+ / 300\\.0 KB \\(\\d+%\\)"));
        assertEquals(View.VISIBLE, running.findViewById(R.id.actionPause).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.actionResume).getVisibility());

        // Pausing drops the stalled connection, and the service is expected to keep the bytes it
        // already has.
        service.onStartCommand(DownloadService.getIntentPause(service), 0, 2);
        Looping.waitFor("pause", () -> shows(R.string.download_paused));
        View paused = bigView();
        assertEquals(View.VISIBLE, paused.findViewById(R.id.actionResume).getVisibility());
        assertEquals(View.GONE, paused.findViewById(R.id.actionPause).getVisibility());

        service.onStartCommand(DownloadService.getIntentResume(service), 0, 3);
        // Done when one more notification appears alongside the downloading one.
        Looping.waitFor("the downloaded notification", () -> notifications.size() == 2);
        // Resumed from what the paused download kept, not from the start.
        assertTrue(ranges.get(ranges.size() - 1).matches("bytes=[1-9]\\d*-" + (movie.length - 1)));
        // Keeps the notification that is not the downloading one, that is, the finished one.
        Notification downloaded = notifications.getAllNotifications().stream().filter(n -> n != downloading()).findFirst().get();
        assertEquals("Movie (2020)", downloaded.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Video downloaded (720p)", downloaded.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(downloaded.getLargeIcon());
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(downloaded.contentIntent).getSavedIntent().getComponent().getClassName());
        File file = new File(service.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "movie.mp4");
        // The whole body must arrive intact across the pause and the resume.
        assertArrayEquals(movie, Files.readAllBytes(file.toPath()));
        // The service stops itself once the download finishes.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void progressOfAFileOverTwoGigabytesShowsItsShare() {
        // 3L << 30 and 4L << 30 are 3 GiB and 4 GiB, both above Integer.MAX_VALUE; the bar must
        // still come out at 3/4.
        new DownloadNotification(RuntimeEnvironment.getApplication(), null).progress(3L << 30, 4L << 30, null);
        ProgressBar bar = bigView().findViewById(R.id.progressBar);
        assertEquals(0.75, (double) bar.getProgress() / bar.getMax(), 0.001);
    }

    @Test
    public void missingFileShowsTheFailedMessage() throws Exception {
        // The server has no context for this path, so the JDK server answers 404.
        start("/missing.mp4");
        Looping.waitFor("failure", () -> shows(R.string.download_failed));
        assertEquals("Download failed", text(bigView(), R.id.message));
    }

    @Test
    public void stopCancelsTheDownloadAndTakesTheNotificationAway() throws Exception {
        DownloadService service = start("/movie.mp4");
        Looping.waitFor("progress", () -> shows(R.string.downloading));
        // A stop must remove the notification and leave no partial file behind.
        service.onStartCommand(DownloadService.getIntentStop(service), 0, 2);
        Looping.waitFor("the service to stop", () -> shadowOf(service).isStoppedBySelf());
        assertNull(downloading());
        assertFalse(new File(service.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "movie.mp4").exists());
    }
}
