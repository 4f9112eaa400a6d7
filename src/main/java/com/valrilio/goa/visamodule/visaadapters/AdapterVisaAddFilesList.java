/*
 * Shows a RecyclerView list of chosen files, each row giving the file's name, its size, an upload
 * progress bar and a delete icon that removes the entry. The adapter shares the caller's ArrayList
 * and changes it through update, remove and add, each followed by a RecyclerView notify call so
 * rows redraw. A nested AsyncTask streams a local file over HTTP in chunks of up to 1024 bytes. It
 * then writes a multipart end boundary and logs a server-side name built from the response's Date
 * header.
 */
package com.valrilio.goa.visamodule.visaadapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.visamodule.visasetter.SetterAddFilesList;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterVisaAddFilesList extends RecyclerView.Adapter<AdapterVisaAddFilesList.ViewHolder> {

    ArrayList<SetterAddFilesList> setterAddFilesLists;
    Context context;

    /**
     * Stores the caller's list reference, so the caller and the adapter see the same entries.
     * Edits the caller makes directly need a notify call before they reach the screen.
     */
    public AdapterVisaAddFilesList(Context context, ArrayList<SetterAddFilesList> setterAddFilesLists) {
        this.context = context;
        this.setterAddFilesLists = setterAddFilesLists;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_visa_addfiles_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SetterAddFilesList setter = setterAddFilesLists.get(holder.getAdapterPosition());
        holder.fileName.setText(setter.getFileName());
        holder.fileSize.setText(setter.getFileSize());
        // Progress is reset to 0 first because a recycled holder may still show another file's
        // bar; only positive values are applied below.
        holder.getFileProgress().setProgress(0);
        // The listener captures this row's setter object, not its index, so a tap still removes
        // the right entry after earlier rows have been removed and positions have shifted.
        holder.deleteFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Item removed: " + setter.getFileName(), Toast.LENGTH_SHORT).show();
                remove(setter);
            }
        });
        int progress = setter.getFileProgress();
        // A progress of 0 or less leaves the bar at the reset value. A positive value first
        // switches an indeterminate bar to determinate, because an indeterminate bar does not
        // display setProgress values.
        if (progress > 0) {
            ProgressBar ts = holder.getFileProgress();
            if (ts.isIndeterminate()) ts.setIndeterminate(false);
            ts.setProgress(progress);
        }
    }

    @Override
    public int getItemCount() {
        return setterAddFilesLists.size();
    }


    /**
     * Replaces the entry at pos and redraws only that row, for instance to show a new progress
     * value, which onBindViewHolder reads. A pos outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public void update(int pos, SetterAddFilesList setter) {
        setterAddFilesLists.set(pos, setter);
        notifyItemChanged(pos);
    }

    public void remove(SetterAddFilesList setter) {
        // If the item is not in the list, indexOf returns -1 and nothing is removed.
        int pos = setterAddFilesLists.indexOf(setter);
        if (pos < 0) return;
        // indexOf matches with equals, so the first entry equal to setter is the one removed;
        // notifyItemRemoved then animates only that row out.
        setterAddFilesLists.remove(pos);
        notifyItemRemoved(pos);


    }

    public void add(SetterAddFilesList setter) {
        // Appends at the end but notifies the whole data set, so every visible row rebinds instead
        // of a single insert being animated.
        setterAddFilesLists.add(setter);
        notifyDataSetChanged();
    }

    /**
     * Looks up the four row views once in the constructor; onBindViewHolder only fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileName, fileSize;
        ImageView deleteFile;
        ProgressBar fileProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.visaAddFiles_filename);
            fileSize = (TextView) itemView.findViewById(R.id.visaAddFiles_fileSize);
            fileProgress = (ProgressBar) itemView.findViewById(R.id.visaAddFiles_fileprogress);
            deleteFile = (ImageView) itemView.findViewById(R.id.visaAddFiles_removeFile);
        }

        public ProgressBar getFileProgress() {
            return fileProgress;
        }
    }

    /**
     * Uploads one file whose local path is args[0]. It opens a POST connection in chunked
     * streaming mode, copies the file into the request body, writes a closing boundary, then reads
     * the status and the Date header. The response field holds "true" after status 200 and
     * "outofmemoryerror" when a chunk write runs out of memory. It stays or becomes "error" in
     * every other case, including an IOException.
     */
    private class fileUpload extends AsyncTask<String, Integer, String> {
        String response = "error";
        URL url = null;
        HttpURLConnection httpURLConnection;
        DataOutputStream outputStream = null;
        String lineEnd = "\r\n";
        /**
         * Chunk size used both for the streaming mode and for each file read.
         */
        int maxBufferSize = 1024;

        int bytesRead, bytesAvailable, bufferSize;
        byte[] buffer;
        DateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss");
        DateFormat df1 = DateFormat.getDateTimeInstance();
        String twoHyphens = "--";
        String boundary = "*****";

        @Override
        protected synchronized String doInBackground(String... args) {
            String url1 = args[0];
            try {

                FileInputStream fileInputStream = new FileInputStream(new File(url1));
                url = new URL("testUrl");
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod("POST");
                // Chunked streaming sends the body in pieces as it is written, so the whole file
                // does not have to be buffered to learn its length first.
                httpURLConnection.setChunkedStreamingMode(maxBufferSize);
                httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                httpURLConnection.setRequestProperty("Content-Type", "multipart");
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                outputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                bytesAvailable = fileInputStream.available();
                // Each chunk is the smaller of the bytes that available() still reports and 1024.
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                Log.e("Image length", bytesAvailable + "");
                try {
                    // Worked example: with 2500 bytes available, the reads go 1024, 1024, then
                    // 452. The next available() is 0, so bufferSize becomes 0, read returns 0 and
                    // the loop ends.
                    while (bytesRead > 0) {
                        try {
                            outputStream.write(buffer, 0, bufferSize);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            response = "outofmemoryerror";
                            return response;
                        }
                        bytesAvailable = fileInputStream.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "error";
                    return response;
                }
                outputStream.writeBytes(lineEnd);
                // Closing multipart delimiter: two hyphens, the boundary, two more hyphens, then
                // CRLF.
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                // getResponseCode completes the request and waits for the server's reply; any
                // status other than 200 leaves response at "error".
                int serverResponseCode = httpURLConnection.getResponseCode();
                String serverResponseMessage = httpURLConnection.getResponseMessage();
                Log.d("Server Response Code ", "" + serverResponseCode);
                Log.d("Server Response Message", serverResponseMessage);

                if (serverResponseCode == 200) {
                    response = "true";
                }


                // getDate gives the Date header in milliseconds, or 0 when the header is absent,
                // in which case the epoch instant is formatted.
                Date serverTime = new Date(httpURLConnection.getDate());
                String CDate = null;
                try {
                    CDate = df.format(serverTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Date Exception", e.getMessage() + " Parse Exception");
                }
                Log.d("Server Response Time", "" + CDate);
                // Server-side file name: server timestamp plus the original extension
                url1 = CDate + url1.substring(url1.lastIndexOf("."), url1.length());

                Log.d("File Name in Server : ", url1);

                fileInputStream.close();
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                response = "error";
                Log.e("Send file Exception", ioe.getMessage() + "");
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
}
