/*
 * Shows a holiday package's terms and conditions, read from the launching intent's "Inclusion"
 * extra, as plain text in txtItemInclusionData below a toolbar titled "Terms & Conditions". The
 * toolbar back arrow and the Back button both close the activity. onCreate sets the layout, reads
 * the text and then calls initviews, which binds the views and fills in the text, so
 * setContentView has to come first. showViews is the row-building routine of the inclusion screen
 * with "@@@" as its separator; onCreate does not call it.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

public class HolidayDetailTermsConditionActivity extends Activity implements View.OnClickListener {

	private static final String TAG = HolidayCategoryActivity.class
			.getSimpleName();
    private String inclusionDetails,additionalInfo;
    private Button btnEnquire;
    private LinearLayout linearLayoutInclusion;
    private Toolbar toolbar;
    private TextView  titleTxt,txtItemInclusionData;
    private ListView reviewListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_detail_termscondition);
		// getExtras() returns null when the intent carries no extras at all, so the starting
		// intent must include this one.
		inclusionDetails = getIntent().getExtras().getString("Inclusion");
		// Logs the full terms text under the tag "test" rather than TAG.
		Log.d("test", "inclusionDetails..."+inclusionDetails);
		initviews();
		
		
	}

	/**
	 * Sets up the Arial Back button, the toolbar arrow icon and title, and both click listeners
	 * before putting the terms text on screen.
	 */
	private void initviews() {
		btnEnquire=(Button)findViewById(R.id.review_book_now);
		
		btnEnquire.setText("Back");
		Fonts.getInstance().setButtonFont(btnEnquire,
				Fonts.ARIAL);
		btnEnquire.setOnClickListener(this);
		
		 toolbar = (Toolbar)findViewById(R.id.toolbar);
			ImageView drawerIamge = (ImageView) toolbar
					.findViewById(R.id.sliding_drawer);
			titleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
			
			titleTxt.setText("Terms & Conditions");
			drawerIamge.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_action_bar_back_arrow));
			drawerIamge.setVisibility(View.VISIBLE);
			drawerIamge.setOnClickListener(this);
			 
				
				txtItemInclusionData=(TextView)findViewById(R.id.txtItemInclusionData);
				// Set as plain text, not through Html.fromHtml, so any HTML tags in the extra
				// appear literally.
				txtItemInclusionData.setText(inclusionDetails);
			
				
	}

	/**
	 * Either control finishes the activity; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.review_book_now:
			finish();
			break;
		case R.id.sliding_drawer:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	public void showViews(String[] inclusionSplitedArray5, int size,
			LinearLayout linearLayoutInclusion, boolean isSplitLengthUse) {
		View view = null;
		String inclusionString = "";
		linearLayoutInclusion.removeAllViews();
		for (int i = 0; i < size; i++) {
			view = View.inflate(HolidayDetailTermsConditionActivity.this,
					R.layout.item_inclusion, null);
			TextView txtBullet = (TextView) view
					.findViewById(R.id.txtItemInclusionBullet);
			TextView txtData = (TextView) view
					.findViewById(R.id.txtItemInclusionData);
			// The separator here is three @ signs, so "a@@@@b" splits into "a" and "@b".
			String[] splite = inclusionSplitedArray5[i].split("@@@");
			if (splite.length > 1) {
				if (inclusionSplitedArray5.length == 1) {
					int lengthdyanamicaly;
					// With the flag set, only the first two parts are rendered when there are
					// more.
					if (isSplitLengthUse) {
						if (splite.length > 2) {
							lengthdyanamicaly = 2;
						} else {
							lengthdyanamicaly = splite.length;
						}
					} else {
						lengthdyanamicaly = splite.length;
					}

					for (int j = 0; j < lengthdyanamicaly; j++) {
						// Only text before the first colon and between the first and second colons
						// is used; "Time: 9:30" shows label "Time:" and value " 9".
						String[] separated = splite[j].split(":");

						if (separated.length > 1) {
							if (!separated[0].trim().equals("")) {
								view = View.inflate(
										HolidayDetailTermsConditionActivity.this,
										R.layout.item_inclusionlable, null);
								TextView txtLabel = (TextView) view
										.findViewById(R.id.txtInclusionLable);
								txtLabel.setTextColor(getResources().getColor(
										R.color.app_toolbar));
								txtLabel.setText(Html.fromHtml(separated[0]
										.trim()) + ":");
								linearLayoutInclusion.addView(view);
							}
							if (!separated[1].trim().equals("")) {
								view = View.inflate(
										HolidayDetailTermsConditionActivity.this,
										R.layout.item_inclusion, null);
								TextView txtBullet1 = (TextView) view
										.findViewById(R.id.txtItemInclusionBullet);
								TextView txtData1 = (TextView) view
										.findViewById(R.id.txtItemInclusionData);
								txtData1.setText(Html.fromHtml(separated[1]));
								linearLayoutInclusion.addView(view);
							}
						} else {
							// In this single-entry case a part without a colon is only logged, not
							// displayed.
							Log.d(TAG, "this only ");
							Log.d(TAG, "label:" + separated[0]);

						}
					}
				} else if (splite.length > 2) {

					for (int j = 0; j < splite.length; j++) {
						String[] separated = splite[j].split(":");

						if (separated.length > 1) {

							Log.d(TAG, "label with data");
							Log.d(TAG, "label:" + separated[0]);
							Log.d(TAG, "data:" + separated[1]);
							if (!separated[0].trim().equals("")) {
								view = View.inflate(
										HolidayDetailTermsConditionActivity.this,
										R.layout.item_inclusionlable, null);
								TextView txtLabel = (TextView) view
										.findViewById(R.id.txtInclusionLable);
								txtLabel.setTextColor(getResources().getColor(
										R.color.app_toolbar));
								Log.d("inclusionDetails",
										"after splitting:"
												+ separated[0].trim());
								txtLabel.setText(Html.fromHtml(separated[0]
										.trim()) + ":");
								linearLayoutInclusion.addView(view);

							}

							if (!separated[1].trim().equals("")) {
								view = View
										.inflate(
												HolidayDetailTermsConditionActivity.this,
												R.layout.item_inclusion, null);
								TextView txtBullet1 = (TextView) view
										.findViewById(R.id.txtItemInclusionBullet);
								TextView txtData1 = (TextView) view
										.findViewById(R.id.txtItemInclusionData);
								txtData1.setText(Html.fromHtml(separated[1]));
								linearLayoutInclusion.addView(view);
							}

						} else {

							Log.d(TAG, "this only ");
							Log.d(TAG, "label:" + separated[0]);

							// In the multi-entry case a part without a colon becomes a bullet row
							// holding the whole part.
							view = View
									.inflate(HolidayDetailTermsConditionActivity.this,
											R.layout.item_inclusion, null);
							TextView txtBullet1 = (TextView) view
									.findViewById(R.id.txtItemInclusionBullet);
							TextView txtData1 = (TextView) view
									.findViewById(R.id.txtItemInclusionData);
							txtData1.setText(Html.fromHtml(separated[0]));
							linearLayoutInclusion.addView(view);
						}

					}

				} else {

					// With two parts, the first becomes a bullet row if not blank, and the second
					// follows as a label with no colon appended.
					Log.d(TAG, "solit 0:" + splite[0]);
					Log.d(TAG, "split 1:" + splite[1]);
					txtData.setText(Html.fromHtml(splite[0]));
					if (!splite[0].trim().equals("")) {
						linearLayoutInclusion.addView(view);
					}

					view = View.inflate(HolidayDetailTermsConditionActivity.this,
							R.layout.item_inclusionlable, null);
					TextView txtLabel = (TextView) view
							.findViewById(R.id.txtInclusionLable);
					txtLabel.setTextColor(getResources().getColor(
							R.color.app_toolbar));

					Log.d(TAG, "after splitting:" + splite[1].trim());
					txtLabel.setText(Html.fromHtml(splite[1].trim()));
					linearLayoutInclusion.addView(view);
				}

			} else {
				if (inclusionString.equals("")) {
					if (!inclusionSplitedArray5[i].equals("")) {
						inclusionString = "\u2022" + inclusionSplitedArray5[i];
					}
				} else {
					inclusionString = inclusionString + "<br><br>\u2022"
							+ inclusionSplitedArray5[i];

				}

				// Whitespace-only entries add no row, and the bullet row inflated at the start of
				// this iteration is dropped.
				if (!inclusionSplitedArray5[i].trim().equals("")) {
					txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
					linearLayoutInclusion.addView(view);
				}
			}
		}
	}
	
}
