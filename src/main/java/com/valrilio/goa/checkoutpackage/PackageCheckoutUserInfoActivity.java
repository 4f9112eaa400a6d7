/*
 * Collects traveller details for a holiday package checkout. On create it binds the form, applies
 * fonts, reads the cart position passed as POSITION, prefills the fields from the first cart
 * entry, and shows the current passenger detail from ModelPassangerDetailHoliday in a
 * RecyclerView. The apply button first validates that passenger detail, then reads the form; when
 * the five required fields are filled and the email matches the pattern, it replaces the whole
 * shopping cart with a single entry holding those details and closes. The apply checkbox writes an
 * applied flag and index into the ShoppingCartManager singleton.
 */
package com.valrilio.goa.checkoutpackage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.checkoutpackage.adapter.AdapterHolidayPassengerDetail;
import com.valrilio.goa.checkoutpackage.model.ModelPassangerDetailHoliday;
import com.valrilio.goa.checkoutpackage.passangerinfo.PassangerHolidayMainDetail;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.model.PersonDetails;
import com.valrilio.goa.visamodule.PersonObject;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PackageCheckoutUserInfoActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = PackageCheckoutUserInfoActivity.class.getSimpleName();
    /**
     * Taken from the ShoppingCartManager singleton when the activity is constructed; mobileMode
     * reads entry 0 of it for the prefill.
     */
    ArrayList<ShoppingCartObject> shoppingCartObjectList = ShoppingCartManager.getInstance().getShoppingCartList();
    private ImageView backArrowImage;
    private Toolbar toolbar;
    private TextView userInfoTextView;
    private TextView applyButton, apply_details_text, apply_second_details_text, checkout_first_name_text, checkout_last_name_text, checkout_email_text,
            checkout_mobile_text, checkout_pickup_point, checkout_remarks_text;
    private CheckBox newsletterCheckbox, applyUserCheckbox;
    /**
     * Mirrors the newsletter checkbox as 1 when checked and 0 when not; it stays 0 until the box
     * is first toggled.
     */
    private int newsLetter;
    private EditText editTextFirstName, editTextLastName, editTextEmail, editTextMobile, editTextPickUpPoint, editTextRemark;
    private String firstName, lastName, email, mobile, pickUpPoint, remark;
    /**
     * Cart position from the POSITION extra; it stays 0 when the activity starts without extras.
     */
    private int mIndex = 0;
    /**
     * Set by saveupdateData and read by isValidate; it stays null if fetching it throws, since
     * that exception is caught.
     */
    private PassangerHolidayMainDetail setterMainDetail;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobileMode();

    }

    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");
        setContentView(R.layout.pckg_checkout_tour_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView txtTollbarHeading = (TextView) toolbar.findViewById(R.id.toolbar_text);
        // Same view as txtTollbarHeading, as both look up toolbar_text; this reference is the one
        // given the font and the title.
        userInfoTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        applyButton = (TextView) toolbar.findViewById(R.id.checkout_userinfo_apply);

        editTextFirstName = (EditText) findViewById(R.id.checkout_first_name_edittext);
        editTextLastName = (EditText) findViewById(R.id.checkout_last_name_edittext);
        editTextEmail = (EditText) findViewById(R.id.checkout_email_edittext);
        editTextMobile = (EditText) findViewById(R.id.checkout_mobile_edittext);
        editTextPickUpPoint = (EditText) findViewById(R.id.checkout_pickup_point_edittext);
        editTextRemark = (EditText) findViewById(R.id.checkout_remarks_edittext);
        applyUserCheckbox = (CheckBox) findViewById(R.id.checkout_first_checkbox);
        newsletterCheckbox = (CheckBox) findViewById(R.id.checkout_second_checkbox_text);

        apply_details_text = (TextView) findViewById(R.id.apply_details_text);
        apply_second_details_text = (TextView) findViewById(R.id.apply_second_details_text);
        checkout_first_name_text = (TextView) findViewById(R.id.checkout_first_name_text);
        checkout_last_name_text = (TextView) findViewById(R.id.checkout_last_name_text);
        checkout_email_text = (TextView) findViewById(R.id.checkout_email_text);
        checkout_mobile_text = (TextView) findViewById(R.id.checkout_mobile_text);
        checkout_pickup_point = (TextView) findViewById(R.id.checkout_pickup_point);
        checkout_remarks_text = (TextView) findViewById(R.id.checkout_remarks_text);

        recyclerView = (RecyclerView) findViewById(R.id.passengerDetailRV);

        Fonts.getInstance().setTextViewFont(checkout_first_name_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(checkout_last_name_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(checkout_email_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(checkout_mobile_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(checkout_pickup_point, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(checkout_remarks_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO);

        Fonts.getInstance().setEditTextFont(editTextFirstName, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(editTextLastName, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(editTextEmail, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(editTextMobile, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(editTextPickUpPoint, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(editTextRemark, Fonts.MUSEO);

        applyButton.setVisibility(View.VISIBLE);

        Fonts.getInstance().setTextViewFont(apply_details_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(apply_second_details_text, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(userInfoTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO);
        userInfoTextView.setText("Traveler Details");
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // getInt returns 0 when the key is missing, so a bundle without POSITION still selects
            // index 0.
            mIndex = bundle.getInt("POSITION");
            Log.d(TAG, "Position : " + mIndex);
        }


        // The prefill always reads entry 0, not mIndex; the size check keeps an empty cart from
        // throwing and leaves the fields blank.
        if (shoppingCartObjectList.size() > 0) {

            editTextFirstName.setText(shoppingCartObjectList.get(0).getPersonDetails().getFirstName());
            editTextLastName.setText(shoppingCartObjectList.get(0).getPersonDetails().getLastName());
            editTextEmail.setText(shoppingCartObjectList.get(0).getPersonDetails().getEmail());
            editTextMobile.setText(shoppingCartObjectList.get(0).getPersonDetails().getMobile());
            editTextPickUpPoint.setText(shoppingCartObjectList.get(0).getPersonDetails().getPickUpPoint());
            editTextRemark.setText(shoppingCartObjectList.get(0).getPersonDetails().getRemark());

        }
        backArrowImage.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        // Handled by this activity's own onCheckedChanged; the newsletter box gets a separate
        // listener below, so that callback only receives events from applyUserCheckbox.
        applyUserCheckbox.setOnCheckedChangeListener(this);

        newsletterCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    newsLetter = 1;
                } else {
                    newsLetter = 0;
                }
            }
        });
        // Runs last, after views and listeners are set, because it needs recyclerView to be bound
        // already.
        saveupdateData();
    }


    private void saveupdateData() {

        try {


            // isValidate later reads this same object, so the adapter and the validation both work
            // from one shared passenger detail.
            setterMainDetail = ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail();
            AdapterHolidayPassengerDetail adapter = new AdapterHolidayPassengerDetail(this, setterMainDetail);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {

            // A failure while building the list is only printed; the screen still opens, with
            // nothing shown in the passenger list.
            e.printStackTrace();
        }

    }


    private boolean isValidEmail() {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        // Reads the email field, so it must be set from the form first; onClick trims it before
        // this runs.
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private void updateDetails(PersonObject object) {

        // Looks the list up again from the singleton and adds the person to the entry at mIndex;
        // an index at or past the list size throws IndexOutOfBoundsException.
        ArrayList<ShoppingCartObject> shoppingCartObjectList = ShoppingCartManager.getInstance().getShoppingCartList();
        shoppingCartObjectList.get(mIndex).addPerson(object);

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only first name and remark are checked here; when either is empty, a toast is shown and
        // the applied flag is left unchanged, although the checkbox itself keeps its new checked
        // state.
        if (!editTextFirstName.getText().toString().isEmpty() && !editTextRemark.getText().toString().isEmpty()) {

            if (isChecked) {

                ShoppingCartManager.getInstance();
                // isUserApplied is static while appliedIndex is set on the instance; checking the
                // box records this screen's cart position as the applied one.
                ShoppingCartManager.isUserApplied = true;

                ShoppingCartManager.getInstance().appliedIndex = mIndex;

                Log.d(TAG, "" + ShoppingCartManager.isUserApplied);
            } else {
                ShoppingCartManager.getInstance();
                // Unchecking clears the flag but leaves appliedIndex at the last value it was
                // given.
                ShoppingCartManager.isUserApplied = false;
                Log.d(TAG, "" + ShoppingCartManager.isUserApplied);
            }

        } else {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "Please enter all the data ", Toast.LENGTH_SHORT).show();
        }
    }

    public Boolean isValidate() {

        // Needs at least one passenger, since entry 0 is read directly; only the first passenger's
        // names are checked.
        if (setterMainDetail.getPassengerList().get(0).getFirstName().length() == 0) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "please enter first name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (setterMainDetail.getPassengerList().get(0).getLastname().length() == 0) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "please enter last name", Toast.LENGTH_SHORT).show();
            return false;
        }
        else {


            // Each pickup entry must be non-null and non-empty. The null test comes first, so
            // length() is never called on null, and the first failing entry shows the toast and
            // ends the method. With no pickup entries, the method returns true.
            for (int i = 0; i < setterMainDetail.getLstPickupList().size(); i++) {

                if (setterMainDetail.getLstPickupList().get(i).getPickup() == null) {
                    Toast.makeText(PackageCheckoutUserInfoActivity.this, "please enter pick up point for all tours", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (setterMainDetail.getLstPickupList().get(i).getPickup().length() == 0) {
                    Toast.makeText(PackageCheckoutUserInfoActivity.this, "please enter pick up point for all tours", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

        }

        return true;
    }

    private void saveData() {
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.checkout_userinfo_apply) {


            // When validation fails, nothing is saved and the screen stays open.
            if (!isValidate())
            { return; }
            // onBackPressed runs as soon as validation passes; the field reads and cart update
            // below still run within this same call.
            onBackPressed();

        firstName = editTextFirstName.getText().toString();
        lastName = editTextLastName.getText().toString();
        // Only the email is trimmed, so in the other fields a value of only spaces counts as
        // filled.
        email = editTextEmail.getText().toString().trim();
        mobile = editTextMobile.getText().toString();
        pickUpPoint = editTextPickUpPoint.getText().toString();
        remark = editTextRemark.getText().toString();

        // Remark is optional; the other five fields must all be non-empty before the email pattern
        // is checked.
        if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !mobile.isEmpty() && !pickUpPoint.isEmpty()) {

            if (!isValidEmail()) {
                Toast.makeText(PackageCheckoutUserInfoActivity.this, "Invalid Email", Toast.LENGTH_SHORT).show();
            } else {
                PersonDetails personDetails = new PersonDetails();
                personDetails.setFirstName(firstName);
                personDetails.setLastName(lastName);
                personDetails.setEmail(email);
                personDetails.setMobile(mobile);
                personDetails.setPickUpPoint(pickUpPoint);
                personDetails.setRemark(remark);

                ShoppingCartObject shoppingCartObject = new ShoppingCartObject();

                shoppingCartObject.setPersonDetails(personDetails);
                ArrayList<ShoppingCartObject> object = ShoppingCartManager.getInstance().getShoppingCartList();

                // Clearing before the add means a save leaves the cart with exactly one entry, the
                // one built here, whatever it held before.
                object.clear();
                object.add(shoppingCartObject);


                finish();
            }

        } else if (firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !mobile.isEmpty() && !pickUpPoint.isEmpty()) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "Please enter first name ", Toast.LENGTH_SHORT).show();

        } else if (!firstName.isEmpty() && lastName.isEmpty() && !email.isEmpty() && !mobile.isEmpty() && !pickUpPoint.isEmpty()) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "Please enter last name ", Toast.LENGTH_SHORT).show();

        } else if (!firstName.isEmpty() && !lastName.isEmpty() && email.isEmpty() && !mobile.isEmpty() && !pickUpPoint.isEmpty()) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "Please enter email ", Toast.LENGTH_SHORT).show();

        } else if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && mobile.isEmpty() && !pickUpPoint.isEmpty()) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "Please enter mobile number ", Toast.LENGTH_SHORT).show();

        } else if (!firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && !mobile.isEmpty() && pickUpPoint.isEmpty()) {
            Toast.makeText(PackageCheckoutUserInfoActivity.this, "Please enter pickup point ", Toast.LENGTH_SHORT).show();

        } else if (firstName.isEmpty() && lastName.isEmpty() && email.isEmpty() && mobile.isEmpty() && pickUpPoint.isEmpty()) {

        }
    }

        // The back arrow closes the screen without reading or saving the form.
        if (v.getId() == R.id.sliding_drawer)

    {

        finish();
    }
}

    @Override
    public void onBackPressed() {

        // A plain pass-through, so both the system back key and the call from onClick get the
        // default back behaviour.
        super.onBackPressed();

    }
}
