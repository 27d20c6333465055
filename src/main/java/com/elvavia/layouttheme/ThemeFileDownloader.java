/*
 * Requests a theme archive over HTTP with OkHttp through one shared instance and leaves the
 * response to the caller's callback. The Last-Modified value of the previous download, kept in the
 * default shared preferences under the theme name, is sent as If-Modified-Since, so an unchanged
 * theme need not be resent. The ThemeHandler callback then stores the new date with
 * saveLastModificationDate and writes the body with writeFile.
 */
package com.elvavia.layouttheme;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ThemeFileDownloader {

    private static ThemeFileDownloader mInstance;

    private ThemeFileDownloader() {

    }

    public static ThemeFileDownloader getInstance() {
        if (mInstance == null) {
            mInstance = new ThemeFileDownloader();
        }
        return mInstance;
    }

    /**
     * Any exception, such as a null context when reading preferences, is logged and no request is
     * sent, so the callback is never called.
     */
    public void downloaderForTheme(ThemeHandler themeHandler, Callback okHttpCallback) {
        try {

            String date = getModifiedDate(themeHandler.getThemeFile());
            URL distantUrl = new URL("https://theme-repo.vendor.example/api/theme/" + themeHandler.getThemeFile().getThemeName() + "/archive?version=stable");

            start(distantUrl, okHttpCallback, date);
        } catch (Exception e) {
            Log.e(getClass().getName(), "ThemeFileDownloader", e);
        }
    }

    /**
     * @return the stored Last-Modified date of the theme, or null
     */
    String getModifiedDate(ThemeFile themeFile) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(themeFile.getContext());
        // The key is the theme name alone, so a grid theme and a layout theme with the same name
        // share one stored date.
        return sp.getString(themeFile.getThemeName(), null);
    }

    public void saveLastModificationDate(ThemeFile themeFile, String date) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(themeFile.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null date, when the response had no Last-Modified header, removes the key, which makes
        // the next request unconditional.
        editor.putString(themeFile.getThemeName(), date);
        editor.apply();
    }

    /**
     * Sends the download request, conditional on the given date if any.
     */
    private void start(URL distantUrl, Callback okHttpCallback, String date) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each call builds a new client with a 30 s connect timeout and 60 s read and write
        // timeouts.
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        Request request;
        if (date != null && !date.isEmpty()) {
            request = new Request.Builder().header("If-Modified-Since", date).url(distantUrl).get().build();
        } else {
            request = new Request.Builder().url(distantUrl).get().build();
        }
        // Without a callback, the request is built but never sent.
        if (okHttpCallback != null) {
            client.newCall(request).enqueue(okHttpCallback);
        }
    }

    void writeFile(InputStream in, URI localURI) throws IOException {
        File file = new File(localURI.getPath());
        if (!file.getParentFile().exists()) {
            if (file.getParentFile().mkdirs()) {
                file.createNewFile();
            }
        }
        // Writes the whole stream to the file, replacing any earlier contents. The input stream is
        // left for the caller to close.
        FileOutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[512 * 1024];
        int nread;
        try {
            while ((nread = in.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, nread);
                out.flush();
            }
        } finally {
            out.close();
        }
    }

    public static void clear() {
        mInstance = null;
    }
}
