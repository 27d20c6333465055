// PDF SDK stand-in: marker of a view a presenter attaches to.
package com.pspdfkit.framework;

public interface PresenterView {
}
