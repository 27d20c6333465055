// PDF SDK stand-in: marker of a presenter's saved state.
package com.pspdfkit.framework;

public interface PresenterState {
}
