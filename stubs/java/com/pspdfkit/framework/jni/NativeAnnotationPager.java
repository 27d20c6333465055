// PDF SDK stand-in: paged access to a list of engine annotations.
package com.pspdfkit.framework.jni;

import java.util.ArrayList;

public abstract class NativeAnnotationPager {
    public abstract int size();
    public abstract ArrayList<NativeAnnotation> get(int offset, int limit);
}
