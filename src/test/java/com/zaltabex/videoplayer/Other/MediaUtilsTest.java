/*
 * Robolectric tests of MediaUtils: loadBitmap is run against a real PNG and a file that does not
 * exist, and the formatting helpers are checked against fixed inputs. RealImagesMedia, installed
 * through @Config, restores the framework's own MediaStore.Images.Media.getBitmap so decoding
 * really happens and a missing file really fails. load starts the asynchronous load and pumps the
 * main looper until the callback arrives or 20 s pass.
 */
package com.zaltabex.videoplayer.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaUtilsTest.RealImagesMedia.class)
public class MediaUtilsTest {
    /** Robolectric's MediaStore.Images.Media.getBitmap makes a bitmap for any Uri; this runs the real one. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealImagesMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The reflector call goes straight to the framework method, skipping this shadow, so
            // the real decoding runs.
            return reflector(Real.class).getBitmap(resolver, uri);
        }

        @ForType(MediaStore.Images.Media.class)
        interface Real {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Loads uri and idles the main looper until the callback came (at most 20 s). */
    private static AtomicReference<Bitmap> load(Uri uri) {
        // The outer reference stays null until the callback runs; the inner one holds the
        // delivered bitmap, which may be null, so a null result can be told apart from no callback
        // yet.
        AtomicReference<AtomicReference<Bitmap>> box = new AtomicReference<>();
        MediaUtils.loadBitmap(RuntimeEnvironment.getApplication(), uri, bitmap -> box.set(new AtomicReference<>(bitmap)));
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long deadline = System.nanoTime() + 20_000_000_000L;
        while (box.get() == null && System.nanoTime() < deadline) {
            // poll waits up to 100 ms for a message posted from another thread, and idle then runs
            // it and anything due.
            looper.poll(100);
            looper.idle();
        }
        // On timeout this is null, and the caller's get() throws.
        return box.get();
    }

    @Test
    public void loadBitmapDeliversImageAndNullForUndecodable() throws Exception {
        File png = folder.newFile("cover.png");
        // A 4 x 3 RGB PNG written with the JVM's ImageIO, since the test runs on the JVM.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);

        AtomicReference<Bitmap> image = load(Uri.fromFile(png));
        assertEquals(4, image.get().getWidth());
        assertEquals(3, image.get().getHeight());

        // This file is never created, so decoding fails and the callback receives null.
        AtomicReference<Bitmap> missing = load(Uri.fromFile(new File(folder.getRoot(), "gone.png")));
        assertNull(missing.get());
    }

    @Test
    public void formattersGiveTheDocumentedResults() {
        // 90061000 ms is 1 day, 1 h, 1 min and 1 s; formatTime is expected to give only hours,
        // minutes and seconds, while formatDuration puts the day count first.
        assertEquals("01:01:01", MediaUtils.formatTime(90061000));
        assertEquals("01:05", MediaUtils.formatDuration(65000));
        assertEquals("01:02:03", MediaUtils.formatDuration(3723000));
        assertEquals("1 days 01:01:01", MediaUtils.formatDuration(90061000));
        assertEquals("1.5 KB", MediaUtils.formatFileSize(1536));
        // 1024 stays in bytes while 1536 gives 1.5 KB, so the switch to KB happens only above
        // 1024.
        assertEquals("1024.0 Bytes", MediaUtils.formatFileSize(1024));
        TimeZone zone = TimeZone.getDefault();
        try {
            // The zone is forced to UTC so the expected strings do not depend on the machine;
            // finally restores it for later tests.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertEquals("15/11/2023", MediaUtils.formatDate(1700049600L));
            // The arguments are epoch seconds; the 5 extra seconds appear as :05 in the time part.
            assertEquals("15/11/2023  12:00:05  PM", MediaUtils.formatDateTime(1700049605L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
