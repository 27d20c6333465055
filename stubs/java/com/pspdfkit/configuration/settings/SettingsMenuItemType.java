// Stands in for the PDF SDK's settings menu items: the rows SettingsModePicker shows.
package com.pspdfkit.configuration.settings;

public enum SettingsMenuItemType { PAGE_LAYOUT, PAGE_TRANSITION, SCROLL_DIRECTION, THEME }
