/*
 * Shows the transfer choices (sharing, private, without) for the tour at TourModel's current index
 * and lets the user pick one. A choice's row is hidden when none of the tour's rate options has a
 * rate list of that kind, and the rows are ordered by the tour's transfer pax code. Tapping a row
 * stores the transfer type in the TourModel singleton and checks the tour's minimum passenger
 * count against the adult count. ActivityTourOptions opens only if that check passes. The
 * activity's state comes from TourModel, read when the object is built.
 */
package com.valrilio.goa.tourmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.setters.SetterRate;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;

import java.util.List;

/**
 * Selected transfer types:
 *   1 for sharing transfer
 *   2 for private transfer
 *   3 for without transfer
 */

@SuppressWarnings("all")
public class ActivityTourTransfers extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the singleton when the activity object is constructed, before onCreate, so
     * currentTour below is the index as it was at that moment.
     */
    SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
    private RelativeLayout relayTransferSharing,relayTransferPrivate,relayTransferWithout;
    private ImageView actionBarBackButton;
    private TextView titleTextView,toolbar_subtext;
    private Toolbar toolbar;
    private int currentTour = TourModel.getInstance().getCurrentTour();
    private View viewPrivate,viewSharing,viewWithout;
    private LinearLayout transferOptionsLayout;
    private LinearLayout mainSharingLayout,mainPrivateLayout,mainWithoutLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_transfers);
        // The handler is installed process-wide, for every thread, and only when the controller
        // flag is set.
        if (RaynaController.isHandleException) Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(ActivityTourTransfers.this));
        // The toolbar is set up first, and both steps index getTours() with currentTour, so that
        // index must be in range for the loaded tour list.
        initToolbar();
        initView();
    }


    private void initView(){

        TextView txt1 = (TextView)findViewById(R.id.txt1);
        txt1.setText("Select Transfer Options for "+setterTourDetail.getTours().get(currentTour).getTourName());
        Fonts.getInstance().setTextViewFont(txt1,Fonts.MUSEO_1);


        relayTransferSharing = (RelativeLayout)findViewById(R.id.relayTransferSharing);
        relayTransferPrivate = (RelativeLayout)findViewById(R.id.relayTransferPrivate);
        relayTransferWithout = (RelativeLayout)findViewById(R.id.relayTransferWithout);

        viewPrivate = findViewById(R.id.viewTransferOptionPrivate);
        viewSharing = findViewById(R.id.viewTransferOptionSharing);
        viewWithout = findViewById(R.id.viewTransferOptionWithoutTransfer);

        transferOptionsLayout = (LinearLayout)findViewById(R.id.transferOptionsLayout);
        mainSharingLayout = (LinearLayout)findViewById(R.id.mainSharingLayout);
        mainPrivateLayout = (LinearLayout)findViewById(R.id.mainPrivateLayout);
        mainWithoutLayout = (LinearLayout)findViewById(R.id.mainWithoutLayout);

        relayTransferSharing.setOnClickListener(this);
        relayTransferPrivate.setOnClickListener(this);
        relayTransferWithout.setOnClickListener(this);

        TextView txt_sharing_transfer = (TextView)findViewById(R.id.txt_sharing_transfer);
        TextView txt_sharing_transfer__below_content = (TextView)findViewById(R.id.txt_sharing_transfer__below_content);

        TextView private_transfer = (TextView)findViewById(R.id.private_transfer);
        TextView txtPraivatTranserContent = (TextView)findViewById(R.id.txtPraivatTranserContent);

        TextView txtWithoutTransferLabel = (TextView)findViewById(R.id.txtWithoutTransferLabel);
        TextView withoutTransferContent = (TextView)findViewById(R.id.withoutTransferContent);


        Fonts.getInstance().setTextViewFont(txt_sharing_transfer,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txt_sharing_transfer__below_content,Fonts.MUSEO);

        Fonts.getInstance().setTextViewFont(private_transfer,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(txtPraivatTranserContent,Fonts.MUSEO);


        Fonts.getInstance().setTextViewFont(txtWithoutTransferLabel,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(withoutTransferContent,Fonts.MUSEO);


        //managing show or hide relative layout (Private / Shairing)

        if (setterTourDetail!=null) {
            boolean isSharingShow = false;
            boolean isPrivateShow = false;
            boolean isWithoutShow = false;
            TourRateOption tourRateOption = new TourRateOption();
            int size = setterTourDetail.getTours().get(currentTour).getTourRateOptions().size();

            // Each scan stops at the first match, so at most one rate option per kind needs a
            // non-empty list.
            for (int i = 0; i < size; i++) {
                tourRateOption = null;
                tourRateOption = setterTourDetail.getTours().get(currentTour).getTourRateOptions().get(i);

                if (tourRateOption.getSharingRate()!=null && tourRateOption.getSharingRate().size()>0) {
                    isSharingShow = true;
                    break;
                }
            }

            for (int i = 0; i < size; i++) {
                tourRateOption = null;
                tourRateOption = setterTourDetail.getTours().get(currentTour).getTourRateOptions().get(i);
                if (tourRateOption.getPrivateRate()!=null && tourRateOption.getPrivateRate().size()>0) {
                    isPrivateShow = true;
                    break;
                }
            }


            for (int i = 0; i < size; i++) {
                tourRateOption = null;
                tourRateOption = setterTourDetail.getTours().get(currentTour).getTourRateOptions().get(i);
                if (tourRateOption.getWithoutTransfer()!=null && tourRateOption.getWithoutTransfer().size()>0) {
                    isWithoutShow = true;
                    break;
                }
            }


            // Each row's divider view shares its row's visibility, so a hidden option leaves no
            // stray separator behind.
            if (isSharingShow){
                relayTransferSharing.setVisibility(View.VISIBLE);
                viewSharing.setVisibility(View.VISIBLE);
            }else {
                relayTransferSharing.setVisibility(View.GONE);
                viewSharing.setVisibility(View.GONE);
            }

            if (isPrivateShow){
                relayTransferPrivate.setVisibility(View.VISIBLE);
                // The private row's label is the transfer name of the first private rate from the
                // first rate option that has one, not a fixed string.
                int size_private = setterTourDetail.getTours().get(currentTour).getTourRateOptions().size();
                for (int i = 0; i<size_private;i++){
                    if(setterTourDetail.getTours().get(currentTour).getTourRateOptions().get(i).getPrivateRate().size()>0) {
                        String transfername = setterTourDetail.getTours().get(currentTour).getTourRateOptions().get(i).getPrivateRate().get(0).getTransferName();
                        private_transfer.setText(transfername);
                        break;
                    }
                }

                viewPrivate.setVisibility(View.VISIBLE);
            }else {

                relayTransferPrivate.setVisibility(View.GONE);
                viewPrivate.setVisibility(View.GONE);

            }



            if (isWithoutShow){
                relayTransferWithout.setVisibility(View.VISIBLE);
                viewWithout.setVisibility(View.VISIBLE);
            }else {
                relayTransferWithout.setVisibility(View.GONE);
                viewWithout.setVisibility(View.GONE);

            }

        }



        // Runs after visibility is set. It only reorders the three outer containers, so the GONE
        // or VISIBLE state of the inner rows is kept.
        setTransferOrder(setterTourDetail);
    }



    /**
     * To init toolbar
     */
    private void initToolbar() {
        // The back arrow reuses the toolbar's drawer icon slot and closes this screen. The title
        // numbers tours from one: currentTour 0 gives "Tour 1 - " plus the tour name.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }

        });


        toolbar_subtext = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        toolbar_subtext.setVisibility(View.VISIBLE);
        Fonts.getInstance().setTextViewFont(titleTextView,Fonts.MUSEO_1);

        String title="Tour "+(currentTour+1)+" - "+setterTourDetail.getTours().get(currentTour).getTourName();
        titleTextView.setText(title);


        // The subtitle is the tour's travel date, formatted with FORMAT9 and shown at a fixed
        // 12sp.
        toolbar_subtext.setText(RaynaUtils.getDateString(RaynaUtils.DATE_FORMAT.FORMAT9,setterTourDetail.getTours().get(currentTour).getDateForTravellDate().getTime()));
        toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        Fonts.getInstance().setTextViewFont(toolbar_subtext,Fonts.MUSEO);
        setSupportActionBar(toolbar);


    }

    @Override
    public void onClick(View view) {
        // Each row records its transfer type in TourModel before the check runs, because
        // startSeletTravelDate reads the type back from the model rather than taking it as an
        // argument.
        switch (view.getId()){
            case R.id.relayTransferSharing:
                TourModel.getInstance().setCurrentSelectedTransferType(TourModel.SHAIRING);
                startSeletTravelDate(currentTour);

            break;

            case R.id.relayTransferPrivate:
                TourModel.getInstance().setCurrentSelectedTransferType(TourModel.PRIVATE);
                startSeletTravelDate(currentTour);
                break;

            case R.id.relayTransferWithout:
                TourModel.getInstance().setCurrentSelectedTransferType(TourModel.WITHOUTTRANSFER);
                startSeletTravelDate(currentTour);
                break;

        }
    }

    /**
     * Only calls super, so nothing is refreshed when the user comes back from the next screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Looks up the rate option whose name matches the tour's option name, ignoring case. If no
     * name matches, the index stays 0. It then parses the minimum pax from the first rate of the
     * selected kind.
     */
    private void startSeletTravelDate(int pos) {

        SetterTourDetail setterTourDetail = TourModel.getInstance().getSetterTourDetail();
        List<TourRateOption> list = setterTourDetail.getTours().get(pos).getTourRateOptions();

        int minpax = 0;
        int touoptionindex = 0;

        switch (TourModel.getInstance().getCurrentSelectedTransferType()){
            case TourModel.SHAIRING:
                for (int i = 0; i<list.size();i++) {
                    if (list.get(i).getTourOptionName().equalsIgnoreCase(setterTourDetail.getTours().get(pos).getTourOptionName())) {
                        touoptionindex=i;
                        break;
                    }
                }

                // A missing list, an empty list or non-numeric text throws here and is swallowed,
                // so minpax stays 0 and no minimum is enforced.
                try {
                    minpax = Integer.parseInt(setterTourDetail.getTours().get(pos).getTourRateOptions().get(touoptionindex).getSharingRate().get(0).getTransferMinPax());
                }catch (Exception e){

                }
                break;
            case TourModel.PRIVATE:

                for (int i = 0; i<list.size();i++) {
                    if (list.get(i).getTourOptionName().equalsIgnoreCase(setterTourDetail.getTours().get(pos).getTourOptionName())) {
                        touoptionindex=i;
                        break;
                    }
                }
                try {
                    minpax = Integer.parseInt(setterTourDetail.getTours().get(pos).getTourRateOptions().get(touoptionindex).getPrivateRate().get(0).getTransferMinPax());
                }catch (Exception e){

                }
                break;
            case TourModel.WITHOUTTRANSFER:
                for (int i = 0; i<list.size();i++) {
                    if (list.get(i).getTourOptionName().equalsIgnoreCase(setterTourDetail.getTours().get(pos).getTourOptionName())) {
                        touoptionindex=i;
                        break;
                    }
                }
                try {
                    minpax = Integer.parseInt(setterTourDetail.getTours().get(pos).getTourRateOptions().get(touoptionindex).getWithoutTransfer().get(0).getTransferMinPax());
                }catch (Exception e){

                }
                break;
        }

        // The adult count is parsed outside any try, so a non-numeric value throws here. Example:
        // minpax 4 with adults "2" shows "Select minimum 4 adults for this tour." and stays on
        // this screen; with adults "4" it continues.
        if(minpax>Integer.parseInt(TourModel.getInstance().getNoOfAdult())){
            Toast.makeText(this, "Select minimum "+minpax+" adults for this tour.", Toast.LENGTH_SHORT).show();
        }else {
            // The tour index is written back to TourModel before ActivityTourOptions starts.
            TourModel.getInstance().setCurrentTour(currentTour);
            startActivity(new Intent(ActivityTourTransfers.this, ActivityTourOptions.class));
        }
    }




    /**
     * Clears the container, then re-adds the three option blocks in the order given by the tour's
     * transfer pax code. "0" gives without, sharing, private. "1" gives sharing, private, without.
     * "2" gives private, without, sharing. Any other value adds nothing, so the container is left
     * with no children.
     */
    private void setTransferOrder(SetterTourDetail setterTourDetail) {

        // Removing the children first lets the same three view objects be added again in a new
        // order.
        transferOptionsLayout.removeAllViews();

        String transferOrder = setterTourDetail.getTours().get(currentTour).getTransferPax();

        if (transferOrder.equalsIgnoreCase("0")){

            transferOptionsLayout.addView(mainWithoutLayout);
            transferOptionsLayout.addView(mainSharingLayout);
            transferOptionsLayout.addView(mainPrivateLayout);

        } else if (transferOrder.equalsIgnoreCase("1")){

            transferOptionsLayout.addView(mainSharingLayout);
            transferOptionsLayout.addView(mainPrivateLayout);
            transferOptionsLayout.addView(mainWithoutLayout);

        } else if (transferOrder.equalsIgnoreCase("2")){

            transferOptionsLayout.addView(mainPrivateLayout);
            transferOptionsLayout.addView(mainWithoutLayout);
            transferOptionsLayout.addView(mainSharingLayout);


        }

    }

}
