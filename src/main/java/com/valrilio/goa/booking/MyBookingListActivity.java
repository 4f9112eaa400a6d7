/*
 * Shows the signed-in guest's bookings as a list, with a filter dialog on top. On start, if a user
 * id is stored, it posts a booking-list request; the handler merges combo rows, sorts the list
 * newest first and stores it in the MyBookingManager singleton before binding a
 * MyBookingListAdapter to it. That stored list is the single source for both display and
 * filtering. Applying the filter reads the checked options from the dialog's adapter and shows
 * only matching bookings; resetting clears the options and shows the full stored list again.
 * myBookingListAdapter stays null until the first successful response, so the filter paths check
 * it first.
 */
package com.valrilio.goa.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.Adapters.MyBookingListAdapter;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.booking.adapters.ExpandableFliterMyBooking;
import com.valrilio.goa.booking.setters.BookingListObject;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MyBookingListActivity extends Activity implements View.OnClickListener {

	private ImageButton reloadImageButton;
	private ProgressBar mProgressBar;
	private TextView mEmpTextView;
	
	private Toolbar toolbar;
    private ImageView backArrowImage;
	private TextView tiltleTxt;
	private String referenceNo;
	private Button retryButton;
	private ListView myBookingListView;
	
	/**
	 * Group titles for the filter dialog, kept parallel to expandableListDetail: index i of the
	 * details holds the child labels of title i. Both are rebuilt each time the dialog opens.
	 */
	private List<String> expandableListTitle;
	private ArrayList<ArrayList<String>> expandableListDetail;
	private ExpandableFliterMyBooking expandableFilterListAdapter;
	private ExpandableListView expandableListView;
	/**
	 * Null until the first successful response arrives, which is why the reset and apply paths
	 * check it before use.
	 */
	private MyBookingListAdapter myBookingListAdapter;
	private final String TAG= MyBookingListActivity.class.getSimpleName();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the process-wide handler for uncaught exceptions on every thread, but only when
		// the controller's flag is set.
		if(RaynaController.isHandleException){
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        }
		// Mobile Mode
		mobileMode();

	}

	/**
	 * Mobile Mode
	 */
	private void mobileMode() {
		Log.d(TAG, "Mobile Mode : ");
		// The layout must be inflated before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.my_booking_list_activity);
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		ImageView filterImage = (ImageView) toolbar
				.findViewById(R.id.filter_image);
		filterImage.setVisibility(View.VISIBLE);
		filterImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rayna_filter));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterImage.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Pins the filter icon to the toolbar's right edge. PixelToDP(15) on a density of 2.0
		// gives 15 * 2.0 + 0.5 = 30.5, truncated to 30 pixels.
		params.rightMargin = PixelToDP(15);
		filterImage.setOnClickListener(this);
		
		TextView titleTextView = (TextView) toolbar
				.findViewById(R.id.toolbar_text);
		
		backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
		backArrowImage.setVisibility(View.VISIBLE);
		backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
		backArrowImage.setOnClickListener(this);
		tiltleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
		titleTextView.setText("My Trips");
		myBookingListView = (ListView) findViewById(R.id.my_booking_list);

		mProgressBar=(ProgressBar)findViewById(R.id.booking_list_progressBar);
    	mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey),PorterDuff.Mode.MULTIPLY);
    	mEmpTextView=(TextView)findViewById(R.id.emptyText);
    

		reloadImageButton = (ImageButton) findViewById(R.id.online_booking_reload_button);
		// The spinner is shown before the request and is hidden only by the response handler.
		mProgressBar.setVisibility(View.VISIBLE);
		AppPreference preference = new AppPreference(this);
		userId = preference.getUserId();
		// No request is sent without a non-empty user id, so the list, the stored bookings and the
		// adapter all stay unset.
		if(userId!=null && !userId.isEmpty()){
		   getBookingList();
		}
		reloadImageButton.setOnClickListener(this);
		
	}
	
	private String userId;
	/**
	 * Builds a CommonPayload with the stored token and the API name, wrapping a Payload that
	 * carries the B2C flag, the guest id and the agent id. It serializes this with Gson and posts
	 * it through ThreadGetResponsePost. The reply arrives as a String in msg.obj of a new
	 * HandlerBookingListResponse.
	 */
	private void getBookingList() {
		Log.d("test", "get booking list");
	    String url=getResources().getString(R.string.urlCommonAPIWeb);
		CommonPayload setterTourCategoriesPayload=new CommonPayload();
		setterTourCategoriesPayload.setToken(Pref.getInstance(this).getToken());
		setterTourCategoriesPayload.setApiname("GuestUserBookingList");
		Payload payload=new Payload();
		payload.setIsB2C(true);
		AppPreference appPreference = new AppPreference(RaynaController.getInstance().getApplicationContext());
		payload.setGuestId(appPreference.getUserId());
		// Uses the agent id of the first home entry, so the white-label details must already hold
		// at least one home entry.
		payload.setAgentId(""+ ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
		setterTourCategoriesPayload.setPayload(payload);
		Gson gson = new Gson();
		String sPaylod = gson.toJson(setterTourCategoriesPayload);
		Log.d("test", "Payload:"+ sPaylod);
		// The no-argument Handler binds to the looper of the calling thread. Because this runs
		// from onCreate or a click, handleMessage runs on the main thread and may touch views.
		ThreadGetResponsePost mThreadGetResponsePost = new ThreadGetResponsePost(MyBookingListActivity.this, new HandlerBookingListResponse(),url,sPaylod);
		mThreadGetResponsePost.execute();
	}

	/**
	 * Non-static inner class, so it reads and updates this activity's views and its adapter field
	 * directly.
	 */
	public class HandlerBookingListResponse extends Handler{

		public HandlerBookingListResponse(){}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Hidden for every message, including a null response. In that case nothing else on
			// screen changes.
			mProgressBar.setVisibility(View.GONE);
			String response=(String)msg.obj;
			Log.d("test", "response:"+response);
			if(response!=null){
				ArrayList<BookingListObject> getBookingList= BookingParser.getBookingList(response);
				if(getBookingList!=null){
					ArrayList<BookingListObject> bookingList=new ArrayList<>();
					BookingListObject mBookingListObject;
					// One formatter and one Calendar are reused for every row. Each row is parsed
					// in turn, and only the milliseconds are kept.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
					Calendar calendar = Calendar.getInstance(); // creates
																// calendar
					for(int i=0;i<getBookingList.size();i++){
						
						// Stays 0 when parsing fails, so such a booking sorts after all others in
						// the descending sort below.
						long dateInLong = 0;
						// The booking date must contain a 'T' between the date and the time. The
						// two halves are rejoined with a space to fit the pattern. Only
						// ParseException is caught here.
						String dateArray[] = getBookingList.get(i).getBookingDate()
								.split("T");
						try {
							calendar.setTime(formatter.parse(dateArray[0]
									+ " " + dateArray[1]));
							dateInLong = calendar.getTimeInMillis();
						} catch (ParseException e) {
							e.printStackTrace();
						}
						getBookingList.get(i).setDateInLong(dateInLong);
						// Rows with a non-empty combo name may be merged. All other rows are added
						// as their own entries.
						if(getBookingList.get(i).getComboName()!=null && !getBookingList.get(i).getComboName().equalsIgnoreCase("")){
							
							int j=0;
							boolean isFound=false;
							int indexj=-1;
							// Linear search through the entries built so far for one with the same
							// reference number and combo name, compared case-insensitively.
							// Entries without a combo name are passed over. For example, two
							// incoming rows with reference R1 and combo C yield one entry whose
							// booking-id list holds both booking ids.
							while (j<bookingList.size()) {
								
								if(bookingList.get(j).getComboName()!=null){
									if(getBookingList.get(i).getReferenceNo().equalsIgnoreCase(bookingList.get(j).getReferenceNo()) && getBookingList.get(i).getComboName().equalsIgnoreCase(bookingList.get(j).getComboName()) ){
										
										indexj=j;
										isFound=true;
										break;
									}else{
										isFound=false;
										j++;
									}
								}else{
									isFound=false;
									j++;
								}
								
							}
							if(isFound){
								Log.d("test", "ref found ");
								if(indexj!=-1){
									BookingListObject mTempObj=bookingList.get(indexj);
									// The merged entry keeps the date and the other fields of the
									// first matching row. Later rows add only their booking id.
									mTempObj.getBookingIds().add(getBookingList.get(i).getBookingId());
								}
								
							}else{
								Log.d("test", "ref no found ");
								mBookingListObject=getBookingList.get(i);
								
								// Each new entry also lists its own booking id, so getBookingIds
								// ends up holding the id of every row merged into it.
								mBookingListObject.getBookingIds().add(mBookingListObject.getBookingId());
								bookingList.add(mBookingListObject);
							}
							
						}else{
							mBookingListObject=getBookingList.get(i);
							
							mBookingListObject.getBookingIds().add(mBookingListObject.getBookingId());
							bookingList.add(mBookingListObject);
						}

						
						
					}
					
					// Sorting bookings by time descending
					Collections.sort(bookingList,
							new Comparator<BookingListObject>() {

								@Override
								public int compare(BookingListObject b1,
										BookingListObject b2) {

									// Comparing b2 to b1 reverses the natural order. For times 200
									// and 100, the 200 booking comes first.
									return b2.getDateInLong()
											.compareTo(
													b1.getDateInLong());
								}
							});
					
					// Stored in the singleton so that filtering and reset can work from the same
					// list without another request.
					MyBookingManager.getInstance().setmMyBookingList(bookingList);
					mEmpTextView.setVisibility(View.GONE);
					reloadImageButton.setVisibility(View.GONE);
					myBookingListView.setVisibility(View.VISIBLE);
					// A new adapter is built on every successful response, which replaces any
					// earlier one.
					myBookingListAdapter = new MyBookingListAdapter(MyBookingListActivity.this,MyBookingManager.getInstance().getBookingList());
					myBookingListView.setAdapter(myBookingListAdapter);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		// The reload button shows the spinner and asks for the list again.
		if (v.getId() == R.id.online_booking_reload_button) {
			reloadImageButton.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			getBookingList();
		}
		else if (v.getId() == R.id.sliding_drawer) {
			// The toolbar's back arrow closes the screen directly instead of going through
			// onBackPressed.
			finish();
		}else if (v.getId() == R.id.filter_image) {
			showFilterDialog();
		}
	}
	/**
	 * Opens a full-screen translucent dialog. The group data is rebuilt and a new filter adapter
	 * is created each time, and the Apply and Reset buttons then read that adapter.
	 */
	public void showFilterDialog() {
		final Dialog dialog=new Dialog(MyBookingListActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.filter_layout);
		prepareListData();

		expandableListView = (ExpandableListView) dialog.findViewById(R.id.lvExp);
		expandableFilterListAdapter = new ExpandableFliterMyBooking(this,
				expandableListTitle, expandableListDetail);
		expandableListView.setAdapter(expandableFilterListAdapter);
		
		// Only one group stays open: expanding a group collapses every other group.
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				
				for (int i = 0; i < expandableListTitle.size(); i++) {
		            if (i != groupPosition)
		            	expandableListView.collapseGroup(i);
		        }
			}
		});

		Button resetFilterBtn=(Button)dialog.findViewById(R.id.filterResetBtn);
		resetFilterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Clears the options in this dialog's adapter and then shows the full stored list
				// again.
				expandableFilterListAdapter.clearAllFilters();
				// The update is skipped if the list never loaded, because
				// myBookingListAdapter is still null then.
				if(myBookingListAdapter!=null){
					myBookingListAdapter.updatedData(MyBookingManager.getInstance().getBookingList());
				}
			
			}
		});
		
		Button applyFilterBtn=(Button)dialog.findViewById(R.id.filterApplayBtn);
		applyFilterBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				
				mProgressBar.setVisibility(View.VISIBLE);
				// Filters synchronously on the main thread; showDataAsperttheFilter hides the
				// spinner again before it returns.
				showDataAsperttheFilter();
				
		
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Showing Data that are filtered 
	 */
	private void showDataAsperttheFilter() {
		
		ArrayList<BookingListObject> bookingListObject=getDataAppropriateByFilter();
		// When no list has loaded yet, the adapter is null and only the empty-state text is shown.
		if(bookingListObject!=null && myBookingListAdapter!=null){
			myBookingListAdapter.updatedData(bookingListObject);
		}else{
			mEmpTextView.setVisibility(View.VISIBLE);
		}
		
		mProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Treats its argument as density-independent units and returns pixels. It adds 0.5 so that the
	 * int cast rounds to the nearest value: 15 at a density of 3.0 gives 45.5, which becomes 45.
	 */
	int PixelToDP(int pixel) {
	    Resources resources = this.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float dp = pixel * metrics.density + 0.5f;
	    return (int) dp;
	}
	
	/**
	 * Group order is Tour, Visa, Holidays, Hotel. Each child list is added at the same index as
	 * its title.
	 */
	private void prepareListData() {
        ArrayList<String> myChildList = new ArrayList<String>();

        expandableListTitle = new ArrayList<String>();
        expandableListDetail = new ArrayList<ArrayList<String>>();
        expandableListTitle.add("Tour");
        expandableListTitle.add("Visa");
        expandableListTitle.add("Holidays");
        expandableListTitle.add("Hotel");
        
        myChildList = new ArrayList<String>();
        myChildList.add("On Request");
        myChildList.add("Vouchered");
        myChildList.add("Completed");
        myChildList.add("Cancelled");
        myChildList.add("Payment Decline");
        expandableListDetail.add(myChildList);
        
        myChildList = new ArrayList<String>();
        myChildList.add("Application In process");
        expandableListDetail.add(myChildList);
        
        myChildList = new ArrayList<String>();
        myChildList.add("Vouchered");
        myChildList.add("Completed");
        myChildList.add("Cancelled");
        expandableListDetail.add(myChildList);
        
        myChildList = new ArrayList<String>();
        
        myChildList.add("On Request");
        myChildList.add("Vouchered");
        myChildList.add("Completed");
        myChildList.add("Cancelled");
        expandableListDetail.add(myChildList);
    }
	
	
	/**
	 * Reads thirteen option flags from the current filter adapter, so showFilterDialog must have
	 * run first. For each stored booking, every set flag adds it when its status and service name
	 * match that flag's pair, case-insensitively. Because each flag has its own pair, a booking is
	 * added at most once and keeps its stored order. Example: with Tour Vouchered and Hotel
	 * Cancelled set, a stored list of Tour/Vouchered, Visa/In Process, Hotel/Cancelled yields the
	 * first and third.
	 */
	public ArrayList<BookingListObject> getDataAppropriateByFilter(){
		
		boolean isTourOnRequest= expandableFilterListAdapter.isTourOnRequest();
		boolean isTourVouchered=expandableFilterListAdapter.isTourVouchered();
		boolean isTourComplted= expandableFilterListAdapter.isTourComplted();
		boolean isTourCancelled= expandableFilterListAdapter.isTourCancelled();
		boolean isTourPaymentDeclined=expandableFilterListAdapter.isTourPaymentDeclined();
		boolean isApplicationInProcess=expandableFilterListAdapter.getIsApplicationProcess();
		
		boolean isPckgVouchere=expandableFilterListAdapter.isPckgVouchered();
		boolean isPckgComplted=expandableFilterListAdapter.isPckgComplted();
		boolean isPckgCancelled=expandableFilterListAdapter.isPckgCancelled();
		
		boolean isHotelOnRequest=expandableFilterListAdapter.isHotelOnRequest();
		boolean isHotelVouchered=expandableFilterListAdapter.isHotelVouchered();
		boolean isHotelComplted=expandableFilterListAdapter.isHotelComplted();
		boolean isHotelCancelled=expandableFilterListAdapter.isHotelCancelled();
		
		
		ArrayList<BookingListObject> bookingObject=new ArrayList<>();
		

		
		// Null before any list has loaded. The loop is then skipped and an empty list is returned.
		ArrayList<BookingListObject> mainBookingList=MyBookingManager.getInstance().getBookingList();
		if(mainBookingList!=null){

			for(int i=0;i<mainBookingList.size();i++){
				
				//for Tour

				if(isTourOnRequest==true){

					// Both the booking status and the service name must be non-null for every
					// stored booking, since each is dereferenced directly.
					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("On Request") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Tour")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				 if(isTourVouchered==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Vouchered") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Tour")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				if(isTourComplted==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Completed") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Tour")){
						bookingObject.add(mainBookingList.get(i));
					}

				}

				if(isTourCancelled==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Cancelled") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Tour")){
						bookingObject.add(mainBookingList.get(i));
					}

				}

				if(isTourPaymentDeclined==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Payment Declined") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Tour")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				//for Visa
				
				if(isApplicationInProcess==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("In Process") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Visa")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				//for Package
				
				if(isPckgVouchere==true){

					// The dialog's Holidays group matches bookings whose service name is
					// "Package".
					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Vouchered") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Package")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				if(isPckgCancelled==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Cancelled") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Package")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				if(isPckgComplted==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Completed") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Package")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				/**for hotel**/
				
				
				if(isHotelOnRequest==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("On Request") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Hotel")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				if(isHotelVouchered==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Vouchered") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Hotel")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				if(isHotelComplted==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Completed") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Hotel")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				if(isHotelCancelled==true){

					if(mainBookingList.get(i).getBookingStatus().equalsIgnoreCase("Cancelled") && mainBookingList.get(i).getServiceName().equalsIgnoreCase("Hotel")){
						bookingObject.add(mainBookingList.get(i));
					}

				}
				
				
			}
			
			// With no flag set, the full stored list itself is returned, and the empty-state text
			// is left as it was.
			if(isTourOnRequest!=true && isTourVouchered!=true && isTourComplted!=true && isTourCancelled!=true && isTourPaymentDeclined!=true && isApplicationInProcess!=true){
				if(isPckgVouchere!=true && isPckgCancelled!=true && isPckgComplted!=true){
					if(isHotelOnRequest!=true && isHotelVouchered!=true && isHotelComplted!=true && isHotelCancelled!=true){
						return mainBookingList;
					}
				}
			}
		}
		Log.d("test", "booking list size:"+bookingObject.size());
		// The empty-state text appears only when a filter was set and nothing matched.
		if(bookingObject.size()>0){
			mEmpTextView.setVisibility(View.GONE);
		}else{
			mEmpTextView.setVisibility(View.VISIBLE);
		}
		
		return bookingObject;
	}

}
