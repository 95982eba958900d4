/*
 * Binds SplashActivity's spinner field to the spin_kit view, searching the window decor view when
 * no root is given, and clears the field on unbind.
 */
package com.app.streamining.video.activity;

import android.view.View;

import butterknife.Unbinder;

import com.app.streamining.video.R;
import com.github.ybq.android.spinkit.SpinKitView;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes any second unbind throw at the check above instead of
        // clearing again.
        this.target = null;

        target.spinKit = null;
    }
}
