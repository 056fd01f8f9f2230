/*
 * Holds three file helpers that share no state: a path existence check, a copy of the current log
 * into the external cache that is returned as a file Uri for sharing, and a single-file zip
 * archiver.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.net.Uri;

import com.androidquery.util.AQUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Checks whether a file exists at the given path.
     */
    public static boolean exists(String fileName)
    {
        // A name that TextUtils reports as empty returns false before the file system is checked.
        return !TextUtils.isEmpty(fileName) && new File(fileName).exists();
    }

    public static Uri getLogHistoryUri(Context context) {
        File myLog = LogUtil.currentLog();
        File root = context.getExternalCacheDir();
        // Every call writes the same fixed cache file, and FileOutputStream truncates it first, so
        // the returned Uri points at the latest copy.
        File myLogFile = new File(root, "ti_log.dat");
        try {
            AQUtility.copy(new FileInputStream(myLog), new FileOutputStream(myLogFile));
        } catch (IOException e) {
            // A failed copy is only logged, so the result then depends on whether an earlier copy
            // is still present: a stale Uri if one is, null if none is.
            e.printStackTrace();
        }
        return (myLogFile != null && myLogFile.exists()) ? Uri.fromFile(myLogFile) : null;
    }

    public static void zip(File inFile, File outFile) throws IOException {
        BufferedInputStream origin = null;
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
        try {
            byte data[] = new byte[4096];

            FileInputStream fi = new FileInputStream(inFile);
            origin = new BufferedInputStream(fi, 4096);
            try {
                // The entry name is the text after the last slash of the path, so a/b/log.txt is
                // stored as log.txt at the archive root.
                ZipEntry entry = new ZipEntry(inFile.getPath().substring(inFile.getPath().lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, 4096)) != -1) {
                    out.write(data, 0, count);
                }
            }
            finally {
                // The inner finally closes the input even when writing fails, and the outer one
                // closes the zip stream, which also writes the archive's closing records.
                origin.close();
            }
        }
        finally {
            out.close();
        }
    }
}
