/*
 * Shows a fixed terms-and-conditions screen. onCreate inflates the layout, titles the toolbar,
 * turns the toolbar's drawer icon into a back arrow that closes the screen, and then fills a list
 * view. The terms are kept as two parallel lists of strings, one of section headings and one of
 * section bodies, built in display order and handed together to PackageTermsAdapter. Nothing is
 * loaded from storage or the network, so changing any wording means editing the add calls in
 * onCreate.
 */
package com.valrilio.goa.checkoutpackage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;

import java.util.ArrayList;

public class PackageCheckoutTermsActivity extends AppCompatActivity {
    /**
     * These views are stored as fields but only onCreate uses them; each is looked up once there,
     * after setContentView, and is null before that.
     */
    private Toolbar toolbar;
    private ImageView backArrowImage;
    private ListView termListView;
    private PackageTermsAdapter adapter;
    /**
     * Parallel lists: the heading at index i belongs with the body at index i, so both lists must
     * always hold the same number of entries in the same order.
     */
    private ArrayList<String> headerList, descList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before any findViewById call, because the toolbar and the list view are looked
        // up in this layout.
        setContentView(R.layout.pckg_activity_checkout_terms);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title view is searched for within the toolbar's own view tree rather than the whole
        // layout.
        TextView txtTollbarHeading = (TextView) toolbar.findViewById(R.id.toolbar_text);

        txtTollbarHeading.setText("Terms & Conditions");

        // The toolbar's drawer icon slot is reused as a back button: it is made visible and given
        // the back-arrow image.
        backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setVisibility(View.VISIBLE);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);


        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen started it; no result is set.
                finish();

            }
        });

        termListView = (ListView) findViewById(R.id.terms_listview);

        // Both lists are created fresh on every onCreate, so a recreated activity, for example
        // after rotation, starts from empty lists instead of appending duplicates.
        headerList = new ArrayList<>();
        descList = new ArrayList<>();


        // The first pair holds an empty heading with the introduction paragraph, which places the
        // introduction at index 0 in both lists, ahead of the numbered sections.
        headerList.add("");
        descList.add("Thank you for choosing our travel package(s). By booking a trip through our website, you´re deemed to have agreed to its terms of use." +
                "\nPlease read the following terms and procedures in order to make sure that you´ve clearly understood the conditions of your preferred trip. ");

        // Numbered sections follow from index 1, so heading 1 sits at index 1 and heading 10 at
        // index 10; the numbers are typed into the strings, not computed, and must be kept in step
        // by hand when sections are added or removed.
        headerList.add("1. Pricing");
        descList.add("Our policy assures you of an economic pricing, along with the convenience of making reservation online . Unless otherwise mentioned, prices quoted on our website are charged on per person basis, and do not include tips given to tour guides or drivers, passport / visa fee, travel insurance, drinks or food, accommodation, room services, and laundry. The published rates may change without prior notice, particularly in case of any unforeseen circumstance, such as increase in airline tickets, hotel rates, or transport expenses.");

        headerList.add("2. Methods of Payment");
        descList.add("We accept almost all major credit cards, such as Visa, MasterCard, American Express, Discover, and Diners . Full payment must be done by credit card, and guests are entailed to provide their credit card number to complete the transaction. This, in turn, will be showed as a charge on your statement.");

        headerList.add("3. Confirmation of Payment");
        descList.add("Once the payment is done, our travel consultants will send you a confirmation slip by e-mail . Its print can be produced as an evidence of payment to the service provider to redeem your tour package. But make sure that you´ve provided correct information pertaining to your travel requirements at the time of booking.");

        headerList.add("4. Cancellation & No Show Policy");
        descList.add("Cancellation - Please refer to each and every booking cancellation policy, make sure you read the cancellation policy before proceeding to the booking. " +
                "\nNo Show - If you fail to turn up for the tour, no refunds in part or full can be provided. The same condition applies in the case of unused tickets, sightseeing tours, car-rental or chauffeur-driven services. Likewise, rescheduling cannot be allowed for confirmed tours, transfers to and from airports, and other travel related services.");

        headerList.add("5. Cancellation Procedures");
        descList.add("Prior to making cancellation , we recommend you to carefully read the cancellation rules that apply to your tour package. For cancellation of all or any part of your reservation, make sure that you make notification of cancellation to Coral Bay Holidays in writing. Upon receiving your cancellation request, we´ll let you know through e-mail, fax or telephone regarding the confirmation of booking cancellation as well as the fee that should be paid. Coral Bay Holidays cannot be held responsible for any cancellation that has not been received from you or not confirmed by us.");

        headerList.add("6. Itinerary Amendments");
        descList.add("Routings and services covered in your package are subject to change based on local / weather conditions, airway schedules and such other several aspects. Should this transpire, we can provide suitable options of similar value, however depending on its availability. At most, we announce changes in itinerary, if any, before departure. Please note that Coral Bay Holidays reserves complete right to implement minor amendments in itinerary at any time without reimbursement. Further, no reimbursement can be done in the event of vis major, such as flood and earthquake.");

        // Each section is one heading add followed by one body add; adding a heading without its
        // body would shift every later body onto the wrong heading.
        headerList.add("7. Hotel Accommodation & Check-in – Check-out Policy");
        descList.add("If we are not able to trace for you an accommodation in your preferred hotel, all efforts will be undertaken to provide you with a suitable alternative of similar budget and standard. Speaking of check-in / check-out policy, it largely depends on the hotel that you´ve chosen. Coral Bay Holidays cannot be held responsible for any early or late check-in and check-out requests which are not adhered by the hotel due to their busy schedule.");

        headerList.add("8. Travel Insurance");
        descList.add("Coral Bay Holidays shall not be responsible for any kind of damages as an outcome of accident, illness, injury, or loss of personal baggage or even the cancellation of trip. It is advisable that the traveler should avail of a travel insurance policy to tackle unforeseen events.");

        headerList.add("9. Travel Documents");
        descList.add("It is the responsibility of every guest to ensure that he or she carries documents relevant for a particular tour, including passport or a valid ID card. This is especially important for guests coming from a different country. No refund can be done in the event of loss or lack of these relevant documents. Similarly, passengers – irrespective of their nationality – are advised to check with their respective country´s consulate here to gain information on entry requisites, before they plan to visit here. Equally vital is to inquire with your consulate regarding the current visa and health requirements, as they are subject to change without prior notice.");

        headerList.add("10. Website Usage Restrictions");
        descList.add("All content in this website, including logo, images, information on tour package, pricing details, and other relevant details, are proprietary to Coral Bay Holidays. Accordingly, as a condition of this website´s usage, you agree not to exploit this website or its content for any non-personal, commercial, or illegitimate purposes.");

        // The adapter receives both lists together and is attached last, after every pair has been
        // added, so the list view is first drawn from the complete set of terms.
        adapter = new PackageTermsAdapter(this, headerList, descList);
        termListView.setAdapter(adapter);
    }
}
