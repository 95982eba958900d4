/*
 * Binds StreamVideoPlayer's player view and ad container by id, using the window decor view as the
 * search root when none is given, and nulls both fields on unbind.
 */
package com.app.streamining.video.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.app.streamining.video.R;
import com.google.android.exoplayer2.ui.PlayerView;

import butterknife.internal.Utils;

public class StreamVideoPlayer_ViewBinding implements Unbinder {
    private StreamVideoPlayer target;

    public StreamVideoPlayer_ViewBinding(StreamVideoPlayer target) {
        this(target, target.getWindow().getDecorView());
    }

    public StreamVideoPlayer_ViewBinding(StreamVideoPlayer target, View source) {
        this.target = target;

        target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StreamVideoPlayer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so unbind does its clearing once and any later
        // call throws.
        this.target = null;

        target.playerView = null;
        target.adContainer = null;
    }
}
