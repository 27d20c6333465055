// PDF SDK stand-in: colours and icons of the document info view's edit button.
package com.pspdfkit.framework;

public class DocumentInfoStyle {
    public final int backgroundColor;
    public final int iconRes;
    public final int editIconRes;
    public final int iconTint;

    public DocumentInfoStyle(int backgroundColor, int iconRes, int editIconRes, int iconTint) {
        this.backgroundColor = backgroundColor;
        this.iconRes = iconRes;
        this.editIconRes = editIconRes;
        this.iconTint = iconTint;
    }
}
