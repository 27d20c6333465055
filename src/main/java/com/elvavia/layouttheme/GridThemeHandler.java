/*
 * Theme handler for grid themes: it loads its zip from the grid theme folder and never starts a
 * download. It also builds the packaged default grid theme from assets.
 */
package com.elvavia.layouttheme;

import android.content.Context;

public class GridThemeHandler extends ThemeHandler {

    private static String sDefaultThemeFileName = "defaulttheme";
    private static String sDefaultThemeFolderPath = "theme-grid";

    public static ThemeFile getDefaultThemeFile(Context   context) {
        ThemeFile defaultTheme = new ThemeFile(context, sDefaultThemeFileName , sDefaultThemeFolderPath , ThemeFile.Path.ASSETSDIR);
        // init fails when the asset is missing or lacks a required file, so a bad setDefaultTheme
        // path surfaces here as a RuntimeException.
        if (!defaultTheme.init()) {
            throw new RuntimeException("Default theme file could not be loaded : did you try to change the default theme");
        }
        return defaultTheme;
    }

    public static void setDefaultTheme(String assetFolderPath, String assetFileName) {
        sDefaultThemeFileName = assetFileName;
        sDefaultThemeFolderPath = assetFolderPath;
    }

    public GridThemeHandler(Context context, String  name) {
        super( context , name , false );
    }


    @Override
    protected String getThemeFolderName() {
        return ThemeFile.GRID_THEME_FOLDER;
    }
}
