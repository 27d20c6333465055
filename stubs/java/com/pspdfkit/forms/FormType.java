// PDF SDK stand-in: form field types.
package com.pspdfkit.forms;

public enum FormType { UNDEFINED, SIGNATURE, TEXT, CHECKBOX, RADIOBUTTON, PUSHBUTTON, COMBOBOX, LISTBOX }
