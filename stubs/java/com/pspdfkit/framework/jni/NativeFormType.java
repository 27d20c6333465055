// PDF SDK stand-in: engine form types, in FormType's order.
package com.pspdfkit.framework.jni;

public enum NativeFormType { UNDEFINED, SIGNATURE, TEXT, CHECKBOX, RADIOBUTTON, PUSHBUTTON, COMBOBOX, LISTBOX }
