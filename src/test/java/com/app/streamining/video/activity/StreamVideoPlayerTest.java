/*
 * Plays links served by a local HTTP server through StreamVideoPlayer. It checks which kind of
 * media source each link leads to, that stopping and resuming rebuilds the player at the same
 * place, and that a link with no path, or no link at all, still opens a player. The server answers
 * fixed bodies from FILES by path and records every path asked for. Tests can therefore check both
 * the manifest type the player reports and which URL it fetched. The player loads on its own
 * threads while Robolectric holds the main looper, so await alternates advancing the looper with
 * real sleeps.
 */
package com.app.streamining.video.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.AdView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StreamVideoPlayerTest {

    /**
     * Bodies by path: an HLS playlist of ten 10 s segments, a static 10 s DASH manifest with one
     * representation, a Smooth Streaming manifest whose 100000000 duration is 10 s in 100 ns
     * units, and an mp4 path whose body is not media and is only meant to be fetched.
     */
    private static final Map<String, String> FILES = Map.of(
            "/a.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                    + "#EXTINF:10,\n1.ts\n".repeat(10) + "#EXT-X-ENDLIST\n",
            "/a.mpd", "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                    + " mediaPresentationDuration=\"PT10S\"><Period><AdaptationSet mimeType=\"video/mp4\">"
                    + "<Representation id=\"1\" bandwidth=\"1000\"><BaseURL>v.mp4</BaseURL>"
                    + "<SegmentBase indexRange=\"0-99\"/></Representation></AdaptationSet></Period></MPD>",
            "/a.ism/Manifest", "<SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\" Duration=\"100000000\">"
                    + "<StreamIndex Type=\"video\" Url=\"q/{bitrate}/{start time}\">"
                    + "<QualityLevel Index=\"0\" Bitrate=\"1000\" FourCC=\"H264\" MaxWidth=\"320\" MaxHeight=\"240\""
                    + " CodecPrivateData=\"00000001674D401F\"/><c d=\"100000000\"/></StreamIndex></SmoothStreamingMedia>",
            "/a.mp4", "not really a video");

    /**
     * The server's thread adds to this while the test thread reads it, hence a list built for
     * concurrent use.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, read back when building links.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = FILES.getOrDefault(path, "").getBytes(UTF_8);
            // Unknown paths get an empty body and answer 404 with -1, meaning no body follows;
            // known paths answer 200 with their exact byte length.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServing() {
        server.stop(0);
    }

    private ActivityController<StreamVideoPlayer> play(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamVideoPlayer.class)
                .putExtra("link", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return Robolectric.buildActivity(StreamVideoPlayer.class, intent).setup();
    }

    /** Runs the main looper and lets the player's threads work until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries at most 200 rounds, each 100 ms of looper time plus 10 ms of real time for the
        // player's threads. The final assert turns a timeout into a failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Object manifestOf(String path) throws InterruptedException {
        Player player = play(path).get().playerView.getPlayer();
        // A manifest appearing shows that the source has loaded.
        await(() -> player.getCurrentManifest() != null);
        return player.getCurrentManifest();
    }

    @Test
    public void eachLinkLoadsThroughTheSourceItsNamePicks() throws InterruptedException {
        assertTrue(manifestOf("/a.m3u8") instanceof HlsManifest);
        assertTrue(manifestOf("/a.mpd") instanceof DashManifest);
        assertTrue(manifestOf("/a.ism") instanceof SsManifest);
        // The player asked for /a.ism/Manifest, not /a.ism, so the Smooth Streaming source added
        // the manifest path itself.
        assertTrue(requests.contains("/a.ism/Manifest"));

        StreamVideoPlayer progressive = play("/a.mp4").get();
        // A progressive file has no manifest, so the server's record of the fetch is what shows
        // loading began.
        await(() -> requests.contains("/a.mp4"));
        assertNull(progressive.playerView.getPlayer().getCurrentManifest());
        assertTrue(progressive.adContainer.getChildAt(0) instanceof AdView);
        SimpleExoPlayer player = (SimpleExoPlayer) progressive.playerView.getPlayer();
        // The player's track selector caps video height at 719 pixels.
        assertEquals(719, ((DefaultTrackSelector) player.getTrackSelector()).getParameters().maxVideoHeight);
    }

    @Test
    public void stopReleasesThePlayerAndResumeRestoresItsPlace() throws InterruptedException {
        ActivityController<StreamVideoPlayer> controller = play("/a.m3u8");
        Player old = controller.get().playerView.getPlayer();
        await(() -> old.getCurrentManifest() != null);
        // Position and paused state are set before stopping, so the new player's values can only
        // have come from what was saved.
        old.seekTo(42_000);
        old.setPlayWhenReady(false);

        // The stop releases this player and the resume builds a new one, which must differ from
        // the old.
        controller.pause().stop().restart().start().resume();
        Player resumed = controller.get().playerView.getPlayer();
        assertNotSame(old, resumed);
        // The position is restored before the new player has loaded its manifest and still holds
        // after it loads.
        assertEquals(42_000, resumed.getCurrentPosition());
        assertFalse(resumed.getPlayWhenReady());
        await(() -> resumed.getCurrentManifest() != null);
        assertEquals(42_000, resumed.getCurrentPosition());
    }

    @Test
    public void aLinkWithNoPathOrNoLinkStillOpensThePlayer() {
        // Neither an empty path nor a missing "link" extra may keep the player from being created.
        assertNotNull(play("").get().playerView.getPlayer());
        Intent noLink = new Intent(RuntimeEnvironment.getApplication(), StreamVideoPlayer.class).putExtra("other", 1);
        assertNotNull(Robolectric.buildActivity(StreamVideoPlayer.class, noLink).setup().get().playerView.getPlayer());
    }
}
