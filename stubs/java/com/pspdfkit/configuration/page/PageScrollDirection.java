// Stands in for the PDF SDK's page scroll direction.
package com.pspdfkit.configuration.page;

public enum PageScrollDirection { HORIZONTAL, VERTICAL }
