/*
 * Works on the passenger list of the current main detail held by the ModelPassengerDetail
 * singleton. initView hands that list to the adapter, and saveData, isValid and missingField later
 * fetch the same SetterItem objects again from the model. Both toolbar buttons end in
 * onBackPressed. Apply leaves only when every passenger passes missingField, while the back arrow
 * may leave with gaps. saveData always runs before leaving, so each passenger's validated mark
 * matches what was entered at that moment.
 */
package com.valrilio.goa.passengerdetail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.ShowDialogInterface;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.passengerdetail.adapters.AdapterVisaPassengerDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;

import java.util.ArrayList;

/**
 * Edits the passengers of one visa cart item (ModelPassengerDetail's current main detail): prefix,
 * names, passport number and expiry, e-mail, mobile and remarks. The adapter writes into the same
 * SetterItem objects, so the entries are in the model as they are typed; Apply checks them and
 * marks each complete passenger validated.
 */
public class ActivityVisaPassengerDetail extends AppCompatActivity implements View.OnClickListener {

    private ImageView backArrowImage;
    private TextView applyButton;
    private Toolbar toolbar;
    private TextView userInfoTextView;
    private ListView listViewPassengerDetailVisa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengerdetail_visa);
        // The default handler is installed only when the controller flag is on; otherwise uncaught
        // exceptions keep whatever handler was already set.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // initToolbar must run before the font calls below, because it assigns userInfoTextView
        // and applyButton; otherwise the fonts would be set on null.
        initToolbar();
        initView();
        Fonts.getInstance().setTextViewFont(userInfoTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO_1);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back arrow reuses the toolbar view with id sliding_drawer, which is why onClick
        // matches that id for going back.
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(this);
        applyButton = (TextView) toolbar.findViewById(R.id.checkout_userinfo_apply);
        userInfoTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setOnClickListener(this);
        userInfoTextView.setText("Traveler Details");
    }

    private void initView() {
        listViewPassengerDetailVisa = (ListView) findViewById(R.id.listView_passengerDetailVisa);
        // Lets views inside the rows take focus, so fields in a row can be edited rather than the
        // whole row being selected.
        listViewPassengerDetailVisa.setItemsCanFocus(true);
        SetterMainDetail setter = ModelPassengerDetail.getInstance().getCurrentMainDetail();
        listViewPassengerDetailVisa.setAdapter(new AdapterVisaPassengerDetail(this, setter.getListSetterItems()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                // Back with everything filled leaves at once; otherwise it asks whether to stay
                // or leave with the passengers still to be completed.
                saveData();
                // isValid(false) checks without a toast, so leaving by the back arrow shows the
                // dialog instead of a message.
                if (isValid(false)) {
                    onBackPressed();
                } else {
                    RaynaUtils.showDialog(this, "", "All fields are mandatory, Enter details before proceeding?", "Check details", "Back", false, false, true, true, true, false, new ShowDialogInterface() {
                        @Override
                        public void OnClickListner(String buttonName, Dialog dialog) {
                            dialog.dismiss();
                            // Only the button reported as "positive" keeps the screen open for
                            // editing; any other button name leaves with the marks that saveData
                            // just set.
                            if (!buttonName.equalsIgnoreCase("positive")) {
                                onBackPressed();
                            }
                        }
                    });
                }
                break;
            case R.id.checkout_userinfo_apply:
                // On failure, isValid has already shown the toast naming the field, and the screen
                // stays with nothing saved. On success every passenger is complete, so saveData
                // marks them all validated.
                if (isValid(true)) {
                    saveData();
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Marks each passenger with first name, last name and passport number validated, and clears
     * the mark of one that lacks any of them.
     */
    private void saveData() {
        ArrayList<SetterItem> items = ModelPassengerDetail.getInstance().getCurrentMainDetail().getListSetterItems();
        for (int i = 0; i < items.size(); i++) {
            // Example: with three passengers where the second lacks a last name, the marks become
            // true, false, true, whatever the earlier marks were.
            items.get(i).setIsvalidate(missingField(items.get(i)) == null);
        }
    }

    /**
     * False at the first passenger missing a field; with isShowMsg a toast names the field and the
     * passenger (1-based).
     */
    private boolean isValid(boolean isShowMsg) {
        ArrayList<SetterItem> items = ModelPassengerDetail.getInstance().getCurrentMainDetail().getListSetterItems();
        // An empty list has no missing field, so it returns true.
        for (int i = 0; i < items.size(); i++) {
            String missing = missingField(items.get(i));
            if (missing != null) {
                if (isShowMsg) {
                    // Example: passenger 1 complete and passenger 2 with no passport give "Please
                    // Enter Passport Number for Passenger 2"; passengers after that are not
                    // checked.
                    Toast.makeText(this, "Please Enter " + missing + " for Passenger " + (i + 1), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The first of first name, last name and passport number that is empty or blank, or null when
     * all are there.
     */
    private String missingField(SetterItem item) {
        // The fields are checked in this order, so a passenger missing both names is reported for
        // First Name. trim makes a value of only spaces count as missing. E-mail, mobile and
        // passport expiry are never checked here.
        if (item.getFirstName() == null || item.getFirstName().trim().isEmpty()) {
            return "First Name";
        } else if (item.getLastname() == null || item.getLastname().trim().isEmpty()) {
            return "Last Name";
        } else if (item.getPassportNumber() == null || item.getPassportNumber().trim().isEmpty()) {
            return "Passport Number";
        }
        return null;
    }
}
