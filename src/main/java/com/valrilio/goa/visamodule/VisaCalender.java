/*
 * Lets the user pick a travel date and hands it back to the calling activity. On start it shows
 * today's date in the label and moves the calendar to tomorrow, which also becomes the preselected
 * date. Tapping a day rebuilds selectedDate as day/month/year without zero padding. The OK button
 * normalises that to dd/MM/yyyy, accepts it only if it is later than today, and returns it under
 * the MESSAGE extra with result code 2.
 */
package com.valrilio.goa.visamodule;

import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VisaCalender  extends AppCompatActivity  implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	
	private Toolbar toolbar;
	private String dateSelected;
	private ImageView shareImageView;
	private Calendar calendar;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.filter_calender);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title =(TextView)toolbar.findViewById(R.id.toolbar_text);
		shareImageView=(ImageView)toolbar.findViewById(R.id.search_image);
		TextView textDateSelected=(TextView)findViewById(R.id.no_date_selected_text);
		Button calenderProceedButton=(Button)findViewById(R.id.tour_type_ok_btn);
		calenderProceedButton.setOnClickListener(this);

		calenderbackgroundColor();
		calendarView=(CalendarView)findViewById(R.id.calendarView);
		monthTextView = (TextView)findViewById(R.id.month_text);
		// The pattern pads the day but not the month, so day 5 of the third month shows as 05/3
		// followed by the year.
		SimpleDateFormat textDateFormat = new SimpleDateFormat("dd/M/yyyy");
		String currentDate = textDateFormat.format(new Date());
		textDateSelected.setText(currentDate);
		// Must run after the calendarView lookup above, because updateCalenderData calls setDate
		// on it.
		updateCalenderData();
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		title.setText("Pick your date");
		fillMonthData();
		
		calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int date) {
                // CalendarView months are zero-based, so one is added. The string has no padding,
                // so day 5 of the third month gives 5/3/ followed by the year.
                int monthValue=month+1;
				dayValue=String.valueOf(date);
				textMonth=String.valueOf(monthValue);
				yearValue=String.valueOf(year);
				selectedDate=dayValue+"/"+textMonth+"/"+yearValue;
				textDateSelected.setText(selectedDate);
            }
        });
		Drawable packageDrawable=getResources().getDrawable(R.drawable.menu_down);
		ColorFilter packageFilter = new LightingColorFilter( getResources().getColor(R.color.orange), getResources().getColor(R.color.orange));
		packageDrawable.setColorFilter(packageFilter);
		
		
	}
	private TextView monthTextView;




	/**
	 * Moves the calendar to tomorrow and makes that the default selection. It formats today as MM
	 * yyyy, parses the month and year back out, and sets them on a fresh Calendar that already
	 * holds today, so only the day of the month carries over. Adding one day then rolls the last
	 * day of a month into the next month or year.
	 */
	private void updateCalenderData() {
		Date date = Calendar.getInstance().getTime();
	    SimpleDateFormat dateFormat = new SimpleDateFormat("MM yyyy");
	    selectedDate = dateFormat.format(date);

        updateMonthText();
            
            String[] formattedDate=selectedDate.split(" ");
    		
    		Calendar c = Calendar.getInstance();
    		   int month=Integer.parseInt(formattedDate[0]);
               int year=Integer.parseInt(formattedDate[1]);
    		c.set(Calendar.YEAR, year);
    		c.set(Calendar.MONTH, month-1);
    		c.add( Calendar.DATE, 1);
    		
    		    long milliTime = c.getTimeInMillis();
    		    calendarView.setDate(milliTime);
    		 // Replaces the MM yyyy text with the d/M/yyyy form that onClick parses, so pressing
    		 // OK without touching the calendar submits tomorrow.
    		 selectedDate=c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR);

        }
       
		
	

/**
 * Builds an adapter over RaynaConstants.CalenderView_Months that shows the closed item as 16sp
 * white text and drop-down rows centred on a black background.
 */
