/*
 * Shows a holiday package's inclusion text on a screen with a toolbar back arrow and a Back
 * button, and both of them close the activity. onCreate reads the text from the launching intent.
 * If the text contains "@@@@", it is broken on that separator into one bulleted row per piece
 * inside linlayHotelDetailInclusion. Otherwise that container is hidden and the whole text is
 * rendered as HTML in a single TextView. showViews builds the rows and can also read label:value
 * pairs. initviews looks views up in the layout, so it must run after setContentView.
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

public class HolidayDetailInclusionActivity extends Activity implements View.OnClickListener {

	/**
	 * The log tag is taken from HolidayCategoryActivity, so this screen's log lines appear under
	 * that class's simple name.
	 */
	private static final String TAG = HolidayCategoryActivity.class
			.getSimpleName();
    private String inclusionDetails;
    private Button btnEnquire;
    private LinearLayout linearLayoutInclusion;
    private Toolbar toolbar;
    private TextView  titleTxt;
    private ListView reviewListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_detail_inclusion);
		// The starting intent must carry a non-null "Inclusion" string extra, otherwise the
		// contains call below throws a NullPointerException.
		inclusionDetails = getIntent().getExtras().getString("Inclusion");
		linearLayoutInclusion=(LinearLayout)findViewById(R.id.linlayHotelDetailInclusion);
		initviews();
		// Example: "Breakfast@@@@Airport transfer" splits into two pieces and becomes two bulleted
		// rows, while "Breakfast only" has no separator and takes the else branch. String.split
		// drops trailing empty pieces, so "a@@@@" yields just ["a"].
		if (inclusionDetails.contains("@@@@")) {
			Log.d(TAG, "inclusionDetails 1");
			String[] inclusionSplitedArray5 = inclusionDetails.split("@@@@");
			// Passing false means no cap is applied to how many parts of an entry are rendered.
			showViews(inclusionSplitedArray5, inclusionSplitedArray5.length,
					linearLayoutInclusion,false);
		} else {
			Log.d(TAG, "inclusionDetails 2");
			// With the row container hidden, only the single text view shows the whole block.
			linearLayoutInclusion.setVisibility(View.GONE);
			TextView txtData=(TextView)findViewById(R.id.txtItemInclusionData);
			txtData.setText(Html.fromHtml(inclusionDetails));
		}
		
		
	}

	/**
	 * Wires the Back button and the toolbar arrow to this activity's onClick, gives the button the
	 * Arial font, sets the toolbar title and back icon, and caches the list and container views.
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
			
			titleTxt.setText("Inclusions");
			drawerIamge.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_action_bar_back_arrow));
			drawerIamge.setVisibility(View.VISIBLE);
			drawerIamge.setOnClickListener(this);
			 
				
				reviewListView=(ListView)findViewById(R.id.tours_review_listview);
				linearLayoutInclusion=(LinearLayout)findViewById(R.id.linlayHotelDetailInclusion);
			
				
	}

	/**
	 * Both the Back button and the toolbar arrow end the activity and return to the previous
	 * screen; other ids do nothing.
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
	
	/**
	 * Rebuilds linearLayoutInclusion from the first size entries and picks a layout by how many
	 * "@@@@" parts each entry has. One part gives a bulleted row, and exactly two parts give a
	 * bullet row followed by a label. A single-entry array is read as label:value parts, and three
	 * or more parts are read the same way. size must not exceed the array length.
	 */
	public void showViews(String[] inclusionSplitedArray5, int size,
			LinearLayout linearLayoutInclusion, boolean isSplitLengthUse) {
		View view = null;
		String inclusionString = "";
		// Clearing first means repeated calls replace the rows rather than append to them.
		linearLayoutInclusion.removeAllViews();
		for (int i = 0; i < size; i++) {
			// This row is filled only in the one-part and two-part cases; the other branches
			// inflate their own rows.
			view = View.inflate(HolidayDetailInclusionActivity.this,
					R.layout.item_inclusion, null);
			TextView txtBullet = (TextView) view
					.findViewById(R.id.txtItemInclusionBullet);
			TextView txtData = (TextView) view
					.findViewById(R.id.txtItemInclusionData);
			// When called from onCreate, each entry has already been split on "@@@@", so this
			// yields a single part and the bulleted branch at the bottom runs.
			String[] splite = inclusionSplitedArray5[i].split("@@@@");
			if (splite.length > 1) {
				if (inclusionSplitedArray5.length == 1) {
					int lengthdyanamicaly;
					// The flag caps rendering at the first two parts; for example, five parts with
					// the flag set render only parts 0 and 1.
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
						// Only separated[0] and separated[1] are shown. For example, "Check-in:
						// 12:00" renders label "Check-in:" and value " 12", and text after a
						// second colon is not displayed.
						String[] separated = splite[j].split(":");

						if (separated.length > 1) {
							if (!separated[0].trim().equals("")) {
								view = View.inflate(
										HolidayDetailInclusionActivity.this,
										R.layout.item_inclusionlable, null);
								TextView txtLabel = (TextView) view
										.findViewById(R.id.txtInclusionLable);
								txtLabel.setTextColor(getResources().getColor(
										R.color.app_toolbar));
								// Concatenating ":" turns the Spanned from Html.fromHtml into a
								// plain String, so the label shows the tag-free text without HTML
								// styling.
								txtLabel.setText(Html.fromHtml(separated[0]
										.trim()) + ":");
								linearLayoutInclusion.addView(view);
							}
							if (!separated[1].trim().equals("")) {
								view = View.inflate(
										HolidayDetailInclusionActivity.this,
										R.layout.item_inclusion, null);
								TextView txtBullet1 = (TextView) view
										.findViewById(R.id.txtItemInclusionBullet);
								TextView txtData1 = (TextView) view
										.findViewById(R.id.txtItemInclusionData);
								txtData1.setText(Html.fromHtml(separated[1]));
								linearLayoutInclusion.addView(view);
							}
						} else {
							// In this single-entry case a part with no colon is only logged, and
							// nothing is added to the screen.
							Log.d(TAG, "this only ");
							Log.d(TAG, "label:" + separated[0]);

						}
					}
				} else if (splite.length > 2) {

					// Reached when the array has more than one entry and this entry has three or
					// more parts.
					for (int j = 0; j < splite.length; j++) {
						String[] separated = splite[j].split(":");

						if (separated.length > 1) {

							Log.d(TAG, "label with data");
							Log.d(TAG, "label:" + separated[0]);
							Log.d(TAG, "data:" + separated[1]);
							if (!separated[0].trim().equals("")) {
								view = View.inflate(
										HolidayDetailInclusionActivity.this,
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
								view = View.inflate(
										HolidayDetailInclusionActivity.this,
										R.layout.item_inclusion, null);
								TextView txtBullet1 = (TextView) view
										.findViewById(R.id.txtItemInclusionBullet);
								TextView txtData1 = (TextView) view
										.findViewById(R.id.txtItemInclusionData);
								txtData1.setText(Html.fromHtml(separated[1]));
								linearLayoutInclusion.addView(view);
							}

						} else {

							// Unlike the single-entry branch, a part without a colon is still
							// shown here, as a bullet row holding its whole text.
							Log.d(TAG, "this only ");
							Log.d(TAG, "label:" + separated[0]);

							view = View.inflate(
									HolidayDetailInclusionActivity.this,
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

					// With exactly two parts, the first is shown as a bullet row (skipped if
					// blank), then the second as a coloured label below it with no trailing colon.
					Log.d(TAG, "solit 0:" + splite[0]);
					Log.d(TAG, "split 1:" + splite[1]);
					txtData.setText(Html.fromHtml(splite[0]));
					if (!splite[0].trim().equals("")) {
						linearLayoutInclusion.addView(view);
					}

					view = View.inflate(HolidayDetailInclusionActivity.this,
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

				// Blank or whitespace-only entries add no row, so a leading "@@@@", which split
				// keeps as an empty first piece, produces nothing.
				if (!inclusionSplitedArray5[i].trim().equals("")) {
					txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
					linearLayoutInclusion.addView(view);
				}
			}
		}
	}
	
}
