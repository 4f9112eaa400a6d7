/*
 * Downloads a zip archive from a URL into a folder and extracts it into a subfolder named after
 * the archive. downLoadZipFiles takes the last path segment of the URL as the file name and the
 * text before its first dot as the folder name, streams the response to disk, then builds a second
 * instance holding the zip path and target folder and calls unzip on it. unzip skips .DS_Store
 * entries and any entry whose canonical path falls outside the target folder, creating directories
 * and writing files for the rest. Failures are logged or printed, not thrown to the caller.
 */
package com.valrilio.goa.booking;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DonloadZipFileAndUnzipIt {

    private String _zipFile;
    /**
     * Target folder prefix; entry names are appended by plain string concatenation, so it must end
     * with a separator, as the value built in downLoadZipFiles does.
     */
    private String _location;
    static ArrayList<String> zipURLs = null;
    private static SQLiteDatabase dataBase = null;



    public DonloadZipFileAndUnzipIt() {
    }

    public DonloadZipFileAndUnzipIt(String zipFile, String location) {

        _zipFile = zipFile;
        _location = location;

        // An empty name makes the checked path the target folder itself, so it exists before any
        // entry is written.
        _dirChecker("");
    }

//for unzip file

    public void unzip() {
        try {
            FileInputStream fin = new FileInputStream(_zipFile);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());
                System.out.println("^^^^^^UnzippingFile^" + ze.getName());

                String haystack =ze.getName() ;
                String needle1 = ".DS_Store";

                // Any entry whose path contains .DS_Store anywhere is skipped, whether it is a
                // file or inside a folder of that name.
                if(haystack.indexOf(needle1) != -1){
                    System.out.println ("The string contains the substring "+needle1);
                }else if (!_isInsideLocation(ze.getName())) {
                    Log.w("Decompress", "Skipping entry outside target folder: " + ze.getName());
                }else {
                    if (ze.isDirectory()) {
                        _dirChecker(ze.getName());
                    } else {
                        // Files are written as _location plus the entry name, so _location must
                        // end with a separator; missing parent folders are created first.
                        new File(_location + ze.getName()).getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(_location + ze.getName());
                        byte[] buffer = new byte[1024];
                        int length;

                        while ((length = zin.read(buffer)) > 0) {
                            fout.write(buffer, 0, length);
                        }

                        // The copy loop ends when read returns -1 at the end of the entry;
                        // closeEntry then lets getNextEntry move to the following one.
                        zin.closeEntry();
                        fout.close();
                    }
                }
            }
            zin.close();
        } catch (Exception e) {
            // Any failure, such as a missing archive or an I/O error, stops extraction at that
            // entry; entries already written stay on disk.
            Log.e("Decompress", "unzip", e);
        }

    }

    private boolean _isInsideLocation(String entryName) throws IOException {
        String basePath = new File(_location).getCanonicalPath();
        String targetPath = new File(_location + entryName).getCanonicalPath();
        // Requiring basePath plus a separator keeps a sibling such as /data/xy from passing as
        // inside /data/x.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    private void _dirChecker(String dir) {
        File f = new File(_location + dir);

        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }


//download zip file

    public void downLoadZipFiles(File filePath, String zipURLs) {

        String lastString = null;
        String folderName = null;
        URL url = null;
        try {
            System.out.println("***zipURLs****"+zipURLs);
            System.out.println("***zipURLs****"+zipURLs);

            // Example: a URL ending in /files/pack.v2.zip gives lastString pack.v2.zip, and
            // folderName pack because only the text before the first dot is kept.
            StringTokenizer st = new StringTokenizer(zipURLs,"/");
            System.out.println("Tokens Count:  " + st.countTokens());

            String[] arrayString = new String[st.countTokens()];
            // The count is read before the loop because countTokens drops as tokens are consumed;
            // testing it in the loop condition would stop halfway through.
            int tokenCount = st.countTokens();

            for(int k=0;k<tokenCount;k++){
                arrayString[k] = st.nextToken();
                lastString=arrayString[k];
                System.out.println ("lastString :  " + lastString);
            }

            StringTokenizer st1 = new StringTokenizer(lastString,".");

            folderName=st1.nextToken();

            url = new URL(zipURLs);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }



        try {
            // A malformed URL returns early above, so url is set here.
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // The length is only logged; the copy loop reads to end of stream, so it works even
            // when the server reports -1.
            int lenghtOfFile = conexion.getContentLength();
            Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(filePath + "/" + lastString);

            int count;

            try {
                int aReasonableSize = 1024;
                byte[] buffer = new byte[aReasonableSize];

                // read returns -1 at end of stream; a return of 0 writes nothing and the loop
                // reads again.
                while ((count = input.read(buffer, 0, buffer.length)) >= 0) {
                    output.write(buffer, 0, count);
                }
            } finally {
                output.flush();
                output.close();
                input.close();
            }

            String zipFile =filePath + "/" + lastString;
            // The target folder sits beside the downloaded zip and ends with "/" so unzip can
            // append entry names directly.
            String unzipLocation = filePath + "/"+folderName+"/";

            DonloadZipFileAndUnzipIt d = new DonloadZipFileAndUnzipIt(zipFile, unzipLocation);
            d.unzip();



        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