private void spinner() {
        ArrayAdapter<String> dataAdapterSource = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                RaynaConstants.CalenderView_Months) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
            View v = super.getView(position, convertView, parent);
            ((TextView) v).setTextSize(16);
            ((TextView) v).setTextColor(getResources().getColorStateList(R.color.white));
            return v;
         }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent){
                View v =super.getDropDownView(position, convertView, parent);
                v.setBackgroundResource(R.color.black);
                ((TextView) v).setGravity(Gravity.CENTER);
              return v;
}
		};

    }


private void updateMonthText() {
	
}
	private String spinnerMonthSelected;
	private String finalSelectedDate;

	/**
	 * Looks up the current month in RaynaConstants.Months by the zero-based Calendar.MONTH index
	 * and parses it with the pattern MMMM yyyy. It then stores the MM yyyy form, split into
	 * selectedMonth and selectedYear. The split needs dateSelected to have been set by a
	 * successful parse.
	 */
	private void fillMonthData() {
		//Fetch current month
		Calendar c = Calendar.getInstance();
		spinnerMonthSelected=RaynaConstants.Months[c.get(Calendar.MONTH)];

		SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
		try {
			Date d = sdf.parse(spinnerMonthSelected);
			SimpleDateFormat output = new SimpleDateFormat("MM yyyy");
			dateSelected= output.format(d);


		} catch (ParseException e) {
			e.printStackTrace();
		}

		String dateResult[]=dateSelected.split(" ");
		selectedMonth = dateResult[0];
		selectedYear=dateResult[1];

	}
	private String selectedMonth;

	private String dayValue;
	private String textMonth;
	private String yearValue;
	private String selectedYear;
	private String selectedDate;
	private CalendarView calendarView;


	private void calenderbackgroundColor() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tour_type_ok_btn:
			// selectedDate is normally already tomorrow from updateCalenderData, so this branch
			// covers only a null or empty value.
			if (selectedDate == null || selectedDate.isEmpty()) {
				Toast.makeText(this, "Please select future date.", Toast.LENGTH_SHORT).show();
			} else {

				SimpleDateFormat textDateFormat = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat textDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
				String currentDate = textDateFormat1.format(new Date());

				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				try {

					Log.d("test","selected date:"+selectedDate);
					// Parsing with dd/MM/yyyy accepts the unpadded d/M/yyyy text because the
					// fields are separated by slashes. Formatting it back pads both fields, so 5/3
					// becomes 05/03.
					Date d = sdf.parse(selectedDate);
					SimpleDateFormat output = new SimpleDateFormat("dd/MM/yyyy");
					finalSelectedDate = output.format(d);


				} catch (ParseException e) {
					e.printStackTrace();
				}

				Date dateBefore = null;


				Date dateCurrent = null;

				// Both values are parsed from day-level strings, so they fall at midnight and the
				// time of day plays no part in the comparison below.
				try {
					Log.d("test1","final selecteds date:"+finalSelectedDate);
					dateBefore = textDateFormat.parse(finalSelectedDate);

				} catch (ParseException e) {
					e.printStackTrace();
				}
				try {
					dateCurrent = textDateFormat.parse(currentDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Only a date after today is accepted
				Calendar cal1 = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();

				cal1.setTime(dateBefore);
				cal2.setTime(dateCurrent);

				// Calendar.equals also compares calendar settings, which match here because both
				// calendars come from getInstance. The result is that only a date strictly after
				// today is accepted.
				if (cal1.before(cal2) || cal1.equals(cal2)) {
				Toast.makeText(this, "Please select future date.", Toast.LENGTH_SHORT).show();

				} else {

					// setResult must come before finish so that the date and code 2 reach the
					// caller.
					Intent intent = new Intent();
					String.valueOf(finalSelectedDate);
					intent.putExtra("MESSAGE", finalSelectedDate);
					setResult(2, intent);


					finish();
				}


			}
			break;
		default:
			break;
		}
		
	}

	private static final int MY_REQUEST_ID = 1;

	
	



	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean proceed;
		switch (item.getItemId()) {
		// onBackPressed finishes without calling setResult, so the caller receives a cancelled
		// result with no date.
		case android.R.id.home:
			onBackPressed();
			proceed=true;
			break;

		default:
			proceed=super.onOptionsItemSelected(item);
			break;
		}

		return proceed;
	}
}
