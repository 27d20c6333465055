/*
 * Keeps one theme zip from the app files directory together with its availability, and leaves the
 * choice of folder to subclasses. The constructor extracts the zip saved by an earlier download
 * and may start a new download. When that answer arrives on an OkHttp thread, the callback writes
 * the new zip, re-runs init and updates the status, so getStatus can change after construction.
 */
package com.elvavia.layouttheme;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ThemeHandler {



    private ThemeFile mThemeFile;
    private Status mStatus;


    /**
     *
     * Inform the status of the grid / general / layout theme
     */
    public enum Status {
        NOTAVAILABLE,
        AVAILABLE
    };

    /**
     * Create an instance of the handler.
     *
     * @param context the android context
     * @param name the name of the zip file
     * @param triggerThemeDownload whether to download the latest theme archive
     */
    public ThemeHandler(Context context, String name, boolean triggerThemeDownload )
    {
        // getThemeFolderName is called from the constructor, before subclass fields are set, so
        // overrides must not depend on them.
        checkFile(context, name, ThemeFile.Path.DATADIR);
        if (triggerThemeDownload) {
            // okHttpCallback is a field initializer, which runs before this constructor body, so
            // it is already set here.
            ThemeFileDownloader.getInstance().downloaderForTheme(this, okHttpCallback);
        }
    }

    private void checkFile( Context context, String name, ThemeFile.Path path) {

            mThemeFile = new ThemeFile(context, name, getThemeFolderName(),path);
            if (mThemeFile.init()) {
                mStatus = Status.AVAILABLE;
            } else {
                mStatus = Status.NOTAVAILABLE;
            }
    }

    Callback okHttpCallback = new Callback() {

        @Override
        public void onFailure(Call call, IOException e) {
            Log.e(getClass().getName(), "onFailure", e);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // A 304, sent when the theme is unchanged since the stored date, goes to the else
            // branch and the existing extraction is kept.
            if (response.isSuccessful() && response.code() != 304) {
                try {
                    URI localUri = new URI(getThemeFile().getZipDirectory().getAbsolutePath() + "/" + getThemeFile().getThemeName() + ".zip");
                    // The date is stored before the body is written, so it is already saved even
                    // if writeFile then throws.
                    ThemeFileDownloader.getInstance().saveLastModificationDate(mThemeFile, response.header("Last-Modified"));
                    ThemeFileDownloader.getInstance().writeFile(response.body().byteStream(), localUri);
                    // init re-extracts the newly written zip, replacing the extracted files of the
                    // previous version.
                    mStatus = mThemeFile.init() ? Status.AVAILABLE : Status.NOTAVAILABLE;
                } catch (URISyntaxException e) {
                    Log.e(getClass().getName(), "onResponse : ", e);
                }
            } else {
                Log.i(getClass().getName(), "Response code " + response);
                response.close();
            }
        }
    };

    protected abstract String getThemeFolderName();


    public ThemeFile getThemeFile() {
        return mThemeFile;
    }

    public Status getStatus() {
        return mStatus;
    }
}
