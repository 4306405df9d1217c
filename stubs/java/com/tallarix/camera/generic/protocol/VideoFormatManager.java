/*
 * Host stand-in: a camera's video modes: the resolution and frame rate of each mode with their
 * labels, and the shutter choices of each frame rate.
 */
package com.tallarix.camera.generic.protocol;

import com.tallarix.common.util.NamedChoice;
import com.tallarix.gear.param.Constraint;
import com.tallarix.gear.param.ConstraintIntChoice;

import java.util.HashMap;
import java.util.Map;

public abstract class VideoFormatManager {

    protected final Map<Integer, String> resIndexToString = new HashMap<>();
    protected final Map<Integer, String> rateIndexToString = new HashMap<>();
    protected final Map<Integer, Integer> videoModeToRes = new HashMap<>();
    protected final Map<Integer, Integer> videoModeToRate = new HashMap<>();
    protected final Map<Integer, Constraint> videoRateToShutter = new HashMap<>();

    protected VideoFormatManager() {
    }

    /**
     * @return a choice constraint whose values are the keys and names the labels, in that order.
     */
    protected static Constraint createConstraint(int[] keys, String[] labels) {
        NamedChoice[] choices = new NamedChoice[keys.length];
        for (int i = 0; i < keys.length; i++) {
            choices[i] = new NamedChoice(keys[i], labels[i]);
        }
        return new ConstraintIntChoice(choices);
    }

    public String getResolutionLabel(int videoMode) {
        return resIndexToString.get(videoModeToRes.get(videoMode));
    }

    public String getRateLabel(int videoMode) {
        return rateIndexToString.get(videoModeToRate.get(videoMode));
    }

    public Constraint getShutterConstraint(int videoMode) {
        return videoRateToShutter.get(videoModeToRate.get(videoMode));
    }
}
