/*
 * Lets the user pick sharing, private or no transfer for the tour at the current index of
 * HolidayTourModel's checked tour list, then opens the tour options screen. onCreate loads the
 * package object from HolidayManager and registers with CallbackManager. It then builds the
 * toolbar and the three option rows, hiding any row whose option list is empty. A click on a row
 * looks up the matching transfer id in the package object. It records the type and id on the
 * checked tour entry, in HolidayTourModule and in PackagePrefPassingDeatail, and then starts
 * HolidayActivityTourOptions. onDestroy removes the listener that onCreate added.
 */
package com.valrilio.goa.holiday;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePrefPassingDeatail;
import com.valrilio.goa.holiday.model.HolidayTourModel;
import com.valrilio.goa.holiday.model.HolidayTourModule;
import com.valrilio.goa.holiday.model.PackageTourObject;
import com.valrilio.goa.listners.FinishPreviousActivities;
import com.valrilio.goa.tourmodule.ActivityTourOptions;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterTourDetail;
import com.valrilio.goa.tourmodule.setters.TourRateOption;

import java.util.List;

public class HolidayActivityTourTransfer extends AppCompatActivity implements View.OnClickListener,FinishPreviousActivities {

	private Toolbar toolbar;

	/**
	 * Index read from HolidayTourModel once, when the activity object is constructed;
	 * DISpplayTransferType uses this captured value, while initView, initToolbar and onClick call
	 * getCurrentTour() again each time they run.
	 */
	int CurrentTour = HolidayTourModel.getInstance().getCurrentTour();
	private ImageView actionBarBackButton;
	private TextView titleTextView;
	private TextView toolbar_subtext;
	private PackageTourObject mHolidayHotelTourListObject;
	/**
	 * Index read from HolidayTourModule, also fixed at construction; it is passed on to TourModel
	 * only in startSeletTravelDate.
	 */
	private int currentTour = HolidayTourModule.getInstance().getCurrentTour();
	private RelativeLayout relayTransferSharing;
	private RelativeLayout relayTransferPrivate;
	private RelativeLayout relayTransferWithout;
	/**
	 * These ids start empty and are set in onClick from the matching transfer detail. The value
	 * written to CURRENT_TRANSFER_TYPE_ID stays empty when no transfer name matches.
	 */
	private String transferSharingId = "";
	private String transferPrivateId = "";
	private String transferWithoutId = "";

