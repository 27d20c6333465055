// Stand-in for the PDF SDK's popup toolbar: keeps its items and whether it shows.
package com.pspdfkit.ui;

import com.pspdfkit.ui.toolbar.popup.PopupToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

public class PopupToolbar {
    public interface OnPopupToolbarItemClickedListener {
        boolean onItemClicked(PopupToolbarMenuItem popupToolbarMenuItem);
    }

    protected final PdfFragment fragment;
    private List<PopupToolbarMenuItem> menuItems = new ArrayList<>();
    boolean showing;

    public PopupToolbar(PdfFragment fragment) {
        this.fragment = fragment;
    }

    public void setMenuItems(List<PopupToolbarMenuItem> menuItems) { this.menuItems = menuItems; }
    public List<PopupToolbarMenuItem> getMenuItems() { return menuItems; }
    public boolean isShowing() { return showing; }
    public void dismiss() { showing = false; }
    /**
     * This only sets the flag and draws nothing, whereas the SDK's toolbar shows a popup window.
     */
    public void showAgain() { showing = true; }
}
