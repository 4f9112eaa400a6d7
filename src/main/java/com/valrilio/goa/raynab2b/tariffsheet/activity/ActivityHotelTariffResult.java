/*
 * Shows one hotel's tariff sheet: a header filled from the first hotel entry in the shared
 * tariff-result singleton and from the chosen search options, plus a tabbed pager whose pages
 * depend on which options equal "1". onCreate drives everything, and only when a connection is
 * present. It runs the toolbar setup, then view lookup and fragment creation, then fonts, then tab
 * and pager wiring, then the header text. These steps must keep that order because each later one
 * uses fields the earlier ones assign. The toolbar's back arrow is the only click this class
 * handles.
 */
package com.valrilio.goa.raynab2b.tariffsheet.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.myprofile.adapter.AdapterMyProfile;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentBlackOutDates;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelCancellationPolicy;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelCommonPolicy;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelDiscountPolicy;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelEssenInfo;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelMaxOccupancy;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelMealRates;
import com.valrilio.goa.raynab2b.tariffsheet.fragment.FragmentHotelRoomRates;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffOptions;
import com.valrilio.goa.raynab2b.tariffsheet.model.ModelHotelTariffResult;
import com.valrilio.goa.raynab2b.utils.Utils;

import java.util.ArrayList;

public class ActivityHotelTariffResult extends AppCompatActivity implements View.OnClickListener {


    /**
     * One instance exists per possible tab, and all are created in initView. initViewPager decides
     * which of them become pages, so the rest are never attached.
     */
    private FragmentHotelRoomRates fragmentHotelRoomRates;
    private FragmentHotelMealRates fragmentHotelMealRates;
    private FragmentHotelDiscountPolicy fragmentHotelDiscountPolicy;
    private FragmentHotelCancellationPolicy fragmentHotelCancellationPolicy;
    private FragmentHotelMaxOccupancy fragmentHotelMaxOccupancy;
    private FragmentBlackOutDates fragmentBlackOutDates;
    private FragmentHotelEssenInfo fragmentHotelEssenInfo;
    private FragmentHotelCommonPolicy fragmentHotelCommonPolicy;

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;


    /**
     * The tab strip mirrors the pager's adapter, and its titles come from the list built in
     * initViewPager.
     */
    private TabLayout tabLayout;
    private ViewPager viewpager;

    //View Widgets
    private TextView txt_title;
    private TextView txt_hotelName;
    private TextView txt_hotelStars;
    private TextView txt_hotelAddress;
    private TextView txt_hotelAddress2;


    private TextView txt_hotelRegion;
    private TextView txt_hotelCurrency;
    private TextView txt_hotelFromDate;
    private TextView txt_hotelToDate;

    private TextView txt_hotelRegion_value;
    private TextView txt_hotelCurrency_value;
    private TextView txt_hotelFromDate_value;
    private TextView txt_hotelToDate_value;

