/*
 * Callback that performs one step of an adjustment chosen by two fixed integers: step selects the
 * target and mode the direction. Step 0 runs handlePlayerControl with the playback and UI states,
 * and step 1 changes the audio volume through adjustVolume. Any other step moves the screen
 * brightness by 0.05 from its current reading. Mode 0 lowers volume and brightness, and any other
 * mode raises them; before acting, every call writes step into volumeLevel.
 */
package app.player.screen;

import android.app.Activity;
import android.media.AudioManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerVolumeAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Activity activity;
    public final AudioManager audioManager;
    public final MutableState aspectState;
    public final MutableIntState brightnessLevel;
    public final MutableIntState brightnessState;
    public final MutableIntState controlsState;
    public final MutableState dialogState;
    public final MutableState hintShown;
    public final MutableState hintState;
    public final MutableState hintVisible;
    public final MutableIntState indexState;
    public final MutableIntState maxVolume;
    public final ExoPlayer player;
    public final MutableState overlayState;
    public final State playbackState;
    public final MutableState sheetState;
    public final MutableState sleepState;
    public final int step;
    public final MutableIntState volumeLevel;
    public final MutableIntState volumeStep;
    public final MutableState zoomState;

    /**
     * The first int is step and the last is mode; the MutableIntStates map in order to
     * volumeLevel, controlsState, indexState, brightnessState, maxVolume, brightnessLevel and
     * volumeStep.
     */
    public PlayerVolumeAction(int i, Activity activity, MutableIntState mutableIntState, State state, MutableIntState mutableIntState2, ExoPlayer exoPlayer, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableIntState mutableIntState3, MutableState mutableState5, MutableState mutableState6, AudioManager audioManager, MutableIntState mutableIntState4, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableIntState mutableIntState5, MutableIntState mutableIntState6, MutableIntState mutableIntState7, int i2) {
        this.mode = i2;
        this.step = i;
        this.activity = activity;
        this.volumeLevel = mutableIntState;
        this.playbackState = state;
        this.controlsState = mutableIntState2;
        this.player = exoPlayer;
        this.overlayState = mutableState;
        this.sleepState = mutableState2;
        this.aspectState = mutableState3;
        this.zoomState = mutableState4;
        this.indexState = mutableIntState3;
        this.sheetState = mutableState5;
        this.dialogState = mutableState6;
        this.audioManager = audioManager;
        this.brightnessState = mutableIntState4;
        this.hintState = mutableState7;
        this.hintVisible = mutableState8;
        this.hintShown = mutableState9;
        this.maxVolume = mutableIntState5;
        this.brightnessLevel = mutableIntState6;
        this.volumeStep = mutableIntState7;
    }

    @Override
    public final Object invoke() {
        // Index 0 acts on the player, 1 on the volume, any other on the screen brightness.
        switch (this.mode) {
            case 0:
                // volumeLevel is written before branching, so it already holds the chosen step
                // when the adjustment runs.
                this.volumeLevel.setIntValue(this.step);
                int i = this.step;
                if (i != 0) {
                    MutableState mutableState = this.hintVisible;
                    MutableState mutableState2 = this.hintShown;
                    if (i != 1) {
                        Activity activity = this.activity;
                        // The new brightness is the current reading minus 0.05, e.g. 0.60 becomes
                        // 0.55; no bound is applied at this point.
                        PlayerScreenComponents.setScreenBrightness(activity, this.brightnessLevel, mutableState2, mutableState, this.volumeStep, PlayerScreenComponents.getScreenBrightness(activity) - 0.05f);
                    } else {
                        // Passes -1 as the change; hintVisible comes before hintShown here, while
                        // the brightness call takes them the other way round.
                        PlayerScreenComponents.adjustVolume(this.audioManager, this.brightnessState, this.hintState, mutableState, mutableState2, this.maxVolume, -1);
                    }
                } else {
                    // Step 0 makes the same handlePlayerControl call in both modes, so the
                    // direction has no effect on it.
                    PlayerScreenComponents.handlePlayerControl(this.playbackState, this.controlsState, this.player, this.overlayState, this.sleepState, this.aspectState, this.zoomState, this.indexState, this.sheetState, this.dialogState);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // This branch mirrors the decreasing one, with only the signs of the adjustments
                // reversed.
                this.volumeLevel.setIntValue(this.step);
                int i2 = this.step;
                if (i2 != 0) {
                    MutableState mutableState3 = this.hintVisible;
                    MutableState mutableState4 = this.hintShown;
                    if (i2 != 1) {
                        Activity activity2 = this.activity;
                        // Adds 0.05 to the current reading, e.g. 0.50 becomes 0.55, again without
                        // a bound here.
                        PlayerScreenComponents.setScreenBrightness(activity2, this.brightnessLevel, mutableState4, mutableState3, this.volumeStep, PlayerScreenComponents.getScreenBrightness(activity2) + 0.05f);
                    } else {
                        // Passes 1 as the change, with the same argument order as the decreasing
                        // call.
                        PlayerScreenComponents.adjustVolume(this.audioManager, this.brightnessState, this.hintState, mutableState3, mutableState4, this.maxVolume, 1);
                    }
                } else {
                    PlayerScreenComponents.handlePlayerControl(this.playbackState, this.controlsState, this.player, this.overlayState, this.sleepState, this.aspectState, this.zoomState, this.indexState, this.sheetState, this.dialogState);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
