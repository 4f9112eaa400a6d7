/*
 * Lets the user pick files and lists them on screen. The add button opens the content picker from
 * FileUtils, and each OK result becomes a SetterAddFilesList row holding the file name, path and
 * readable size, added through the adapter. The list is held only in this activity's memory and
 * starts empty in each onCreate.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.visamodule.FileUtils;
import com.valrilio.goa.visamodule.visaadapters.AdapterVisaAddFilesList;
import com.valrilio.goa.visamodule.visasetter.SetterAddFilesList;

import java.util.ArrayList;

public class ActivityVisaAddFiles extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivityVisaAddFiles.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to recognise the picker's reply.
     */
    private static final int RC_ADD_FILES = 100;
    TextView txtTitle;
    TextView txtSubTitle;
    LinearLayout btnAddFiles;

    private RecyclerView listUploadedDocuments;
    /**
     * Backing list passed to the adapter when the adapter is built; new rows go in through
     * adapterVisaAddFilesList.add.
     */
    private ArrayList<SetterAddFilesList> setterAddFilesLists;
    private AdapterVisaAddFilesList adapterVisaAddFilesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_visa_add_files);

        txtTitle = (TextView) findViewById(R.id.visa_addFiles_title);
        btnAddFiles = (LinearLayout) findViewById(R.id.visa_addFiles_btnAddFiles);
       btnAddFiles.setOnClickListener(this);
        listUploadedDocuments = (RecyclerView) findViewById(R.id.visa_addFiles_recList);

        setterAddFilesLists = new ArrayList<SetterAddFilesList>();
        adapterVisaAddFilesList = new AdapterVisaAddFilesList(this,setterAddFilesLists);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        listUploadedDocuments.setLayoutManager(mLayoutManager);
        listUploadedDocuments.setItemAnimator(new DefaultItemAnimator());
        listUploadedDocuments.setAdapter(adapterVisaAddFilesList);



    }

    /**
     * Builds one row from values that are already formatted and then refreshes the whole list;
     * filesize arrives as readable text, so String.valueOf leaves it as it is and turns a null
     * into the text "null".
     */
    private void createListData(String fileName, String filePath, String filesize){
        SetterAddFilesList setterAddFilesList = new SetterAddFilesList();
        setterAddFilesList.setFileName(fileName);
        setterAddFilesList.setFilePath(filePath);
        setterAddFilesList.setFileSize(String.valueOf(filesize));

        adapterVisaAddFilesList.add(setterAddFilesList);
        adapterVisaAddFilesList.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //Add files
            case R.id.visa_addFiles_btnAddFiles:
                startActivityForResult(
                        FileUtils.createGetContentIntent(),
                        RC_ADD_FILES
                );
                break;

            //Back to main screen
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }


    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RC_ADD_FILES is handled; replies with other request codes, and cancelled picks, add
        // nothing.
        switch (requestCode) {
            case RC_ADD_FILES:
                switch (resultCode) {
                    case RESULT_OK:
                        // The picked item arrives as a content Uri, which FileUtils.getPath turns
                        // into a file path that can be null.
                        Uri seletecdFileUri = data.getData();

                        // Get the File path from the Uri
                        String path = FileUtils.getPath(this, seletecdFileUri);

                        String fileName = null;
                        if (path != null) {
                            // The name is the text after the last slash, so "/a/b/scan.pdf" gives
                            // "scan.pdf"; with no slash, lastIndexOf returns -1 and the whole path
                            // is kept, and a null path leaves the name null.
                            fileName = path.substring(path.lastIndexOf("/") + 1);
                        }

                        Log.d(TAG, "Filepath: " + path);
                        Log.d(TAG, "Filename: " + fileName);

                        // The size is read from the Uri, not from the path, so it is still found
                        // when the path is null; it is passed on only in readable form.
                        final long filesize = FileUtils.getFileSize(this, seletecdFileUri);

                        Log.d(TAG, "Filesize: " + FileUtils.getReadableFileSize(filesize));

                        createListData(fileName, path, FileUtils.getReadableFileSize(filesize));
                        break;
                    default:

                }
                break;
        }
    }
}
