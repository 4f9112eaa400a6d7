/*
 * Runs the launch screen: onCreate starts a background token request, starts the push service,
 * restores the saved currency and plays a one-shot frame animation. checkIfAnimationDone polls
 * every 300 ms until the last frame shows, then plays the logo, bag and sky animations. When the
 * sky animation ends, the screen shows a forced-update dialog, shows a disabled notice, or calls
 * callServer(1) for the white-label configuration. HandlerB2BResponse then stores that
 * configuration and opens a login screen, the tour home, or the target of a deep link or push. The
 * flags set by HandlerGetTokenResponse and the intentType set by callServer are shared between
 * these callbacks and read later.
 */
package com.valrilio.goa;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.specials.in.DropOutAnimator;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.PushNotificationService;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.Utils.ShowDialogInterface;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.holiday.HolidaySearch;
import com.valrilio.goa.holiday.model.HolidayModel;
import com.valrilio.goa.hotel.activity.ActivityHotel;
import com.valrilio.goa.login.RaynaTourLoginAcivity;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.login.activity.ActivityLoginRaynaB2B;
import com.valrilio.goa.shoppingcart.ActivityShoppingCart;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.splashsetter.SetterWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.token.SetterToken;
import com.valrilio.goa.tourmodule.ActivityComboDetail;
import com.valrilio.goa.tourmodule.ActivityNewCategory;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;
import com.valrilio.goa.tourmodule.ActivityTourDetail;
import com.valrilio.goa.tourmodule.TourModel;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;
import com.valrilio.goa.tourmodule.setters.tour.ComboList;
import com.valrilio.goa.tourmodule.setters.tour.TourList;
import com.valrilio.goa.visamodule.ActivityVisaCategories;
import com.valrilio.goa.visamodule.ActivityVisaSearch;
import com.valrilio.goa.visamodule.VisaDetailsActivity;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.LstLiving;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends Activity {

	ImageView imgLogo,imgBag,imgSky;
	private String intentType;
	ImageView imageView;
	private static final String TAG = ActivitySplash.class.getSimpleName();
	/**
	 * Push type codes that getNotificationLink compares against the numeric NOTIFICATION_TYPE
	 * extra. NORMAL_NOTIFICATION, PASSENGER_PAYMENT_INFO and HOLIDAY_COUNTRIES_LIST have no case
	 * there, so they keep the path "/" and reach the home screen through getParseData's final
	 * else.
	 */
	private final int NORMAL_NOTIFICATION = 0, TOUR_NOTIFICATION = 1, VISA_NOTIFICATION = 2, COMBO_NOTIFICATION = 3,
			SHOPPINGCART_NOTIFICATION = 4, PASSENGER_PAYMENT_INFO = 5,
			TOUR_CITY_LIST = 6,ALL_TOUR_CATEGORRY = 7,LAST_VISITED_TOUR_DETAIL = 8,
			LAST_VISITED_HOLIDAY_DETAIL = 9,LAST_VISITED_VISA_DETAIL = 10,
			SIGN_IN = 11, TOUR_DETAIL = 12, CITY_WISE_TOUR = 13, VISA_COUNTRIES_LIST = 14, VISA_COUNTRY_WISE = 15, HOLIDAY_COUNTRIES_LIST = 16,
			HOLIDAY_COUNTRY_WISE = 17,
			VISA_TYPE_DETAILS = 18;
	private final int HOTEL_SEARCH = 19;
	private final int HOTEL_LIST = 20;
	private final int HOTEL_DETAIL = 21;
	private final int HOLIDAY_CITYWISE_LIST = 22;
	private final int HOTEL_SEARCH_OFFER = 23;
	private final int VISA_DETAIL_OFFER = 24;
	private final int TOUR_CATEGORY_WISE = 25;
	private final int TOUR_LASTVISITED = 26;
	private boolean tabstand = false;
	/**
	 * Set only by HandlerGetTokenResponse and read when the sky animation ends. They therefore
	 * change the outcome only if the token reply arrives before that moment; a later reply leaves
	 * the normal path already taken.
	 */
	private boolean isTempOff = false;
	private boolean isForceFullyUpdate = false;
	private String currentCurrency;
	/**
	 * Holds the forced-update dialog so that onBackPressed can dismiss it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.spash_screen);
		// The reply arrives asynchronously on HandlerGetTokenResponse and stores the token that
		// callServer later sends.
		getToken();

		Log.d("test", "Firebase Token: " + FirebaseInstanceId.getInstance().getToken());

		Log.d("test","Moengage Token: "+ Pref.getInstance(this).getMoEngageToken());

		PushNotificationService pushNotificationService = new PushNotificationService();
		// The new instance only supplies its class for the explicit service intent.
		Intent intent1 = new Intent(getApplicationContext(), pushNotificationService.getClass());
		startService(intent1);

		AppPreference appPreference = new AppPreference(this);
		currentCurrency = appPreference.getCurrentCurrency();
		// The saved code and symbol are pushed into RaynaCurrencyManager's static fields before
		// any screen reads prices.
		RaynaCurrencyManager.currentCurrency = currentCurrency;
		RaynaCurrencyManager.currentCurrencySymbol = appPreference.getCurrentCurrencySymbol();
		RaynaCurrencyManager.getInstance().registerNetworkListener();
		// AED triggers no rate request; any other saved code asks the manager for rates for that
		// code.
		if (!currentCurrency.equals("AED")) {
			RaynaCurrencyManager.getInstance().sendCurrencyRequest(this, currentCurrency);
		}


		imgLogo = findViewById ( R.id.logo );
		imageView = (ImageView) findViewById(R.id.imgSplash);
		imgBag=(ImageView)findViewById(R.id.logo_bag);
		imgSky=(ImageView)findViewById(R.id.imgSky);

		imageView.setBackgroundResource(R.drawable.spinner);
		final AnimationDrawable rocketAnimation = (AnimationDrawable) imageView.getBackground();
		rocketAnimation.start();
		// One-shot mode keeps the animation on its last frame once it ends. checkIfAnimationDone
		// relies on that frame staying current.
		rocketAnimation.setOneShot ( true );
		checkIfAnimationDone(rocketAnimation);

		// Logs a hash of each signing certificate; the flow does not use the result.
		packageInfo ();
	} // on create close

	/**
	 * Routes a deep link by the prefix of its path, checked in this order, and the first match
	 * wins. Any unmatched path, including "/", opens the tour home screen. Numeric query values go
	 * through Integer.parseInt, so a missing or non-numeric one throws. When called from
	 * HandlerB2BResponse, that exception lands in its catch and the splash is not finished.
	 */
	private void getParseData(Uri uri) {
		String path = uri.getPath();
		if (path.startsWith("/tour/detail/")) {
			Log.d("test", "beta out ActonId: " + uri.getQueryParameter("tourId"));
			Log.d("test", "beta out ActonId: " + uri.getQueryParameter("name"));

			// The detail screen reads the tour type and current tour from the TourModel singleton
			// rather than from intent extras. Both must be set before it starts.
			TourModel.getInstance().setSelectedTourType(TourModel.TOUR);
			TourList tourList = new TourList();

			if (uri.getQueryParameter("name") != null)
				tourList.setTourName(uri.getQueryParameter("name"));


			// tourId is required; a link without it throws here, and the optional name above is
			// simply left unset.
			tourList.setCityTourID(Integer.parseInt(uri.getQueryParameter("tourId")));
			TourModel.getInstance().setCurrentTourNormal(tourList);

			Intent intent = new Intent(this, ActivityTourDetail.class);
			startActivity(intent);
		} else if (path.startsWith("/tour/list/")) {
			Intent intent = new Intent(this, ActivitySelectTourCity.class);
			startActivity(intent);
		} else if (path.startsWith("/tour/catagory/")) {


			Pref pref = Pref.getInstance(this);
			Log.d("test", "last visited city:" + pref.getLastVisitedCityId());
			// "-1" or nothing stored means no city has been visited yet. In that case the tour
			// home screen opens instead of the category screen for that city.
			if (pref.getLastVisitedCityId().isEmpty() || pref.getLastVisitedCityId().equalsIgnoreCase("-1")) {
				Intent intent = new Intent(this, RaynaToursActivity.class);
				startActivity(intent);
			} else {

				// Rebuilds the last visited city from Pref as TourModel's preferred city. The
				// stored city id must parse as an int, which holds because "-1" and empty were
				// handled above.
				SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
				setterPrefferdCity.setCountryId(pref.getLastVistedCountryId());
				setterPrefferdCity.setCityName(pref.getLastVisitedCityName());
				setterPrefferdCity.setCityId(Integer.parseInt(pref.getLastVisitedCityId()));
				TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);


				Intent intent = new Intent(this, ActivityNewCategory.class);
				startActivity(intent);
			}
		} else if (path.startsWith("/signin/")) {
			Intent intentSignin = new Intent(this, RaynaTourLoginAcivity.class);
			startActivity(intentSignin);
		} else if (path.startsWith("/tour/combo/detail/")) {

			TourModel.getInstance().setSelectedTourType(TourModel.COMBO);
			ComboList comboList = new ComboList();

			if (uri.getQueryParameter("tourname") != null)
				comboList.setComboName(uri.getQueryParameter("tourname"));


			// The linked city becomes TourModel's preferred city; "cityid" and "id" must both be
			// numeric.
			SetterPrefferdCity setterPrefferdCity = new SetterPrefferdCity();
			setterPrefferdCity.setCityId(Integer.parseInt(uri.getQueryParameter("cityid")));
			TourModel.getInstance().setCurrentPrefferCity(setterPrefferdCity);
			comboList.setComboId(Integer.parseInt(uri.getQueryParameter("id")));

			TourModel.getInstance().setCurrentComboNormal(comboList);
			// The combo id is also set as the tour id of the v2 combo object, which
			// setCurrentComboNormal does not fill.
			TourList comboTourList = new TourList();
			comboTourList.setCityTourID(Integer.parseInt(uri.getQueryParameter("id")));
			TourModel.getInstance().setCurrentComboNormalv2(comboTourList);

			Intent intentCombo = new Intent(this, ActivityComboDetail.class);
			intentCombo.putExtra("FromNotification", true);
			startActivity(intentCombo);
		} else if (path.startsWith("/shoppingCart/")) {
			Intent shoppingcart = new Intent(this, ActivityShoppingCart.class);
			startActivity(shoppingcart);
		} else if (path.startsWith("/visa/list/")) {
			Intent visa_countries_list = new Intent(this, ActivityVisaCategories.class);
			startActivity(visa_countries_list);
		} else if (path.startsWith("/visa/countryList/")) {


			// Both CountryId and CountryName must be present and non-empty to open that country's
			// visa search. Otherwise the generic visa categories list opens.
			Listofvisa listofvisa = new Listofvisa();

			if (uri.getQueryParameter("CountryId") != null && uri.getQueryParameter("CountryName") != null &&
					!uri.getQueryParameter("CountryId").equalsIgnoreCase("") && !uri.getQueryParameter("CountryName").equalsIgnoreCase("")) {

				listofvisa.setCountryId(Integer.parseInt(uri.getQueryParameter("CountryId")));
				listofvisa.setCountryName(uri.getQueryParameter("CountryName"));
				VisaModel.getInstance().setCurrentVisaCountry(listofvisa);

				String countryName = uri.getQueryParameter("CountryName");
				Intent visa_country_wise = new Intent(this, ActivityVisaSearch.class);
				visa_country_wise.putExtra("CountryName", countryName);
				startActivity(visa_country_wise);
			} else {
				Intent intent = new Intent(this, ActivityVisaCategories.class);
				startActivity(intent);
			}
		} else if (path.startsWith("/visa/detail/")) {
			// Only the country comes from the link. The visa, option, nationality and living ids
			// come from the last visited values in Pref, so the stored visa and option ids must
			// parse as ints. Links built by getNotificationLink carry no LivingId or VisaOptionId,
			// so pushes routed here open the categories list.
			Listofvisa listofvisa = new Listofvisa();
			Pref pref = Pref.getInstance(this);
			if (uri.getQueryParameter("CountryId") != null && uri.getQueryParameter("LivingId") != null &&
					uri.getQueryParameter("VisaOptionId") != null) {

				listofvisa.setCountryId(Integer.parseInt(uri.getQueryParameter("CountryId")));
				listofvisa.setCountryName(uri.getQueryParameter("CountryName"));
				VisaModel.getInstance().setCurrentVisaCountry(listofvisa);

				SetterVisaOption setterVisaOption = new SetterVisaOption();

				setterVisaOption.setVisaId(Integer.parseInt(pref.getLastVisitedVisaId()));
				setterVisaOption.setVisaOptionId(Integer.parseInt(pref.getLastVisitedVisaOptionId()));

				setterVisaOption.setVisaOptionName(pref.getLastVisitedVisaOptionName());
				VisaModel.getInstance().setCurrentSetterVisaOption(setterVisaOption);

				LstNationlity lstNationlity = new LstNationlity();
				lstNationlity.setNationalityId(pref.getLastVisitedNationalityId());
				VisaModel.getInstance().setCurrentNationality(lstNationlity);

				LstLiving lstLiving = new LstLiving();
				lstLiving.setLivingId(pref.getLastVisitedGetLivingId());
				VisaModel.getInstance().setCurrentLiving(lstLiving);


				Intent intent = new Intent(this, VisaDetailsActivity.class);
				intent.putExtra("FromNotification", "1");
				startActivity(intent);

			} else {
				Intent intent = new Intent(this, ActivityVisaCategories.class);
				startActivity(intent);
			}

		} else if (path.startsWith("/package/detail/")) {
			// The empty defaults do not make the ids optional: Integer.parseInt("") throws, so
			// CountryId and CityId must both be in the link. Only CityName may be missing.
			String countryId = "", cityId = "", cityName = "";

			if (uri.getQueryParameter("CountryId") != null) {
				countryId = uri.getQueryParameter("CountryId");
			}

			if (uri.getQueryParameter("CityId") != null) {
				cityId = uri.getQueryParameter("CityId");
			}

			if (uri.getQueryParameter("CityName") != null) {
				cityName = uri.getQueryParameter("CityName");
			}


			Intent intent = new Intent(this, HolidaySearch.class);
			Bundle b = new Bundle();
			b.putInt("COUNTRYID", Integer.parseInt(countryId));
			b.putInt("CITYID", Integer.parseInt(cityId));
			b.putString("CITYNAME", cityName);

			intent.putExtras(b);
			startActivity(intent);
		} else if (path.startsWith("/hotel/detail")) {
			Intent intent = new Intent(this, ActivityHotel.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, RaynaToursActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * The deep link that getParseData routes for a push's type and ids (the extras that
	 * PushNotificationService hands on); a type with no such link opens the home.
	 */
	private Uri getNotificationLink(Intent intent) {
		// Any type code without a case keeps "/", which getParseData sends to the home screen.
		String path = "/";
		// The type must arrive as a numeric string extra; a non-string or non-numeric value makes
		// parseInt throw.
		switch (Integer.parseInt(intent.getStringExtra(RaynaConstants.NOTIFICATION_TYPE))) {
			case TOUR_NOTIFICATION: case TOUR_DETAIL: case LAST_VISITED_TOUR_DETAIL: path = "/tour/detail/"; break;
			case COMBO_NOTIFICATION: path = "/tour/combo/detail/"; break;
			case VISA_NOTIFICATION: case VISA_COUNTRY_WISE: path = "/visa/countryList/"; break;
			case VISA_COUNTRIES_LIST: path = "/visa/list/"; break;
			case LAST_VISITED_VISA_DETAIL: case VISA_TYPE_DETAILS: case VISA_DETAIL_OFFER: path = "/visa/detail/"; break;
			case SHOPPINGCART_NOTIFICATION: path = "/shoppingCart/"; break;
			case TOUR_CITY_LIST: path = "/tour/list/"; break;
			case ALL_TOUR_CATEGORRY: case TOUR_CATEGORY_WISE: case TOUR_LASTVISITED: path = "/tour/catagory/"; break;
			case SIGN_IN: path = "/signin/"; break;
			case LAST_VISITED_HOLIDAY_DETAIL: case HOLIDAY_COUNTRY_WISE: case HOLIDAY_CITYWISE_LIST: path = "/package/detail/"; break;
			case HOTEL_SEARCH: case HOTEL_LIST: case HOTEL_DETAIL: case HOTEL_SEARCH_OFFER: path = "/hotel/detail"; break;
		}
		Uri.Builder link = Uri.parse(path).buildUpon();
		// Each pair is {query name, extra name}. TourName feeds both "name" and "tourname", and
		// CityId feeds both "cityid" and "CityId", so one push serves whichever key the target
		// branch reads. Example: type "1", TourId "12", TourName "X" gives
		// "/tour/detail/?tourId=12&name=X&tourname=X".
		String[][] params = {{"tourId", "TourId"}, {"name", "TourName"}, {"tourname", "TourName"}, {"cityid", "CityId"},
				{"id", "ComboId"}, {"CityId", "CityId"}, {"CountryId", "CountryId"}, {"CountryName", "CountryName"}};
		for (String[] param : params) {
			// Absent extras are skipped, so getQueryParameter returns null for them in
			// getParseData.
			if (intent.getStringExtra(param[1]) != null) {
				link.appendQueryParameter(param[0], intent.getStringExtra(param[1]));
			}
		}
		return link.build();
	}

	/**
	 * Hashes each signing certificate of the named package with SHA-1 and logs it in Base64. A
	 * missing package or algorithm is ignored silently.
	 */
	private void packageInfo() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.valrilio.goa",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d(TAG, Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	/**
	 * Checks the animation again every 300 ms by re-posting itself, so it never blocks the UI
	 * thread. Each check compares the current frame with the last one by reference; only a match
	 * starts the follow-up animations. A frame animation that never reaches its last frame keeps
	 * the polling going.
	 */
	private void checkIfAnimationDone(final AnimationDrawable anim){
		final int timeBetweenChecks = 300;
		final AnimationDrawable frameAnimation = anim;
		// Created on the main thread, so the runnable runs there and may touch views.
		Handler h = new Handler();

		h.postDelayed(new Runnable(){
			public void run(){

				if (frameAnimation.getCurrent() == frameAnimation.getFrame(frameAnimation.getNumberOfFrames() - 1)){
					imageView.setVisibility(View.GONE);
					imgBag.setVisibility(View.VISIBLE);
					imgLogo.setVisibility(View.VISIBLE);


					// The logo drops in over 1 s while the bag and sky slide in over 2 s, so the
					// sky's end comes last and drives the next step.
					DropOutAnimator animator = new DropOutAnimator();
					animator.animate(imgLogo);
					animator.setDuration(1000);
					animator.start();
					//Logo
					Animation logobag_anim = AnimationUtils.loadAnimation(ActivitySplash.this, R.anim.splash_screen_top_to_center);
					AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
					logobag_anim.setInterpolator(interpolator);
					logobag_anim.setDuration (2000);
					// Fill-after keeps the bag at its end position instead of jumping back when
					// the animation finishes.
					logobag_anim.setFillAfter(true);
					imgBag.setAnimation(logobag_anim);
					logobag_anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});

					imgSky.setVisibility(View.VISIBLE);
					Animation sky_anim = AnimationUtils.loadAnimation(ActivitySplash.this, R.anim.down_from_top);
					AccelerateDecelerateInterpolator interpolator1 = new AccelerateDecelerateInterpolator();
					sky_anim.setInterpolator(interpolator1);
					sky_anim.setDuration (2000);
					sky_anim.setFillAfter(true);
					imgSky.setAnimation(sky_anim);
					sky_anim.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// Order of checks: a forced update wins over the disabled notice,
							// which wins over normal startup. With neither flag set, the
							// white-label request starts.
							if (isForceFullyUpdate) {
								dialog = new Dialog(ActivitySplash.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
								dialog.setContentView(R.layout.layout_app_update);

								ImageView view = dialog.findViewById(R.id.view);

								View button = dialog.findViewById(R.id.update_app);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										try {
											// Opens the store app first; when no activity handles
											// that scheme, it falls back to the web store page.
											// finishAffinity then closes every activity of the
											// task.
											startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valrilio.dubaivisa")));

										} catch (ActivityNotFoundException anfe) {
											startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrilio.dubaivisa")));
										}
										finishAffinity();
									}
								});

								dialog.show();
							} else if (isTempOff) {
								// The only way out is the dialog's positive button, which closes
								// every activity of the task.
								RaynaUtils.showDialog(ActivitySplash.this, "App Disabled", "Wayfarer Trips is currently Disabled. Come back Later", "Exit", "", false, true, true, true, false, false,
										new ShowDialogInterface() {
											@Override
											public void OnClickListner(String positive, Dialog dialog) {
												if (positive.equalsIgnoreCase("positive")) {
													finishAffinity();
													dialog.dismiss();
												}
											}
										});
							} else {
								// Type 1 selects the b2c configuration in callServer.
								callServer(1);
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}
					});

				}
				else{
					checkIfAnimationDone(anim);
				}
			}
		}, timeBetweenChecks);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, and a still-showing update dialog is
		// dismissed with it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			finish();
		}
	}

	/**
	 * Builds the token request from build-flavor credentials plus fixed app type and version. It
	 * serializes the request with Gson and posts it on a ThreadGetResponsePost, whose reply goes
	 * to HandlerGetTokenResponse. For a flavor with no case, the user name and password stay
	 * unset.
	 */
	public void getToken() {

		String url = getResources().getString(R.string.urlGetTokenWeb);

		SetterToken setterToken = new SetterToken();
		// Credentials depend on the build flavor
		switch (BuildConfig.FLAVOR) {
			case "dubaivisa":
				setterToken.setUserName("DubaiVisa");
				setterToken.setPassword("DUBAI_VISA_PASSWORD");
				break;

			case "unitedkingdomvisa":
				setterToken.setUserName("UKVisa");
				setterToken.setPassword("UK_VISA_PASSWORD");
				break;

			case "singaporevisa":
				setterToken.setUserName("SingaporeVisa");
				setterToken.setPassword("SINGAPORE_VISA_PASSWORD");
				break;

			case "malaysiavisa":
				setterToken.setUserName("MalaysiaVISA");
				setterToken.setPassword("MALAYSIA_VISA_PASSWORD");
				break;

			case "australiavisa":
				setterToken.setUserName("AustraliaVisa");
				setterToken.setPassword("AUSTRALIA_VISA_PASSWORD");
				break;

			case "schengenvisa":
				setterToken.setUserName("SchengenVISA");
				setterToken.setPassword("SCHENGEN_VISA_PASSWORD");
				break;
			case "thailandvisa":
				setterToken.setUserName("ThailandVisa");
				setterToken.setPassword("THAILAND_VISA_PASSWORD");
				break;
			case "unitedstatesvisa":
				setterToken.setUserName("USVisa");
				setterToken.setPassword("US_VISA_PASSWORD");
				break;
			case "chinavisa":
				setterToken.setUserName("ChinaVisa");
				setterToken.setPassword("CHINA_VISA_PASSWORD");
				break;
			case "srilankavisa":
				setterToken.setUserName("ShriLankaVISA");
				setterToken.setPassword("SRILANKA_VISA_PASSWORD");
				break;
			case "canadavisa":
				setterToken.setUserName("CanadaVisa");
				setterToken.setPassword("CANADA_VISA_PASSWORD");
				break;
			case "southafricavisa":
				setterToken.setUserName("SouthAfrica");
				setterToken.setPassword("SOUTHAFRICA_VISA_PASSWORD");
				break;
			case "qatarvisa":
				setterToken.setUserName("QatarVisa");
				setterToken.setPassword("QATAR_VISA_PASSWORD");
				break;
			case "omanvisa":
				setterToken.setUserName("OmanVisa");
				setterToken.setPassword("OMAN_VISA_PASSWORD");
				break;

		}
		setterToken.setApptype("android");
		setterToken.setAppversion("2");

		//json object convert to json string purpose
		Gson gson = new Gson();
		String jsonObject = gson.toJson(setterToken);

		new ThreadGetResponsePost(ActivitySplash.this, new HandlerGetTokenResponse(), url, jsonObject).execute();

	}


	/**
	 * Saves the token, agent id and IsMoEngage flag to Pref and may raise the update or disabled
	 * flags. A null reply is ignored. All three values are read before any is saved, so if one key
	 * is missing the JSONException leaves Pref unchanged.
	 */
	public class HandlerGetTokenResponse extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);


			String response = (String) msg.obj;

			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					String token = jsonObject.getString("Token");


					String agentId = jsonObject.getString("AgentId");
					int isMoEngage = jsonObject.getInt("IsMoEngage");

					Pref.getInstance(ActivitySplash.this).setToken(token);
					Pref.getInstance(ActivitySplash.this).setAgentId(agentId);
					Pref.getInstance(ActivitySplash.this).setIsMoengage(isMoEngage);

					// Either key opens this block, but both are read with getInt. If only one is
					// present, the other throws, neither flag changes, and the three values above
					// stay saved.
					if (jsonObject.has("isForceFullyUpdate")||jsonObject.has("isTempOff")){
						Integer forFullyUpdate = jsonObject.getInt("isForceFullyUpdate");
						Integer tempOff = jsonObject.getInt("isTempOff");

						// Only the value 1 raises a flag; nothing here resets a flag to false.
						if (forFullyUpdate == 1){
							isForceFullyUpdate = true;
						}

						if (tempOff == 1){
							isTempOff = true;
						}
					}

					String deviceId = Settings.Secure.getString(ActivitySplash.this.getContentResolver(), Settings.Secure.ANDROID_ID);
					String api = getResources().getString(R.string.commonApiDetail);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * appType 0, 1 and 2 select the b2b, b2c and concierge setups. Each sets the white-label URL,
	 * intentType and the key URL in Pref, and HandlerB2BResponse routes on intentType. The request
	 * carries whatever token Pref holds at this moment.
	 */
	private void callServer(int appType) {

		String url = getResources().getString(R.string.urlWhitelableWeb);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("apiname", "GetWhiteLabelConfigSetting");
			if (appType == 0) {
				ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.partnerportal.example");
				AppPreference appPreference = new AppPreference(ActivitySplash.this);

				// User id "0" marks a user not logged in; the b2c branch of HandlerB2BResponse
				// also checks for it before adopting the guest id.
				appPreference.setUserId("0");

				intentType = "raynab2b";
				Pref.getInstance(this).setKeyUrl(intentType);
			} else if (appType == 1) {
				ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("www.tripshop.example");
				// b2c and concierge clear the agent markup so that prices show without it.
				TourModel.getInstance().setAgentMarkup(0.0);
				HolidayModel.getInstance().setAgentMarkupHoliday(0.0);

				intentType = "raynab2c";
				Pref.getInstance(this).setKeyUrl(intentType);
			} else if (appType == 2) {
				ModelWhiteLableAPIDetails.geInstance().setCurrentUrl("concierge.tripdesk.example");
				TourModel.getInstance().setAgentMarkup(0.0);

				intentType = "concierge";
				Pref.getInstance(this).setKeyUrl(intentType);
			}
			jsonObject.put("token", Pref.getInstance(this).getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ThreadGetResponsePost(ActivitySplash.this, new HandlerB2BResponse(), url, jsonObject.toString()).execute();
	}


	/**
	 * Parses the custom push keys extra of a broadcast as JSON. A missing bundle or key, or
	 * invalid JSON, ends in the catch.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Bundle receivedBundle = intent.getExtras();
				JSONObject custom_key_params = new JSONObject(receivedBundle.getString("beta_out_push_custom_keys")); // the key value pairs of the custom push data
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * A Status of 1 shows an error and leaves the splash open. Any other value, including a
	 * missing Status, since optInt gives 0, counts as success. On success the whole reply is
	 * mapped with Gson and stored in ModelWhiteLableAPIDetails before routing on intentType.
	 * Exceptions are only logged, and the splash then stays open.
	 */
	private class HandlerB2BResponse extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);


			String response = (String) msg.obj;
			try {


				Log.d("test", "response:" + response);

				AppPreference appPreference1 = new AppPreference(ActivitySplash.this);
				Log.d("test", "Response:" + appPreference1.getUserId());

				JSONObject jsonObject = new JSONObject(response);
				int status = jsonObject.optInt("Status");

				if (status == 1) {
					Utility.showMessage(ActivitySplash.this, "Some issues are occured");
				} else {

					Gson gson = new Gson();
					SetterWhiteLableAPIDetails signInObject = gson.fromJson(response, SetterWhiteLableAPIDetails.class);
					ModelWhiteLableAPIDetails.geInstance().setSetterWhiteLableAPIDetails(signInObject);


					Log.d("My Response", "signInObject.getRateCategoryId():" + signInObject.getRateCategoryId());

					Log.d("test", "ActivitySplash - showSupplier : " + signInObject.getIsShowSupplier());
					// Only 1 turns supplier display on.
					Pref.getInstance(ActivitySplash.this).setShowSupplier(signInObject.getIsShowSupplier() == 1);

					if (intentType.equalsIgnoreCase("raynab2b")) {
						// Uses the first home entry; an empty home list throws into the catch
						// below.
						Pref.getInstance(ActivitySplash.this).setGuestUserId(signInObject.getHome().get(0).getGuestUserId() + "");

						// Tab mode hides holidays on the first home entry and opens the tour home;
						// otherwise the b2b login opens.
						if (tabstand) {
							signInObject.getHome().get(0).setHolidays(false);
							ModelWhiteLableAPIDetails.geInstance().setTabStand(true);
							startActivity(new Intent(ActivitySplash.this, RaynaToursActivity.class));
						} else {
							Intent intent = new Intent(ActivitySplash.this, ActivityLoginRaynaB2B.class);
							startActivity(intent);
						}
					} else if (intentType.equalsIgnoreCase("concierge")) {
						Intent intent = new Intent(ActivitySplash.this, ActivityLoginRaynaB2B.class);
						startActivity(intent);
					} else {
						// The b2c path clears the concierge flag on the stored configuration.
						ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().setConcierge(false);
						AppPreference appPreference = new AppPreference(ActivitySplash.this);
						Log.d("test", "Guest user id:" + appPreference.getUserId());
						// A logged-in user keeps the guest id already saved. A user whose id is
						// still "0" instead adopts the server's guest id as both guest and user
						// id, and the cart count is reset.
						if (appPreference.getLoginFlag()) {
							Log.d("test", "user is already login");
							Pref.getInstance(ActivitySplash.this).setGuestUserId(appPreference.getGuestUserId() + "");

							Log.d("test", "email:" + appPreference.getEmail());

							// The JSON is built only to be logged.
							JSONObject newJson = new JSONObject();

							try {
								newJson.put("email_id", appPreference.getEmail());
							} catch (JSONException e) {
							}
							Log.d("test", "Track Event: SignIn: " + newJson.toString());
						} else if (appPreference.getUserId().equalsIgnoreCase("0")) {
							appPreference.setGuestUserId(signInObject.getHome().get(0).getGuestUserId());
							appPreference.setUserId(signInObject.getHome().get(0).getGuestUserId() + "");

							Pref.getInstance(ActivitySplash.this).setShoppingCartCount("");
						}


						// The launch intent's data URI is used as a deep link, and a push's extras as
						// the link of the same screen. Without either the tour home screen opens.
						Intent intent = getIntent();
						String action = intent.getAction();
						Uri data = intent.getData();

						// A data URI wins over push extras when both are present.
						if (data != null) {
							Log.d("test", "beta out: " + data);
							Log.d("test", "beta out Acton: " + action);
							getParseData(data);
						} else if (intent.hasExtra(RaynaConstants.NOTIFICATION_TYPE)) {
							getParseData(getNotificationLink(intent));
						} else {
							Log.d("test", "else Log");
							Intent intent1 = new Intent(ActivitySplash.this, RaynaToursActivity.class);
							startActivity(intent1);
						}
					}
					Log.d("test", "Finish Log");
					// Runs for every successful route, so Back from the next screen does not
					// return to the splash.
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
