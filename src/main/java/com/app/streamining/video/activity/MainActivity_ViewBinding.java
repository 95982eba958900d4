/*
 * Binds MainActivity's text field, history list and ad container to views looked up by id, and
 * routes clicks on the play image to the activity's onPlayClicked. The binding keeps the activity
 * and the play view so unbind can clear them. Unbind may run once; a second call throws.
 */
package com.app.streamining.video.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.app.streamining.video.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View playView;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the lookups search the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.edtText = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edtText'", EditText.class);
        target.rvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", RecyclerView.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adContainer'", LinearLayout.class);
        playView = Utils.findRequiredView(source, R.id.img_play, "method 'onPlayClicked'");
        // The debouncing listener filters rapid repeat clicks before calling onPlayClicked.
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before the views makes a second unbind fail at the check above.
        this.target = null;

        target.edtText = null;
        target.rvHistoryList = null;
        target.adContainer = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
