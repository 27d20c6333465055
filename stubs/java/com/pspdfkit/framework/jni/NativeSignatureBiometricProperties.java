// PDF SDK stand-in: biometric signature data as the engine takes it.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public class NativeSignatureBiometricProperties {
    private final ArrayList<Float> pressurePoints;
    private final ArrayList<Float> timePoints;
    private final Float touchRadius;
    private final NativeSignatureInputMethod inputMethod;

    public NativeSignatureBiometricProperties(ArrayList<Float> pressurePoints, ArrayList<Float> timePoints, Float touchRadius, NativeSignatureInputMethod inputMethod) {
        this.pressurePoints = pressurePoints;
        this.timePoints = timePoints;
        this.touchRadius = touchRadius;
        this.inputMethod = inputMethod;
    }

    public ArrayList<Float> getPressurePoints() { return pressurePoints; }
    public ArrayList<Float> getTimePoints() { return timePoints; }
    public Float getTouchRadius() { return touchRadius; }
    public NativeSignatureInputMethod getInputMethod() { return inputMethod; }
}
