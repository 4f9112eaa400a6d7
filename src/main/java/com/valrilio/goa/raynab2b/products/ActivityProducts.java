/*
 * Shows a product screen from the activity_products layout, where six heading rows each expand or
 * collapse a child panel of text. onCreate inflates the layout, then initToolbar and initView
 * cache view references in fields, setTypeFace gives the cached TextViews one of two Fonts
 * typefaces, and last the six heading layouts get the activity as click listener. After that, all
 * interaction runs through onClick. onClick maps the clicked view's id to its child panel and
 * arrow icon and flips that panel between GONE and VISIBLE. Apart from the toolbar title, no text
 * is set in code.
 */
package com.valrilio.goa.raynab2b.products;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

/**
 * Acts as its own View.OnClickListener, so one onClick handles the six heading rows and the
 * toolbar back arrow. Each of those seven views is registered explicitly, and any other view
 * reaching onClick would fall to the default case.
 */
public class ActivityProducts extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read only inside initToolbar, where it is looked up and, when present, installed as the
     * support action bar.
     */
    private Toolbar toolbar;
    /**
     * toolbarTitleTV is found inside the toolbar by initToolbar, not by initView, so it stays null
     * when the toolbar id is missing. weTV is looked up in initView like the rest.
     */
    private TextView toolbarTitleTV, weTV;
    /**
     * Back button inside the toolbar; its clicks reach onClick under the arrow_back case.
     */
    private ImageView arrowBack;
    /**
     * hotel_tv through yacht_tv are looked up in initView and, like the toolbar title and weTV,
     * are given MUSEO_1 in setTypeFace.
     */
    private TextView hotel_tv;
    private TextView uae_tv;
    private TextView desert_camp_tv;
    private TextView cruises_tv;
    private TextView limousine_tv;
    private TextView yacht_tv;
    /**
     * From here to October1 the TextViews are only looked up in initView and styled in
     * setTypeFace, and no other method reads them. Adding or removing one means touching this
     * field list, initView and setTypeFace together.
     */
    private TextView Rayna_tv;
    private TextView For_tv;
    private TextView Duration_tv;
    private TextView day14_tv;
    private TextView Extendable_tv;
    private TextView Extendabled_tv;
    private TextView Entry_tv;
    private TextView Single_tv;
    private TextView Perfect_tv;
    private TextView Brief_tv;
    private TextView day30_tv;
    private TextView Duration1_tv;
    private TextView day301_tv;
    private TextView Extendable1_tv;
    private TextView Non_tv;
    private TextView Entry1_tv;
    private TextView Single1_tv;
    private TextView Perfect1_tv;
    private TextView Spend_tv;
    private TextView Day302;
    private TextView Duration;
    private TextView days30;
    private TextView Extendable;
    private TextView Non;
    private TextView Entry;
    private TextView Multiple;
    private TextView Perfect;
    private TextView Business;
    private TextView Day90;
    private TextView Duration1;
    private TextView days90;
    private TextView Extendable1;
    private TextView Non1;
    private TextView Entry1;
    private TextView Single;
    private TextView Perfect1;
    private TextView Long;
    private TextView If;
    private TextView Duration2;
    private TextView days901;
    private TextView Extendable2;
    private TextView Non2;
    private TextView Entry2;
    private TextView Multiple1;
    private TextView Perfect2;
    private TextView Business1;
    private TextView Rayna1;
    private TextView Capacity;
    private TextView With;
    private TextView Operating;
    private TextView Oct;
    private TextView Al;
    private TextView novel;
    private TextView Capacity1;
    private TextView The;
    private TextView Operating1;
    private TextView Apr;
    private TextView Aisha;
    private TextView With1;
    private TextView Capacity2;
    private TextView Aisha1;
    private TextView Operating2;
    private TextView March;
    private TextView Al1;
    private TextView Rayna2;
    private TextView Capacity3;
    private TextView Al2;
    private TextView Operating3;
    private TextView August;
    private TextView Aryan;
    private TextView Experience;
    private TextView Capacity4;
    private TextView Aryan1;
    private TextView Operating4;
    private TextView August1;
    private TextView Little;
    private TextView With2;
    private TextView Cadillac;
    private TextView Cadillac1;
    private TextView Capacity5;
    private TextView Rayna3;
    private TextView Operating5;
    private TextView October;
    private TextView Lincoln;
    private TextView Lincoln1;
    private TextView Capacity6;
    private TextView Lincoln2;
    private TextView Operating6;
    private TextView August2;
    private TextView Yacht33;
    private TextView Rayna4;
    private TextView Capacity7;
    private TextView It;
    private TextView Operating7;
    private TextView June;
    private TextView Yacht50;
    private TextView Whether;
    private TextView Capacity8;
    private TextView Our;
    private TextView Operating8;
    private TextView October1;
    /**
     * Each heading/child pair forms one collapsible section: the heading receives clicks and the
     * child is the panel whose visibility onClick toggles.
     */
    private LinearLayout headingHotelContractingLayout, childHotelContractingLayout;
    private LinearLayout headingUaeVisasLayout, childUaeVisasLayout;
    private LinearLayout headingDesertCampLayout, childDesertCampLayout;
    private LinearLayout headingDinnerCruisesLayout, childDinnerCruisesLayout;
    private LinearLayout headingStretchLimousineLayout, childStretchLimousineLayout;
    private LinearLayout headingRaynaYachtLayout, childRaynaYachtLayout;
    /**
     * arrowDownNIV belongs to the Nth heading/child pair above, in the same order. onClick rotates
     * it to 180 when its panel opens and to 360 when it closes.
     */
    private ImageView arrowDown1IV, arrowDown2IV, arrowDown3IV, arrowDown4IV, arrowDown5IV, arrowDown6IV;


    /**
     * Call order matters here. setContentView must come first because every findViewById in the
     * init methods searches the inflated layout. initToolbar must run before setTypeFace because
     * it assigns toolbarTitleTV. initView must run before setTypeFace and before the listener
     * registrations below, which would otherwise act on null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        initToolbar();
        initView();
        setTypeFace();
        // Only the six heading layouts are registered here; the back arrow's listener is set in
        // initToolbar instead.
        headingHotelContractingLayout.setOnClickListener(this);
        headingUaeVisasLayout.setOnClickListener(this);
        headingDesertCampLayout.setOnClickListener(this);
        headingDinnerCruisesLayout.setOnClickListener(this);
        headingStretchLimousineLayout.setOnClickListener(this);
        headingRaynaYachtLayout.setOnClickListener(this);
    }

    /**
     * Applies MUSEO_1 to section headings and field labels and MUSEO to values and descriptions.
     */
    private void setTypeFace() {
        // Fonts.getInstance() is fetched again for each view, and the third argument is false on
        // every call in this method. toolbarTitleTV is non-null here only when initToolbar found
        // the toolbar.
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(weTV, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(hotel_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(uae_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(desert_camp_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(cruises_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(limousine_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(yacht_tv, Fonts.MUSEO_1, false);
        // Five entries follow, each in the same order: one or two lead-in texts in MUSEO, then
        // Duration, Extendable, Entry and Perfect labels in MUSEO_1. Each label is directly
        // followed by one MUSEO text.
        Fonts.getInstance().setTextViewFont(Rayna_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(For_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Duration_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(day14_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Extendable_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Extendabled_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Entry_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Single_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Perfect_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Brief_tv, Fonts.MUSEO, false);
        // Start of the second of those five entries. The numeric suffixes only keep field names
        // unique and do not line up across entries; for example, Duration1_tv here is a different
        // field from Duration1 in the fourth entry.
        Fonts.getInstance().setTextViewFont(day30_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Duration1_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(day301_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Extendable1_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Non_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Entry1_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Single1_tv, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Perfect1_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Spend_tv, Fonts.MUSEO, false);
        // The third entry uses fields without the _tv suffix, so Duration, Extendable, Entry and
        // Perfect here are distinct from the _tv fields above.
        Fonts.getInstance().setTextViewFont(Day302, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Duration, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(days30, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Extendable, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Non, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Entry, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Multiple, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Perfect, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Business, Fonts.MUSEO, false);
        // Fourth entry, led by Day90.
        Fonts.getInstance().setTextViewFont(Day90, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Duration1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(days90, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Extendable1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Non1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Entry1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Single, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Perfect1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Long, Fonts.MUSEO, false);
        // Fifth and last of the Duration entries, led by If and closed by Business1.
        Fonts.getInstance().setTextViewFont(If, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Duration2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(days901, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Extendable2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Non2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Entry2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Multiple1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Perfect2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Business1, Fonts.MUSEO, false);
        // From Rayna1 on, the pattern changes to nine entries built around Capacity and Operating
        // labels in MUSEO_1, each label followed by one MUSEO text. Everything else in these
        // entries is MUSEO, including the one to four lead-in texts before each Capacity label.
        Fonts.getInstance().setTextViewFont(Rayna1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(With, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Oct, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Al, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(novel, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(The, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating1, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Apr, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Aisha, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(With1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Aisha1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating2, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(March, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Al1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Rayna2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity3, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Al2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating3, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(August, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Aryan, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Experience, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity4, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Aryan1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating4, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(August1, Fonts.MUSEO, false);
        // This entry has the most lead-in texts: Little, With2, Cadillac and Cadillac1, all before
        // Capacity5.
        Fonts.getInstance().setTextViewFont(Little, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(With2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Cadillac, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Cadillac1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity5, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Rayna3, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating5, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(October, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Lincoln, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Lincoln1, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity6, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Lincoln2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating6, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(August2, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Yacht33, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Rayna4, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity7, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(It, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating7, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(June, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Yacht50, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Whether, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Capacity8, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(Our, Fonts.MUSEO, false);
        Fonts.getInstance().setTextViewFont(Operating8, Fonts.MUSEO_1, false);
        // Ends the ninth Capacity/Operating entry. Views in the layout that have no field in this
        // class are left untouched by this method.
        Fonts.getInstance().setTextViewFont(October1, Fonts.MUSEO, false);
    }

    /**
     * Caches the view references this class needs, using the activity-wide findViewById over the
     * layout set in onCreate. Each cast assumes the id refers to that widget type, and a
     * ClassCastException is thrown if it does not. A missing id leaves its field null.
     */
    private void initView() {
        // Heading and child for each section are fetched side by side. These six pairs must match
        // the six section cases in onClick, where each heading id selects its own child.
        headingHotelContractingLayout = (LinearLayout) findViewById(R.id.layout_heading_hotel_contracting);
        childHotelContractingLayout = (LinearLayout) findViewById(R.id.layout_child_hotel_contracting);
        headingUaeVisasLayout = (LinearLayout) findViewById(R.id.layout_heading_uae_visas);
        childUaeVisasLayout = (LinearLayout) findViewById(R.id.layout_child_uae_visas);
        headingDesertCampLayout = (LinearLayout) findViewById(R.id.layout_heading_desert_camp);
        childDesertCampLayout = (LinearLayout) findViewById(R.id.layout_child_desert_camp);
        headingDinnerCruisesLayout = (LinearLayout) findViewById(R.id.layout_heading_dinner_cruises);
        childDinnerCruisesLayout = (LinearLayout) findViewById(R.id.layout_child_dinner_cruises);
        headingStretchLimousineLayout = (LinearLayout) findViewById(R.id.layout_heading_stretch_limousine);
        childStretchLimousineLayout = (LinearLayout) findViewById(R.id.layout_child_stretch_limousine);
        headingRaynaYachtLayout = (LinearLayout) findViewById(R.id.layout_heading_rayna_yacht);
        childRaynaYachtLayout = (LinearLayout) findViewById(R.id.layout_child_rayna_yacht);

        // The arrow number follows the section order above: 1 hotel contracting, 2 uae visas, 3
        // desert camp, 4 dinner cruises, 5 stretch limousine, 6 rayna yacht, matching the pairing
        // in onClick.
        arrowDown1IV = (ImageView) findViewById(R.id.arrow_down1_iv);
        arrowDown2IV = (ImageView) findViewById(R.id.arrow_down2_iv);
        arrowDown3IV = (ImageView) findViewById(R.id.arrow_down3_iv);
        arrowDown4IV = (ImageView) findViewById(R.id.arrow_down4_iv);
        arrowDown5IV = (ImageView) findViewById(R.id.arrow_down5_iv);
        arrowDown6IV = (ImageView) findViewById(R.id.arrow_down6_iv);

        // The TextView lookups run in the same order as the calls in setTypeFace, so the two lists
        // can be compared line by line. Each id matches its field name exactly, including case, as
        // in R.id.Rayna_tv or R.id.Day302.
        weTV = (TextView) findViewById(R.id.we_tv);
        hotel_tv = (TextView) findViewById(R.id.hotel_tv);
        uae_tv = (TextView) findViewById(R.id.uae_tv);
        desert_camp_tv = (TextView) findViewById(R.id.desert_camp_tv);
        cruises_tv = (TextView) findViewById(R.id.cruises_tv);
        limousine_tv = (TextView) findViewById(R.id.limousine_tv);
        yacht_tv = (TextView) findViewById(R.id.yacht_tv);
        Rayna_tv = (TextView) findViewById(R.id.Rayna_tv);
        For_tv = (TextView) findViewById(R.id.For_tv);
        Duration_tv = (TextView) findViewById(R.id.Duration_tv);
        day14_tv = (TextView) findViewById(R.id.day14_tv);
        Extendable_tv = (TextView) findViewById(R.id.Extendable_tv);
        Extendabled_tv = (TextView) findViewById(R.id.Extendabled_tv);
        Entry_tv = (TextView) findViewById(R.id.Entry_tv);
        Single_tv = (TextView) findViewById(R.id.Single_tv);
        Perfect_tv = (TextView) findViewById(R.id.Perfect_tv);
        Brief_tv = (TextView) findViewById(R.id.Brief_tv);
        day30_tv = (TextView) findViewById(R.id.day30_tv);
        Duration1_tv = (TextView) findViewById(R.id.Duration1_tv);
        day301_tv = (TextView) findViewById(R.id.day301_tv);
        Extendable1_tv = (TextView) findViewById(R.id.Extendable1_tv);
        Non_tv = (TextView) findViewById(R.id.Non_tv);
        Entry1_tv = (TextView) findViewById(R.id.Entry1_tv);
        Single1_tv = (TextView) findViewById(R.id.Single1_tv);
        Perfect1_tv = (TextView) findViewById(R.id.Perfect1_tv);
        Spend_tv = (TextView) findViewById(R.id.Spend_tv);
        // Day302 is the first lookup without the _tv suffix, and the following ids drop it too. So
        // R.id.Duration and R.id.Duration_tv are separate views.
        Day302 = (TextView) findViewById(R.id.Day302);
        Duration = (TextView) findViewById(R.id.Duration);
        days30 = (TextView) findViewById(R.id.days30);
        Extendable = (TextView) findViewById(R.id.Extendable);
        Non = (TextView) findViewById(R.id.Non);
        Entry = (TextView) findViewById(R.id.Entry);
        Multiple = (TextView) findViewById(R.id.Multiple);
        Perfect = (TextView) findViewById(R.id.Perfect);
        Business = (TextView) findViewById(R.id.Business);
        Day90 = (TextView) findViewById(R.id.Day90);
        Duration1 = (TextView) findViewById(R.id.Duration1);
        days90 = (TextView) findViewById(R.id.days90);
        Extendable1 = (TextView) findViewById(R.id.Extendable1);
        Non1 = (TextView) findViewById(R.id.Non1);
        Entry1 = (TextView) findViewById(R.id.Entry1);
        Single = (TextView) findViewById(R.id.Single);
        Perfect1 = (TextView) findViewById(R.id.Perfect1);
        Long = (TextView) findViewById(R.id.Long);
        If = (TextView) findViewById(R.id.If);
        Duration2 = (TextView) findViewById(R.id.Duration2);
        days901 = (TextView) findViewById(R.id.days901);
        Extendable2 = (TextView) findViewById(R.id.Extendable2);
        Non2 = (TextView) findViewById(R.id.Non2);
        Entry2 = (TextView) findViewById(R.id.Entry2);
        Multiple1 = (TextView) findViewById(R.id.Multiple1);
        Perfect2 = (TextView) findViewById(R.id.Perfect2);
        Business1 = (TextView) findViewById(R.id.Business1);
        // Rayna1 begins the nine Capacity/Operating entries; Capacity through Capacity8 are
        // interleaved here with the texts around them, in the same order setTypeFace uses.
        Rayna1 = (TextView) findViewById(R.id.Rayna1);
        Capacity = (TextView) findViewById(R.id.Capacity);
        With = (TextView) findViewById(R.id.With);
        Operating = (TextView) findViewById(R.id.Operating);
        Oct = (TextView) findViewById(R.id.Oct);
        Al = (TextView) findViewById(R.id.Al);
        novel = (TextView) findViewById(R.id.novel);
        Capacity1 = (TextView) findViewById(R.id.Capacity1);
        The = (TextView) findViewById(R.id.The);
        Operating1 = (TextView) findViewById(R.id.Operating1);
        Apr = (TextView) findViewById(R.id.Apr);
        Aisha = (TextView) findViewById(R.id.Aisha);
        With1 = (TextView) findViewById(R.id.With1);
        Capacity2 = (TextView) findViewById(R.id.Capacity2);
        Aisha1 = (TextView) findViewById(R.id.Aisha1);
        Operating2 = (TextView) findViewById(R.id.Operating2);
        March = (TextView) findViewById(R.id.March);
        Al1 = (TextView) findViewById(R.id.Al1);
        Rayna2 = (TextView) findViewById(R.id.Rayna2);
        Capacity3 = (TextView) findViewById(R.id.Capacity3);
        Al2 = (TextView) findViewById(R.id.Al2);
        Operating3 = (TextView) findViewById(R.id.Operating3);
        August = (TextView) findViewById(R.id.August);
        Aryan = (TextView) findViewById(R.id.Aryan);
        Experience = (TextView) findViewById(R.id.Experience);
        Capacity4 = (TextView) findViewById(R.id.Capacity4);
        Aryan1 = (TextView) findViewById(R.id.Aryan1);
        Operating4 = (TextView) findViewById(R.id.Operating4);
        August1 = (TextView) findViewById(R.id.August1);
        Little = (TextView) findViewById(R.id.Little);
        With2 = (TextView) findViewById(R.id.With2);
        Cadillac = (TextView) findViewById(R.id.Cadillac);
        Cadillac1 = (TextView) findViewById(R.id.Cadillac1);
        Capacity5 = (TextView) findViewById(R.id.Capacity5);
        Rayna3 = (TextView) findViewById(R.id.Rayna3);
        Operating5 = (TextView) findViewById(R.id.Operating5);
        October = (TextView) findViewById(R.id.October);
        Lincoln = (TextView) findViewById(R.id.Lincoln);
        Lincoln1 = (TextView) findViewById(R.id.Lincoln1);
        Capacity6 = (TextView) findViewById(R.id.Capacity6);
        Lincoln2 = (TextView) findViewById(R.id.Lincoln2);
        Operating6 = (TextView) findViewById(R.id.Operating6);
        August2 = (TextView) findViewById(R.id.August2);
        Yacht33 = (TextView) findViewById(R.id.Yacht33);
        Rayna4 = (TextView) findViewById(R.id.Rayna4);
        Capacity7 = (TextView) findViewById(R.id.Capacity7);
        It = (TextView) findViewById(R.id.It);
        Operating7 = (TextView) findViewById(R.id.Operating7);
        June = (TextView) findViewById(R.id.June);
        Yacht50 = (TextView) findViewById(R.id.Yacht50);
        Whether = (TextView) findViewById(R.id.Whether);
        Capacity8 = (TextView) findViewById(R.id.Capacity8);
        Our = (TextView) findViewById(R.id.Our);
        Operating8 = (TextView) findViewById(R.id.Operating8);
        October1 = (TextView) findViewById(R.id.October1);

    }

    /**
     * Sets up the custom toolbar from toolbar_raynab2b. When that id is absent the whole block is
     * skipped, which leaves arrowBack and toolbarTitleTV null and the screen without a support
     * action bar.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_raynab2b);
        if (toolbar != null) {
            // Both lookups search only inside the toolbar's own view tree, not the whole activity
            // layout.
            arrowBack = (ImageView) toolbar.findViewById(R.id.arrow_back);
            // The arrow is forced VISIBLE here regardless of how the toolbar layout declares it.
            arrowBack.setVisibility(View.VISIBLE);
            toolbarTitleTV = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitleTV.setText("Products");
            // Makes the toolbar this activity's support action bar. The toolbar_title TextView set
            // just above is a separate child view, not the Toolbar's built-in title.
            setSupportActionBar(toolbar);
            // Registered last, and only when the toolbar exists.
            arrowBack.setOnClickListener(this);
        }
    }

    /**
     * Each section case reads the child's current visibility and flips it. The panel's own
     * visibility is therefore the only toggle state; no separate flag is kept.
     */
    @Override
    public void onClick(View v) {
        // Switching on resource ids compiles because R.id fields in an application module are
        // compile-time constants. In a library module they are not final, and these case labels
        // would not compile.
        switch (v.getId()) {
            case R.id.layout_heading_hotel_contracting:
                // Example: the first tap on a GONE panel makes it VISIBLE and sets the arrow to
                // 180 degrees. A second tap sets GONE and 360 degrees, which draws the same as 0.
                // setRotation sets an absolute angle, so repeated taps alternate between 180 and
                // 360 rather than adding up.
                if (childHotelContractingLayout.getVisibility() == View.GONE) {
                    childHotelContractingLayout.setVisibility(View.VISIBLE);
                    arrowDown1IV.setRotation(180);
                } else if (childHotelContractingLayout.getVisibility() == View.VISIBLE) {
                    childHotelContractingLayout.setVisibility(View.GONE);
                    arrowDown1IV.setRotation(360);
                }
                // Without this break, the hotel case would fall through into the uae visas toggle.
                break;
            // Same toggle for the uae visas panel and arrowDown2IV. The remaining section cases
            // repeat it with their own child and arrow, so a change to the toggle has to be made
            // in all six.
            case R.id.layout_heading_uae_visas:
                if (childUaeVisasLayout.getVisibility() == View.GONE) {
                    childUaeVisasLayout.setVisibility(View.VISIBLE);
                    arrowDown2IV.setRotation(180);
                } else if (childUaeVisasLayout.getVisibility() == View.VISIBLE) {
                    childUaeVisasLayout.setVisibility(View.GONE);
                    arrowDown2IV.setRotation(360);
                }
                break;
            // Desert camp panel, paired with arrowDown3IV.
            case R.id.layout_heading_desert_camp:
                if (childDesertCampLayout.getVisibility() == View.GONE) {
                    childDesertCampLayout.setVisibility(View.VISIBLE);
                    arrowDown3IV.setRotation(180);
                } else if (childDesertCampLayout.getVisibility() == View.VISIBLE) {
                    childDesertCampLayout.setVisibility(View.GONE);
                    arrowDown3IV.setRotation(360);
                }
                break;
            case R.id.layout_heading_dinner_cruises:
                if (childDinnerCruisesLayout.getVisibility() == View.GONE) {
                    childDinnerCruisesLayout.setVisibility(View.VISIBLE);
                    arrowDown4IV.setRotation(180);
                } else if (childDinnerCruisesLayout.getVisibility() == View.VISIBLE) {
                    childDinnerCruisesLayout.setVisibility(View.GONE);
                    arrowDown4IV.setRotation(360);
                }
                break;
            // Stretch limousine panel, paired with arrowDown5IV.
            case R.id.layout_heading_stretch_limousine:
                if (childStretchLimousineLayout.getVisibility() == View.GONE) {
                    childStretchLimousineLayout.setVisibility(View.VISIBLE);
                    arrowDown5IV.setRotation(180);
                } else if (childStretchLimousineLayout.getVisibility() == View.VISIBLE) {
                    childStretchLimousineLayout.setVisibility(View.GONE);
                    arrowDown5IV.setRotation(360);
                }
                break;
            // Rayna yacht panel, paired with arrowDown6IV, the last of the six sections.
            case R.id.layout_heading_rayna_yacht:
                if (childRaynaYachtLayout.getVisibility() == View.GONE) {
                    childRaynaYachtLayout.setVisibility(View.VISIBLE);
                    arrowDown6IV.setRotation(180);
                } else if (childRaynaYachtLayout.getVisibility() == View.VISIBLE) {
                    childRaynaYachtLayout.setVisibility(View.GONE);
                    arrowDown6IV.setRotation(360);
                }
                break;

            // onBackPressed takes the same path as the system back key. That path finishes this
            // activity unless something earlier in it, such as a fragment back stack, handles the
            // press first.
            case R.id.arrow_back:
                onBackPressed();
                break;
            // Reached only by a view registered with this listener that is none of the above; no
            // such view is registered in this class.
            default:
                break;
        }
    }
}
