// Stands in for the PDF SDK's page scroll mode: free scrolling, or snapping to one page at a time.
package com.pspdfkit.configuration.page;

public enum PageScrollMode { CONTINUOUS, PER_PAGE }
