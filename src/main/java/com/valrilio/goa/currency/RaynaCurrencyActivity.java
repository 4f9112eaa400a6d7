/*
 * Lets the user pick a display currency: it fetches the currency list from the common web API,
 * shows it, and on a tap asks RaynaCurrencyManager for that currency's exchange rate. The list
 * reply arrives on HandlerCurrencyListResponse, which decodes the symbols and builds the screen
 * through tabletMode or mobileMode. That screen registers this activity with the manager, so the
 * rate reply comes back through onCurrencyResponsReceived or onCurrencyResponseFailed. On success
 * the choice is written to AppPreference and to the manager's static fields, change listeners are
 * told, and the app restarts at its home activity in a fresh task. The FIRST_TIME_APP_LAUCH
 * preference is 0 until a currency has first been saved, and it changes the back arrow, the back
 * key and tap handling.
 */
package com.valrilio.goa.currency;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.raynab2b.activity.ActivityHome;
import com.valrilio.goa.raynab2b.currency.parser.ParserCurrency;
import com.valrilio.goa.raynab2b.currency.setter.SetterCurrencyListResponse;
import com.valrilio.goa.raynab2b.network.WebServicePOST;
import com.valrilio.goa.raynab2b.network.payload.SetterPayload;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RaynaCurrencyActivity extends AppCompatActivity implements RaynaCurrencyResponseListener {

    private RaynaCurrencyListAdapter currencyAdapter;
    private final String TAG = RaynaCurrencyActivity.class.getSimpleName();
    private ListView currencyList;
    private TextView toolbarTxt;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private ArrayList<SetterCurrencyListResponse> setterCurrencyListResponses;
    /**
     * Row chosen by the last tap, kept until the rate reply so onCurrencyResponsReceived knows
     * what to save; it stays null until a tap.
     */
    private SetterCurrencyListResponse selectedCurrency;
    /**
     * Read for FIRST_TIME_APP_LAUCH by the click handlers and onBackPressed, and set to 1 after a
     * successful change.
     */
    AppPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the flag is on, crashes on any thread without its own handler go to
        // DefaultExceptionHandler for the whole process.
        if (RaynaController.isHandleException) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(RaynaCurrencyActivity.this));
        }
        preference = new AppPreference(this);
        // No layout is set here; the content view appears only once the list reply has been
        // parsed.
        getCurrencyList();
    }

    private void getCurrencyList() {
        // The request body is the Gson JSON of a payload that carries the stored token and the API
        // name getcurrencylist.
        SetterPayload setterPayload = new SetterPayload();
        setterPayload.setToken(Pref.getInstance(this).getToken());
        setterPayload.setApiName("getcurrencylist");
        Gson gson = new Gson();
        // The Handler is created on the main thread during onCreate, so handleMessage runs there
        // and may touch views.
        new WebServicePOST(this, new RaynaCurrencyActivity.HandlerCurrencyListResponse(), getString(R.string.urlCommonAPIWeb), gson.toJson(setterPayload)).execute();
    }

    private class HandlerCurrencyListResponse extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply body comes as a String in msg.obj; when it is null or not a JSON array, no
            // layout is set.
            String response = (String) msg.obj;
            if (response != null) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The array is turned back into text so that ParserCurrency can build the list
                    // from a string; the result replaces any earlier list.
                    setterCurrencyListResponses = ParserCurrency.getCurrencyList(jsonArray.toString());
                    // Symbols come as HTML entities (for example "&#36;"), so they are turned into
                    // display characters once, before the adapter or preferences see them.
                    for (int i = 0; i < setterCurrencyListResponses.size(); i++) {
                        // Android N and later take the flags argument, while older versions only
                        // have the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            setterCurrencyListResponses.get(i).setCurrencySymbol(String.valueOf(Html.fromHtml(setterCurrencyListResponses.get(i).getCurrencySymbol(), Html.FROM_HTML_MODE_LEGACY)));
                        } else {
                            setterCurrencyListResponses.get(i).setCurrencySymbol(String.valueOf(Html.fromHtml(setterCurrencyListResponses.get(i).getCurrencySymbol())));
                        }
                    }
                    // A tablet gets tabletMode in either orientation.
                    if (Utility.isTablet(RaynaCurrencyActivity.this)) {
                        int orientation = RaynaCurrencyActivity.this.getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_PORTRAIT)
                        {
                            RaynaCurrencyActivity.this.tabletMode();

                        } else {
                            RaynaCurrencyActivity.this.tabletMode();
                        }

                    } else {
                        mobileMode();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds the list screen from setterCurrencyListResponses, which must already be filled
     * because the adapter reads that list directly.
     */
    private void tabletMode() {
        Log.d(TAG, "Tablet Mode : ");
        setContentView(R.layout.activity_rayna_currency);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImageView view = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        drawerIamge.setVisibility(View.VISIBLE);
        toolbarTxt.setText("Select Currency");
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);
        drawerIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Installed as the action bar after its children are set up; the back arrow closes the
        // screen without choosing anything.
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.currency_progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.MULTIPLY);
        currencyList = (ListView) findViewById(R.id.currency_list);
        currencyAdapter = new RaynaCurrencyListAdapter(this, setterCurrencyListResponses);
        currencyList.setAdapter(currencyAdapter);
        // During first setup the back arrow is hidden, so the user must pick a currency or press
        // the back key, which closes the whole app.
        if (preference.getFIRST_TIME_APP_LAUCH() == 0) {
            drawerIamge.setVisibility(View.GONE);

        } else {
            drawerIamge.setVisibility(View.VISIBLE);

        }
        // Each call adds this activity again, since registerListener does not check for
        // duplicates; onDestroy takes it out.
        RaynaCurrencyManager.getInstance().registerListener(this);

        currencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int sel, long l) {
                // On first setup every tap sends a request, even for the currency that is already
                // current, since nothing has been saved yet.
                if (preference.getFIRST_TIME_APP_LAUCH() == 0) {
                    // While the rate is fetched, the list and toolbar are hidden and only the
                    // spinner shows; onCurrencyResponseFailed brings them back.
                    progressBar.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    currencyList.setVisibility(View.GONE);
                    // The colour is read through Resources so it works on all API levels.
                    currencyList.setBackgroundColor(getResources().getColor(R.color.action_bar_blue));
                    // The rate request is asynchronous; the choice is saved, and screens told, only
                    // when its rate has arrived (onCurrencyResponsReceived).
                    RaynaCurrencyManager.getInstance().sendCurrencyRequest(RaynaCurrencyActivity.this, setterCurrencyListResponses.get(sel).getCurrencyShortname());
                    selectedCurrency = setterCurrencyListResponses.get(sel);
                } else {
                    // Later, tapping the current currency skips the request: with AED current, a
                    // tap on AED shows "AED currency is already set!" and closes.
                    if (!setterCurrencyListResponses.get(sel).getCurrencyShortname().equals(RaynaCurrencyManager.currentCurrency)) {
                        progressBar.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.GONE);
                        currencyList.setVisibility(View.GONE);
                        RaynaCurrencyManager.getInstance().sendCurrencyRequest(RaynaCurrencyActivity.this, setterCurrencyListResponses.get(sel).getCurrencyShortname());
                        selectedCurrency = setterCurrencyListResponses.get(sel);
                    } else {
                        Toast.makeText(RaynaCurrencyActivity.this, RaynaCurrencyManager.currentCurrency + " currency is already set!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }


            }
        });


    }

    /**
     * Builds the same layout and the same tap handling as tabletMode, for devices that are not
     * tablets.
     */
    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");
        setContentView(R.layout.activity_rayna_currency);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImageView view = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        drawerIamge.setVisibility(View.VISIBLE);
        toolbarTxt.setText("Select Currency");
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);
        drawerIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.currency_progress_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.light_grey), PorterDuff.Mode.MULTIPLY);
        currencyList = (ListView) findViewById(R.id.currency_list);
        currencyAdapter = new RaynaCurrencyListAdapter(this, setterCurrencyListResponses);
        currencyList.setAdapter(currencyAdapter);
        if (preference.getFIRST_TIME_APP_LAUCH() == 0) {
            drawerIamge.setVisibility(View.GONE);

        } else {
            drawerIamge.setVisibility(View.VISIBLE);

        }
        // As in tabletMode, this adds the activity to the manager's reply listeners each time the
        // screen is built.
        RaynaCurrencyManager.getInstance().registerListener(this);

        currencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int sel, long l) {
                if (preference.getFIRST_TIME_APP_LAUCH() == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                    currencyList.setVisibility(View.GONE);
                    RaynaCurrencyManager.getInstance().sendCurrencyRequest(RaynaCurrencyActivity.this, setterCurrencyListResponses.get(sel).getCurrencyShortname());
                    selectedCurrency = setterCurrencyListResponses.get(sel);
                } else {
                    if (!setterCurrencyListResponses.get(sel).getCurrencyShortname().equals(RaynaCurrencyManager.currentCurrency)) {
                        progressBar.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.GONE);
                        currencyList.setVisibility(View.GONE);
                        RaynaCurrencyManager.getInstance().sendCurrencyRequest(RaynaCurrencyActivity.this, setterCurrencyListResponses.get(sel).getCurrencyShortname());
                        selectedCurrency = setterCurrencyListResponses.get(sel);
                    } else {
                        Toast.makeText(RaynaCurrencyActivity.this, RaynaCurrencyManager.currentCurrency + " currency is already set!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

            }
        });


    }

    /**
     * Writes the choice both to stored preferences and to the manager's static fields, so the
     * in-memory currency matches what is stored.
     */
    private void saveCurrencyToPreferences(String currancyShortname, String currencySymbol) {
        AppPreference preference = new AppPreference(this);
        preference.setCurrentCurrency(currancyShortname);
        preference.setCurrentCurrencySymbol(currencySymbol);
        RaynaCurrencyManager.currentCurrency = currancyShortname;
        RaynaCurrencyManager.currentCurrencySymbol = currencySymbol;

    }

    @Override
    public void onCurrencyResponsReceived() {
        Log.d("test", "currancy change:");
        // With no tap recorded, nothing is saved and no callback is sent, but the screen still
        // closes and home is restarted.
        if (selectedCurrency != null) {
            saveCurrencyToPreferences(selectedCurrency.getCurrencyShortname(), selectedCurrency.getCurrencySymbol());
            Log.d("Sending Call Back", "Sending Call Back");
            RaynaCurrencyManager.getInstance().sendCurrencyChangeCallBack();
        }
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        finish();
        // The toast reads currentCurrency after the save, so it names the new currency.
        Toast.makeText(this, "Currency is set to " + RaynaCurrencyManager.currentCurrency, Toast.LENGTH_SHORT).show();
        // Marks first setup as done, so later visits show the back arrow and skip a tap on the
        // current currency.
        preference.setFIRST_TIME_APP_LAUCH(1);


        // The home screen depends on the key URL: for raynab2b, a standalone tab build goes to
        // RaynaToursActivity and others go to ActivityHome; every other key goes to
        // RaynaToursActivity.
        if (Pref.getInstance(this).getKeyUrl().equalsIgnoreCase("raynab2b"))
        {
            if (ModelWhiteLableAPIDetails.geInstance().isTabStand())
            {
                Intent newActivity = new Intent(this, RaynaToursActivity.class);
                // CLEAR_TOP with NEW_TASK, plus CLEAR_TASK on Honeycomb and later, starts home as
                // the root of a fresh task, so back does not return here.
                newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(newActivity);
            }else {
                Intent newActivity = new Intent(this, ActivityHome.class);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(newActivity);
            }


        } else {
            Intent newActivity = new Intent(this, RaynaToursActivity.class);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                newActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(newActivity);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Taken out of the manager's listener list so a later rate reply no longer reaches this
        // destroyed activity.
        RaynaCurrencyManager.getInstance().deRegisterListener(this);
    }

    @Override
    public void onBackPressed() {
        // On first setup, back closes every activity of the task through finishAffinity, since no
        // currency has been chosen yet.
        if (preference.getFIRST_TIME_APP_LAUCH() == 0) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    public void onCurrencyResponseFailed() {
        Log.d("test", "currancy failed:");
        // Shows the list again so the user can tap a currency once more; nothing is saved.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        currencyList.setVisibility(View.VISIBLE);
    }
}
