// Stand-in for the PDF SDK's font picker view: only its listener interface is used.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.fonts.Font;

public class FontPickerInspectorView {
    public interface FontPickerListener {
        void onFontSelected(Font font);
    }
}
