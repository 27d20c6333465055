// PDF SDK stand-in: engine record of one page editing change.
package com.pspdfkit.framework.jni;

public class NativeEditingChange {
    final NativeEditingOperation mOperation;
    public final int mAffectedPageIndex;
    public final int mPageIndexDestination;

    public NativeEditingChange(NativeEditingOperation operation, int affectedPageIndex, int pageIndexDestination) {
        mOperation = operation;
        mAffectedPageIndex = affectedPageIndex;
        mPageIndexDestination = pageIndexDestination;
    }

    public NativeEditingOperation getOperation() { return mOperation; }
}
