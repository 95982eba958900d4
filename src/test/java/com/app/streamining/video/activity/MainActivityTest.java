/*
 * Drives MainActivity under Robolectric: typing into the field, tapping the play image or a
 * history row, and reading the Intent the activity started. Each test starts its own activity.
 * Preferences written during a test survive into later activities of that same test, so a second
 * start shows the history the first saved.
 */
package com.app.streamining.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.streamining.video.R;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup runs create, start and resume and makes the activity visible, so the layout and
        // the recycler's rows exist.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Types the link, taps play and returns the link that the started player got. */
    private static String typeAndPlay(MainActivity activity, String link) {
        activity.edtText.setText(link);
        activity.findViewById(R.id.img_play).performClick();
        // Runs pending main-thread work so the recycler lays out rows for the changed history.
        shadowOf(Looper.getMainLooper()).idle();
        return playedLink(activity);
    }

    private static String playedLink(MainActivity activity) {
        // getNextStartedActivity removes the Intent it returns, so each call sees the next start;
        // typeAndPlay thereby clears its own starts before a later check.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreamVideoPlayer.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("link");
    }

    private static String row(MainActivity activity, int position) {
        // Relies on the rows being laid out in adapter order, child i showing history entry i.
        return ((TextView) activity.rvHistoryList.getChildAt(position)).getText().toString();
    }

    @Test
    public void playsTypedLinksAndKeepsThemNewestFirst() {
        MainActivity activity = start();
        // The banner is added as the container's first child during onCreate.
        assertTrue(activity.adContainer.getChildAt(0) instanceof AdView);
        assertEquals("http://host/a.mp4", typeAndPlay(activity, "http://host/a.mp4"));
        assertEquals("http://host/b.m3u8", typeAndPlay(activity, "http://host/b.m3u8"));

        // A new instance of the activity reads back the saved string: b was played last, so it is
        // row 0.
        MainActivity restarted = start();
        assertEquals(2, restarted.rvHistoryList.getChildCount());
        assertEquals("http://host/b.m3u8", row(restarted, 0));
        assertEquals("http://host/a.mp4", row(restarted, 1));
    }

    @Test
    public void emptyFieldStartsNothingAndSetsError() {
        MainActivity activity = start();
        activity.findViewById(R.id.img_play).performClick();
        // Null because the empty field started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.empty_link), activity.edtText.getError().toString());
    }

    @Test
    public void tappingHistoryRowPlaysItsLink() {
        MainActivity activity = start();
        typeAndPlay(activity, "http://host/a.mp4");
        typeAndPlay(activity, "http://host/b.mpd");

        // Rows are [b.mpd, a.mp4], so row 1 replays a.mp4.
        activity.rvHistoryList.getChildAt(1).performClick();
        assertEquals("http://host/a.mp4", playedLink(activity));
    }
}
