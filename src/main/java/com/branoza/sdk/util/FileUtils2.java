/*
 * Static file helpers: copying an input stream or a byte array into a file, saving a bitmap as
 * PNG, creating an empty text file in external storage named after the app package, and deleting a
 * directory's contents. saveBitmap compresses the bitmap in memory and hands the bytes to
 * writeBytes; the other helpers stand alone.
 */
package com.branoza.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    /**
     * Copies the stream in 4096-byte chunks, overwriting any existing file content, and returns
     * the same File; both streams are closed in the finally block even when a read or write
     * throws, so the caller's input stream cannot be reused afterwards.
     */
    public static File writeStream(File file, InputStream is) throws IOException {
        final byte[] buf = new byte[4096];

        final OutputStream os = new BufferedOutputStream(
                new FileOutputStream(file), 4096);

        try {
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } finally {
            os.close();
            is.close();
        }

        return file;
    }

    public static void createLogFile(Context context){

        try {
                // The path is the external storage root, then the package name, then ".txt"; any
                // failure outside createNewFile is swallowed by the outer catch.
                String pathname = Environment.getExternalStorageDirectory() + File.separator+PushHelper.getAppPackage(context) + ".txt";
                File logFile = new File(pathname);

                if (!logFile.exists()) {
                    try {
                        logFile.createNewFile();
                    } catch (IOException e) {
                        Logger.logError(e.toString());
                    }
                }
        } catch (Exception e){}
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException{
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored by compress.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        file.createNewFile();
        writeBytes(file, stream.toByteArray());
    }
    public static void writeBytes(File file, byte bytes[]) throws IOException {
        final FileOutputStream stream = new FileOutputStream(file);
        stream.write(bytes);
        stream.flush();
        stream.close();
    }
    /**
     * For a directory, deletes every file inside and recurses into subdirectories, returning true
     * without checking those results; for a plain file, returns delete's result.
     */
    public static boolean deleteRecursively(File fileOrDirectory){
        if(fileOrDirectory.isDirectory()){
            for(File child : fileOrDirectory.listFiles()) {
                if(child.isDirectory()){
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        } else {
            return fileOrDirectory.delete();
        }
        return true;
    }
}
