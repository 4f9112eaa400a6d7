/*
 * Puts images into views from two sources: a drawable resource found by file name, or an
 * http/https URL. A URL image is saved by a background DownloadTask under the "temp" directory,
 * then decoded onto the ImageView on the UI thread. An optional Gate is told isReady after a
 * successful download, and isOpen when downloadFile meets a null location or an IOException.
 * setRemoteBitmap reads an already stored file from a per-id directory into a RemoteViews.
 * getRawId resolves raw resources the same way getDrawableId resolves drawables.
 */
package com.branoza.sdk.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.branoza.sdk.util.FileUtils2;
import com.branoza.sdk.util.Logger;
import com.branoza.sdk.util.PushHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader2 {
    private Context context = null;
    public ImageLoader2(Context ctx){
        this.context = ctx;
    }
    /**
     * Drops everything from the last dot, so "icon.png" becomes "icon", then looks the name up
     * among this package's drawables; getIdentifier returns 0 when no such drawable exists, and a
     * null name throws.
     */
    public int getDrawableId(String drawableName){
        int index = drawableName.lastIndexOf(".");
        if (index != -1){
            drawableName = drawableName.substring(0, index);
        }
        return this.context.getApplicationContext().getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName());
    }
    /**
     * set the image from a stored file to the remote view
     * @param view
     * @param id
     * @param imgname
     * @param tmpId
     */
    public void setRemoteBitmap(RemoteViews view,int id,String imgname,int tmpId){
        try{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
                options.inMutable = true;
                options.inSampleSize = 2;
            }
            // The file sits in a directory named after tmpId, so tmpId 42 reads imgname from
            // directory "42"; a missing file throws, is logged, and leaves the view unchanged.
            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(PushHelper.getOrCreateDir(this.context,tmpId+""),imgname)));
            view.setImageViewBitmap(id, bitmap);
        }catch(Exception ex){
            Logger.logError("ResourceManager. unable to create image:"+ex.toString());
        }
    }
    /**
     *
     * @param url
     * @param view
     */
    public void loadImage(String url,ImageView view){
        // Same as the three-argument form with no gate to notify.
        loadImage(url, view,null);
    }

    /**
     * loads the image
     * @param url
     * @param view
     * @param gate
     */
    public void loadImage(String url,ImageView view,Gate gate){
        try{
            // Only these two prefixes count as remote; any other string is treated as a resource
            // name.
            if (url.startsWith("http:") || url.startsWith("https:")){
                String fileName = url;
                // The saved file name is the text after the last slash, so a URL ending in
                // /img/pic.png is stored as pic.png.
                int index = fileName.lastIndexOf("/");
                if (index != -1){
                    fileName = fileName.substring(index+1);
                }
                // Argument order matters: DownloadTask reads url, file name, view and gate by
                // index 0 to 3.
                new DownloadTask().execute(url,fileName,view,gate);
            }else{
                int drawableId = getDrawableId(url);
                Bitmap bitmap = BitmapLoader.decodeResource(this.context.getResources(),drawableId);
                view.setImageBitmap(bitmap);
                // The bitmap is handed to BitmapPool only after the view has been given it.
                BitmapPool.recycle(bitmap);
            }
        }catch(Exception ex){
            Logger.logError(ex.toString());
        }
    }
    /**
     * Result array layout is view, downloaded file, success flag; showDownloaded reads it by those
     * positions.
     */
    public class DownloadTask extends AsyncTask<Object,Void,Object[]>{
        protected Object[] download(Object ... params){
            Object[] result = null;
            try{
                boolean success = false;
                File fileLocation = new File(PushHelper.getOrCreateDir(context,"temp"), (String)params[1]);
                if (downloadFile((String)params[0],fileLocation,(Gate)params[3])){
                    //tell the gate that the image is ready
                    if(params[3] != null)
                        ((Gate)params[3]).isReady();
                    success = true;
                }
                // If anything above throws, result stays null and showDownloaded's cast fails,
                // which it catches and logs.
                result = new Object[]{params[2],fileLocation,success};
            }catch(Exception ex){
                Logger.logError(ex.toString());
            }
            return result;
        }
        protected void showDownloaded(Object[] result){
            try{
                boolean downloaded = ((Boolean)result[2]).booleanValue();
                // A failed download leaves the view as it was.
                if (downloaded){
                    Bitmap bitmap = BitmapLoader.decodeFile(((File)result[1]).getAbsolutePath());
                    ((ImageView)result[0]).setImageBitmap(bitmap);
                    BitmapPool.recycle(bitmap);
                }
            }catch(Exception ex){
                Logger.logError(ex.toString());
            }
            super.onPostExecute(result);
        }
        @Override
        protected Object[] doInBackground(Object... params) {
            // Runs on the AsyncTask worker thread, so the network and file work stays off the UI
            // thread.
            return download(params);
        }
        @Override
        protected void onPostExecute(Object[] result) {
            // Runs on the UI thread, where touching the ImageView is allowed.
            showDownloaded(result);
        }
    }
    /**
     * Downloads a file from web server
     * @param downloadurl The absolute URL of the file to be downloaded
     * @param downloadLocation The location where downloaded file is to be written. If this is
     * <b>null</b> nothing is downloaded
     * @param gate
     * @return true if file is downloaded successfully. Else false
     */
    public boolean downloadFile(String downloadurl, File downloadLocation, Gate gate){
        boolean returnValue = false;
        // A null location downloads nothing, still opens the gate and returns false.
        if(downloadLocation == null){
            Logger.logError(
                    "File location null for file to be downloaded");
            if(gate != null)
                gate.isOpen();
            return returnValue;
        }
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadurl).openConnection();
            in = new BufferedInputStream(conn.getInputStream(),8192);
            FileUtils2.writeStream(downloadLocation, in);
            // Set only after the whole stream has been written.
            returnValue = true;
        } catch (IOException e) {
            if(gate != null)
                gate.isOpen();
            Logger.logError(
                    "I/O Exception downloading the file. Check if the path for file is valid");
        }finally{
            // The connection is closed before the input stream; a failure while closing is logged
            // or ignored, not rethrown.
            try{
                if(conn != null)
                    conn.disconnect();
                if(out!= null){
                    out.close();
                }
                if(in != null){
                    in.close();
                }
            }catch(IOException e){
                Logger.logError("I/O Exception closing the input or output stream");
            }catch(Exception ex){}
        }
        return returnValue;
    }
    /**
     * Returns the raw resource id for the given file name; the extension is dropped
     * before the lookup
     * @param resName
     * @return the raw resource id
     */
    public int getRawId(String resName){
        // Same extension stripping as getDrawableId, e.g. "beep.mp3" becomes "beep", but searched
        // in the raw resource type.
        int index = resName.lastIndexOf(".");
        if (index != -1){
            resName = resName.substring(0, index);
        }
        return this.context.getApplicationContext().getResources().getIdentifier(resName, "raw", this.context.getPackageName());
    }
}
