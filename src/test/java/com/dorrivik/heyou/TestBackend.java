package com.dorrivik.heyou;

import android.net.Uri;

import com.google.common.io.ByteStreams;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import stub.backend.BackendServer;

/**
 * Starts the backend stand-in on a free loopback port and points the app's Url at it. Later calls
 * restart it on the same port with an empty store, so that each test begins with no data.
 * It also gives the host's media player (which decodes nothing) the length of what it plays.
 */
public final class TestBackend {

    private static int port;

    private TestBackend() {
    }

    public static synchronized int start() throws Exception {
        port = BackendServer.start(port);
        System.setProperty("heyou.server", "http://127.0.0.1:" + port);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis(source), 0));
        return port;
    }

    public static void stop() {
        BackendServer.stop();
    }

    /** The length of a source (URL, resource or file) as a device reads it from its WAV header; else 1 s. */
    private static int millis(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = name.startsWith("http") ? new URL(name).openStream() : name.contains("://")
                ? RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(name)) : new FileInputStream(name)) {
            byte[] bytes = ByteStreams.toByteArray(in);
            ByteBuffer wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            // The app's sounds (the raw tone, the recorder's files) have the plain 44-byte header:
            // bytes per second at 28, the data's size at 40.
            if (bytes.length >= 44 && new String(bytes, 8, 4, StandardCharsets.US_ASCII).equals("WAVE") && wav.getInt(28) > 0) {
                return (int) (wav.getInt(40) * 1000L / wav.getInt(28));
            }
        } catch (Exception unreadable) {
            // not a file the host can read
        }
        return 1000;
    }
}
