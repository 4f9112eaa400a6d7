/*
 * Collects a holiday package enquiry from the user, submits it through HolidayManager and hands a
 * successful result to a confirmation screen. On creation the activity builds its form, registers
 * itself as the package enquiry listener, reads package details from the launching intent's extras
 * and pre-fills the date from the stored travel date. Pressing send validates every field, swaps
 * the send button for a waiting button, shows a spinner and posts a HolidayEnquiryPostObject with
 * the package details. HolidayManager then calls one of three listener methods, and each of them
 * restores the send button and hides the spinner.
 */
package com.valrilio.goa.holiday;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.listener.PackageEnquiryResponseListener;
import com.valrilio.goa.holiday.model.HolidayEnquiryPostObject;
import com.valrilio.goa.toast.ActivityToast;
import com.valrilio.goa.toast.ToastConstant;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("deprecation")
public class HolidayEnquieryActvity extends AppCompatActivity implements
		View.OnClickListener, PackageEnquiryResponseListener {

	/**
	 * Log tag taken from the class's simple name.
	 */
	private final String TAG = HolidayEnquieryActvity.class.getSimpleName();
	private EditText firstNameEdit, lastNameEdit, emailEdit, mobileEdit,
			messageEdit, dateEdit;

	private Button sendEnquiry, processWait;
	private ImageView speakNow;

	private ProgressBar mProgressBar;
	private ProgressBar mProgressbar;
	/**
	 * These values are passed as they are into each HolidayEnquiryPostObject; checkinDate is the
	 * only one reassigned, and onClick overwrites it with the date field text before every send.
	 */
	private String nationality = "";
	private String servicetype = "Package";
	/**
	 * Read from the "PACKAGEID" extra; stays 0 when the activity is started without extras.
	 */
	private int packageId;
	private String packageName;
	private String servicename = "";
	private String checkinDate = "Sun 30 Aug 2015";
	private int noofAdults = 2;
	private int noofChild = 0;
	private int noofChildWithoutBed = 0;
	private int noofInfant = 0;
	private String starttime = "";
	private String ProductType = "";
	private int bookingstatus = 0;
	private String servicetotal = "";
	/**
	 * Read from the launching extras and converted with String.valueOf when the request is sent,
	 * so they go out as "0" when no extras were given.
	 */
	int cityId, countryId;
	/**
	 * Both come from string extras and may be null; String.valueOf then sends the text "null" for
	 * them.
	 */
	String price,duration;
	private TextView titleTextView;
	private ImageView actionBarBackButton;
	private Toolbar toolbar;
	TextView headerText, orText, enquiryText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

			// Builds the whole screen; onCreate has no other layout path.
			mobileMode();
		Log.d("test", "send enquiry");
	}

	private void mobileMode() {
		Log.d(TAG, "Mobile Mode : ");
		setContentView(R.layout.activity_holiday_enquiery_actvity);
		getIntent();


		toolbar 					    =  (Toolbar)findViewById(R.id.toolbar);
		titleTextView 					=  (TextView) toolbar.findViewById(R.id.toolbar_text);
		actionBarBackButton				=  (ImageView) toolbar.findViewById(R.id.sliding_drawer);
		// The toolbar's drawer icon slot is reused as a back arrow that simply closes this
		// activity.
		actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
		actionBarBackButton.setVisibility(View.VISIBLE);
		actionBarBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setSupportActionBar(toolbar);
		headerText =(TextView)findViewById(R.id.headerText);
		orText =(TextView)findViewById(R.id.orText);
		enquiryText =(TextView)findViewById(R.id.enquiryText);
		Fonts.getInstance().setTextViewFont(headerText , Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(orText , Fonts.MUSEO);
		Fonts.getInstance().setTextViewFont(enquiryText , Fonts.MUSEO);

		mProgressBar = (ProgressBar) findViewById(R.id.home_progress_bar);
		firstNameEdit = (EditText) findViewById(R.id.enquiry_first_name);
		lastNameEdit = (EditText) findViewById(R.id.enquiry_last_name);
		emailEdit = (EditText) findViewById(R.id.enquiry_email);
		mobileEdit = (EditText) findViewById(R.id.enquiry_mobile);
		messageEdit = (EditText) findViewById(R.id.enquiry_message);
		dateEdit = (EditText) findViewById(R.id.enquiry_select_date);
		dateEdit.setOnClickListener(this);
		sendEnquiry = (Button) findViewById(R.id.send_enquiry_btn1);
		processWait = (Button) findViewById(R.id.send_enquiry_wait);
		processWait.setOnClickListener(this);
		sendEnquiry.setOnClickListener(this);
		speakNow = (ImageView) findViewById(R.id.speak_button);
		speakNow.setOnClickListener(this);
		Fonts.getInstance().setEditTextFont(firstNameEdit , Fonts.MUSEO);
		Fonts.getInstance().setEditTextFont(lastNameEdit , Fonts.MUSEO);
		Fonts.getInstance().setEditTextFont(emailEdit , Fonts.MUSEO);
		Fonts.getInstance().setEditTextFont(mobileEdit , Fonts.MUSEO);
		Fonts.getInstance().setEditTextFont(messageEdit , Fonts.MUSEO);
		Fonts.getInstance().setEditTextFont(dateEdit , Fonts.MUSEO);
		Fonts.getInstance().setButtonFont(sendEnquiry , Fonts.MUSEO_1);
		Bundle bundle = getIntent().getExtras();

		// Registered before any request can be sent, so the response callbacks below reach this
		// activity.
		HolidayManager.getInstance().registerPackageEnquiryListener(this);

		// Without extras the package fields keep their defaults and the title is not set.
		if (bundle != null) {
			packageId = bundle.getInt("PACKAGEID");
			Fonts.getInstance().setTextViewFont(titleTextView , Fonts.MUSEO_1);
			// The title and packageName come from the same extra key.
			titleTextView.setText(bundle.getString("com.valrilio.goa"));
			packageName = bundle.getString("com.valrilio.goa");
			 countryId = bundle.getInt("COUNTRYID");
			 cityId = bundle.getInt("CITYID");
			 duration=bundle.getString("Duration");
			 price=bundle.getString("Price");
		}
		// The stored travel date is parsed as "yyyy/MM/dd" and shown as "MMMM dd, yyyy", which is
		// the same format selectDate writes. On a parse failure the stack trace is printed and
		// tourBookedDate stays null.
		String date = PackagePref.getInstance(this).getTRAVEL_DATE();
		String tourBookedDate = null;
		SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date tour_date=format.parse(date);
			 // The same variable is reused for the display pattern once parsing has succeeded.
			 format=new SimpleDateFormat("MMMM dd, yyyy");
			tourBookedDate=format.format(tour_date);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		dateEdit.setText(tourBookedDate);

	}


	/**
	 * Each time the spinner is shown, its indeterminate drawable is tinted light grey with
	 * MULTIPLY; hiding uses GONE, so the spinner takes no layout space.
	 */
	private void toggleProgress(boolean isVisible) {
		if (isVisible) {
			mProgressBar.getIndeterminateDrawable().setColorFilter(
					getResources().getColor(R.color.light_grey),
					PorterDuff.Mode.MULTIPLY);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_enquiry_btn1:
			String fName = firstNameEdit.getText().toString().trim();
			String lName = lastNameEdit.getText().toString().trim();
			String mobile = mobileEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			String message = messageEdit.getText().toString().trim();
			String date = dateEdit.getText().toString().trim();
			// Trimmed values are checked, so input made only of spaces counts as empty. The mobile
			// number needs at least 10 characters, so a 9-digit number is rejected.
			if (Utility.isEmpty(fName) || Utility.isEmpty(lName)
					|| Utility.isEmpty(mobile) || Utility.isEmpty(email)
					|| Utility.isEmpty(message) || Utility.isEmpty(date)
					|| !Utility.isValidEmail(email) || mobile.length() < 10) {
				String msg = null;
				// The chain tests fields in the same order as the condition above, so msg is set
				// whenever this block runs and only the first failing field is reported.
				if (Utility.isEmpty(fName)) {
					msg = "Please enter first name";
				} else if (Utility.isEmpty(lName)) {
					msg = "Please enter last name";
				} else if (Utility.isEmpty(mobile)) {
					msg = "Please enter mobile number";
				} else if (Utility.isEmpty(email)) {
					msg = "Please enter email address";
				} else if (Utility.isEmpty(message)) {
					msg = "Please enter message";
				} else if (Utility.isEmpty(date)) {
					msg = "Please enter date";
				} else if (!Utility.isValidEmail(email)) {
					msg = "Please enter vaild email address";
				} else if (mobile.length() < 10) {
					msg = "Please enter proper mobile number";
				}
				if (msg != null) {
					Utility.showMessage(this, msg);
				}
				// Leaves the switch without building or sending a request.
				break;
			}
			// The date is sent in its displayed "MMMM dd, yyyy" form, not in the stored
			// "yyyy/MM/dd" form.
			checkinDate=date;
			Log.d("test","date:"+checkinDate);
			toggleProgress(true);
			// The waiting button stands in for the send button until a listener callback swaps
			// them back. It has no case in this switch, so taps on it fall through to default and
			// do nothing.
			sendEnquiry.setVisibility(View.GONE);
			processWait.setVisibility(View.VISIBLE);
			HolidayEnquiryPostObject enquiryPostObject = new HolidayEnquiryPostObject(
					servicetype, packageId, servicename, checkinDate,
					noofAdults, noofChild, noofChildWithoutBed, noofInfant,
					starttime, ProductType, bookingstatus,
					servicetotal, fName, lName, nationality, email, mobile,
					message);

			// Besides the post object, the package's country, city, id, name, duration, date and
			// price are passed as strings.
			HolidayManager.getInstance().sendPackageEnquiryRequest(this,
					enquiryPostObject, String.valueOf(countryId), String.valueOf(cityId), String.valueOf(packageId), String.valueOf(packageName),String.valueOf(duration),String.valueOf(date),String.valueOf(price));

			break;
		case R.id.speak_button:
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL);
				dialIntent.setData(Uri.parse("tel:+971 45550100"));
				startActivity(dialIntent);

			break;
			case R.id.enquiry_select_date:
				selectDate();
				break;
		default:
			break;
		}
	}

	/**
	 * Opens a date picker whose selection is written to dateEdit as "MMMM dd, yyyy", matching the
	 * pre-filled text from onCreate.
	 */
	private void selectDate() {
		// Earliest selectable date is tomorrow
		Calendar calendar=Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_WEEK,1);
		DatePickerDialog dpd = DatePickerDialog.newInstance(
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

						// A fresh calendar keeps the current time of day; only the date part
						// reaches the formatted text.
						Calendar calendar=Calendar.getInstance();
						calendar.set(year,monthOfYear,dayOfMonth);
						SimpleDateFormat simpleDateFormat=new
								SimpleDateFormat("MMMM dd, yyyy");
						String formatedDate=simpleDateFormat.format(calendar.getTimeInMillis());
						dateEdit.setText(formatedDate);
					}
				},                   //Initial year selection
				calendar.get(Calendar.YEAR),
				//Initial month selection
				calendar.get(Calendar.MONTH),
				//Initial day selection
				calendar.get(Calendar.DAY_OF_MONTH)
		);

		// The same calendar that seeded the initial selection is used as the minimum date.
		dpd.setMinDate(calendar);
		dpd.setStyle(DialogFragment.STYLE_NORMAL,R.style.DialogTheme);
		dpd.show(getFragmentManager(), "Datepicker");
	}

	/**
	 * Shows HolidayManager's packageEnquiryNo in an inflated dialog whose Finish button closes
	 * this activity.
	 */
	private void openEnquiryResponseDialog() {
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View promptsView = li.inflate(R.layout.package_enquiry_dialog, null);
		TextView packageEnquiryNo = (TextView) promptsView
				.findViewById(R.id.enquiry_no_value);
		packageEnquiryNo.setText(HolidayManager.getInstance().packageEnquiryNo);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptsView);

		alertDialogBuilder.setPositiveButton("Finish",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				});
		// create alert dialog
		alertDialogBuilder.create();

		// show it
		alertDialogBuilder.show();
		alertDialogBuilder.setCancelable(true);

	}

	/**
	 * Package enquiry response listener
	 */
	@Override
	public void onPackageResponseReceived() {
		toggleProgress(false);
		sendEnquiry.setVisibility(View.VISIBLE);
		processWait.setVisibility(View.GONE);
		// If the message has no '=', lastIndexOf returns -1 and substring(0) keeps the whole
		// message as the enquiry number.
		String packageEnqNo=HolidayManager.getInstance().getPackageEnquiryResponseObject().getMessage();
		// The enquiry number follows the last '=' in the response message
		packageEnqNo=packageEnqNo.substring(packageEnqNo.lastIndexOf("=")+1);
		// Opens ActivityToast with type 2, the enquiry number and the trimmed first name; this
		// activity is not finished here.
		Intent i=new Intent(this, ActivityToast.class);
		i.putExtra(ToastConstant.TOAST_TYPE,2);
		i.putExtra(ToastConstant.TOAST_RT_NUMBER,packageEnqNo);
		i.putExtra(ToastConstant.TOAST_USER_NAME,firstNameEdit.getText().toString().trim());
		startActivity(i);
	}

	@Override
	public void onPackageResponseFailed() {
		// Only a short toast is shown, and the form keeps its contents so the user can send again.
		toggleProgress(false);
		sendEnquiry.setVisibility(View.VISIBLE);
		processWait.setVisibility(View.GONE);
		Toast.makeText(this, "Failed to submit your enquiry details.",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onEmptyResponseReceived() {
		// The controls are restored without any message to the user.
		toggleProgress(false);
		sendEnquiry.setVisibility(View.VISIBLE);
		processWait.setVisibility(View.GONE);
	}


}
