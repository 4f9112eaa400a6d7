/*
 * Shows the skip-document screen. Its home button runs the same search as the success screen for
 * the next visa voucher in ModelUploadDocuments that is neither skipped nor done. A match becomes
 * the current voucher in both shared models and a dialog offers upload or skip; with no match, the
 * root-package activity starts. Choosing skip marks the voucher and reopens this screen, so
 * repeated skips step through the remaining visa vouchers one at a time.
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

public class ActivityVisaSkipDocument extends AppCompatActivity implements View.OnClickListener {

	private Button homeBtn;
	private Toolbar toolbar;
	private ImageView actionBarBackButton;
	private ImageView shareImageView;
	private TextView visaCategoryTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_skip_document);

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		visaCategoryTitleTextView = (TextView)toolbar.findViewById(R.id.toolbar_text);
		shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
		actionBarBackButton = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
		actionBarBackButton.setVisibility(View.VISIBLE);
		actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
		visaCategoryTitleTextView.setText("Skip Document");

		homeBtn = (Button) findViewById(R.id.home_btn);
		homeBtn = (Button) findViewById(R.id.home_btn);
		homeBtn.setOnClickListener(this);

		actionBarBackButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_btn:
				// The list is read outside any try block, so an exception during this search
				// leaves onClick.
				ArrayList<SetterVoucher> setterVoucherList = ModelUploadDocuments.getInstance().getListSetterVoucher();

				boolean isReamingVisaDocUplaod = false;

				for (int i = 0; i < setterVoucherList.size(); i++){
					SetterVoucher setterVoucher = setterVoucherList.get(i);

					// The first voucher matches if its first booking's service name is "Visa" in
					// any letter case and both its skip flag and its done flag are false.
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


				if (isReamingVisaDocUplaod){
					openDialog();
				}else {
					startActivity(new Intent(this, RaynaToursActivity.class));
				}
				break;
			case R.id.sliding_drawer:
				// Unlike on the success screen, the toolbar arrow here goes back instead of
				// opening the root activity.
				onBackPressed();
				break;
		}
	}

	/**
	 * Needs getSetterCurrentVoucher to be set, which onClick does before calling this method.
	 */
	private void openDialog(){
		final Dialog dialog = new Dialog(ActivityVisaSkipDocument.this);
		dialog.setContentView(R.layout.layout_dialog_upload_document);


		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		// The width is 80% of the display: 720 pixels give 720 - 144.0 = 576.
		params.width = (int) (width - (width * .20));
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(params);

		TextView nextTV = (TextView)dialog.findViewById(R.id.next_tv);
		TextView skipTV = (TextView)dialog.findViewById(R.id.skip_tv);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitleUploadDocument);

		// The title names the booking's service only when the voucher has a non-empty booking
		// list; otherwise the layout's own title text stays.
		if (ModelUploadDocuments.getInstance().getSetterCurrentVoucher().getTourBookingList() != null){
			if (ModelUploadDocuments.getInstance().getSetterCurrentVoucher().getTourBookingList().size() > 0){
				txtTitle.setText("Please upload document for :" + ModelUploadDocuments.getInstance().getSetterCurrentVoucher().getTourBookingList().get(0).getServiceName());
			}
		}


		nextTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before finish so its window closes while this activity
				// still owns it.
				dialog.dismiss();
				ActivityVisaSkipDocument.this.finish();

				Intent intent = new Intent(ActivityVisaSkipDocument.this, ActivityVisaUploadDocument.class);

				startActivity(intent);
			}
		});

		skipTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This instance finishes and a fresh one starts after the voucher is marked
				// skipped, so the next home press searches past it.
				ActivityVisaSkipDocument.this.finish();

				ModelUploadDocuments.getInstance().getSetterCurrentVoucher().setUploadDocumentSkip(true);

				startActivity(new Intent(ActivityVisaSkipDocument.this, ActivityVisaSkipDocument.class));
			}
		});

		dialog.show();
	}
}
