// Stands in for the PDF SDK's text field (the search view's query field).
package com.pspdfkit.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LocalizedEditText extends EditText {
    public LocalizedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
