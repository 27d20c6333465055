// PDF SDK stand-in: engine review states, in AuthorState's order.
package com.pspdfkit.framework.jni;

public enum NativeAuthorState { NONE, MARKED, UNMARKED, ACCEPTED, REJECTED, CANCELLED, COMPLETED }
