/*
 * Displays the cancellation policy of the voucher held by ModelVoucherDetails as label and data
 * rows. onCreate takes the voucher details before initviews runs. initviews sets up a back-arrow
 * toolbar, joins each policy's From, To and Charges parts into one "@@@"-separated string, and
 * passes the strings to showViewsNew. showViewsNew clears the target layout and inflates rows
 * whose form depends on how many entries there are and how many parts each one has.
 */
package com.valrilio.goa.holiday;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.modelvoucher.CancellationPolicyV2;
import com.valrilio.goa.holiday.modelvoucher.ModelVoucherDetails;
import com.valrilio.goa.holiday.modelvoucher.SetterVoucherDetails;

import java.util.List;

public class HolidayCancellationPolicyActivity extends AppCompatActivity implements  View.OnClickListener {
private Toolbar toolbar;
	private TextView titleTxt,addinfoText;

	/**
	 * Set from the "TRAVELERES" extra when the intent carries extras, and 0 otherwise.
	 */
	int currentItem;

	SetterVoucherDetails setterVoucherDetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiday_cancellation_policy);

		// Must be assigned before initviews, which reads the cancellation policy from this object.
		setterVoucherDetails=  ModelVoucherDetails.geInstance().getSetterVoucherDetails();

		initviews();

	}
	private void initviews() {

		Bundle bundle=getIntent().getExtras();
		if (bundle!=null)
		{
			// Parsed as an int, so the extra must be present and numeric whenever the intent has
			// any extras.
			currentItem=Integer.parseInt(bundle.getString("TRAVELERES"));
		}
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		ImageView drawerIamge = (ImageView) toolbar
				.findViewById(R.id.sliding_drawer);
		titleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
		Fonts.getInstance().setTextViewFont(titleTxt, Fonts.MUSEO_1);
		titleTxt.setText("Cancellation Policy");
		drawerIamge.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_action_bar_back_arrow));

		drawerIamge.setVisibility(View.VISIBLE);

		// The back arrow uses the activity's onClick, which matches it by its sliding_drawer id.
		drawerIamge.setOnClickListener(this);

		LinearLayout inclusionlinearlayout=(LinearLayout)findViewById(R.id.linlayHotelDetailInclusion);

		// The voucher's cancellation windows, one "label: data" part each, as showViewsNew reads them.
		List<CancellationPolicyV2> policies = setterVoucherDetails.getCancellationPolicy();
		String[] policyRows = new String[policies.size()];
		for (int i = 0; i < policies.size(); i++) {
			policyRows[i] = "From: " + policies.get(i).getFromDate() + "@@@To: " + policies.get(i).getToDate() + "@@@Charges: " + policies.get(i).getCharges();
		}
		// Passing false lets a single policy show all three parts; true would cut it to From and
		// To. For example, one policy with from A, to B and charges 50 gives "From: A@@@To:
		// B@@@Charges: 50", which becomes six rows: "From:", "A", "To:", "B", "Charges:", "50".
		showViewsNew(policyRows, policyRows.length, inclusionlinearlayout, false);

	}

	/**
	 * Reads entries only up to size. An entry with two or more "@@@" parts is drawn as label and
	 * data rows when it is the only entry. With several entries, three or more parts give label
	 * and data rows, exactly two parts show only the first part, and an entry with no "@@@"
	 * becomes one bullet row.
	 */
	public void showViewsNew(final String[] inclusionSplitedArray5, final int size, final LinearLayout linearLayout,boolean isSplitLengthUse) {


		String inclusionalldata="";

		// Clearing first makes a repeated call replace the earlier rows instead of adding to them.
		linearLayout.removeAllViews();

		for (int i = 0; i < size; i++) {

			// This pre-inflated row is added only in the two-part and no-separator cases; the
			// label-and-data paths inflate their own rows.
			View view = View.inflate(HolidayCancellationPolicyActivity.this,
					R.layout.item_inclusion, null);

			TextView txtBullet = (TextView) view
					.findViewById(R.id.txtItemInclusionBullet);
			TextView txtData = (TextView) view
					.findViewById(R.id.txtItemInclusionData);
			String str[] = inclusionSplitedArray5[i].split("@@@");
			if (str.length>1)
			{

				// check if label and data exist then below steps are used

				int lengthdyanamicaly;

				// A lone entry takes this path even with two parts, so "From: A@@@To: B" shows
				// both parts here, but shows only "From: A" as a bullet when other entries exist.
				if (inclusionSplitedArray5.length==1)
				{

					if (isSplitLengthUse)
					{
						if (str.length>2)
						{
							lengthdyanamicaly=2;
						}else {
							lengthdyanamicaly=str.length;

						}
					}else {
						lengthdyanamicaly=str.length;


					}

					// add a label row and a data row for each "label:data" part

					for (int j=0;j<lengthdyanamicaly;j++)
					{

						// Split on the first colon only, so data that holds a colon, such as a
						// time of day, is shown whole.
						String policyString[]=str[j].split(":", 2);
						if (policyString.length>1) {

							if (!policyString[0].trim().equals("")) {

								View view1 = View.inflate(this, R.layout.item_inclusionlable, null);

								TextView txtBullet1 = (TextView) view1.findViewById(R.id.txtInclusionLable);
								Fonts.getInstance().setTextViewFont(txtBullet1, Fonts.MUSEO);
								txtBullet1.setText(Html.fromHtml(policyString[0].trim()) + ":");

								linearLayout.addView(view1);
							}

							if (!policyString[1].trim().equals("")) {
								View view2 = View.inflate(this, R.layout.item_inclusion, null);
								TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtItemInclusionBullet);
								TextView txtData1 = (TextView) view2.findViewById(R.id.txtItemInclusionData);
								Fonts.getInstance().setTextViewFont(txtData1, Fonts.MUSEO);
								txtData1.setText(Html.fromHtml(policyString[1]));
								linearLayout.addView(view2);

							}

						}
						else
						{
							// A part without a colon adds no row in this path, whereas the
							// multi-entry path below shows such a part as a bullet.
							Log.d("test","this only ");
							Log.d("test","label:"+policyString[0] );
						}
					}
					// Skips the branches below so that a lone entry is not drawn a second time.
					continue;

				}

				if (str.length>2)
				{

					// add a label row and a data row for each part, or a bullet row when there is no label

					for (int j=0;j<str.length;j++)
					{

						String policyString[]=str[j].split(":", 2);
						if (policyString.length>1) {
							Log.d("test", "label with data");
							Log.d("test", "label:" + policyString[0]);
							Log.d("test", "data:" + policyString[1]);

							if (!policyString[0].trim().equals("")) {

								View view1 = View.inflate(this, R.layout.item_inclusionlable, null);

								TextView txtBullet1 = (TextView) view1.findViewById(R.id.txtInclusionLable);
								Log.d("test", "after splitting:" + policyString[0].trim());
								Fonts.getInstance().setTextViewFont(txtBullet1, Fonts.MUSEO);
								txtBullet1.setText(Html.fromHtml(policyString[0].trim()) + ":");

								linearLayout.addView(view1);
							}

							if (!policyString[1].trim().equals("")) {
								View view2 = View.inflate(this, R.layout.item_inclusion, null);
								TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtItemInclusionBullet);
								TextView txtData1 = (TextView) view2.findViewById(R.id.txtItemInclusionData);
								Fonts.getInstance().setTextViewFont(txtData1, Fonts.MUSEO);
								txtData1.setText(Html.fromHtml(policyString[1]));
								linearLayout.addView(view2);

							}

						}
						else
						{
							// add bullet with data
							Log.d("test","this only ");
							Log.d("test","label:"+policyString[0] );

							View view2 = View.inflate(this, R.layout.item_inclusion, null);
							TextView txtBullet2 = (TextView) view2.findViewById(R.id.txtItemInclusionBullet);
							TextView txtData1 = (TextView) view2.findViewById(R.id.txtItemInclusionData);
							Fonts.getInstance().setTextViewFont(txtData1, Fonts.MUSEO);
							txtData1.setText(Html.fromHtml(policyString[0]));
							linearLayout.addView(view2);
						}
					}

				}else {
					// shows only the first part as a bullet row
					Log.d("test", "solit 0:" + str[0]);
					Log.d("test", "split 1:" + str[1]);
					// Only str[0] is shown; the second part is logged and dropped, and a blank
					// first part adds nothing.
					txtData.setText(Html.fromHtml(str[0]));

					if (!str[0].trim().equals("")) {
						linearLayout.addView(view);
					}
				}

			}
			else
			{

				// if single data exist in bullet form

				if (inclusionalldata.equals("")) {
					if (!inclusionSplitedArray5[i].equals("")) {

						inclusionalldata =  "\u2022"+ inclusionSplitedArray5[i];
					}

				} else {

					inclusionalldata = inclusionalldata + "<br><br>\u2022"
							+  inclusionSplitedArray5[i];
				}

				// Blank or whitespace-only entries add no row.
				if (!inclusionSplitedArray5[i].trim().equals("")) {
					Fonts.getInstance().setTextViewFont(txtData, Fonts.MUSEO);
					txtData.setText(Html.fromHtml(inclusionSplitedArray5[i]));
					linearLayout.addView(view);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Both ids close the screen; initviews registers this listener only on the back arrow.
			case R.id.sliding_drawer:
				finish();

				break;

			case R.id.review_book_now:

				finish();

				break;
			default:
				break;
		}
	}
}
