// Stand-in for the PDF SDK's text input formats of form fields.
package com.pspdfkit.forms;

public enum TextInputFormat { NORMAL, NUMBER, DATE, TIME }
