/*
 * File helpers for the app's internal storage and asset copies, with stream copy and whole-stream
 * UTF-8 read helpers that close what they are given.
 */
package drarano.project.bible.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileManager {
    public static boolean checkFolderInInternalStorage(Context context, String folder) {
        return new File(context.getFilesDir(), folder).isDirectory();
    }

    public static void deleteFileFromInternalStorage(Context context, String folder, String fileName) {
        new File(new File(context.getFilesDir(), folder), fileName).delete();
    }

    /**
     * Copies assets/<folder>/<fileName>, or assets/<fileName> when folder is empty, to
     * <filesDir>/<folder>/<fileName>, creating the folder first; I/O errors are logged and
     * swallowed.
     */
    public static void copyFileFromAssetToInternalStorage(Context context, String folder, String fileName) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        try {
            copy(context.getAssets().open(folder.isEmpty() ? fileName : folder + "/" + fileName),
                    new FileOutputStream(new File(dir, fileName)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Try-with-resources closes both streams even when a read or write fails.
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            // Reads 8 KB chunks until read returns -1 at end of stream.
            for (int count; (count = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, count);
            }
        }
    }

    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        // The whole stream is held in memory before decoding, so the text must fit in memory.
        return out.toString("UTF-8");
    }
}
