// Stands in for the PDF SDK's action types (one for each action class of the stand-in).
package com.pspdfkit.annotations.actions;

public enum ActionType { URI, HIDE, JAVASCRIPT, RENDITION, RESET_FORM, RICH_MEDIA_EXECUTE, SUBMIT_FORM }
