// PDF SDK stand-in: appearance stream generator and its options.
package com.pspdfkit.annotations.appearance;

public interface AppearanceStreamGenerator {
    enum AppearanceStreamGenerationOptions { FLATTEN, REGENERATE_ON_CHANGE }
}
