// PDF SDK stand-in: render settings of extra (overlay) renderings.
package com.pspdfkit.framework;

public class ExtraRenderOptions extends BaseRenderOptions {
}
