// Stand-in for the PDF SDK's popup toolbar item: an id and a title resource.
package com.pspdfkit.ui.toolbar.popup;

public class PopupToolbarMenuItem {
    private final int id;
    private final int title;

    public PopupToolbarMenuItem(int id, int title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }
    public int getTitle() { return title; }
}
