// PDF SDK stand-in: the callbacks the engine's document processor reports through.
package com.pspdfkit.framework.jni;

public interface NativeProcessorDelegate {
    void progress(int page, int totalPageCount);

    void error(NativeProcessorErrorType type, String message);

    void completion(boolean resultReceived, String destinationFile);

    boolean isCanceled();
}
