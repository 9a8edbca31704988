/*
 * Saves an OkHttp response body into the app's primary external files directory.
 * writeResponseBodyToDisk streams the body to disk and returns the path. saveResponseToFile calls
 * it and, on success, rebuilds the same path through getFileUri from that directory and file name.
 * Every I/O failure gives null instead of an exception.
 */
package com.ralvevex.app6424.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class ExternalFilePathUtils {

    public static String writeResponseBodyToDisk(Context context, String fileName, ResponseBody body) {
        try {
            // The first entry is the primary external storage; entries can be null when that
            // storage is not mounted.
            File[] app_cache = ContextCompat.getExternalFilesDirs(context, null);
            if (app_cache == null || app_cache.length == 0) {
                return null;
            }

            File externalDir = app_cache[0];
            File appFile = new File(externalDir, fileName);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4 KB chunks so the whole body is never held in memory at once.
                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(appFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 only at end of stream; a read of zero bytes simply loops
                    // again.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                // This return happens before the finally block closes both streams. If a close
                // throws IOException, the outer catch replaces the path with null.
                return appFile.getPath();
            } catch (IOException e) {
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The returned path depends only on fileName; null is returned when the write does not
     * succeed.
     */
    public static String saveResponseToFile(Context context, String fileName, ResponseBody body) {
        if (ExternalFilePathUtils.writeResponseBodyToDisk(context, fileName, body) == null) {
            return null;
        }
        return ExternalFilePathUtils.getFileUri(context, fileName);
    }

    /**
     * Only builds a path string and does not check that the file exists. For example, a directory
     * of /d with a fileName of a.pdf gives /d/a.pdf.
     */
    public static String getFileUri(Context context, String fileName) {
        File[] app_cache = ContextCompat.getExternalFilesDirs(context, null);
        if (app_cache == null || app_cache.length == 0 || app_cache[0] == null) {
            return null;
        }

        return app_cache[0].getPath() + File.separator + fileName;
    }
}
