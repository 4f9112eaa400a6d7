/*
 * Streams the body of a URL into a local file, 1024 bytes at a time, through one static call.
 * Failures are not thrown to the caller: each catch branch sets the shared static excetionAudio to
 * "error", so callers read that field after the call to learn the outcome.
 */
package com.valrilio.goa.checkoutpackage.checkoutUtil;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class FileDownLoaderPDF {

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * A successful download does not write this field, so an earlier "error" stays until some
     * caller resets it.
     */
    public static String excetionAudio = "";
    public static void downloadFile(String fileUrl, File directory)
    {
        try
        {
            URL url = new URL(fileUrl);
            URLConnection conection = url.openConnection();
            conection.connect();

            conection.getContentLength();


            // download the file
            InputStream input = new BufferedInputStream(url.openStream(), 8192);
            // The File argument is the destination file itself, not a folder, and opening it
            // truncates any existing content.
            OutputStream output = new FileOutputStream(directory);

            byte data[] = new byte[1024];
            long total = 0;
            int count;
            // read returns up to 1024 bytes, or -1 at end of stream; if every read fills the
            // buffer, a 2500-byte body goes out as 1024, 1024 and 452 bytes.
            while ((count = input.read(data)) != -1)
            {
                total += count;
                output.write(data, 0, count);
            }

            output.flush();

            output.close();
            input.close();
        }
        catch(FileNotFoundException e)
        {

            // This branch has to come before the IOException one, because FileNotFoundException is
            // its subclass and a later catch for it would not compile.
            excetionAudio="error";
            // Only the file name of the destination is reused, so its folder part plays no role in
            // choosing the file removed below.
            String strPath=directory.getName();
            File extStore = Environment.getExternalStorageDirectory();
            File myFile = new File(extStore.getAbsolutePath()+"/WcdAudioFile/"+strPath);
            // drop a stale copy of the file from the audio folder
            if(myFile.exists())
            {
                myFile.delete();
            }

            e.printStackTrace();
        }
        catch(MalformedURLException e)
        {
            excetionAudio="error";
            e.printStackTrace();
        }
        catch(IOException e)
        {
            excetionAudio="error";
            e.printStackTrace();
        }
    }
}
