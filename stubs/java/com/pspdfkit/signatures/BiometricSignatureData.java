// PDF SDK stand-in: biometric data recorded with a signature.
package com.pspdfkit.signatures;

import java.util.List;

public class BiometricSignatureData {
    public enum InputMethod { STYLUS, FINGER, MOUSE, APPLE_PENCIL }

    private final List<Float> pressurePoints;
    private final List<Long> timePoints;
    private final Float touchRadius;
    private final InputMethod inputMethod;

    public BiometricSignatureData(List<Float> pressurePoints, List<Long> timePoints, Float touchRadius, InputMethod inputMethod) {
        this.pressurePoints = pressurePoints;
        this.timePoints = timePoints;
        this.touchRadius = touchRadius;
        this.inputMethod = inputMethod;
    }

    public List<Float> getPressurePoints() { return pressurePoints; }
    public List<Long> getTimePoints() { return timePoints; }
    public Float getTouchRadius() { return touchRadius; }
    public InputMethod getInputMethod() { return inputMethod; }
}