	/**
	 * Separator belonging to the no-transfer row; DISpplayTransferType hides it together with that
	 * row.
	 */
	View viewTransferOptionWithoutTransfer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tour_transfers);

		// Installed only when RaynaController's flag is set;
		// Thread.setDefaultUncaughtExceptionHandler replaces the default handler for every thread
		// of the process, not just for this screen.
		if (RaynaController.isHandleException) {
			Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
		}

		// If the lookup throws, the stack trace is printed and mHolidayHotelTourListObject stays
		// null, and onClick reads its transfer details on every row click.
		try {
			mHolidayHotelTourListObject = HolidayManager.getInstance()
					.getPackageTourObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Paired with the unregister call in onDestroy; while registered, CallbackManager can
		// reach onFinishListener to close this screen.
		CallbackManager.getInstance().registerRequestFinishListener(this);
		initToolbar();
		initView();
	}

	/**
	 * Initializes the transfer option views.
	 */
	private void initView() {


		TextView txt1= (TextView) findViewById(R.id.txt1);
		// The title assumes the current tour index is in range of the checked list. Unlike the
		// toolbar title, this line is not wrapped in a try block.
		txt1.setText("Select Transfer Options for "+HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).getTourName());


		Fonts.getInstance().setTextViewFont(txt1, Fonts.MUSEO_1);

		relayTransferSharing = (RelativeLayout) this.findViewById(R.id.relayTransferSharing);
		relayTransferPrivate = (RelativeLayout) this.findViewById(R.id.relayTransferPrivate);
		relayTransferWithout = (RelativeLayout) this.findViewById(R.id.relayTransferWithout);

		// All three rows share this activity as their listener; onClick tells them apart by view
		// id.
		relayTransferSharing.setOnClickListener(this);
		relayTransferPrivate.setOnClickListener(this);
		relayTransferWithout.setOnClickListener(this);

		TextView txt_sharing_transfer = (TextView) this.findViewById(R.id.txt_sharing_transfer);
		TextView txt_sharing_transfer__below_content = (TextView) this.findViewById(R.id.txt_sharing_transfer__below_content);
		TextView private_transfer = (TextView) this.findViewById(R.id.private_transfer);
		TextView txtPraivatTranserContent = (TextView) this.findViewById(R.id.txtPraivatTranserContent);

		TextView txtWithoutTransferLabel = (TextView) this.findViewById(R.id.txtWithoutTransferLabel);
		TextView withoutTransferContent = (TextView) this.findViewById(R.id.withoutTransferContent);


		viewTransferOptionWithoutTransfer= this.findViewById(R.id.viewTransferOptionWithoutTransfer);
		Fonts.getInstance().setTextViewFont(txt_sharing_transfer, Fonts.MUSEO_1);
		Fonts.getInstance().setTextViewFont(txt_sharing_transfer__below_content, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(private_transfer, Fonts.MUSEO_1);
		Fonts.getInstance().setTextViewFont(txtPraivatTranserContent, Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(txtWithoutTransferLabel, Fonts.MUSEO_1);
		Fonts.getInstance().setTextViewFont(withoutTransferContent, Fonts.MUSEO);

		// Runs last because it changes the visibility of the three row fields assigned above.
		DISpplayTransferType();
	}

	/**
	 * Shows a back arrow that finishes the activity and titles the toolbar with the one-based tour
	 * number and the tour name, so current tour 0 named X gives "Tour 1 - X".
	 */
	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
		actionBarBackButton = (ImageView) toolbar
				.findViewById(R.id.sliding_drawer);
		actionBarBackButton
				.setImageResource(R.drawable.ic_action_bar_back_arrow);
		actionBarBackButton.setVisibility(View.VISIBLE);
		actionBarBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		toolbar_subtext = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
		toolbar_subtext.setVisibility(View.VISIBLE);
		Fonts.getInstance().setTextViewFont(titleTextView,Fonts.MUSEO_1);
		String title = "";
		// Any failure while building the title, such as an index outside the checked list, leaves
		// the title empty instead of stopping the screen.
		try {
			title=	"Tour "+(HolidayTourModel.getInstance().getCurrentTour()+1) +" - "+HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).getTourName();

		}catch (Exception e)
		{
			e.printStackTrace();

		}
		titleTextView.setText(title);
		toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		Fonts.getInstance().setTextViewFont(toolbar_subtext,Fonts.MUSEO);
		setSupportActionBar(toolbar);
	}

	void temperlySetToolStaticData(){
		titleTextView.setText("Tour1-Dubai Burj Khalifa Tour");
		toolbar_subtext.setText("Sat Jul 08 2017");
		toolbar_subtext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	}

	/**
	 * Each row runs the same steps with its own name. A case-insensitive scan of the package's
	 * transfer details stops at the first entry named "Sharing Transfers", "Private Transfers" or
	 * "Without Transfers". It copies that entry's id as text onto the current checked tour and
	 * into the row's id field. It then sets the module's transfer type, starts
	 * HolidayActivityTourOptions and saves the type name and id to PackagePrefPassingDeatail.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.relayTransferSharing:


				for (int j = 0; j < mHolidayHotelTourListObject
						.getTransferDetails().size(); j++) {
					if (mHolidayHotelTourListObject
							.getTransferDetails().get(j).getTransferName()
							.equalsIgnoreCase("Sharing Transfers")) {
						// Concatenating with an empty string turns the id into text, so an id of
						// 12 is stored as "12".
						HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).setTransferId(""+mHolidayHotelTourListObject
								.getTransferDetails().get(j).getTransferId());
						transferSharingId = ""+mHolidayHotelTourListObject
								.getTransferDetails().get(j).getTransferId();
						break;
					}
				}

				// The module keeps the choice as one of its constants, separate from the name text
				// written to the tour entry and preferences below.
				HolidayTourModule.getInstance()
						.setCurrentSelectedTransferType(HolidayTourModule.SHAIRING);

				startActivity(new Intent(HolidayActivityTourTransfer.this, HolidayActivityTourOptions.class));
				// The sharing case writes the tour's transfer type before the preferences, while
				// the other two cases write it after; all writes finish within the same click
				// either way.
				HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).setTransferType("Sharing Transfers");
				PackagePrefPassingDeatail.getInstance(HolidayActivityTourTransfer.this).setCURRENT_TRANSFER_TYPE("Sharing Transfers");
				PackagePrefPassingDeatail.getInstance(HolidayActivityTourTransfer.this).setCURRENT_TRANSFER_TYPE_ID(transferSharingId);

				break;

			case R.id.relayTransferPrivate:

				for (int j = 0; j < mHolidayHotelTourListObject
						.getTransferDetails().size(); j++) {
					if (mHolidayHotelTourListObject
							.getTransferDetails().get(j).getTransferName()
							.equalsIgnoreCase("Private Transfers")) {
						HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).setTransferId(""+mHolidayHotelTourListObject
								.getTransferDetails().get(j).getTransferId());
						transferPrivateId = ""+mHolidayHotelTourListObject
								.getTransferDetails().get(j).getTransferId();
						break;
					}
				}

				HolidayTourModule.getInstance()
						.setCurrentSelectedTransferType(HolidayTourModule.PRIVATE);
				startActivity(new Intent(HolidayActivityTourTransfer.this, HolidayActivityTourOptions.class));
				PackagePrefPassingDeatail.getInstance(HolidayActivityTourTransfer.this).setCURRENT_TRANSFER_TYPE_ID(transferPrivateId);
				PackagePrefPassingDeatail.getInstance(HolidayActivityTourTransfer.this).setCURRENT_TRANSFER_TYPE("Private Transfers");
				HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).setTransferType("Private Transfers");
				break;

			case R.id.relayTransferWithout:

				for (int j = 0; j < mHolidayHotelTourListObject
						.getTransferDetails().size(); j++) {
					if (mHolidayHotelTourListObject
							.getTransferDetails().get(j).getTransferName()
							.equalsIgnoreCase("Without Transfers")) {
						HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).setTransferId(""+mHolidayHotelTourListObject
								.getTransferDetails().get(j).getTransferId());
						transferWithoutId = ""+mHolidayHotelTourListObject
								.getTransferDetails().get(j).getTransferId();
						break;
					}
				}

				HolidayTourModule.getInstance()
						.setCurrentSelectedTransferType(HolidayTourModule.WITHOUTTRANSFER);
				startActivity(new Intent(HolidayActivityTourTransfer.this, HolidayActivityTourOptions.class));
				PackagePrefPassingDeatail.getInstance(HolidayActivityTourTransfer.this).setCURRENT_TRANSFER_TYPE_ID(transferWithoutId);
				PackagePrefPassingDeatail.getInstance(HolidayActivityTourTransfer.this).setCURRENT_TRANSFER_TYPE("Without Transfers");
				HolidayTourModel.getInstance().getCheckedTourList().get(HolidayTourModel.getInstance().getCurrentTour()).setTransferType("Without Transfers");
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		CallbackManager.getInstance().unregisterRequestFinishListener(this);
		super.onDestroy();
	}

	/**
	 * Checks the minimum adult count for tour i in TourModel's detail, for the transfer type
	 * TourModel holds, then either shows a toast or opens ActivityTourOptions. It picks the rate
	 * option whose name matches the tour's option name, case-insensitively, and reads
	 * getTransferMinPax from the first rate in that option's sharing, private or without-transfer
	 * list.
	 */
	private void startSeletTravelDate(int i) {

		SetterTourDetail set = TourModel.getInstance().getSetterTourDetail();
		List<TourRateOption> list = set.getTours().get(i)
				.getTourRateOptions();
		// j stays 0 when no option name matches, so the first rate option is used. minPax stays 0
		// when the type is none of the three, the rate list is empty or the value is not a number,
		// and then any adult count passes.
		int minPax = 0;
		int j = 0;
		switch (TourModel.getInstance().getCurrentSelectedTransferType()) {
			case TourModel.SHAIRING:
				for (int k = 0; k < list.size(); k++) {
					if (list
							.get(k)
							.getTourOptionName()
							.equalsIgnoreCase(
									set.getTours().get(i)
											.getTourOptionName())) {
						j = k;
						break;
					}
				}
				try {
					minPax = Integer
							.parseInt(set
									.getTours().get(i).getTourRateOptions()
									.get(j).getSharingRate().get(0)
									.getTransferMinPax());
				} catch (Exception e) {

				}
				break;

			case TourModel.PRIVATE:
				for (int k = 0; k < list.size(); k++) {
					if (list
							.get(k)
							.getTourOptionName()
							.equalsIgnoreCase(
									set.getTours().get(i)
											.getTourOptionName())) {
						j = k;
						break;
					}
				}
				try {
					minPax = Integer
							.parseInt(set
									.getTours().get(i).getTourRateOptions()
									.get(j).getPrivateRate().get(0)
									.getTransferMinPax());
				} catch (Exception e) {

				}
				break;

			case TourModel.WITHOUTTRANSFER:
				for (int k = 0; k < list.size(); k++) {
					if (list
							.get(k)
							.getTourOptionName()
							.equalsIgnoreCase(
									set.getTours().get(i)
											.getTourOptionName())) {
						j = k;
						break;
					}
				}
				try {
					minPax = Integer
							.parseInt(set
									.getTours().get(i).getTourRateOptions()
									.get(j).getWithoutTransfer().get(0)
									.getTransferMinPax());
				} catch (Exception e) {

				}
				break;

			default:
				break;
		}

		// With minPax 3 and getNoOfAdult() "2" the toast reads "Select minimum 3 adults for this
		// tour."; with "3" or more the screen opens. The adult count is parsed outside any try
		// block, so a non-numeric value throws here.
		if (minPax > Integer.parseInt(TourModel.getInstance().getNoOfAdult())) {
			Toast.makeText(HolidayActivityTourTransfer.this,
					"Select minimum " + minPax + " adults for this tour.",
					Toast.LENGTH_SHORT).show();
		} else {
			// Copies this activity's HolidayTourModule index into TourModel before
			// ActivityTourOptions starts.
			TourModel.getInstance().setCurrentTour(currentTour);
			Intent intent = new Intent(HolidayActivityTourTransfer.this,
					ActivityTourOptions.class);
			startActivity(intent);
		}

	}

	/**
	 * Shows only the transfer types that have options for the current tour.
	 */
	void DISpplayTransferType(){

		// The three checks are independent, so any mix of rows, including none, can be shown.
		if (HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getSharingoptionDetailList().size()>0){
			relayTransferSharing.setVisibility(View.VISIBLE);
		}else{
			relayTransferSharing.setVisibility(View.GONE);

		}

		if (HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getPrivateoptionDetailList().size()>0){
			relayTransferPrivate.setVisibility(View.VISIBLE);

		}else{
			relayTransferPrivate.setVisibility(View.GONE);

		}

		if (HolidayTourModel.getInstance().getCheckedTourList().get(CurrentTour).getWithoutoptionDetailList().size()>0){
			relayTransferWithout.setVisibility(View.VISIBLE);

		}else{
			relayTransferWithout.setVisibility(View.GONE);
			// The separator is only hidden here and never made visible, so when the without list
			// has entries it keeps the visibility set in the layout.
			viewTransferOptionWithoutTransfer.setVisibility(View.GONE);


		}


	}

	/**
	 * Reached through the listener registered in onCreate; it closes this screen.
	 */
	@Override
	public void onFinishListener() {
		finish();
	}

}