    /**
     * Only a font is applied to these four; this class never sets their text.
     */
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_tariff_result);

        // When offline, control passes to Utils.connectionFailed and the rest of setup is skipped.
        // The inflated layout is left without toolbar wiring, fonts, tabs or hotel text.
        if (Utils.getConnectivityStatus(this) == Utils.TYPE_NOT_CONNECTED) {
            Utils.connectionFailed(this);
        } else {

            // initToolbar and initView must run before setTypeFace and initViewPager, which read
            // the views and fragments these two assign.
            initToolbar();
            initView();
            setTypeFace();

            // This is wired before any adapter exists. With autoRefresh true, the TabLayout
            // listens for adapter changes, so the tabs are built once initViewPager sets the
            // adapter.
            tabLayout.setupWithViewPager(viewpager, true);

            initViewPager();

            // Every header value is read from shared singletons. Any exception, such as get(0)
            // throwing on an empty hotel list, is caught and printed. Views set before the failure
            // keep their new text, and later ones keep whatever the layout gave them.
            try
            {
                txt_hotelName.setText(ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getRaynaHotelName());

                // Joins the star category and the property name with " Star,". For example,
                // category 4 and property name Resort give "4 Star,Resort".
                txt_hotelStars.setText(ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getStarCategory()
                        + " Star,"
                        + ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getPropertyName());

                // Shows the address and then the contact number, separated by a comma with no
                // space.
                txt_hotelAddress.setText(ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getAddress()
                        + ","
                        + ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getHotelContactNo());

                // Shows the city and then the country, joined by a bare comma.
                txt_hotelAddress2.setText(ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getCity()
                        + ","
                        + ModelHotelTariffResult
                        .getInstance()
                        .getSetterHotelTariffResult()
                        .getTariffList()
                        .getHotelInfo()
                        .get(0)
                        .getCountry());


                // Region and dates echo the search options rather than the tariff result.
                txt_hotelRegion_value.setText(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getRegion());
                // Currency comes from the static current currency in RaynaCurrencyManager, not
                // from the tariff result.
                txt_hotelCurrency_value.setText(RaynaCurrencyManager
                        .currentCurrency);
                txt_hotelFromDate_value.setText(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getFromDate());
                txt_hotelToDate_value.setText(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getToDate());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
    }


    /**
     * Finds the back arrow and title inside the toolbar and installs the toolbar as the action
     * bar. When the layout has no such toolbar, all of this is skipped, the back arrow gets no
     * listener and toolbarTitleTV stays null.
     */
    private void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        if (toolbar != null) {
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText(getString(R.string.hotel_tariff_sheet));
            setSupportActionBar(toolbar);

            arrowBack.setOnClickListener(this);

        }
    }


    /**
     * Looks up all header views and the tab and pager widgets, then creates every tab fragment
     * that initViewPager may choose from.
     */
    private void initView() {
        txt_title = (TextView)findViewById(R.id.txt_title);
        txt_hotelName = (TextView)findViewById(R.id.txt_hotelName);
        txt_hotelStars = (TextView)findViewById(R.id.txt_hotelStars);
        txt_hotelAddress = (TextView)findViewById(R.id.txt_hotelAddress);
        txt_hotelAddress2 = (TextView)findViewById(R.id.txt_hotelAddress2);

        txt_hotelRegion = (TextView)findViewById(R.id.txt_hotelRegion);
        txt_hotelCurrency = (TextView)findViewById(R.id.txt_hotelCurrency);
        txt_hotelFromDate = (TextView)findViewById(R.id.txt_hotelFromDate);
        txt_hotelToDate = (TextView)findViewById(R.id.txt_hotelToDate);

        txt_hotelRegion_value = (TextView)findViewById(R.id.txt_hotelRegion_value);
        txt_hotelCurrency_value = (TextView)findViewById(R.id.txt_hotelCurrency_value);
        txt_hotelFromDate_value = (TextView)findViewById(R.id.txt_hotelFromDate_value);
        txt_hotelToDate_value = (TextView)findViewById(R.id.txt_hotelToDate_value);

        text1 = (TextView)findViewById(R.id.text1);
        text2 = (TextView)findViewById(R.id.text2);
        text3 = (TextView)findViewById(R.id.text3);
        text4 = (TextView)findViewById(R.id.text4);


        // Selected state is what lets a TextView with marquee ellipsizing scroll. These long
        // values stay truncated if the layout asks for marquee but they are not selected.
        txt_hotelName.setSelected(true);
        txt_hotelAddress.setSelected(true);
        txt_hotelAddress2.setSelected(true);


        txt_hotelCurrency_value.setSelected(true);
        txt_hotelFromDate_value.setSelected(true);
        txt_hotelToDate_value.setSelected(true);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        //Init Every Tabs Fragments View
        fragmentHotelRoomRates = new FragmentHotelRoomRates();
        fragmentHotelMealRates = new FragmentHotelMealRates();
        fragmentHotelDiscountPolicy = new FragmentHotelDiscountPolicy();
        fragmentHotelCancellationPolicy = new FragmentHotelCancellationPolicy();
        fragmentHotelMaxOccupancy = new FragmentHotelMaxOccupancy();
        fragmentHotelEssenInfo = new FragmentHotelEssenInfo();
        fragmentHotelCommonPolicy = new FragmentHotelCommonPolicy();
        fragmentBlackOutDates = new FragmentBlackOutDates();



    }

    /**
     * Builds two parallel lists in which index i of the fragments must match index i of the
     * titles. Every flag is compared with "1", ignoring case. Only when rateonly is "1" are room
     * and meal rates added, each followed by an optional tab whose flag is "1". For example,
     * rateonly "1", occupancy "1" and the rest "0" give ROOM RATES, MEAL RATES, MAX OCCUPANCY,
     * ESSENTIAL INFORMATION. With rateonly "0", only ESSENTIAL INFORMATION appears.
     */
    private void initViewPager() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        ArrayList<String> pagerTitleList = new ArrayList<>();

        if(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getRateonly().equalsIgnoreCase("1")) {
            fragmentArrayList.add(fragmentHotelRoomRates);
            pagerTitleList.add("ROOM RATES");

            fragmentArrayList.add(fragmentHotelMealRates);
            pagerTitleList.add("MEAL RATES");

            if(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getOccupancy().equalsIgnoreCase("1")) {
                fragmentArrayList.add(fragmentHotelMaxOccupancy);
                pagerTitleList.add("MAX OCCUPANCY");
            }

            if(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getOffers().equalsIgnoreCase("1")) {
                fragmentArrayList.add(fragmentHotelDiscountPolicy);
                pagerTitleList.add("DISCOUNT POLICY");
            }

            if(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getCancelpolicy().equalsIgnoreCase("1")) {
                fragmentArrayList.add(fragmentHotelCancellationPolicy);
                pagerTitleList.add("CANCELLATION POLICY");
            }


            // The STOP SALES tab shows the blackout-dates fragment under this title.
            if(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getStopsales().equalsIgnoreCase("1")) {
                fragmentArrayList.add(fragmentBlackOutDates);
                pagerTitleList.add("STOP SALES");
            }

            // The hoteldesc flag controls the COMMON POLICY tab.
            if(ModelHotelTariffOptions.getInstance().getSetterHotelTariffOptions().getHoteldesc().equalsIgnoreCase("1")) {
                fragmentArrayList.add(fragmentHotelCommonPolicy);
                pagerTitleList.add("COMMON POLICY");
            }
        }

        // Added outside the rateonly check, so the pager always has at least this one page, and it
        // is always the last one.
        fragmentArrayList.add(fragmentHotelEssenInfo);
        pagerTitleList.add("ESSENTIAL INFORMATION");

        //Set Adapter
        AdapterMyProfile adapter = new AdapterMyProfile(getSupportFragmentManager(), fragmentArrayList, pagerTitleList);
        // The adapter takes the fragment manager and both lists as built. Reordering tabs means
        // changing both lists together.
        viewpager.setAdapter(adapter);
        // At most 8 tabs exist: 2 rate tabs, 5 optional ones and essential information. A limit of
        // 7 on each side keeps every page alive from any position, so switching tabs never tears
        // down a page.
        viewpager.setOffscreenPageLimit(7);
    }


    /**
     * Relies on initToolbar and initView having run, because it passes the fields they assign.
     * Labels and their values share the museo font but differ in the last argument.
     */
    private void setTypeFace() {
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(txt_title, Fonts.MUSEO_1, true);
        Fonts.getInstance().setTextViewFont(txt_hotelName, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_hotelStars, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_hotelAddress, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_hotelAddress2, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(txt_hotelRegion, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_hotelCurrency, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_hotelFromDate, Fonts.MUSEO, true);
        Fonts.getInstance().setTextViewFont(txt_hotelToDate, Fonts.MUSEO, true);

        Fonts.getInstance().setTextViewFont(txt_hotelRegion_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_hotelCurrency_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_hotelFromDate_value, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(txt_hotelToDate_value, Fonts.MUSEO, false);

        Fonts.getInstance().setTextViewFont(text1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text3, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text4, Fonts.MUSEO_1, false);

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, in initToolbar. Tapping it acts like the
        // system back button.
        switch (v.getId()) {
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
