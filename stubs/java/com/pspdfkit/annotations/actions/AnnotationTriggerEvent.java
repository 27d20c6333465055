// Stand-in for the PDF SDK's annotation trigger events.
package com.pspdfkit.annotations.actions;

public enum AnnotationTriggerEvent { MOUSE_UP, FORM_CHANGED }
