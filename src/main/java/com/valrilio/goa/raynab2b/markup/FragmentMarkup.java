/*
 * Shows a markup settings screen with one percentage spinner each for activities, hotels and
 * holidays, and shows each section based on the white-label home flags and, for sub-users, the
 * user's rights. onCreateView builds the screen in a fixed order: initView finds the views and
 * creates the preferences object, setTypeFace styles the text, then setSpinnerData fills the
 * spinners, attaches their listeners and restores the stored positions. Picking a markup pushes
 * the value straight into the matching shared model object and saves the spinner position in
 * RaynaB2BPreferences, so the markup takes effect before Apply is pressed. The label next to each
 * spinner mirrors its selection and opens it when tapped, and Apply only confirms and returns to
 * the home fragment.
 */
package com.valrilio.goa.raynab2b.markup;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.holiday.model.HolidayModel;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.fragment.FragmentHome;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.sharedpreference.RaynaB2BPreferences;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.tourmodule.TourModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by ActivityHome, because Apply casts the host activity to that type.
 */
public class FragmentMarkup extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView. initView looks up every child through it, so it must be
     * assigned first.
     */
    private View view;
    private TextView text1TV,titleTV,hotelsTV,holidaysTV,activitiesTV,applyTV,markupHolidaysTV,markupActivitiesTV,markupHotelsTV;

    private Spinner markupActivitiesSpinner,markupHotelSpinner,markupHolidaysSpinner;
    /**
     * Backing lists for the three adapters. In each, position 0 is the disabled "Markup %" header
     * and position p holds the value p - 1.
     */
    private List<String> markupActivitiesList = new ArrayList<>();
    private List<String> markupHotelList = new ArrayList<>();
    private List<String> markupHolidaysList = new ArrayList<>();
    private LinearLayout activityLayout,hotelLayout,holidaysLayout;
    /**
     * Stores the selected spinner positions, not the percentages, so they survive leaving this
     * screen. It is created in initView.
     */
    private RaynaB2BPreferences raynaB2BPreferences;

    public FragmentMarkup() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_fragment_markup, container, false);

        // initView must run before setSpinnerData, because the spinners and raynaB2BPreferences it
        // assigns are used there and would otherwise be null.
        initView();
        setTypeFace();
        setSpinnerData();

        // Each markup label also works as a button that opens its spinner; see onClick.
        applyTV.setOnClickListener(this);
        markupHolidaysTV.setOnClickListener(this);
        markupHotelsTV.setOnClickListener(this);
        markupActivitiesTV.setOnClickListener(this);
        return view;
    }

    /**
     * Applies typefaces from the shared Fonts instance: MUSEO_1 for the title and section
     * headings, MUSEO for the body text, the Apply button and the clickable labels.
     */
    private void setTypeFace() {

        Fonts.getInstance().setTextViewFont(titleTV, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(text1TV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(hotelsTV, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(activitiesTV, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(holidaysTV, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(applyTV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(markupHolidaysTV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(markupHotelsTV, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(markupActivitiesTV, Fonts.MUSEO, true);

    }

    private void setSpinnerData() {

        // Activities run from 0 to 50 percent, giving 51 entries from "0 Markup %" to "50 Markup
        // %".
        for (int i = 0; i < 51; i++) {
            markupActivitiesList.add(String.valueOf(i) + " Markup %");
        }
        // Inserting the header at index 0 shifts every value up by one, so position 8 shows "7
        // Markup %". The listener below undoes the shift with i - 1.
        markupActivitiesList.add(0, "Markup %");
        ArrayAdapter<String> activitiesAdapter = new ArrayAdapter<String>(getActivity(), R.layout
                .layout_spinner_item1, markupActivitiesList) {

            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 stops the header from being picked in the dropdown, though
                // code can still select it.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }

            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, true);
                // The header row is grey so it looks like a hint, and real values are black. The
                // font is set on every call because a reused row can arrive through convertView.
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;

            }
        };

        markupActivitiesSpinner.setAdapter(activitiesAdapter);
        // Dropdown rows use the platform layout, while the closed spinner uses
        // layout_spinner_item1.
        activitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        markupActivitiesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The label is updated even for the header, so it always mirrors the spinner.
                markupActivitiesTV.setText(markupActivitiesSpinner.getSelectedItem().toString());
                if (i != 0) {
                    // The model receives the percentage as a double (position 8 gives 7.0), while
                    // preferences keep the raw position 8, which setSelection later restores
                    // directly.
                    TourModel.getInstance().setAgentMarkup(i - 1.0);
                    raynaB2BPreferences.setTourMarkup(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Hotels allow 0 to 30 percent: 31 values plus the header, 32 positions in all.
        for (int i = 0; i < 31; i++) {
            markupHotelList.add(String.valueOf(i) + " Markup %");
        }
        markupHotelList.add(0, "Markup %");
        ArrayAdapter<String> hotelAdapter = new ArrayAdapter<String>(getActivity(), R.layout
                .layout_spinner_item1, markupHotelList) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }

            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, true);
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;

            }
        };

        markupHotelSpinner.setAdapter(hotelAdapter);
        hotelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        markupHotelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                markupHotelsTV.setText(markupHotelSpinner.getSelectedItem().toString());
                if (i != 0) {
                    // Same position-to-value rule as activities: position 1 ("0 Markup %") sets
                    // 0.0 on HotelModel and stores 1.
                    HotelModel.getInstance().setB2bMarkup(i - 1.0);
                    raynaB2BPreferences.setHotelMarkup(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Holidays also allow 0 to 30 percent.
        for (int i = 0; i < 31; i++) {
            markupHolidaysList.add(String.valueOf(i) + " Markup %");
        }
        markupHolidaysList.add(0, "Markup %");
        ArrayAdapter<String> holidaysAdapter = new ArrayAdapter<String>(getActivity(), R.layout
                .layout_spinner_item1, markupHolidaysList) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }

            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                Fonts.getInstance().setTextViewFont(tv, Fonts.MUSEO, true);
                if (position == 0) {

                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;

            }
        };

        markupHolidaysSpinner.setAdapter(holidaysAdapter);
        holidaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        markupHolidaysSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                markupHolidaysTV.setText(markupHolidaysSpinner.getSelectedItem().toString());
                if (i != 0) {
                    // The model value and the stored position follow the activities rule, here for
                    // HolidayModel.
                    HolidayModel.getInstance().setAgentMarkupHoliday(i - 1.0);
                    raynaB2BPreferences.setHolidayMarkup(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Restores the saved positions. The listeners are already attached, so the restored
        // selections also reach them and the model values are set again from preferences. A stored
        // 0 leaves the header selected and the model unchanged.
        markupActivitiesSpinner.setSelection(raynaB2BPreferences.getTourMarkup());
        markupHotelSpinner.setSelection(raynaB2BPreferences.getHotelMarkup());
        markupHolidaysSpinner.setSelection(raynaB2BPreferences.getHolidayMarkup());
        // The labels are set here too, so they show the restored text at once instead of waiting
        // for the listener callbacks.
        markupActivitiesTV.setText(markupActivitiesSpinner.getSelectedItem().toString());
        markupHotelsTV.setText(markupHotelSpinner.getSelectedItem().toString());
        markupHolidaysTV.setText(markupHolidaysSpinner.getSelectedItem().toString());

    }

    private void initView() {
        markupActivitiesSpinner = (Spinner) view.findViewById(R.id.markup_activities_spinner);
        markupHotelSpinner = (Spinner) view.findViewById(R.id.markup_hotels_spinner);
        markupHolidaysSpinner = (Spinner) view.findViewById(R.id.markup_holidays_spinner);
        applyTV = (TextView) view.findViewById(R.id.apply_tv);
        markupHolidaysTV = (TextView) view.findViewById(R.id.markup_holidays_tv);
        markupActivitiesTV = (TextView) view.findViewById(R.id.markup_activities_tv);
        markupHotelsTV = (TextView) view.findViewById(R.id.markup_hotels_tv);
        titleTV = (TextView) view.findViewById(R.id.title_tv);
        text1TV = (TextView) view.findViewById(R.id.text1_tv);
        hotelsTV = (TextView) view.findViewById(R.id.hotels_tv);
        activitiesTV = (TextView) view.findViewById(R.id.activities_tv);
        holidaysTV = (TextView) view.findViewById(R.id.holidays_tv);
        hotelLayout = (LinearLayout) view.findViewById(R.id.hotelLayout);
        holidaysLayout=(LinearLayout)view.findViewById(R.id.holidaysLayout);
        activityLayout=(LinearLayout)view.findViewById(R.id.activityLayout);

        // Created here so that setSpinnerData can read and write markup positions through it.
        raynaB2BPreferences = new RaynaB2BPreferences(getActivity());

        // For sub-users, a section appears only when the first white-label home entry enables it
        // and the login grants the matching right. Other users need only the white-label flag. The
        // stored user type must not be null here.
        if(ModelLoginDetails.getInstance().getSetterLoginDetails().getUserType().equalsIgnoreCase("SubUser")){
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()){
                if(ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHolidaysRight())
                    holidaysLayout.setVisibility(View.VISIBLE);
            }
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()){
                if(ModelLoginDetails.getInstance().getSetterLoginDetails().isHasTourRight())
                    activityLayout.setVisibility(View.VISIBLE);
            }
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()){
                if(ModelLoginDetails.getInstance().getSetterLoginDetails().isHasHotelRight())
                    hotelLayout.setVisibility(View.VISIBLE);
            }

        }else{
            // Sections are only ever switched to VISIBLE, so a section that is not enabled keeps
            // the visibility set in the layout file.
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getTour()){
                    activityLayout.setVisibility(View.VISIBLE);
            }
            if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHotel()){
                hotelLayout.setVisibility(View.VISIBLE);
            }if(ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getHolidays()){
                holidaysLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View view) {

        // Stays null for the three label clicks, so only Apply can lead to the navigation at the
        // end.
        Fragment fragment = null;

        switch (view.getId()) {

            case R.id.markup_holidays_tv:
                markupHolidaysSpinner.performClick();
                break;

            case R.id.markup_hotels_tv:
                markupHotelSpinner.performClick();
                break;

            case R.id.markup_activities_tv:
                markupActivitiesSpinner.performClick();
                break;

            case R.id.apply_tv:
                // Checks activities, then hotels, then holidays, and acts on the first spinner
                // that is not on its header. For example, with activities on the header and hotels
                // at "5 Markup %", the second branch runs. If all three are on the header, Apply
                // does nothing. Markups were already applied on selection, so each branch only
                // shows a confirmation and navigates home.
                if (!markupActivitiesSpinner.getSelectedItem().toString().equalsIgnoreCase("Markup %")) {
                    Toast.makeText(getActivity(), "Markup is applied", Toast.LENGTH_SHORT).show();
                    ((ActivityHome)getActivity()).visibilityGoneR();
                    fragment = new FragmentHome();
                } else if (!markupHotelSpinner.getSelectedItem().toString().equalsIgnoreCase("Markup %")) {
                    Toast.makeText(getActivity(), "Markup is applied", Toast.LENGTH_SHORT).show();
                    ((ActivityHome)getActivity()).visibilityGoneR();
                    fragment = new FragmentHome();
                } else if (!markupHolidaysSpinner.getSelectedItem().toString().equalsIgnoreCase("Markup %")) {
                    Toast.makeText(getActivity(), "Markup is applied", Toast.LENGTH_SHORT).show();
                    ((ActivityHome)getActivity()).visibilityGoneR();
                    fragment = new FragmentHome();
                }
                break;


        }

        if(fragment!=null){
            FragmentManager fragmentManager = getFragmentManager();
            // The transaction uses replace without addToBackStack, so Back from the home fragment
            // does not return to this screen.
            fragmentManager.beginTransaction().replace(R.id.fragment_container,fragment).commit();
        }

    }
}
