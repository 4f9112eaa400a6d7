/*
 * Screen where traveler names are entered for each hotel room, using the room list of the
 * ModelPassengerDetail singleton's current main detail. The adapter is given that list, and
 * isValid and saveData read the same list back. isValid goes through rooms in order, adults before
 * children, and stops at the first missing first or last name, showing a toast if asked. saveData
 * goes through the same entries and marks the complete ones as validated. The apply button leaves
 * only when everything is valid, while the back arrow can leave after a dialog even when names are
 * missing.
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
import com.valrilio.goa.passengerdetail.adapters.AdapterHotelPassengerDetail;
import com.valrilio.goa.passengerdetail.model.ModelPassengerDetail;
import com.valrilio.goa.passengerdetail.setters.SetterHotelItem;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.passengerdetail.setters.SetterMainDetail;

import java.util.ArrayList;

public class ActivityHotelPassengerDetail extends AppCompatActivity implements View
        .OnClickListener {

    private ImageView backArrowImage;
    private TextView applyButton;
    private Toolbar toolbar;
    private TextView userInfoTextView;
    private ListView listView_passengerDetailHotel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengerdetail_hotel);
        // setDefaultUncaughtExceptionHandler is process-wide, so while the flag is set this
        // handler covers every thread, not just this screen.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
        // initToolbar must run before setTypeFace, because setTypeFace uses the applyButton and
        // userInfoTextView found there.
        initToolbar();
        initView();
        setTypeFace();
    }

    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(userInfoTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(applyButton, Fonts.MUSEO_1);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar view with id sliding_drawer is used as the back arrow, and onClick handles
        // it under that id.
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
        listView_passengerDetailHotel = (ListView)findViewById(R.id.listView_passengerDetailHotel);
        // Lets focusable views inside the rows take focus instead of the row itself.
        listView_passengerDetailHotel.setItemsCanFocus(true);
        SetterMainDetail setter = ModelPassengerDetail.getInstance().getCurrentMainDetail();
        // The adapter gets the same list object that saveData and isValid later read from the
        // model.
        AdapterHotelPassengerDetail adapter =  new AdapterHotelPassengerDetail(this , setter.getSetterHotelItems());
        listView_passengerDetailHotel.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer: {
                // The back arrow validates without toasts (false); when everything is valid it
                // saves and leaves at once.
                if(isValid(false)){
                    saveData();
                    onBackPressed();
                }else{
                    // Saving runs before the dialog, so complete entries are marked even if the
                    // user then stays to keep editing.
                    saveData();
                    RaynaUtils.showDialog(this, "", "All fields are mandatory, Enter details before proceeding?", "Check details", "Back", false, false, true, true, true, false, new ShowDialogInterface() {
                        @Override
                        public void OnClickListner(String buttonName, Dialog dialog) {
                            // A button name of "positive" only closes the dialog and stays on the
                            // screen; any other name closes it and leaves.
                            if (buttonName.equalsIgnoreCase("positive")){
                                dialog.dismiss();
                            }else{
                                dialog.dismiss();
                                onBackPressed();
                            }
                        }
                    });
                }

                break;
            }

            case R.id.checkout_userinfo_apply:
                // Apply validates with toasts and stays on the screen until every name is filled
                // in.
                if (isValid(true)) {
                    saveData();
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * For each room, marks adults and then children as validated in order until the first entry
     * missing a name; later entries are not marked even when complete, and flags are never set
     * back to false. Example: adults A (complete), B (no last name), C (complete) gives only A
     * setIsvalidate(true).
     */
    private void saveData(){
        SetterMainDetail setter = ModelPassengerDetail.getInstance().getCurrentMainDetail();
        ArrayList<SetterHotelItem> hotelItems = setter.getSetterHotelItems();
        for(int i=0;i<hotelItems.size();i++){
            int j = 0;
            for( j =0;j<hotelItems.get(i).getParentsItemDetailList().size();j++){
                SetterItem item = hotelItems.get(i).getParentsItemDetailList().get(j);
                if(item.getFirstName()==null || item.getFirstName().length() ==0){
                    break;
                }else if(item.getLastname() ==null || item.getLastname().length() == 0){
                    break;
                }else{
                    // Reaches the same object as item through the setter, because hotelItems is
                    // the setter's own list.
                    setter.getSetterHotelItems().get(i).getParentsItemDetailList().get(j).setIsvalidate(true);
                }
            }
            for(j=0;j<hotelItems.get(i).getChildrenItemDetailList().size();j++){
                SetterItem item = hotelItems.get(i).getChildrenItemDetailList().get(j);
                if(item.getFirstName()==null || item.getFirstName().length() ==0){
                    break;
                }else if(item.getLastname() ==null || item.getLastname().length() == 0){
                    break;
                }else{
                    setter.getSetterHotelItems().get(i).getChildrenItemDetailList().get(j).setIsvalidate(true);
                }
            }
        }
    }

    /**
     * Null and empty names both count as missing, and a name of only spaces passes because only
     * length is checked. Example: room index 1, child index 0 with no first name returns false
     * with "Please Enter First Name for Child 1 in Room 2", since both numbers are shown counting
     * from 1.
     */
    private boolean isValid(boolean isShowMsg){
        SetterMainDetail setter = ModelPassengerDetail.getInstance().getCurrentMainDetail();
        ArrayList<SetterHotelItem> hotelItems = setter.getSetterHotelItems();
        for(int i=0;i<hotelItems.size();i++){
            int j = 0;
            for( j =0;j<hotelItems.get(i).getParentsItemDetailList().size();j++){
                SetterItem item = hotelItems.get(i).getParentsItemDetailList().get(j);
                if(item.getFirstName()==null || item.getFirstName().length() ==0){
                    if(isShowMsg) {
                        Toast.makeText(ActivityHotelPassengerDetail.this, "Please Enter First Name for Adult " + (j + 1) +
                                " in Room " + (i + 1), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }else if(item.getLastname() ==null || item.getLastname().length() == 0){
                    if(isShowMsg) {
                        Toast.makeText(ActivityHotelPassengerDetail.this, "Please Enter Last Name for Adult " + (j + 1) +
                                " in Room " + (i + 1), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }
            for(j=0;j<hotelItems.get(i).getChildrenItemDetailList().size();j++){
                SetterItem item = hotelItems.get(i).getChildrenItemDetailList().get(j);
                if(item.getFirstName()==null || item.getFirstName().length() ==0){
                    if(isShowMsg) {
                        Toast.makeText(ActivityHotelPassengerDetail.this, "Please Enter First Name for Child " + (j + 1) +
                                " in Room " + (i + 1), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }else if(item.getLastname() ==null || item.getLastname().length() == 0){
                    if(isShowMsg) {
                        Toast.makeText(ActivityHotelPassengerDetail.this, "Please Enter Last Name for Child " + (j + 1) +
                                " in Room " + (i + 1), Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            }
        }
        // Also reached when there are no rooms or no travelers, so an empty booking counts as
        // valid.
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
