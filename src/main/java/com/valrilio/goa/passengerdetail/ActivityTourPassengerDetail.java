/*
 * Collects traveler details for a tour booking from views held in the shared passenger model and
 * turns them into per-cart payload strings. onCreate binds the toolbar, prefix spinner and
 * RecyclerView, then setupdatedData hands the current SetterMainDetail from ModelPassengerDetail
 * to AdapterTourPassengerDetail. On Apply, onClick reads a key-to-views map through
 * getValuesFromViews into CBhasmap. getUserDetails joins those answers into a string stored in
 * payloadString under the cart id, and setUserDetails copies all payloads back into
 * SetterMainDetail. The fields hashMap, CBhasmap and payloadString carry state between these
 * calls, so getValuesFromViews must run before getUserDetails for the same map.
 */
package com.valrilio.goa.passengerdetail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.ShowDialogInterface;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.adapters.AdapterTourPassengerDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.LstOperationsDetails;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;
import com.valrilio.goa.tourmodule.setters.Tour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the back arrow, the Apply button and the first-item row itself, dispatching on the
 * clicked view's id in onClick.
 */
public class ActivityTourPassengerDetail extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView passengerDetailRV;
    /**
     * Answers read from views for the map being processed, keyed like that map; recreated before
     * each getValuesFromViews call and then stored on the tour or main detail.
     */
    HashMap<String, List<String>> CBhasmap;
    /**
     * View map currently being read; reassigned in onClick from the tour or main detail, and
     * getUserDetails treats null or empty as nothing to fill.
     */
    HashMap<String, List<View>> hashMap;
    StringBuilder builder;
    LstOperationsDetails lstOperations;
    /**
     * Result of the latest getUserDetails call, adjusted afterwards in the combo path; decides
     * whether Apply goes on to the name checks.
     */
    boolean hasFilled = false;
    SparseArray<HashMap<String, List<String>>> hashMapValues = new SparseArray<>();
    List<HashMap<String, List<String>>> CBhasmapList;
    /**
     * Payload strings keyed by numeric shopping-cart id; a later Apply for the same cart replaces
     * its entry, and entries stay for the activity's lifetime.
     */
    SparseArray<String> payloadString;
    List<LstOperationsDetails> lstOperationsDetails;
    private HashMap<String, List<String>> stringListHashMap;
    private LinearLayout pickupPointLayout;
    private TextView txtTourName;
    private TextView checkoutFirstNameText;
    private EditText checkoutFirstNameEdittext;
    private TextView checkoutLastNameText;
    private EditText checkoutLastNameEdittext;
    private TextView checkoutEmailText;
    private EditText checkoutEmailEdittext;
    private TextView checkoutMobileText;
    private EditText checkoutMobileEdittext;
    private TextView checkoutRemarksText;
    private EditText checkoutRemarksEdittext;
    private EditText checkoutRemarksMoreEdittext;
    private TextView tourNameTV;
    private EditText checkout_pickup_point_edittext;
    private EditText checkout_pickup_point_more_edittext;
    private TextView checkoutPickupPoint;
    private EditText checkoutPickupPointEdittext;
    private EditText checkoutPickupPointMoreEdittext;
    private Spinner spinnerPrefix;
    private TextView txtPrefix;
    private CheckBox checkout_first_checkbox;
    private Toolbar toolbar;
    private TextView applyButton;
    private TextView userInfoTextView;
    private ImageView backArrowImage;
    private LinearLayout linLayFirstItem;
    AdapterTourPassengerDetail adapterTourPassengerDetail;
    private SetterMainDetail setterMainDetail;


    /**
     * Last prefix picked in the spinner; in this file it is only assigned.
     */
    private String currentPrefix;
    private String[] prefix = {"Mr.", "Mrs.", "Ms."};
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec
            (0, View.MeasureSpec.UNSPECIFIED);

    /**
     * Allocates the shared collections at construction so they exist before onCreate and before
     * any click.
     */
    public ActivityTourPassengerDetail() {
        lstOperationsDetails = new ArrayList<>();
        CBhasmapList = new ArrayList<>();
        payloadString = new SparseArray<>();
        hashMap = new HashMap<>();
        stringListHashMap = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengerdetail_tour);

        // When the controller flag is set, replaces the process-wide default handler for uncaught
        // exceptions on threads that have no handler of their own.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        initViews();
    }

    /**
     * Method to init views
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backArrowImage = toolbar.findViewById(R.id.sliding_drawer);

        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);

        // The spinner lists the three prefixes and its selection index is used directly into the
        // prefix array, so the adapter and the array must stay in the same order.
        spinnerPrefix = findViewById(R.id.spinnerPreffix);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, prefix);
        spinnerPrefix.setAdapter(arrayAdapter);
        txtPrefix = findViewById(R.id.txtSpinnerPrefix);

        spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Mirrors the choice into the label beside the spinner; for example position 1
                // shows and stores "Mrs.".
                txtPrefix.setText(prefix[i]);
                currentPrefix = prefix[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtTourName = findViewById(R.id.textView2);
        Fonts.getInstance().setTextViewFont(txtTourName, Fonts.MUSEO_2);

        checkoutFirstNameText = findViewById(R.id.checkout_first_name_text);
        Fonts.getInstance().setTextViewFont(checkoutFirstNameText, Fonts.MUSEO_1);
        checkoutFirstNameEdittext = findViewById(R.id.checkout_first_name_edittext);
        Fonts.getInstance().setEditTextFont(checkoutFirstNameEdittext, Fonts.MUSEO_1);

        checkoutLastNameText = findViewById(R.id.checkout_last_name_text);
        Fonts.getInstance().setTextViewFont(checkoutLastNameText, Fonts.MUSEO_1);
        checkoutLastNameEdittext = findViewById(R.id.checkout_last_name_edittext);

        checkoutEmailText = findViewById(R.id.checkout_email_text);
        Fonts.getInstance().setTextViewFont(checkoutLastNameText, Fonts.MUSEO_1);
        checkoutEmailEdittext = findViewById(R.id.checkout_email_edittext);
        Fonts.getInstance().setEditTextFont(checkoutFirstNameEdittext, Fonts.MUSEO_1);

        checkoutMobileText = findViewById(R.id.checkout_mobile_text);
        Fonts.getInstance().setTextViewFont(checkoutMobileText, Fonts.MUSEO_1);
        checkoutMobileEdittext = findViewById(R.id.checkout_mobile_edittext);
        Fonts.getInstance().setEditTextFont(checkoutMobileEdittext, Fonts.MUSEO_1);

        checkoutRemarksText = findViewById(R.id.checkout_remarks_text);
        Fonts.getInstance().setTextViewFont(checkoutRemarksText, Fonts.MUSEO_1);
        checkoutRemarksEdittext = findViewById(R.id.checkout_remarks_edittext);
        Fonts.getInstance().setEditTextFont(checkoutRemarksEdittext, Fonts.MUSEO_1);

        checkoutRemarksMoreEdittext = findViewById(R.id.checkout_remarks_more_edittext);
        Fonts.getInstance().setEditTextFont(checkoutRemarksMoreEdittext, Fonts.MUSEO_1);


        applyButton = toolbar.findViewById(R.id.checkout_userinfo_apply);
        userInfoTextView = toolbar.findViewById(R.id.toolbar_text);

        checkout_first_checkbox = findViewById(R.id.checkout_first_checkbox);
        linLayFirstItem = findViewById(R.id.linLayFirstItem);

        applyButton.setVisibility(View.VISIBLE);
        userInfoTextView.setText("Traveler Details");

        Fonts.getInstance().setTextViewFont(userInfoTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO_1);

        pickupPointLayout = findViewById(R.id.pickupPointLayout);
        passengerDetailRV = findViewById(R.id.passengerDetailRV);

        linLayFirstItem.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        // Runs last so the RecyclerView looked up above exists when the adapter is attached.
        setupdatedData();
    }

    /**
     * Method to setup data and populate it inside views of inflated data.
     */
    private void setupdatedData() {
        // Reads the detail selected elsewhere in the shared model; it must be non-null here.
        setterMainDetail = ModelPassengerDetail.getInstance().getCurrentMainDetail();

        // A non-combo booking gets one tour named "single", so the combo tour list holds an entry
        // before the adapter reads it.
        if (!setterMainDetail.isCombo()) {
            Tour tour = new Tour();
            tour.setTourName("single");
            List<Tour> tourList = new ArrayList<>();
            tourList.add(tour);
            setterMainDetail.setListComboTours(tourList);
        }
        adapterTourPassengerDetail = new AdapterTourPassengerDetail(this, setterMainDetail);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        passengerDetailRV.setLayoutManager(mLayoutManager);
        passengerDetailRV.setItemAnimator(new DefaultItemAnimator());
        passengerDetailRV.setAdapter(adapterTourPassengerDetail);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linLayFirstItem:
                // Tapping anywhere on the row flips the checkbox.
                if (checkout_first_checkbox.isChecked()) {
                    checkout_first_checkbox.setChecked(false);
                } else {
                    checkout_first_checkbox.setChecked(true);
                }
                break;

            case R.id.sliding_drawer:
                // Back without messages: if the first traveler has both names it is marked
                // validated and the screen closes; otherwise the user is asked first.
                if (isValidate(false)) {
                    setterMainDetail.getListSetterItems().get(0).setIsvalidate(true);
                    onBackPressed();
                } else {
                    RaynaUtils.showDialog(this, "", "All fields are mandatory, Enter details before proceeding?", "Check details", "Back",
                            false, false, true, true, true, false, new ShowDialogInterface() {
                                @Override
                                public void OnClickListner(String buttonName, Dialog dialog) {
                                    // "positive" only closes the dialog so the user stays to edit;
                                    // any other button marks the first traveler not validated and
                                    // leaves the screen.
                                    if (buttonName.equalsIgnoreCase("positive")) {
                                        dialog.dismiss();
                                    } else {
                                        setterMainDetail.getListSetterItems().get(0).setIsvalidate(false);
                                        dialog.dismiss();
                                        onBackPressed();
                                    }
                                }
                            });
                }
                break;

            case R.id.checkout_userinfo_apply:
                // One flag per combo tour: true when its answers were read, false when it has no
                // cart items; a tour with items but no view map adds no flag.
                ArrayList<Boolean> hasfilled = new ArrayList<>();
                if (setterMainDetail.isCombo()) {
                    boolean allToursFilled = true;
                    for (int j = 0; j < setterMainDetail.getListComboTours().size(); j++) {
                        // Tours without cart items are not read at all.
                        if (setterMainDetail.getListComboTours().get(j).getCartIndexItemList().size() > 0) {
                            if (setterMainDetail.getListComboTours().get(j).getStringViewListHashMap() != null) {
                                CBhasmap = new HashMap<>();
                                hashMap = setterMainDetail.getListComboTours().get(j).getStringViewListHashMap();
                                if (hashMap != null) {
                                    getValuesFromViews(hashMap);
                                }
                                setterMainDetail.getListComboTours().get(j).setStringListHashMap(CBhasmap);
                                // hasFilled holds the result of the last tour processed;
                                // allToursFilled combines all of them.
                                hasFilled = getUserDetails(setterMainDetail.getListComboTours().get(j).getShoppingCartId());
                                allToursFilled = allToursFilled && hasFilled;
                                hasfilled.add(true);
                            }
                        } else {
                            hasfilled.add(false);
                        }
                    }
                    // Walks the flags: a false flag sets hasFilled to true and publishes payloads;
                    // the first true flag met while hasFilled is true publishes and stops.
                    // Example: flags [false, true] with the last tour incomplete make hasFilled
                    // true at the first flag, so the second publishes and breaks, and the line
                    // after the loop still clears hasFilled because allToursFilled is false.
                    for (int i = 0; i < hasfilled.size(); i++) {
                        if (hasfilled.get(i)) {
                            if (hasFilled) {
                                setUserDetails();
                                break;
                            }
                        } else {
                            hasFilled = true;
                            setUserDetails();
                        }
                    }
                    // The screen is left only when every tour with cart items is complete.
                    hasFilled = hasFilled && allToursFilled;
                } else {
                    // Single booking: the same read, store and join steps on the main detail and
                    // its cart id; payloads are published only when every key had an answer.
                    CBhasmap = new HashMap<>();
                    hashMap = setterMainDetail.getStringViewListHashMap();
                    if (hashMap != null) {
                        getValuesFromViews(hashMap);
                    }
                    setterMainDetail.setStringListHashMap(CBhasmap);
                    hasFilled = getUserDetails(setterMainDetail.getUserShoppingCartId());
                    if (hasFilled) {
                        setUserDetails();
                    }
                }

                // Name checks run only once the answers are complete, and this time they show a
                // message for the missing name.
                if (hasFilled) {
                    if (isValidate(true)) {
                        setterMainDetail.getListSetterItems().get(0).setIsvalidate(true);
                        onBackPressed();
                    } else {
                        setterMainDetail.getListSetterItems().get(0).setIsvalidate(false);
                    }
                }
                break;
        }
    }

    /**
     * Converts each key's views into a list of their current answers and puts it in CBhasmap under
     * the same key, so every key gets an entry, possibly empty. CBhasmap must be assigned before
     * the call.
     */
    private void getValuesFromViews(HashMap<String, List<View>> viewList) {
        for (HashMap.Entry<String, List<View>> map : viewList.entrySet()) {
            List<String> s1 = new ArrayList<>();
            String key = map.getKey();
            List<View> views = map.getValue();
            for (int i = 0; i < views.size(); i++) {
                String viewType;
                // AppCompat widgets are matched by their superclass name, so an AppCompatEditText
                // is read as an EditText; a view whose name matches none of the four cases adds
                // nothing.
                if (views.get(i).getClass().toString().toLowerCase().contains("appcompat")) {
                    viewType = RaynaUtils.getClassName(views.get(i).getClass().getSuperclass()).toLowerCase();
                } else {
                    viewType = RaynaUtils.getClassName(views.get(i).getClass()).toLowerCase();
                }

                switch (viewType) {
                    case "checkbox":
                        CheckBox checkBox = (CheckBox) views.get(i);
                        // Checked boxes add their label and unchecked ones drop an equal label
                        // already added, so several boxes under one key yield the checked labels
                        // in view order.
                        if (checkBox.isChecked()) {
                            s1.add(checkBox.getText().toString());
                        } else {
                            if (s1.contains(checkBox.getText().toString())) {
                                s1.remove(checkBox.getText().toString());
                            }
                        }
                        break;

                    case "radiogroup":
                        RadioGroup radio = (RadioGroup) views.get(i);
                        // With nothing checked the id is -1, the lookup gives null, the index is
                        // -1 and getChildAt returns null.
                        int ID = radio.getCheckedRadioButtonId();
                        View radioBtn = radio.findViewById(ID);
                        int IdBtn = radio.indexOfChild(radioBtn);
                        RadioButton button = (RadioButton) radio.getChildAt(IdBtn);
                        // no option chosen yet leaves the list empty
                        if (button != null && !button.getText().toString().isEmpty()) {
                            s1.add(button.getText().toString());
                        }
                        break;

                    case "edittext":
                        EditText editText = (EditText) views.get(i);
                        // Empty text is skipped, so a blank field leaves the key's list empty and
                        // getUserDetails will report it.
                        if (!editText.getText().toString().isEmpty()) {
                            s1.add(editText.getText().toString());
                        }
                        break;

                    case "spinner":
                        Spinner spinner = (Spinner) views.get(i);
                        // Adds the selected item's string unless it is empty.
                        if (!spinner.getSelectedItem().toString().isEmpty()) {
                            s1.add(spinner.getSelectedItem().toString());
                        }
                        break;
                }
            }
            CBhasmap.put(key, s1);
        }
    }

    /**
     * Joins CBhasmap into one payload for the given cart and returns whether every key had at
     * least one answer; a null or empty view map counts as filled. The result is also written to
     * the first traveler's validate flag. The cart id must parse as a decimal int or parseInt
     * throws.
     */
    private boolean getUserDetails(String userShoppingCartId) {
        boolean b = false;
        if (hashMap != null) {
            if (!hashMap.isEmpty()) {
                if (CBhasmap.size() > 0) {
                    builder = new StringBuilder();
                    int count = CBhasmap.size();
                    int index = 0;
                    // Format is key:value,value with "/" between keys, in HashMap iteration order.
                    // Example: {A:[x,y], B:[z]} gives "A:x,y/B:z", and b becomes true only when
                    // the last key is appended.
                    for (Map.Entry<String, List<String>> listMap : CBhasmap.entrySet()) {
                        index++;
                        String Key = listMap.getKey();
                        List<String> str = listMap.getValue();
                        // An empty list shows a toast and stops the loop; b stays false and the
                        // partial string built so far is still stored below.
                        if (str.isEmpty() && str.size() == 0) {
                            Toast.makeText(this, "Fill All Details", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        int len = str.size();
                        builder.append(Key).append(":");
                        for (int i = 0; i < len; i++) {
                            if (len < 1) {
                                builder.append(str.get(i));
                            } else {
                                if (i != len - 1) {
                                    builder.append(str.get(i)).append(",");
                                } else {
                                    builder.append(str.get(i));
                                }
                            }
                        }
                        if (index != count) {
                            builder.append("/");
                        } else {
                            builder.append("");
                            b = true;
                        }

                    }
                    Log.d("test", "Builder String: " + builder);
                    // Stored under the numeric cart id, which setUserDetails later turns back into
                    // a string.
                    payloadString.put(Integer.parseInt(userShoppingCartId), builder.toString());
                }
                // When CBhasmap is empty nothing is stored and b is still false here.
                setterMainDetail.getListSetterItems().get(0).setIsvalidate(b);
            } else {
                b = true;
                setterMainDetail.getListSetterItems().get(0).setIsvalidate(b);
            }
        } else {
            b = true;
            setterMainDetail.getListSetterItems().get(0).setIsvalidate(b);
        }
        return b;
    }

    /**
     * Wraps every stored payload in an LstOperationsDetails entry carrying its cart id and hands
     * the list to setterMainDetail. Each Apply builds it afresh, so repeated taps add no duplicates.
     */
    private void setUserDetails() {
        lstOperationsDetails = new ArrayList<>();


        // SparseArray yields keys in ascending order, so the list is ordered by cart id, not by
        // tour.
        for (int i = 0; i < payloadString.size(); i++) {
            int key = payloadString.keyAt(i);
            String s = payloadString.valueAt(i);

            lstOperations = new LstOperationsDetails();
            lstOperations.setDetails(s);
            lstOperations.setUserCartId(String.valueOf(key));

            lstOperationsDetails.add(lstOperations);
        }

        setterMainDetail.setLstOperationsDetails(lstOperationsDetails);
    }

    /**
     * Checks only the first SetterItem: an empty first name fails before the last name is looked
     * at, so at most one toast shows, and only when isShowMsg is true. The validate flag is
     * cleared on failure either way; success leaves it unchanged.
     */
    private boolean isValidate(boolean isShowMsg) {
        boolean b = true;
        if (setterMainDetail.getListSetterItems().get(0).getFirstName().length() == 0) {
            if (isShowMsg)
                Toast.makeText(this, "Please enter first name", Toast.LENGTH_SHORT).show();
            setterMainDetail.getListSetterItems().get(0).setIsvalidate(false);
            b = false;
        } else if (setterMainDetail.getListSetterItems().get(0).getLastname().length() == 0) {
            if (isShowMsg)
                Toast.makeText(this, "Please enter last name", Toast.LENGTH_SHORT).show();
            setterMainDetail.getListSetterItems().get(0).setIsvalidate(false);
            b = false;
        }
        return b;
    }
}
