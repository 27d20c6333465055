// PDF SDK stand-in: the licence in force; this stand-in's licence grants no feature.
package com.pspdfkit.framework;

import java.util.EnumSet;

public final class License {
    private final EnumSet<LicenseFeature> features = EnumSet.noneOf(LicenseFeature.class);

    public boolean canEditDocuments() { return features.contains(LicenseFeature.DOCUMENT_EDITING); }
    public boolean allowsForms() { return features.contains(LicenseFeature.FORMS); }
}
