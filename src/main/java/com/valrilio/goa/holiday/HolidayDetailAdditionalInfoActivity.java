/*
 * Shows a holiday package's additional information as swipeable tabs. onCreate sets a toolbar with
 * a back arrow, fills a ViewPager with an FAQ page and a useful-information page, links a
 * TabLayout to it, and opens on the page index passed in the "TRAVELERES" extra. Each page
 * fragment reads its text in its constructor from the first package detail held by the
 * HolidayManager singleton, so a page shows whatever HolidayManager holds when setupViewPager
 * runs. The text uses "@@@@@" between entries and "@@@" between parts of an entry. showViewsNew
 * and showViewsNewFAq turn it into label and bullet rows in a LinearLayout, and setFormatedData
 * regroups the useful information into paragraphs.
 */
package com.valrilio.goa.holiday;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so the back arrow registered in initviews is handled in
 * onClick.
 */
public class HolidayDetailAdditionalInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private Button btnEnquire;
    /**
     * Page to open first, parsed from the "TRAVELERES" extra; it stays 0 when the activity starts
     * without an extras bundle.
     */
    int currentItem;
    private Toolbar toolbar;
    private TextView titleTxt;

    /**
     * Selected-state tab icons, indexed by tab position in the same order as
     * additional_info_unselected; setIcons reads entry i for tab i, so both arrays need at least
     * as many entries as there are tabs.
     */
    private int[] additional_info_selected = {
            R.drawable.faq_hover,
            R.drawable.info_hover,
            R.drawable.cancel_policy_hover,
            R.drawable.child_policy_hover

    };
    /**
     * Unselected counterparts of additional_info_selected, matched position by position.
     */
    private int[] additional_info_unselected = {
            R.drawable.faq,
            R.drawable.info,
            R.drawable.cancel_policy,
            R.drawable.child_policy

    };

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holiday_detail_additional_info);
        // View setup has to come after setContentView, because every findViewById in initviews
        // searches the inflated holiday_detail_additional_info layout.
        initviews();
    }

    private void initviews() {

        Bundle bundle = getIntent().getExtras();
        // The extra is read as a String and parsed, so a missing key or a non-numeric value makes
        // Integer.parseInt throw NumberFormatException; with no extras at all, currentItem keeps
        // its default of 0.
        if(bundle!=null){currentItem=Integer.parseInt(bundle.getString("TRAVELERES"));}

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        titleTxt=(TextView)toolbar.findViewById(R.id.toolbar_text);

        Fonts.getInstance().setTextViewFont(titleTxt,Fonts.MUSEO_1);
        titleTxt.setText("Additional Info");
        // The toolbar's drawer image is reused as a back arrow, and its clicks reach onClick with
        // the id sliding_drawer.
        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // currentItem must already be set here, because setupViewPager jumps to that page right
        // after attaching the adapter.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // This runs after the adapter is attached, so the tabs are built from the adapter's pages,
        // one per fragment, with labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Gives each tab its selected or unselected icon by position: tab i uses entry i of whichever
     * array matches its current selection state.
     */
    private void setIcons() {

        // Loops over the tabs actually present, so with the two pages built here only indices 0
        // and 1 of the icon arrays are read.
        for (int i = 0; i < tabLayout.getTabCount() ; i++) {

            if (tabLayout.getTabAt(i).isSelected()){

                tabLayout.getTabAt(i).setIcon(additional_info_selected[i]);
            }
            else{

                tabLayout.getTabAt(i).setIcon(additional_info_unselected[i]);

            }

        }

    }

    /**
     * Applies the Museo typeface to the tab labels by walking the TabLayout's child views. The
     * first child is taken as the strip holding one view per tab, and every direct TextView child
     * of a tab view gets the font.
     */
    public void setCustomFont() {

            // The cast assumes the first child is a ViewGroup; only TextViews directly inside each
            // tab change, and icons are left alone.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Fonts.setToolbarTypface(this, "fonts/MUSEOSANSCYRL_2.OTF"));
                    }
                }
            }

    }

    @Override
    public void onClick(View v) {

        // Both ids close the screen the same way; in initviews, only the toolbar image is given
        // this listener.
        switch (v.getId()){


            case R.id.review_book_now:
                finish();
                break;
            case R.id.sliding_drawer:
                finish();
                break;
        }

    }

    /**
     * Builds the pages in display order, FAQ first and useful information second, so index 0 or 1
     * from the extra selects those tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // The leading spaces in the titles show up in the tab labels, because getPageTitle returns
        // the titles unchanged.
        adapter.addFragment(new FaqCategory(), " FAQ Category");
        adapter.addFragment(new UsefulInfoFragment(), " Useful Information");
        viewPager.setAdapter(adapter);

        // ViewPager clamps the index to the page range, so with two pages a value of 5 opens page
        // 1 and a negative value opens page 0.
        viewPager.setCurrentItem(currentItem);
        // Every callback is empty, so changing pages triggers nothing beyond what the pager and
        // tabs do themselves.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Serves a fixed list of pre-built fragments. Position n in getItem, getPageTitle and getCount
     * refers to the nth addFragment call.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * The fragment and title lists are parallel: a title sits at the same index as its
         * fragment.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored instance instead of creating a new one; a position at or beyond
         * getCount throws IndexOutOfBoundsException from the list.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages are added in setupViewPager before the adapter is set on the pager; both lists
         * grow together, so their sizes stay equal.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Shows the package's cancellation policy through showViewsNew; the text is fixed when the
     * fragment is constructed.
     */
    public static class CancellationPolicyFragment  extends Fragment {

        public String cancelPolicy;

        /**
         * The framework also uses this no-argument constructor to recreate the fragment, so the
         * policy is read from HolidayManager again each time an instance is made.
         */
        public CancellationPolicyFragment() {

            // With no package details, cancelPolicy stays null and onCreateView adds no rows; only
            // the first package detail is ever read.
            if (HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().size() >0) {

                if(!HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().get(0).getCancellationPolicy().isEmpty()){

                    cancelPolicy=    HolidayManager.getInstance().getHolidayDetailsObject().
                            getPackageDetail().get(0).getCancellationPolicy();
                }
                else {
                    // An empty policy string is replaced by this message, which then renders as a
                    // single bulleted row.
                    cancelPolicy="No Policy Available";
                }
            }
        }

        /**
         * A plain activity object used only to call showViewsNew. The system never starts it, and
         * the helper relies only on its arguments and Fonts.
         */
        HolidayDetailAdditionalInfoActivity holidayDetailAdditionalInfoActivity = new HolidayDetailAdditionalInfoActivity();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // All four fragments inflate the same fragment_fag_category layout and fill its
            // linlayHotelDetailInclusion container.
            View rootView = inflater
                    .inflate(R.layout.fragment_fag_category, container, false);

            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linlayHotelDetailInclusion);
            if (cancelPolicy != null) {
                String discription3 = cancelPolicy;
                // The five-sign split must come before showViewsNew splits on "@@@", because
                // "@@@@@" contains "@@@". Splitting "a@@@@@b" on "@@@" first would give "a" and
                // "@@b". Splitting on "@@@@@" first gives the entries "a" and "b".
                String inclusionSplitedArray5[] = discription3.split("@@@@@");
                // isSplitLengthUse is false, so every "@@@" part of an entry is rendered; the
                // application context inflates the rows.
                holidayDetailAdditionalInfoActivity.showViewsNew(getActivity().getApplicationContext(), inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayout, false);
            }



            return rootView;
        }
    }

    /**
     * FAQ page, the first tab. It follows the same flow as the cancellation page but renders
     * through showViewsNewFAq, and it has no fallback message for empty text.
     */
    public static class FaqCategory extends Fragment {


        public String faqDeatils;

        public FaqCategory() {

            // Without package details, faqDeatils stays null and the page stays empty. An empty
            // FAQ string still produces no rows, because the blank entry it splits into is
            // skipped.
            if (HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().size() >0) {
                faqDeatils=    HolidayManager.getInstance().getHolidayDetailsObject().
                        getPackageDetail().get(0).getFAQDetail();
            }
        }

        /**
         * Receiver for showViewsNewFAq only, never started by the system.
         */
        HolidayDetailAdditionalInfoActivity holidayDetailAdditionalInfoActivity = new HolidayDetailAdditionalInfoActivity();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater
                    .inflate(R.layout.fragment_fag_category, container, false);

            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linlayHotelDetailInclusion);
            if (faqDeatils != null) {
                String discription3 = faqDeatils;
                // For example, "Q1?@@@@@A1" becomes the two entries "Q1?" and "A1", which
                // showViewsNewFAq marks as a question and an answer.
                String inclusionSplitedArray5[] = discription3.split("@@@@@");
                holidayDetailAdditionalInfoActivity.showViewsNewFAq(getActivity().getApplicationContext(), inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayout, false);
            }



            return rootView;
        }
    }
    /**
     * Useful-information page, the second tab. Unlike the other pages, it shows all its text in
     * one TextView, with the markers removed and the sentences regrouped by setFormatedData.
     */
    public static class UsefulInfoFragment  extends Fragment {

        public String userInfo;

        public UsefulInfoFragment() {

            // Without package details, userInfo stays null and onCreateView adds nothing to the
            // container.
            if (HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().size() >0) {
                userInfo=    HolidayManager.getInstance().getHolidayDetailsObject().
                        getPackageDetail().get(0).getUseFulInformation();
            }
        }

        HolidayDetailAdditionalInfoActivity holidayDetailAdditionalInfoActivity = new HolidayDetailAdditionalInfoActivity();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater
                    .inflate(R.layout.fragment_fag_category, container, false);

            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linlayHotelDetailInclusion);
            if (userInfo != null) {

                // The view is built in code rather than from a row layout; the raw text set here
                // is replaced by setFormatedData below.
                TextView tv = new TextView(getActivity());
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // These padding values are raw pixels, because setPadding does not take dp.
                tv.setPadding(5,0, 0, 5);
                tv.setText(userInfo);
                // Context.getColor exists only from API 23, so older devices read the same colour
                // through ContextCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tv.setTextColor(getActivity().getColor(R.color.text_color_gray));
                }
                else {

                    tv.setTextColor(ContextCompat.getColor(getActivity(),R.color.text_color_gray));
                }
                // The size is given in scaled pixels, so it follows the user's font-size setting.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                Fonts.getInstance().setTextViewFont(tv,Fonts.MUSEO);
                linearLayout.addView(tv);

                // The five-sign marker is removed first, because removing "@@@" first would turn
                // each "@@@@@" into a leftover "@@". Markers are deleted without adding a space,
                // so "Visa@@@@@Tips" becomes "VisaTips".
                if (userInfo.contains("@@@@@")) {

                    userInfo=userInfo.replace("@@@@@","");
                }
                if (userInfo.contains("@@@")) {

                    userInfo=userInfo.replace("@@@","");

                }

                // Sets the final text, grouped into paragraphs, on the TextView that is already in
                // the layout.
                holidayDetailAdditionalInfoActivity.setFormatedData(tv,userInfo);

            }



            return rootView;
        }
    }
    /**
     * Child policy page, with the same flow as the cancellation page: an empty policy becomes "No
     * Policy Available", and the text is rendered by showViewsNew.
     */
    public static class ChildPolicyFragment  extends Fragment {

        public String childPolicy;

        public ChildPolicyFragment() {

            if (HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().size() >0) {
                if(!HolidayManager.getInstance().getHolidayDetailsObject().getPackageDetail().get(0).getChildPolicy().isEmpty()){
                    childPolicy=    HolidayManager.getInstance().getHolidayDetailsObject().
                            getPackageDetail().get(0).getChildPolicy();
                }
                else {
                    childPolicy="No Policy Available";
                }

            }
        }

        /**
         * Receiver for showViewsNew only, like the other fragments' instances.
         */
        HolidayDetailAdditionalInfoActivity holidayDetailAdditionalInfoActivity = new HolidayDetailAdditionalInfoActivity();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater
                    .inflate(R.layout.fragment_fag_category, container, false);

            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linlayHotelDetailInclusion);
            if (childPolicy != null) {
                String discription3 = childPolicy;
                // The same five-sign split as the other pages, done before showViewsNew splits
                // each entry on "@@@".
                String inclusionSplitedArray5[] = discription3.split("@@@@@");
                holidayDetailAdditionalInfoActivity.showViewsNew(getActivity().getApplicationContext(), inclusionSplitedArray5, inclusionSplitedArray5.length, linearLayout, false);
            }



            return rootView;
        }
    }

    // Entries use "@@@" between items and ":" between a label and its data.
    public void showViewsNew(Context context,String[] inclusionSplitedArray5, int size, LinearLayout linearLayout,boolean isSplitLengthUse) {

        String inclusionString = "";

        // The container is cleared first, so calling this again replaces the rows instead of
        // appending to them.
        linearLayout.removeAllViews();
        // size is the loop bound rather than the array length, so it must not exceed
        // inclusionSplitedArray5.length; the callers here pass the length itself.
        for (int i = 0; i < size; i++) {
            // A row is inflated for every entry but added only in the two-part branch and the
            // single-part branch.
            View view = View.inflate(context, R.layout.item_inclusion, null);
            TextView txtBullet = (TextView) view.findViewById(R.id.txtItemInclusionBullet);
            TextView txtData = (TextView) view.findViewById(R.id.txtItemInclusionData);
            // String.split drops trailing empty parts, so "Meals@@@" counts as one part and takes
            // the single-part path at the end.
            String[] splite = inclusionSplitedArray5[i].split("@@@");
            if (splite.length >1) {
                // This test checks whether the whole input has a single entry, not just this
                // entry. With one entry, every part goes through the label parsing, even when
                // there are only two. With several entries, a two-part entry takes the plain
                // two-row branch further down.
                if (inclusionSplitedArray5.length==1) {
                    int lengthdyanamicaly=0;
                    // When isSplitLengthUse is true, at most the first two parts are shown, so
                    // five parts yield two rows; the pages here pass false.
                    if (isSplitLengthUse) {
                        if (splite.length >2) {
                            lengthdyanamicaly=2;
                        }
                        else {
                            lengthdyanamicaly=splite.length;
                        }
                    }
                    else {
                        lengthdyanamicaly=splite.length;
                    }
                    // For the single entry "Check-in: 2 pm@@@Check-out: 11 am", the loop adds a
                    // "Check-in:" label row, a data row with the text after that colon, then a
                    // "Check-out:" label row and a data row.
                    for (int j = 0; j < lengthdyanamicaly; j++) {
                        // The text before the first colon is the label; everything after it,
                        // including further colons as in a time like "10:30", is the data.
                        String[] separated = splite[j].split(":", 2);
                        if (separated.length > 1) {
                            // A part like ": 11 am" has a blank label, so only its data row is
                            // added.
                            if (!separated[0].trim().equals("")) {
                                Log.d("test", "this only new 1");
                                View view2 = View.inflate(context, R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO);
                                // Concatenating ":" turns the parsed HTML into a plain String, so
                                // the label keeps the text of any markup but not its styling.
                                txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                linearLayout.addView(view2);
                            }
                            if (!separated[1].trim().equals("")) {
                                Log.d("test", "this only new 2");
                                View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linearLayout.addView(view3);
                            }
                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);
                            // A part with no colon becomes a single data row, which is skipped
                            // when blank.
                            if (!separated[0].trim().equals("")) {
                                View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[0]));
                                linearLayout.addView(view3);
                            }

                        }

                    }
                }
                else {
                    // With several entries, an entry of three or more parts is laid out part by
                    // part, like the single-entry case.
                    if (splite.length >2) {
                        for (int j = 0; j < splite.length; j++) {
                            String[] separated = splite[j].split(":", 2);
                            if (separated.length > 1) {
                                Log.d("test", "label with data");
                                Log.d("test", "label:" + separated[0]);
                                Log.d("test", "data:" + separated[1]);

                                if (!separated[0].trim().equals("")) {
                                    Log.d("test", "this only new 3");
                                    View view2 = View.inflate(context, R.layout.item_inclusionlable, null);
                                    TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                    Log.d("test", "after splitting:" + separated[0].trim());
                                    Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO);
                                    txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                    linearLayout.addView(view2);
                                }
                                if (!separated[1].trim().equals("")) {
                                    Log.d("test", "this only new 4");
                                    View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                    TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                    TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                    Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                    txtData3.setText(Html.fromHtml(separated[1]));
                                    linearLayout.addView(view3);
                                }
                            } else {
                                Log.d("test", "this only ");
                                Log.d("test", "label:" + separated[0]);

                                // Unlike the single-entry branch, a part without a colon is added
                                // even when blank, so "x@@@ @@@y" produces an empty row between x
                                // and y.
                                View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[0]));
                                linearLayout.addView(view3);
                            }

                        }
                    }
                    else {
                        // This branch is reached only with exactly two "@@@" parts, so splite[1]
                        // exists. Each part is displayed as its own row.
                        Log.d("test", "solit 0:" + splite[0]);
                        Log.d("test", "split 1:" + splite[1]);
                        // The row inflated at the top of the loop holds part 0. Neither row in
                        // this branch has the Museo font set on it, unlike the other rows built in
                        // this method.
                        txtData.setText(Html.fromHtml(splite[0]));
                        if (!splite[0].trim().equals("")) {
                            linearLayout.addView(view);
                        }
                        View view3 = View.inflate(context, R.layout.item_inclusion, null);
                        TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                        txtData3.setText(Html.fromHtml(splite[1]));
                        if (!splite[1].trim().equals("")) {
                            linearLayout.addView(view3);
                        }
                    }
                }
            } else {
                if (inclusionString.equals("")) {
                    if (!inclusionSplitedArray5[i].equals("")) {
                        inclusionString = "\u2022" + inclusionSplitedArray5[i];
                    }
                } else {
                    inclusionString = inclusionString + "<br><br>" + "\u2022" + inclusionSplitedArray5[i];
                }
                // Entries without "@@@" land here; a blank entry adds nothing.
                if (!inclusionSplitedArray5[i].trim().equals("")) {
                    // An entry containing "A." anywhere hides the bullet. INVISIBLE keeps the
                    // bullet's space, so the text still lines up with bulleted rows.
                    if (inclusionSplitedArray5[i].contains("A.")) {
                        txtBullet.setVisibility(View.INVISIBLE);
                    } else {
                        txtBullet.setVisibility(View.VISIBLE);
                    }

                    Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
                    txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
                    linearLayout.addView(view);
                }

            }
        }
    }

    // Same as showViewsNew, but plain entries get a "Q." or "A." bullet.
    public void showViewsNewFAq(Context context,String[] inclusionSplitedArray5, int size, LinearLayout linearLayout,boolean isSplitLengthUse) {

        String inclusionString = "";

        // The container is cleared first. Every branch matches showViewsNew except the single-part
        // one, where the bullet shows "Q." or "A." instead of being shown or hidden.
        linearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(context, R.layout.item_inclusion, null);
            TextView txtBullet = (TextView) view.findViewById(R.id.txtItemInclusionBullet);
            TextView txtData = (TextView) view.findViewById(R.id.txtItemInclusionData);
            String[] splite = inclusionSplitedArray5[i].split("@@@");
            if (splite.length >1) {
                if (inclusionSplitedArray5.length==1) {
                    int lengthdyanamicaly=0;
                    if (isSplitLengthUse) {
                        if (splite.length >2) {
                            lengthdyanamicaly=2;
                        }
                        else {
                            lengthdyanamicaly=splite.length;
                        }
                    }
                    else {
                        lengthdyanamicaly=splite.length;
                    }
                    for (int j = 0; j < lengthdyanamicaly; j++) {
                        String[] separated = splite[j].split(":", 2);
                        if (separated.length > 1) {
                            if (!separated[0].trim().equals("")) {
                                Log.d("test", "this only new 1");
                                View view2 = View.inflate(context, R.layout.item_inclusionlable, null);
                                TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO);
                                txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                linearLayout.addView(view2);
                            }
                            if (!separated[1].trim().equals("")) {
                                Log.d("test", "this only new 2");
                                View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[1]));
                                linearLayout.addView(view3);
                            }
                        } else {
                            Log.d("test", "this only ");
                            Log.d("test", "label:" + separated[0]);
                            if (!separated[0].trim().equals("")) {
                                View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[0]));
                                linearLayout.addView(view3);
                            }

                        }

                    }
                }
                else {
                    if (splite.length >2) {
                        for (int j = 0; j < splite.length; j++) {
                            String[] separated = splite[j].split(":", 2);
                            if (separated.length > 1) {
                                Log.d("test", "label with data");
                                Log.d("test", "label:" + separated[0]);
                                Log.d("test", "data:" + separated[1]);

                                if (!separated[0].trim().equals("")) {
                                    Log.d("test", "this only new 3");
                                    View view2 = View.inflate(context, R.layout.item_inclusionlable, null);
                                    TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtInclusionLable);
                                    Log.d("test", "after splitting:" + separated[0].trim());
                                    Fonts.getInstance().setTextViewFont(txtBullet2, Fonts.MUSEO);
                                    txtBullet2.setText(Html.fromHtml(separated[0].trim()) + ":");
                                    linearLayout.addView(view2);
                                }
                                if (!separated[1].trim().equals("")) {
                                    Log.d("test", "this only new 4");
                                    View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                    TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                    TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                    Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                    txtData3.setText(Html.fromHtml(separated[1]));
                                    linearLayout.addView(view3);
                                }
                            } else {
                                Log.d("test", "this only ");
                                Log.d("test", "label:" + separated[0]);

                                View view3 = View.inflate(context, R.layout.item_inclusion, null);
                                TextView view1 = (TextView) view3.findViewById(R.id.txtItemInclusionBullet);
                                TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                                Fonts.getInstance().setTextViewFont(txtData3, Fonts.MUSEO);
                                txtData3.setText(Html.fromHtml(separated[0]));
                                linearLayout.addView(view3);
                            }

                        }
                    }
                    else {
                        // Same two-row layout as in showViewsNew: part 0 uses the row inflated at
                        // the top of the loop, and blank parts are not added.
                        Log.d("test", "solit 0:" + splite[0]);
                        Log.d("test", "split 1:" + splite[1]);
                        txtData.setText(Html.fromHtml(splite[0]));
                        if (!splite[0].trim().equals("")) {
                            linearLayout.addView(view);
                        }
                        View view3 = View.inflate(context, R.layout.item_inclusion, null);
                        TextView txtData3 = (TextView) view3.findViewById(R.id.txtItemInclusionData);
                        txtData3.setText(Html.fromHtml(splite[1]));
                        if (!splite[1].trim().equals("")) {
                            linearLayout.addView(view3);
                        }
                    }
                }
            } else {
                if (inclusionString.equals("")) {
                    if (!inclusionSplitedArray5[i].equals("")) {
                        inclusionString = "\u2022" + inclusionSplitedArray5[i];
                    }
                } else {
                    inclusionString = inclusionString + "<br><br>" + "\u2022" + inclusionSplitedArray5[i];
                }
                if (!inclusionSplitedArray5[i].trim().equals("")) {
                    // Any "?" in the entry marks it as a question, and every other entry counts as
                    // an answer. For example, "Is lunch included?" gets "Q." and "Yes, on day 2."
                    // gets "A.".
                    if (inclusionSplitedArray5[i].contains("?")) {
                        txtBullet.setText("Q.");
                    } else {
                        txtBullet.setText("A.");
                    }

                    // The bullet view shows text here rather than being hidden, so it gets the
                    // Museo font as well.
                    Fonts.getInstance().setTextViewFont(txtBullet, Fonts.MUSEO);
                    Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
                    txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
                    linearLayout.addView(view);
                }

            }
        }
    }

    // Rejoins the sentences, starting a new paragraph before every second one.
    private void setFormatedData(TextView txtView,String discription) {
        // The dot is escaped because split takes a regex, in which a bare "." matches every
        // character and would leave no pieces. An empty description gives one empty piece, so the
        // final text is just ".".
        String[] splitdescription = discription.split("\\.");
        Log.d("test", "split description length:" + splitdescription.length);
        String finalResponse = "";
        // Each piece is trimmed and given a period, and a blank line goes before pieces 2, 4, 6
        // and so on. For example, "One. Two. Three. Four" splits into "One", " Two", " Three" and
        // " Four", and the result is "One.Two.", then a blank line, then "Three.Four.".
        for (int i = 0; i < splitdescription.length; i++) {
            if (i == 0) {
                finalResponse = splitdescription[i].trim() + ".";
            } else {
                if (i % 2 == 0) {
                    // The length test uses the untrimmed piece, so a short piece such as " 5" (two
                    // characters) at an even index joins the previous text without a break.
                    if (splitdescription[i].length() <= 3) {
                        finalResponse = finalResponse +  splitdescription[i].trim() + ".";
                    } else {
                        finalResponse = finalResponse + "\n\n" + splitdescription[i].trim() + ".";
                    }

                } else {
                    finalResponse = finalResponse + splitdescription[i].trim() + ".";

                }
            }

        }
        // Only the rebuilt string is set, replacing whatever text the view held before.
        txtView.setText(finalResponse);
    }


}
