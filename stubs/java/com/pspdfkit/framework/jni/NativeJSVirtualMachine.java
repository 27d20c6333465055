// PDF SDK stand-in: the engine's script VM. It runs no PDF script: it records what it was given and reports a result without a value.
package com.pspdfkit.framework.jni;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class NativeJSVirtualMachine {
    @Nullable private final String apiBundlePath;
    private final List<String> receivedScripts = new ArrayList<>();

    private NativeJSVirtualMachine(@Nullable String apiBundlePath) {
        this.apiBundlePath = apiBundlePath;
    }

    public static NativeJSVirtualMachine create(@Nullable String apiBundlePath) {
        return new NativeJSVirtualMachine(apiBundlePath);
    }

    @Nullable public String getApiBundlePath() { return apiBundlePath; }

    public List<String> getReceivedScripts() { return receivedScripts; }

    public NativeJSResult executeScript(NativeDocumentProvider provider, String script) {
        receivedScripts.add(script);
        return new NativeJSResult(null, null, null);
    }
}
