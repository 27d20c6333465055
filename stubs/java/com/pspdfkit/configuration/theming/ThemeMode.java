// Stands in for the PDF SDK's theme mode (NIGHT inverts the page colours).
package com.pspdfkit.configuration.theming;

public enum ThemeMode { DEFAULT, NIGHT }
