/*
 * Takes a theme zip, either copied from the app assets into a temporary file or read from the app
 * files directory. It extracts the zip into an unzip folder under that folder path and requires
 * theme.json, theme-templates.js and theme-style.css at the top level. init must run before
 * getFile: it clears the previous extraction, extracts every entry and reports success. close
 * removes the extracted files and, for asset themes, the temporary zip, leaving the object
 * unusable. Instances with the same folder path share one extraction directory, so init or close
 * on one replaces or removes the other's files.
 */
package com.elvavia.layouttheme;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeFile {

    public static final String LAYOUT_THEME_PREFIX = "rxl-";
    public static final String GRID_THEME_PREFIX = "rxg-";
    public static final String LAYOUT_THEME_FOLDER = "theme-layout";
    public static final String GRID_THEME_FOLDER = "theme-grid";
    private File mFile;
    private Context mContext;
    private String mThemeName;
    private final String mFolderPath;
    /**
     * ASSETSDIR copies a zip packaged with the app; DATADIR reads a zip already stored under the
     * files directory, such as a downloaded one.
     */
    enum Path {ASSETSDIR, DATADIR};
    private Path mPath;

    public ThemeFile(Context context, String name, String path, Path type) {
        mContext = context;
        mThemeName = name;
        mFolderPath = path;
        mPath = type;
    }

    /**
     * Locates the theme zip and extracts it.
     *
     * @return true if the theme zip is available and complete
     */
    public boolean init() {
        mFile = null;
        try {
            if (mPath == Path.ASSETSDIR) {
                mFile = getFileFromAssetDir();
            } else {
                mFile = getFileFromDataDir();
            }
            // unzip throws if the zip is missing, an entry fails or required files are absent. The
            // catch then clears mFile so that init returns false.
            unzip();
        } catch (Exception e) {
            e.printStackTrace();
            mFile = null;
        }

        return mFile != null ? mFile.exists() : false;
    }

    private boolean checkContentFiles() {
        File outputDir = getOutPutDirectory();
        boolean isGood = false;
        if (outputDir.exists()) {
            List<String> list = Arrays.asList(outputDir.list());
            // Only top-level names count: a zip holding mytheme/theme.json and its siblings fails
            // this check.
            if (list.contains("theme.json")
                    && list.contains("theme-templates.js")
                    && list.contains("theme-style.css")) {
                isGood = true;
            }
        }
        return isGood;
    }

    /**
     * Returns null, after logging, when the file is not in the extraction; the caller closes the
     * returned stream.
     */
    public InputStream getFile(String fileNameFromZip) {
        InputStream is = null;
        try {
            is = new FileInputStream(getOutPutDirectory().getAbsolutePath() + "/" + fileNameFromZip);

        } catch (FileNotFoundException e) {
            Log.e(getClass().getName(),"getFile()",e);
        }
        return is;
    }


    private File getOutPutDirectory() {
        return new File(mContext.getFilesDir().getAbsolutePath() + "/" + mFolderPath + "/unzip");
    }

    File getZipDirectory() {
        return new File(mContext.getFilesDir().getAbsolutePath() + "/" + mFolderPath);
    }

    private void deleteThemeDirectory() throws FileNotFoundException {
        File outputDir = getOutPutDirectory();
        if (outputDir.exists()) {
            File temp = new File(outputDir.getAbsolutePath() + System.currentTimeMillis());
            // Renaming first frees the original path at once, so the next extraction starts in an
            // empty directory while the old contents are deleted under the new name. If the rename
            // fails, the old files stay; deleteOnExit is registered in either case.
            if (outputDir.renameTo(temp)) {
                deleteThemeSubFiles(temp);
                temp.delete();
            }
            outputDir.deleteOnExit();
        }
    }

    /**
     * Deletes children depth first. The directory passed in is left for the caller to delete.
     */
    private void deleteThemeSubFiles(File file) throws FileNotFoundException {
        if (file.isDirectory()) {
            for (File c : file.listFiles()) {
                deleteThemeSubFiles(c);
                c.delete();
            }
        }
    }

    private File getFileFromDataDir() throws Exception {
        File temp = null;
        if (mContext != null) {
            // Only builds the path; whether the zip exists is checked in unzip.
            temp = new File(getZipDirectory() + "/" + mThemeName + ".zip");
        }
        return temp;
    }


    /**
     * Copies the theme zip from the assets into a temporary file.
     */
    private File getFileFromAssetDir() throws Exception {
        File temp = null;
        if (mContext != null) {
            AssetManager am = mContext.getAssets();
            InputStream is = am.open(mFolderPath + "/" + mThemeName + ".zip");
            byte[] buffer = new byte[is.available()];
            while (is.read(buffer) > 0);
            is.close();
            // This temporary copy is what gets extracted, and close deletes it again.
            temp = File.createTempFile("temp", ".zip");
            OutputStream outStream = new FileOutputStream(temp);
            try {
                outStream.write(buffer);
            } finally {
                outStream.close();
            }
        }
        return temp;
    }

    public File getZipFile() {
        return mFile;
    }

    private void unzip() throws Exception {
        if (mFile != null && mFile.exists()) {
            // Clearing first keeps files from an older theme out of the new extraction and out of
            // the content check.
            deleteThemeDirectory();
            InputStream is = new FileInputStream(mFile.getAbsoluteFile());
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                try {
                    extractFile(zis, ze);
                } catch (Exception e) {
                    // Files already extracted stay until the next init or close.
                    is.close();
                    zis.close();
                    throw e;
                }

            }
            is.close();
            zis.close();
            if (!checkContentFiles()) {
                throw new ThemeZipException("INCOMPLETE ZIP FILE");
            }
        } else {
            throw new FileNotFoundException();
        }
    }

    private void extractFile(ZipInputStream zis, ZipEntry ze) throws Exception {
        int count;
        FileOutputStream fout;
        byte[] buffer = new byte[1024];
        File outputDir = getOutPutDirectory();
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                Log.e(getClass().getName(), "extractFile make directory failed!");
            }
        }
        // reject entries that would be written outside the output directory
        String basePath = outputDir.getCanonicalPath();
        String entryPath = new File(outputDir, ze.getName()).getCanonicalPath();
        // Appending the separator matters: a sibling such as unzip2 starts with the plain base
        // path but not with base plus separator. An entry named ../x resolves outside the
        // directory and aborts the whole unzip.
        if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
            throw new ThemeZipException("INVALID ZIP ENTRY");
        }
        if (!ze.isDirectory()) {
            // Parents are created here because an entry such as css/a.css may come before its
            // directory entry, or without one.
            new File(entryPath).getParentFile().mkdirs();
            fout = new FileOutputStream(outputDir.getAbsolutePath() + "/" + ze.getName());
            try {
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
            } finally {
                fout.close();
            }
        } else {
            File entryDir = new File(outputDir.getAbsolutePath() + "/" + ze.getName());
            // mkdirs also returns false when the directory already exists, for example after an
            // earlier file entry created it.
            if (!entryDir.mkdirs()) {
                Log.e(getClass().getName(), "unzip mkdirs failed !");
            }
        }
    }

    public void close() {
        try {
            deleteThemeDirectory();
        } catch (FileNotFoundException e) {
            Log.e(getClass().getName(), "close()", e);
        }
        mContext = null;
        // Only the temporary asset copy is removed; a DATADIR zip stays for the next init.
        if (mPath == Path.ASSETSDIR && mFile != null) {
            mFile.delete();
        }
        mFile = null;
        mThemeName = null;
        mPath = null;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public Context getContext() {
        return mContext;
    }

    class ThemeZipException extends Exception {

        public ThemeZipException(String detailMessage) {
            super(detailMessage);
        }
    }
}
