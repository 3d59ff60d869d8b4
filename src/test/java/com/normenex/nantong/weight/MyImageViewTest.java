/*
 * Robolectric tests of MyImageView loading images from a local path and from a URL. A helper
 * encodes blank bitmaps of a chosen size as PNG bytes, and assertShows compares the displayed
 * bitmap's size. Network loads use an HTTP server on a free localhost port. The helper waits on
 * AsyncTask's serial executor, then drains the main looper so the posted result is applied before
 * the assertions run.
 */
package com.normenex.nantong.weight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyImageViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh view.
     */
    private final MyImageView view = new MyImageView(Robolectric.buildActivity(Activity.class).setup().get());

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void assertShows(int width, int height) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
    }

    // The next serial task starts once the download has ended and posted its result.
    private void loadNetworkImage(String url, File imgFile) throws Exception {
        view.loadNetworkImage(url, imgFile.getPath());
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Fails instead of hanging if the queue does not drain within twenty seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Runs the work the download posted to the main thread, such as setting the drawable.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsImageFileAndKeepsImageForMissingOrEmptyFile() throws Exception {
        view.loadNativeImage(new File(folder.getRoot(), "missing.png").getPath());
        assertNull(view.getDrawable());
        view.loadNativeImage(folder.newFile("empty.png").getPath());
        assertNull(view.getDrawable());

        File imgFile = folder.newFile("shown.png");
        Files.write(imgFile.toPath(), png(7, 5));
        view.loadNativeImage(imgFile.getPath());
        assertShows(7, 5);
        // Each load closes its file.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++)
            view.loadNativeImage(imgFile.getPath());
        assertTrue(new File("/proc/self/fd").list().length < open + 50);
    }

    @Test
    public void showsNetworkImageSavedAtPathAndKeepsImageWhenDownloadFails() throws Exception {
        byte[] image = png(9, 4);
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // No context serves /absent.png, so the server answers with an error and the view
            // stays empty.
            loadNetworkImage(base + "/absent.png", new File(folder.getRoot(), "absent.png"));
            assertNull(view.getDrawable());

            // The LvrenData directory does not exist yet, so the load must create it before
            // saving.
            File imgFile = new File(folder.getRoot(), "LvrenData/img.png");
            loadNetworkImage(base + "/img.png", imgFile);
            assertArrayEquals(image, Files.readAllBytes(imgFile.toPath()));
            assertShows(9, 4);
        } finally {
            // Runs even when an assertion fails, and stops the server without waiting.
            server.stop(0);
        }
    }
}
