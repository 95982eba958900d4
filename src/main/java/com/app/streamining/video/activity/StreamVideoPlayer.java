/*
 * Plays the URL from the intent's "link" extra in an ExoPlayer view capped at SD video, alongside
 * a banner ad. The player is built in onResume when absent, and released in onPause on SDK 23 and
 * lower or in onStop above that. Release stores play-when-ready, position and window index, which
 * the next build restores. buildMediaSource picks progressive, HLS, SmoothStreaming or DASH from
 * the URL's last path segment.
 */
package com.app.streamining.video.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.streamining.video.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.common.base.Strings;

public class StreamVideoPlayer extends AppCompatActivity {

    /**
     * Created in loadBannerAd; onDestroy checks it for null before destroying it.
     */
    AdView bannerAdView;
    @BindView(R.id.adView)
    @SuppressLint("NonConstantResourceId")
    LinearLayout adContainer;
    /**
     * Null whenever no player is live; onResume uses this to decide whether to build one, and
     * releasePlayer uses it to skip a second release.
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * These three fields hold the state saved by releasePlayer and replayed by initializePlayer.
     * Before any release they are true (set in onCreate), window 0 and position 0.
     */
    private boolean playWhenReady;
    private int currentWindowIndex;
    private long playbackPosition;
    private String mediaUrl = "";
    @BindView(R.id.player_view)
    @SuppressLint("NonConstantResourceId")
    PlayerView playerView;

    /**
     * Picks the source by substring of the last path segment, taken as empty for a URI with no path.
     * "mp3"/"mp4" are checked first, so a name that also contains "m3u8" plays as progressive.
     * Anything unmatched is treated as DASH.
     */
    private MediaSource buildMediaSource(Uri uri) {
        String lastPathSegment = Strings.nullToEmpty(uri.getLastPathSegment());
        if (lastPathSegment.contains("mp3") || lastPathSegment.contains("mp4")) {
            return new ProgressiveMediaSource.Factory(
                    new DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(uri));
        } else if (lastPathSegment.contains("m3u8")) {
            return new HlsMediaSource.Factory(
                    new DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(uri));
        } else if (lastPathSegment.contains("ism")) {
            return new SsMediaSource.Factory(
                    new DefaultHttpDataSource.Factory())
                    .createMediaSource(MediaItem.fromUri(uri));
        }
        // DASH needs one factory for segment chunks and another for the manifest.
        return new DashMediaSource.Factory(
                new DefaultDashChunkSource.Factory(
                        new DefaultHttpDataSource.Factory()),
                new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(uri));
    }

    private void initializePlayer(String link) {
        playerView.requestFocus();
        this.trackSelector = new DefaultTrackSelector(this);
        // Caps track selection at standard-definition video sizes before the player is built with
        // this selector.
        this.trackSelector.setParameters(
                this.trackSelector.buildUponParameters()
                        .setMaxVideoSizeSd());
        player = new SimpleExoPlayer.Builder(this)
                .setTrackSelector(this.trackSelector)
                .build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindowIndex, playbackPosition);
        // An empty link parses to a Uri with no path segment, so it falls through to DASH.
        MediaSource mediaSource = buildMediaSource(
                Uri.parse(link)
        );
        // Keeps the position and state restored above instead of resetting them.
        player.prepare(mediaSource, false, false);
    }

    private void releasePlayer() {
        if (player != null) {
            // The state is captured while the player is still live, and the released player is
            // dropped so the next onResume builds a fresh one.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
            player.release();
            player = null;
            trackSelector = null;
        }

    }

    private void initAudienceNetwork() {
        AudienceNetworkAds.initialize(this);
        loadBannerAd();
    }

    private void loadBannerAd() {
        // The banner is added to the container before loading, using the unit id from resources
        // and the fixed 50-high size.
        bannerAdView = new AdView(this, getString(R.string.ads_banner_unit), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd(
                bannerAdView.buildLoadAdConfig()
                        .withAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        }).build());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Release runs after the default back handling; releasePlayer's null check makes a later
        // onPause or onStop release harmless.
        releasePlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_video);
        ButterKnife.bind(this);
        initAudienceNetwork();
        // Set after the ad setup and before the first onResume, so the first player starts playing
        // once ready.
        this.playWhenReady = true;
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // SDK 23 and lower release here and later versions release in onStop, so each path
        // releases once per foreground cycle.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The link is re-read on every resume. With no extras or no link, mediaUrl is "".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without "link" sets "" rather than keeping the earlier value.
            mediaUrl = bundle.getString("link", "");
        }
        if (player == null) {
            // A live player, for example after onPause on newer SDKs, is kept rather than rebuilt.
            initializePlayer(mediaUrl);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
