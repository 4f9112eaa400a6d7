/*
 * Collects feedback (name, mobile, email, text, three star ratings and five product checkboxes)
 * and posts it to the common web API. initviews wires the views, tints the stars and sets the
 * fonts. A Send click runs isValidate, and only when that passes does sendFeedBack copy the form
 * into feedBackObject, wrap it with an API name and the saved token, and start
 * ThreadGetResponsePost. The reply reaches HandlerFeedbackResponseRecive, which hides the progress
 * bar and either shows an error toast or opens ActivityToast with the user's name.
 */
package com.valrilio.goa;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.feedback.setters.SetterFeedBackPayload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.toast.ActivityToast;
import com.valrilio.goa.toast.ToastConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFeedBack extends AppCompatActivity implements View.OnClickListener {

    private EditText edtFeedbackFullName, edtFeedbackMobile, edtFeedBackEmail, edtfeedBackText;
    private CheckBox checkTour, checkHolidy, checkVisa, checkHotel, checkTransfer;
    /**
     * Created once in initviews and refilled on every send, so a repeated send reuses this object
     * with its values overwritten.
     */
    private ActivityFeedBackObject feedBackObject;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageView actionBarBackButton;
    private RatingBar ratingBarHelp, ratingBarEaseTouse, ratingBarDesign;

    // Font
    private Button btnSubmit;
    private TextView mShareTextView, mHelpfulTextView, mTextViewHelpful, mTxt_EaseUse, mTxt_EaseUseTextView, mTxt_Design, mTxt_DesignText, mSelectProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // When RaynaController.isHandleException is set, this replaces the process-wide default
        // handler, so uncaught exceptions on any thread go to a DefaultExceptionHandler built with
        // this activity.
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(ActivityFeedBack.this));
        initviews();
    }

    private void initviews() {
        feedBackObject = new ActivityFeedBackObject();
        progressBar = findViewById(R.id.progressFeedBack);

        btnSubmit = findViewById(R.id.btnFeedbackSend);
        edtFeedbackFullName = findViewById(R.id.edtFeedbackFullName);
        edtFeedbackMobile = findViewById(R.id.edtFeedbackMobile);
        edtFeedBackEmail = findViewById(R.id.edtFeedBackEmail);
        edtfeedBackText = findViewById(R.id.edtfeedBackText);

        checkTour = findViewById(R.id.checkTour);
        checkHolidy = findViewById(R.id.checkHolidy);
        checkVisa = findViewById(R.id.checkVisa);
        checkHotel = findViewById(R.id.checkHotel);
        checkTransfer = findViewById(R.id.checkTransfer);

        // toolbar
        toolbar = findViewById(R.id.toolbar);
        titleTextView = toolbar.findViewById(R.id.toolbar_text);

        // isFind View
        mShareTextView=findViewById(R.id.shareYourExperienceTextView);
        mHelpfulTextView=findViewById(R.id.txt_Helpful);
        mTextViewHelpful=findViewById(R.id.txt_HelpfulText);
        mTxt_EaseUse=findViewById(R.id.txt_EaseUse);
        mTxt_EaseUseTextView=findViewById(R.id.txt_EaseUseText);
        mTxt_Design=findViewById(R.id.txt_Design);
        mTxt_DesignText=findViewById(R.id.txt_DesignText);
        mSelectProduct=findViewById(R.id.txt_selectProduct);

        // Back Button
        actionBarBackButton = toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);

        actionBarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTextView.setText("Feedback");
        // Makes the custom toolbar the action bar; the visible title comes from toolbar_text, set
        // just above.
        setSupportActionBar(toolbar);

        ratingBarHelp = findViewById(R.id.ratingBarHelp);
        ratingBarEaseTouse = findViewById(R.id.ratingBarEaseTouse);
        ratingBarDesign = findViewById(R.id.ratingBarDesign);

        // The cast requires the bar's progress drawable to be a LayerDrawable; layer 2 is the
        // filled stars and layer 0 the background, so filled stars get colorstar and empty ones
        // colorstaruselceted. The same tint is repeated for all three bars.
        LayerDrawable stars = (LayerDrawable) ratingBarHelp.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);

        LayerDrawable raringEaseTouse = (LayerDrawable) ratingBarEaseTouse.getProgressDrawable();
        raringEaseTouse.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        raringEaseTouse.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);

        LayerDrawable ratingDesign = (LayerDrawable) ratingBarDesign.getProgressDrawable();
        ratingDesign.getDrawable(2).setColorFilter(ContextCompat.getColor(this, R.color.colorstar), PorterDuff.Mode.SRC_ATOP);
        ratingDesign.getDrawable(0).setColorFilter(ContextCompat.getColor(this, R.color.colorstaruselceted), PorterDuff.Mode.SRC_ATOP);


        // Only the submit button routes clicks to this activity's onClick; the back arrow has its
        // own listener.
        btnSubmit.setOnClickListener(this);

        // font
        Fonts.getInstance().setButtonFont(btnSubmit,  Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(titleTextView,  Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mShareTextView,  Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(mHelpfulTextView,  Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mTextViewHelpful,  Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mTxt_EaseUse, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mTxt_EaseUseTextView,  Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mTxt_Design,  Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mTxt_DesignText,  Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(mSelectProduct,  Fonts.MUSEO);

        Fonts.getInstance().setCheckBoxFont(checkTour,  Fonts.MUSEO);
        Fonts.getInstance().setCheckBoxFont(checkHolidy,  Fonts.MUSEO);
        Fonts.getInstance().setCheckBoxFont(checkVisa,  Fonts.MUSEO);
        Fonts.getInstance().setCheckBoxFont(checkHotel,  Fonts.MUSEO);
        Fonts.getInstance().setCheckBoxFont(checkTransfer,  Fonts.MUSEO);

        Fonts.getInstance().setEditTextFont(edtFeedbackFullName,  Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(edtFeedbackMobile,  Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(edtFeedBackEmail,  Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(edtfeedBackText,  Fonts.MUSEO);


    }


    @Override
    public void onClick(View view) {

        // Only btnFeedbackSend is handled, and it sends only when isValidate returns true, so an
        // invalid form shows a field error and sends nothing.
        switch (view.getId()) {

            case R.id.btnFeedbackSend:

                if (isValidate()) {

                    sendFeedBack();
                }


                break;

        }

    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on that
     * field only: name not empty, mobile at least 10 characters of any kind, email not empty and
     * then matching the pattern, feedback text not empty. For example, a 9-character mobile shows
     * only the mobile error, even if the email is also blank. Ratings and checkboxes are not
     * checked.
     */
    private boolean isValidate() {

        boolean isValid = false;

        if (edtFeedbackFullName.getText().length() > 0) {
            if (edtFeedbackMobile.getText().length() >= 10) {
                // length() on the EditText is its text length, the same measure the other checks
                // take through getText().
                if (edtFeedBackEmail.length() > 0) {
                    if (isValidEmail(edtFeedBackEmail.getText().toString())) {
                        if (edtfeedBackText.getText().length() > 0) {

                            isValid = true;

                        } else {
                            edtfeedBackText.setError("please enter feedback text");
                        }
                    } else {
                        edtFeedBackEmail.setError("please enter valid email id");
                    }
                } else {
                    edtFeedBackEmail.setError("please enter email id");
                }
            } else {
                edtFeedbackMobile.setError("please enter minimum 10-digit mobile number");
            }
        } else {
            edtFeedbackFullName.setError("please enter full name");
        }


        return isValid;
    }

    /**
     * Relies on a passing isValidate beforehand; it copies the form into feedBackObject without
     * checking it again.
     */
    private void sendFeedBack() {

        feedBackObject.setUserName(edtFeedbackFullName.getText().toString());
        feedBackObject.setEmailId(edtFeedBackEmail.getText().toString());
        feedBackObject.setMobileNumber(edtFeedbackMobile.getText().toString());
        feedBackObject.setFeedBackText(edtfeedBackText.getText().toString());

        // getRating returns a float; Math.round turns it into a whole number, so 3.5 becomes 4 and
        // 2.4 becomes 2.
        feedBackObject.setHelpFullRating(Math.round(ratingBarHelp.getRating()));
        feedBackObject.setEasyOfUseRating(Math.round(ratingBarEaseTouse.getRating()));
        feedBackObject.setDesignRating(Math.round(ratingBarDesign.getRating()));

        // Each checkbox maps to 1 when checked and 0 otherwise, so every product flag is set
        // before serialization.
        if (checkTour.isChecked()) {
            feedBackObject.setIsTourSelected(1);
        } else {
            feedBackObject.setIsTourSelected(0);
        }

        if (checkHolidy.isChecked()) {
            feedBackObject.setIsHolidaySelected(1);

        } else {
            feedBackObject.setIsHolidaySelected(0);

        }

        if (checkVisa.isChecked()) {
            feedBackObject.setIsVisaSelected(1);
        } else {
            feedBackObject.setIsVisaSelected(0);

        }

        if (checkHotel.isChecked()) {
            feedBackObject.setIsHotelSelected(1);
        } else {
            feedBackObject.setIsHotelSelected(0);

        }

        if (checkTransfer.isChecked()) {
            feedBackObject.setIsTransferSelected(1);
        } else {
            feedBackObject.setIsTransferSelected(0);

        }

        // objectStr is only logged; the request body below serializes feedBackObject again inside
        // the payload wrapper.
        Gson gson = new Gson();
        // Create Object
        String objectStr = gson.toJson(feedBackObject);
        Log.d("test", "response after created:" + objectStr);
        // The progress bar stays visible until HandlerFeedbackResponseRecive hides it when the
        // reply arrives.
        progressBar.setVisibility(View.VISIBLE);


        // The request wraps the feedback as payload, with the API name saveuserfeedback and the
        // token stored in Pref.
        SetterFeedBackPayload setterFeedBackPayload = new SetterFeedBackPayload();
        setterFeedBackPayload.setApiname("saveuserfeedback");
        setterFeedBackPayload.setPayload(feedBackObject);
        setterFeedBackPayload.setToken(Pref.getInstance(this).getToken());
        String paylaod = gson.toJson(setterFeedBackPayload);

        // Each send gets a fresh handler, which reads the thread's result from msg.obj; the URL
        // comes from the urlCommonAPIWeb string resource.
        ThreadGetResponsePost threadGetResponsePost = new ThreadGetResponsePost(ActivityFeedBack.this, new HandlerFeedbackResponseRecive()
                , getResources().getString(R.string.urlCommonAPIWeb), paylaod);
        threadGetResponsePost.execute();

    }

    /**
     * Created in sendFeedBack without a Looper argument, so it binds to the UI thread that ran the
     * click, which lets handleMessage change views.
     */
    private class HandlerFeedbackResponseRecive extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);

            // The reply body, or null when the call failed; only a saved feedback (Status 0)
            // reaches the confirmation screen.
            String response = (String) msg.obj;
            Log.d("test", "Response:" + response);
            // status starts at 1, so a null body, invalid JSON or a missing Status key all count
            // as failure; {"Status":0} goes on, while {"Status":2} shows the toast.
            int status = 1;
            try {
                if (response != null)
                    status = new JSONObject(response).optInt("Status", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (status != 0) {
                Toast.makeText(ActivityFeedBack.this, "There is some problem ,please try again later", Toast.LENGTH_SHORT).show();
                return;
            }

            // On success, ActivityToast opens with type 3 and the entered name, and this activity
            // stays open beneath it.
            final Intent intent = new Intent(ActivityFeedBack.this, ActivityToast.class);
            intent.putExtra(ToastConstant.TOAST_TYPE, 3);
            intent.putExtra(ToastConstant.TOAST_USER_NAME, edtFeedbackFullName.getText().toString());
            Log.d("ToastConstant", "Toast" + ToastConstant.TOAST_TYPE);
            ActivityFeedBack.this.startActivity(intent);


        }
    }

}
