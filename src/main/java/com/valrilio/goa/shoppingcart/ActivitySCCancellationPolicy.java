/*
 * Shows the cancellation policy of one shopping-cart service in a list under a toolbar with a back
 * arrow. onCreate reads the service name and display extras from the launching Intent and builds
 * the toolbar. It then takes the cancellation response held by the ModelShoppingCart singleton and
 * picks a hotel or a tour adapter for the list by the service name. Nothing here loads that
 * response, so it must be stored in ModelShoppingCart before this screen starts.
 */
package com.valrilio.goa.shoppingcart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.shoppingcart.adapters.AdapterCancellationPolicyHotel;
import com.valrilio.goa.shoppingcart.adapters.AdapterCancellationPolicyTour;
import com.valrilio.goa.shoppingcart.setters.SetterCancellationPolicyResponse;

public class ActivitySCCancellationPolicy extends AppCompatActivity implements View.OnClickListener {

    private ListView cancellationPolicyLV;
    private Toolbar toolbar;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private ImageView actionBarBackButton;

    private AdapterCancellationPolicyHotel adapterCancellationPolicyHotel;

    /**
     * serviceName decides both which adapter fills the list and whether the toolbar subtitle is
     * shown, and it is compared ignoring case in both places.
     */
    private String serviceName;
    /**
     * The empty-string defaults last only while no extras arrive; when extras exist, a missing key
     * replaces them with null.
     */
    private String subDetails = "";
    private String visaName;
    private String mRoomTypeName="";

    private SetterCancellationPolicyResponse setterCancellationPolicyResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sc_cancellation_policy);

        // When the controller flag is set, the process-wide default handler for uncaught
        // exceptions becomes a DefaultExceptionHandler built with this activity.
        if (RaynaController.isHandleException){
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }

        // The extras must be read before initToolbar, because the toolbar's subtitle depends on
        // serviceName and subDetails.
        if (getIntent().getExtras() != null) {
            serviceName = getIntent().getExtras().getString("serviceName");
            subDetails = getIntent().getExtras().getString("hotelDetails");
            visaName = getIntent().getExtras().getString("visaName");
            mRoomTypeName = getIntent().getExtras().getString("roomType");
        }

        initToolbar();
        initView();
        setterCancellationPolicyResponse = ModelShoppingCart.getInstance().getSetterCancellationPolicyResponse();
        // For "Hotel", the policies come from the first hotel service in the stored response, and
        // the room type extra is handed to the hotel adapter. Any other name gets the tour adapter
        // with the full service list plus the service and visa names.
        if (serviceName.equalsIgnoreCase("Hotel")) {
            adapterCancellationPolicyHotel = new AdapterCancellationPolicyHotel(this, setterCancellationPolicyResponse.getHotelService().get(0).getHotelCancellst(), mRoomTypeName);
            cancellationPolicyLV.setAdapter(adapterCancellationPolicyHotel);
        } else {
            AdapterCancellationPolicyTour adapterCancellationPolicyTour = new AdapterCancellationPolicyTour(this, setterCancellationPolicyResponse.getAllServiceType(), serviceName, visaName);
            cancellationPolicyLV.setAdapter(adapterCancellationPolicyTour);
        }
    }

    private void initView() {
        cancellationPolicyLV = (ListView) findViewById(R.id.cancellationPolicyLV);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        subTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText("Cancellation Policy");
        // The subtitle text is set to 11sp and shown only for hotels, where it carries the
        // hotelDetails extra.
        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        if (serviceName.equalsIgnoreCase("hotel")) {
            subTitleTextView.setText(subDetails);
            subTitleTextView.setVisibility(View.VISIBLE);
        }
        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View v) {
        // The back arrow reuses the sliding_drawer view id, so a click on it behaves like the
        // system back button.
        switch (v.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;
        }
    }
}
