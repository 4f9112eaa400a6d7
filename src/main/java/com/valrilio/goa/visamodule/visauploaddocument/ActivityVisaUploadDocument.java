/*
 * Lets the user attach image files to each passenger of the current visa booking and send them all
 * to the server in one JSON request. onCreate builds one expandable-list group per passenger from
 * the shared voucher model. getStoragePermission records which group the next file belongs to and
 * opens the picker, and onActivityResult reads, size-checks and Base64-encodes the picked image
 * before createListData appends it to that group. The Send button checks that every group holds
 * exactly two files, flattens them into PayloadVisaDocuments entries and serializes the request
 * with Gson. ThreadGetResponsePost1 posts it off the main thread and hands the reply to
 * HandlerDocumentResponse, which opens a result screen chosen by the reply's Status.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.booking.model.ModelVoucherDetailsNew;
import com.valrilio.goa.booking.setters.SetterVoucher;
import com.valrilio.goa.booking.setters.TourBookingList;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.visamodule.FileUtils;
import com.valrilio.goa.visamodule.PassengerDetail;
import com.valrilio.goa.visamodule.visaadapters.AdapterVisaDocumentList;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDocumentChild;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDocumentParent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;


public class ActivityVisaUploadDocument extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ActivityVisaUploadDocument.class.getSimpleName();
    private Toolbar toolbar;
    private TextView visaCategoryTitleTextView;
    private ImageView shareImageView;
    private ImageView actionBarBackButton;
    private Button btnSend;
    private Button btnCancel;

    private AdapterVisaDocumentList adapterVisaDocumentList;
    private ExpandableListView listUploadedDocuments;

    private List<String> listChildData;
    /**
     * Backing data for the expandable list, with one parent per passenger and up to two children
     * (files) each; the adapter is given this same list instance, so createListData's changes show
     * once notifyDataSetChanged is called.
     */
    private ArrayList<SetterVisaDocumentParent> setterVisaDocumentParentArrayList=new ArrayList<>();
    private ProgressDialog dialog;

    /**
     * Last decoded image and its Base64 text; both are overwritten by each successful pick.
     */
    private Bitmap bitmap;
    private String image;
    private String fileName = null;
    /**
     * Index of the passenger group that the next picked file is added to; set by
     * getStoragePermission and read by createListData, so it stays -1 until a group has been
     * chosen.
     */
    private int selectedParentPosition = -1;

    private TextView nextTV;
    private TextView skipTV;

    int count = 0;
    int successcount = 0;
    int failedCount = 0;

    private ArrayList<SetterVisaDocumentParent> visaDocumentListArrayList=new ArrayList<>();
    /**
     * Flattened upload entries, one per attached file across all passengers; rebuilt by
     * uploadDocuments on every send.
     */
    private List<PayloadVisaDocuments> lstVisa = new ArrayList<>();

    private static final int RC_ADD_FILES = 100;
    /**
     * Matched in onRequestPermissionsResult; PICK_IMAGE_REQUEST below is matched in
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 101; // request code used for Android runtime permission
    private static final int PICK_IMAGE_REQUEST = 102;

    /**
     * Case-insensitive and checked with matches(), so the whole extension must be one of the
     * listed words: "JPG" and "png" pass, "gif" and "pdf" fail.
     */
    private String IMAGE_PATTERN = "((?i)(jpg|jpeg|png|bmp|))$";
    private String Doc_PATTERN = "((?i)(pdf|doc|docx))$";

    private String filePath;

    private ProgressBar progressBar;

    private String message;
    private int status;

    private boolean isPassportbtn;

    private boolean isPhotobtn;

    /**
     * Wires the toolbar and buttons to the shared onClick, then fills the passenger groups before
     * the adapter is created around them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_upload_document);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        visaCategoryTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        visaCategoryTitleTextView.setText("Upload Document");

        btnSend=(Button)findViewById(R.id.visa_addFiles_btnSend);
        btnCancel=(Button)findViewById(R.id.visa_addFiles_btnCancel);

        listUploadedDocuments=(ExpandableListView)findViewById(R.id.visa_document_recList);

        progressBar = (ProgressBar) findViewById(R.id.progressVisaUploadDocument);

        actionBarBackButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSend.setOnClickListener(this);


        // Must run before the adapter is constructed, since the adapter is handed the list filled
        // here.
        visaDocumentsData();
        adapterVisaDocumentList=new AdapterVisaDocumentList(this,setterVisaDocumentParentArrayList);

        listUploadedDocuments.setAdapter(adapterVisaDocumentList);
    }

    /**
     * Adds one group per passenger in the voucher, each with an empty file list; when the voucher
     * is null nothing is added and the screen shows no groups. Example: a voucher with three
     * passengers yields three groups that share the visa name, option, country, nationality and
     * booking id but have their own name and passport number.
     */
    private void visaDocumentsData() {
        SetterVoucher setterVoucher =ModelVoucherDetailsNew.getInstance().getSetterVoucher();
        if(setterVoucher!=null){
            for (int j=0;j<setterVoucher.getPassengerDetails().size();j++){
                SetterVisaDocumentParent setterVisaDocumentParent=new SetterVisaDocumentParent();

                // Every group takes its visa name, and below its option, from the first tour
                // booking, so the tour booking list must be non-empty whenever there are
                // passengers.
                setterVisaDocumentParent.setVisaName(setterVoucher.getTourBookingList().get(0).getProductName());
                setterVisaDocumentParent.setVisaSubTitle("");
                setterVisaDocumentParent.setPassengerName(setterVoucher.getPassengerDetails().get(j).getName());
                setterVisaDocumentParent.setPassportNummber(setterVoucher.getPassengerDetails().get(j).getPassportNo());
                // The reference number comes from another shared model and is the same for every
                // group.
                setterVisaDocumentParent.setRefrenceNumber(ModelPassengerDetail.getInstance().getCurrentReffrenceNumber());
                // A fresh mutable list per group; createListData appends to it and isValidate
                // counts it.
                setterVisaDocumentParent.setSetterVisaDocumentChildren(new ArrayList<SetterVisaDocumentChild>());
                setterVisaDocumentParent.setNationality(setterVoucher.getNationality());
                // Country and booking ids are turned into strings by concatenation because the
                // group and payload store them as text.
                setterVisaDocumentParent.setCountryid(setterVoucher.getCountryId()+"");
                setterVisaDocumentParent.setProcessingType(setterVoucher.getProcessingType());
                setterVisaDocumentParent.setVisaOptionName(setterVoucher.getTourBookingList().get(0).getRoomType());
                setterVisaDocumentParent.setBookingId(setterVoucher.getBookingId()+"");
                setterVisaDocumentParentArrayList.add(setterVisaDocumentParent);

            }
        }

    }


    private void openDialog() {
        final Dialog dialog = new Dialog(ActivityVisaUploadDocument.this);
        dialog.setContentView(R.layout.layout_dialog_upload_document);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width - (width * 0.2));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        nextTV = (TextView) dialog.findViewById(R.id.next_tv);
        skipTV = (TextView) dialog.findViewById(R.id.skip_tv);
        nextTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        skipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityVisaUploadDocument.this, ActivityVisaSkipDocument.class));
            }
        });
        dialog.show();
    }


    /**
     * Single listener for the Send, Cancel and toolbar back views registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.visa_addFiles_btnSend:
                // The request is only built when every passenger group has exactly two files;
                // otherwise a toast is shown and nothing is sent.
                if(isValidate()){
                    uploadDocuments();
                }else{
                    Toast.makeText(this, "please attach document for all visa", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.visa_addFiles_btnCancel:
                finish();
                break;
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }

    /**
     * Returns false at the first group whose file count is not exactly two; returns true only if
     * at least one group exists and all pass. Example: counts [2,2] give true, [2,1] gives false
     * at the second group, and an empty list gives false because the flag is never set.
     */
    private boolean isValidate() {
        boolean isAllVisaDocumentUpload=false;
        if(setterVisaDocumentParentArrayList!=null){

            for (int i=0;i<setterVisaDocumentParentArrayList.size();i++){
                if(setterVisaDocumentParentArrayList.get(i).getSetterVisaDocumentChildren().size()==2){
                  isAllVisaDocumentUpload=true;
                }else{
                   return false;
                }
            }
        }
       return isAllVisaDocumentUpload;
    }

    /**
     * Builds the SaveUserVisaDocumentNew request with the stored token, fills its payload with one
     * entry per attached file and starts the background post.
     */
    private void uploadDocuments() {
        String url = getString(R.string.urlVisaDetailMB);
        CommonPayload setterTourCategoriesPayload = new CommonPayload();
        setterTourCategoriesPayload.setApiname("SaveUserVisaDocumentNew");
        setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());

        Payload payload = new Payload();
        // Without clearing, a second send after a failed request would include every file twice.
        lstVisa.clear();

        // Passenger-major order: each entry copies passport number, country, nationality and
        // booking id from its group and file name, Base64 bytes and the passport flag from the
        // file. Example: two passengers with two files each give four entries.
        for (int i=0;i<setterVisaDocumentParentArrayList.size();i++){
            SetterVisaDocumentParent setterVisaDocumentParent=setterVisaDocumentParentArrayList.get(i);
            for (int j=0;j<setterVisaDocumentParent.getSetterVisaDocumentChildren().size();j++){
                SetterVisaDocumentChild setterVisaDocumentChild =setterVisaDocumentParent.getSetterVisaDocumentChildren().get(j);
                PayloadVisaDocuments payloadVisaDocuments=new PayloadVisaDocuments();
                Log.d("test","payload filename:"+setterVisaDocumentChild.getFileName()+
                        ":passport no:"+setterVisaDocumentParent.getPassportNummber()+
                        " :ref naem: "+setterVisaDocumentParent.getRefrenceNumber());
                payloadVisaDocuments.setPassportNo(setterVisaDocumentParent.getPassportNummber());
                payloadVisaDocuments.setFileName(setterVisaDocumentChild.getFileName());
                payloadVisaDocuments.setCountryId(setterVisaDocumentParent.getCountryid());
                payloadVisaDocuments.setByteString(setterVisaDocumentChild.getByteString());
                payloadVisaDocuments.setNationality(setterVisaDocumentParent.getNationality());
                payloadVisaDocuments.setBookingId(setterVisaDocumentParent.getBookingId());
                if(setterVisaDocumentChild.isPassport()){
                    payloadVisaDocuments.setPassport(true);
                }else{
                    payloadVisaDocuments.setPassport(false);
                }
                // Appends in passenger order. lstVisa is cleared at the start of each send.
                lstVisa.add(payloadVisaDocuments);


            }
        }
        payload.setVisaDocumentsList(lstVisa);

        setterTourCategoriesPayload.setPayload(payload);

        // Gson serializes the whole CommonPayload, including the nested document list with its
        // Base64 strings, into a single JSON string.
        Gson gson = new Gson();
        String payload1=gson.toJson(setterTourCategoriesPayload);
        // the payload carries the session token, so only its size is logged
        Log.d("test","payload length:"+payload1.length());
        // Called from onClick on the main thread, so the new Handler is bound to the main looper
        // and handleMessage runs there.
        new ThreadGetResponsePost1(ActivityVisaUploadDocument.this, new HandlerDocumentResponse(), url, payload1).execute();

    }


    /**
     * Builds a file entry from the picked name, readable size and Base64 text, and adds it to the
     * group at selectedParentPosition only if that group has fewer than two files; a third file is
     * dropped with a toast. Afterwards the list is refreshed and every group is expanded.
     */
    private void createListData(String fileName,String fileSize,String byteString) {
        SetterVisaDocumentChild setterVisaDocumentChild=new SetterVisaDocumentChild();
        setterVisaDocumentChild.setFileName(fileName);
        setterVisaDocumentChild.setFileSize(fileSize);
        setterVisaDocumentChild.setByteString(byteString);
        // The passport flag is whatever was last set on the shared ModelSelectedDocument when the
        // pick finishes.
        if(ModelSelectedDocument.getInstance().isPassport()){
            setterVisaDocumentChild.setPassport(true);
        }else{
            setterVisaDocumentChild.setPassport(false);
        }

        Log.d("test","in createlistdata");
        // selectedParentPosition must already be a valid group index here; -1 would throw.
        SetterVisaDocumentParent setterVisaDocumentParent=setterVisaDocumentParentArrayList.get(selectedParentPosition);
        if(setterVisaDocumentParent.getSetterVisaDocumentChildren().size()<2){
            setterVisaDocumentParent.getSetterVisaDocumentChildren().add(setterVisaDocumentChild);
        }else{
            Toast.makeText(this, "You can select maximum two files", Toast.LENGTH_SHORT).show();
        }


        Log.d("test","size of parent:"+setterVisaDocumentParentArrayList.size()+
                "child:"+setterVisaDocumentParent.getSetterVisaDocumentChildren().size());

        // This is the same adapter instance built in onCreate; notifying it redraws the new child.
        BaseExpandableListAdapter adapter = (BaseExpandableListAdapter)
                listUploadedDocuments.getExpandableListAdapter();
        adapter.notifyDataSetChanged();

        // Expansion is reapplied after every change so each group's files stay visible.
        for (int i=0;i<adapterVisaDocumentList.getGroupCount();i++){
            listUploadedDocuments.expandGroup(i);
        }

        // keep groups expanded: clicking a group header never collapses it
        listUploadedDocuments.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                listUploadedDocuments.expandGroup(groupPosition);
                return true;
            }
        });
        Log.d("test","byteString:"+byteString);


    }


    private void pickData() {
        Intent intent = new Intent();
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent = Intent.createChooser(intent, "Select file");
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String[] mimeTypes = {"image/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        }
        startActivityForResult(
                Intent.createChooser(intent, "Choose File to Upload.."),
                PICK_IMAGE_REQUEST);
    }

    /**
     * Handles only successful picks that return a URI. It works out a file name, derives the
     * extension from the provider's MIME type, decodes the image, re-encodes it to Base64 and adds
     * it if the picked file is under 1 MiB.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Log.d("filePath uri:", " " + uri);
            // May return null, in which case the name is looked up from the content provider
            // below.
            filePath = FileUtils.getPath(this, uri);

            // Size of the picked file itself, not of the re-encoded JPEG that is uploaded.
            long fileSize= FileUtils.getFileSize(this, uri);
            Log.d("test","" +fileSize);

            Log.d("test","" + FileUtils.getReadableFileSize(fileSize));
            if (filePath != null) {
                // The name is the last path segment. If the path cannot be resolved, the
                // provider's display name is used instead.
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            } else {
                Log.d("filePath before:", "dofgjdfiogj");
                fileName = null;
                // Only the DISPLAY_NAME column is requested, so index 0 is that column.
                Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(0);
                    }
                    cursor.close();
                }
                // If neither the path nor the provider yields a name, the pick is rejected and
                // nothing is added.
                if (fileName == null) {
                    Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            try {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The extension comes from the MIME type reported for the URI, not from the file
                // name; an unknown or missing type gives null and takes the invalid-file branch.
                String extension = mime.getExtensionFromMimeType(getContentResolver().getType(uri));
                Log.d("test", "Extension" + extension);
                if (extension != null) {
                    Log.d("test", "not null" + extension);
                    if (validateImageFile(extension)) {
                        // The whole image is decoded and then re-encoded as JPEG by
                        // getStringImage, so PNG and BMP picks are uploaded as JPEG bytes while
                        // fileName keeps the original extension.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        // trim removes only leading and trailing whitespace; the line breaks
                        // Base64.DEFAULT puts inside the text stay.
                        image = getStringImage(bitmap).trim();
                        Log.d("test", image);
                        // Strict limit of 1024*1024 = 1,048,576 bytes: a 900,000-byte file is
                        // added, a file of exactly 1,048,576 bytes is refused.
                        if(fileSize<(1024*1024)){
                            createListData(fileName,FileUtils.getReadableFileSize(fileSize),image);
                        }else{
                            Toast.makeText(this,"File size exceeds 1 MB, please choose file size less than 1 MB",Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show();
                          Toast.makeText(this, "Select only .jpeg, .jpg,.bmp, .pdf, .doc, .docx", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d("test", "null" + extension);
                    Toast.makeText(this, "Invalid file", Toast.LENGTH_SHORT).show();
                     Toast.makeText(this, "Select only .jpeg, .jpg,.bmp, .pdf, .doc, .docx", Toast.LENGTH_SHORT).show();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }



        }
    }


    /**
     * Records which group the next file belongs to, then either asks for write-storage permission
     * or opens the picker at once. The request is made only when both read and write are missing;
     * if either is already granted the picker opens directly, otherwise it opens later from
     * onRequestPermissionsResult.
     */
    public void getStoragePermission(int parentPosition) {
        selectedParentPosition=parentPosition;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

            ActivityCompat.requestPermissions(
                    this, permissions, REQUEST_PERMISSION);
        } else {
            pickData();
        }
    }

    /**
     * Compresses at JPEG quality 100 and returns Base64.DEFAULT text, which wraps lines and ends
     * with a newline.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageByte = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageByte, Base64.DEFAULT);
        Log.d("byteString", encodedImage);
        return encodedImage;
    }

    public String getStringDocument(String mFilePath) {
        File file = new File(mFilePath);
        String encodedFile = null;
        try {
            InputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int bytesRead = 0;
            while ((bytesRead = inputStream.read(b)) != -1) {
                bos.write(b, 0, bytesRead);
            }
            byte[] bytes = bos.toByteArray();
            encodedFile = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodedFile;
    }


    /**
     * Opens the picker once per granted entry in the result; since one permission is requested, at
     * most once. A denial does nothing and shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            int permissionCount = permissions.length;
            for (int i = 0; i < permissionCount; ++i) {
                if (grantResults[i] != PackageManager.PERMISSION_DENIED
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    pickData();
                }
            }
        }
    }

    /**
     * Whole-string match against IMAGE_PATTERN; e.g. "jpeg" gives true and "docx" gives false.
     */
    public boolean validateImageFile(String image) {
        Pattern pattern = Pattern.compile(IMAGE_PATTERN);
        Matcher matcher = pattern.matcher(image);
        return matcher.matches();
    }

    public boolean validateDocFile(String image) {
        Pattern pattern = Pattern.compile(Doc_PATTERN);
        Matcher matcher = pattern.matcher(image);
        return matcher.matches();
    }

    /**
     * Turns the posted response into navigation. Status is read with optInt, so a missing or
     * non-numeric Status counts as 0; values 0, 1 and 2 close this screen and open the success,
     * failed or temporary-issue screen, any other value leaves the screen as it is, and a null
     * response shows a retry toast.
     */
    public class HandlerDocumentResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (response != null) {
                Log.d("test", "response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("Status");
                    switch (status) {

                        case 0:
                            finish();
                            // Marks the shared voucher as uploaded before the success screen
                            // opens; finish() above only schedules closing, so startActivity still
                            // works.
                            ModelVoucherDetailsNew.getInstance().getSetterVoucher().setUploadDocumentDone(true);
                            Intent intent=new Intent(ActivityVisaUploadDocument.this,ActivityUploadSuccessfully.class);
                            startActivity(intent);
                            break;
                        case 1:
                            finish();
                            startActivity(new Intent(ActivityVisaUploadDocument.this, ActivityUploadFailed.class));
                            break;
                        case 2:
                            finish();
                            startActivity(new Intent(ActivityVisaUploadDocument.this, ActivityVisaUplaodDocumentTemprorayIssue.class));
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(ActivityVisaUploadDocument.this, "Unable to upload documents, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Posts the JSON body and returns the response text, or null on failure. Null still reaches
     * the handler, which shows an error message.
     */
    public class ThreadGetResponsePost1 extends AsyncTask<Object, Object, String> {
        /**
         * Target URL, JSON body and the handler that gets the result; context is used only to
         * build the progress dialog.
         */
        private String mUrl;
        private String jsonObject;
        private boolean isShowProgress;
        private Context context;
        private Handler handler;

        public ThreadGetResponsePost1(Context context, Handler handler, String url, String jsonObject) {
            this.context = context;
            this.handler = handler;
            this.mUrl = url;
            this.jsonObject = jsonObject;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("test", "on pre execute");
            try {
                // The dialog is stored in the activity's field, so onPostExecute dismisses the
                // same instance shown here.
                dialog = new ProgressDialog(context, R.style.AppCompatProgressDialogStyle);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage("Please Wait...");
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                URL url = new URL(mUrl);
                Log.d("test", "object:1");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                Log.d("test", "object:2");
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                Log.d("test", "object:3");
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(jsonObject);
                wr.flush();
                wr.close();

                Log.d("test", "object:4" + urlConnection.getErrorStream());
                // getInputStream throws IOException for HTTP error statuses, so those replies go
                // to the catch below and produce null.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                Log.d("test", "object:5");
                String inputLine;
                StringBuffer response = new StringBuffer();
                while ((inputLine = bufferedReader.readLine()) != null) {
                    Log.d("test", "object:6");
                    // Lines are joined back with newlines, which the JSON parser in the handler
                    // ignores.
                    response.append(inputLine + "\n");
                }
                bufferedReader.close();
                Log.d("test", "object:7");
                return response.toString();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dialog.dismiss();
                Log.d("test", "exception:" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                dialog.dismiss();
                Log.d("test", "io exception:" + e.toString());
            }
            // Reached only after an exception; the null result is still delivered so the handler
            // can show its error toast.
            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(String aString) {
            super.onPostExecute(aString);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.d("test", "on post execute:");
            Message message = new Message();
            message.obj = aString;
            handler.sendMessage(message);

        }
    }


}
