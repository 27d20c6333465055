/*
 * Theme handler for layout themes: it reads its zip from the layout theme folder and requests the
 * latest archive on construction.
 */
package com.elvavia.layouttheme;

import android.content.Context;

public class LayoutThemeHandler extends ThemeHandler {


    public LayoutThemeHandler(Context context, String name) {

        super( context , name , true);
    }


    @Override
    protected String getThemeFolderName() {
        return ThemeFile.LAYOUT_THEME_FOLDER;
    }
}
