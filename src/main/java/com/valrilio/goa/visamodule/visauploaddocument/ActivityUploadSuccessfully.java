/*
 * Shows the upload-success screen. When the home button is pressed, it searches the vouchers held
 * by ModelUploadDocuments for another visa booking that still needs documents. If one is found, it
 * becomes the current voucher in both ModelUploadDocuments and ModelVoucherDetailsNew, and a
 * dialog offers to upload for it or skip it; otherwise the root-package activity is started. A
 * voucher keeps being offered until its skip flag or its done flag is true.
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.booking.model.ModelVoucherDetailsNew;
import com.valrilio.goa.booking.setters.SetterVoucher;

import java.util.ArrayList;

public class ActivityUploadSuccessfully extends AppCompatActivity implements View.OnClickListener {

	private Button homeBtn;
	private Toolbar toolbar;
	private ImageView actionBarBackButton;
	private ImageView shareImageView;
	private TextView visaCategoryTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_successfully);

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		visaCategoryTitleTextView = (TextView)toolbar.findViewById(R.id.toolbar_text);
		shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
		actionBarBackButton = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
		actionBarBackButton.setVisibility(View.VISIBLE);
		actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
		visaCategoryTitleTextView.setText("Document Uploaded Successfully");

		homeBtn = (Button) findViewById(R.id.home_btn);
		homeBtn.setOnClickListener(this);

		actionBarBackButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_btn:
				// Set only when a pending visa voucher is chosen; it stays false if the list is
				// empty or the search throws.
				boolean isReamingVisaDocUplaod = false;

				try {
					ArrayList<SetterVoucher> setterVoucherList = ModelUploadDocuments.getInstance().getListSetterVoucher();

					for (int i = 0; i < setterVoucherList.size(); i++){
						SetterVoucher setterVoucher = setterVoucherList.get(i);

						// A voucher qualifies when its first booking's service name equals "Visa"
						// ignoring case and both its skip flag and its done flag are false; the
						// break keeps the earliest such voucher in list order.
						if (setterVoucher.getTourBookingList().size() > 0){
							if (setterVoucher.getTourBookingList().get(0).getServiceName().equalsIgnoreCase("Visa")){
								if (!setterVoucher.isUploadDocumentSkip()){
									if (!setterVoucher.isUploadDocumentDone()){
										ModelUploadDocuments.getInstance().setSetterCurrentVoucher(setterVoucher);
										// The upload screen builds its passengers from ModelVoucherDetailsNew.
										ModelVoucherDetailsNew.getInstance().setSetterVoucher(setterVoucher);

										isReamingVisaDocUplaod = true;

										break;
									}
								}
							}
						}
					}

				}catch (Exception e){
					// Any exception in the search, such as a null list, is printed, and since the
					// flag is still false the flow goes to the home branch.
					e.printStackTrace();
				}

				if (isReamingVisaDocUplaod){
					openDialog();
				}else {
					startActivity(new Intent(this, RaynaToursActivity.class));
				}
				break;
			case R.id.sliding_drawer:
				// On this screen the toolbar arrow opens the root activity instead of going back.
				startActivity(new Intent(this, RaynaToursActivity.class));

				break;
		}
	}

	/**
	 * Builds the prompt for the voucher chosen in onClick; it reads getSetterCurrentVoucher, so it
	 * must only run after that voucher has been set.
	 */
	private void openDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.layout_dialog_upload_document);


		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		// The dialog takes 80% of the display width: for 1080 pixels, 1080 - 216.0 = 864.0, and
		// the int cast drops any fraction, so 1081 also gives 864.
		params.width = (int) (width - (width * .20));
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);


		TextView nextTV = (TextView)dialog.findViewById(R.id.next_tv);
		TextView skipTV = (TextView)dialog.findViewById(R.id.skip_tv);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitleUploadDocument);

		if (ModelUploadDocuments.getInstance().getSetterCurrentVoucher().getTourBookingList() != null){
			if (ModelUploadDocuments.getInstance().getSetterCurrentVoucher().getTourBookingList().size() > 0){
				txtTitle.setText("Please upload document for :" + ModelUploadDocuments.getInstance().getSetterCurrentVoucher().getTourBookingList().get(0).getServiceName());
			}
		}

		nextTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				finish();

				Intent intent = new Intent(ActivityUploadSuccessfully.this, ActivityVisaUploadDocument.class);

				startActivity(intent);
			}
		});

		skipTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marking the voucher skipped keeps the next home-button search from offering it
				// again.
				ModelUploadDocuments.getInstance().getSetterCurrentVoucher().setUploadDocumentSkip(true);

				startActivity(new Intent(ActivityUploadSuccessfully.this, ActivityVisaSkipDocument.class));
			}
		});

		dialog.show();
	}
}
