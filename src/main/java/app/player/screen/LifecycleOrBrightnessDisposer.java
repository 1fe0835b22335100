/*
 * Dispose callback with two modes chosen by kind. Kind 0 removes a lifecycle observer from the
 * activity's lifecycle; any other kind writes a saved Float back into the window's
 * screenBrightness. The value field must match the mode: a LifecycleEffectObserver for 0, a Float
 * otherwise.
 */
package app.player.screen;

import android.app.Activity;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/** Dispose callback that removes a lifecycle observer or restores the screen brightness. */
public final class LifecycleOrBrightnessDisposer implements DisposableEffectResult {
    public final int kind;       // 0 = lifecycle observer, otherwise brightness
    public final Activity activity;
    public final Object value;   // lifecycle observer or Float brightness

    public LifecycleOrBrightnessDisposer(Activity activity, Object value, int kind) { this.activity = activity; this.value = value; this.kind = kind; }

    @Override
    public void dispose() {
        switch (this.kind) {
            case 0:
                // An activity that does not implement LifecycleOwner yields null, and disposal
                // then does nothing.
                LifecycleOwner lifecycleOwner = (activity instanceof LifecycleOwner)
                    ? (LifecycleOwner) activity : null;
                if (lifecycleOwner != null) {
                    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                    // The cast assumes value is a LifecycleEffectObserver; any other type throws
                    // ClassCastException here.
                    if (lifecycle != null) lifecycle.removeObserver((LifecycleEffectObserver) value);
                }
                break;
            default:
                // value is Float brightness
                Activity a = this.activity;
                if (a != null && value != null) {
                    WindowManager.LayoutParams lp = a.getWindow().getAttributes();
                    // For a stored 0.5f, the window brightness becomes 0.5; a null activity or
                    // value skips the restore entirely.
                    lp.screenBrightness = ((Float) value);
                    // Editing the LayoutParams alone does not reach the window; setAttributes is
                    // what applies the restored brightness.
                    a.getWindow().setAttributes(lp);
                }
                break;
        }
    }
}
