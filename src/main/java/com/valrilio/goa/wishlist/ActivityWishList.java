/*
 * Loads and shows the user's wish list and removes entries from it over the same post endpoint.
 * onCreate wires the toolbar and calls getWishList. Each request goes through callServer, which
 * shows the progress bar and runs ThreadGetResponsePost with a handler that hides the bar again
 * and reads the reply from msg.obj. The list reply is turned into a single list of TourList rows
 * for AdapterWishList. A removal that succeeds fetches the whole list again, so the rows and the
 * count in the title stay in step with the server.
 */
package com.valrilio.goa.wishlist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.setters.ComboList;
import com.valrilio.goa.tourmodule.setters.TourList;
import com.valrilio.goa.wishlist.adapters.AdapterWishList;
import com.valrilio.goa.wishlist.setters.SetterWishlist;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's wish list: the saved tours and combos in one list. A row's "Book now" opens the tour
 * or combo, and its heart removes it from the list.
 */
public class ActivityWishList extends AppCompatActivity {

    private ListView listViewWishList;
    private ProgressBar progressBar;
    private TextView toolbarTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This plain title holds only until the first load returns; the handler then replaces it
        // with the count.
        toolbarTxt.setText("Wish List");
        Fonts.getInstance().setTextViewFont(toolbarTxt, Fonts.MUSEO_1);

        progressBar = (ProgressBar) findViewById(R.id.progressWishList);
        listViewWishList = (ListView) findViewById(R.id.listViewWishList);
        getWishList();
    }

    /**
     * The wish list belongs to the signed-in user, or to the device for a guest, the same way the
     * tour lists save into it.
     */
    private String getWishListUserId() {
        AppPreference appPreference = new AppPreference(this);
        String userName = appPreference.getUserName();
        // An empty user name counts as a guest, the same as null; only a non-empty name switches
        // to the stored user id.
        if (userName != null && !userName.isEmpty()) {
            return appPreference.getUserId();
        }
        // A guest's key is the device's ANDROID_ID, so the list follows the device rather than an
        // account.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds the GetWishList request for the current user id with the stored token; it runs on
     * start and again after each successful removal, and each time the adapter is replaced.
     */
    private void getWishList() {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("GetWishList");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setUserId(getWishListUserId());
        commonPayload.setPayload(payload);
        callServer(commonPayload, new HandlerWishListResponse());
    }

    /**
     * Takes the id as the row holds it, which for a combo row is the combo id copied in by
     * getWishListRows; for example, combo "12" goes out as TourId "0" and ComboId "12", and tour
     * "7" goes out as TourId "7" and ComboId "0".
     */
    public void removeFromWishList(String cityTourId, Boolean isCombo) {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("RemoveTourFromWishList");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setUserId(getWishListUserId());
        // As when saving: a combo is sent as tour "0" with its combo id.
        if (isCombo) {
            payload.setTourId("0");
            payload.setComboId(cityTourId);
        } else {
            payload.setTourId(cityTourId);
            payload.setComboId("0");
        }
        commonPayload.setPayload(payload);
        callServer(commonPayload, new HandlerRemoveResponse());
    }

    /**
     * Both calls post the Gson form of commonPayload to the same urlTourDetail resource; the bar
     * shown here is hidden again by the handler that receives the reply.
     */
    private void callServer(CommonPayload commonPayload, Handler handler) {
        progressBar.setVisibility(View.VISIBLE);
        String url = getString(R.string.urlTourDetail);
        new ThreadGetResponsePost(this, handler, url, new Gson().toJson(commonPayload)).execute();
    }

    private void showFailure() {
        Toast.makeText(this, "There is some problem ,please try again later", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tours and combos in one list of tour rows; a combo row carries its combo id as the tour id.
     */
    private ArrayList<TourList> getWishListRows(SetterWishlist setterWishlist) {
        // Tour rows are reused as they arrive, with the combo flag cleared; each combo gets a new
        // TourList filled from the combo's own fields.
        ArrayList<TourList> rows = new ArrayList<>();
        for (TourList tour : setterWishlist.getTourList()) {
            tour.setCombo(false);
            rows.add(tour);
        }
        for (ComboList combo : setterWishlist.getComboList()) {
            TourList row = new TourList();
            row.setCombo(true);
            row.setCityTourID(combo.getComboId());
            row.setTourName(combo.getComboName());
            row.setMainImage(combo.getImagePath());
            row.setFinalAdultAmount(Double.valueOf(combo.getFinalAdultAmount()));
            row.setRating(combo.getRating());
            row.setReviewCount(combo.getReviewCount());
            // The discount text is parsed, so "5" or "0.5" sets "1", while "0", a negative value
            // or null sets "0".
            row.setIsDiscount(combo.getDiscount() != null && Double.parseDouble(combo.getDiscount()) > 0 ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    private class HandlerWishListResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bar is hidden before any check, so it also goes away when the load fails.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            // A null reply shows the failure toast and leaves any earlier list in place.
            if (response == null) {
                showFailure();
                return;
            }
            try {
                SetterWishlist setterWishlist = new Gson().fromJson(response, SetterWishlist.class);
                ArrayList<TourList> rows = getWishListRows(setterWishlist);
                // For example, three tours and two combos give "Wish List (5)", and empty lists
                // give "(0)".
                toolbarTxt.setText("Wish List (" + rows.size() + ")");
                listViewWishList.setAdapter(new AdapterWishList(ActivityWishList.this, rows));
            } catch (JsonParseException e) {
                showFailure();
            }
        }
    }

    private class HandlerRemoveResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            try {
                // Status 1 is success, as for saving into the wish list.
                if (response != null && new JSONObject(response).getInt("Status") == 1) {
                    Toast.makeText(ActivityWishList.this, "Item removed from wishlist", Toast.LENGTH_SHORT).show();
                    // The whole list is reloaded rather than the row being dropped locally, so the
                    // adapter and the title count are rebuilt from the server's answer.
                    getWishList();
                    return;
                }
            } catch (JSONException e) {
                // A reply that is not JSON or has no int Status lands here, is logged, and falls
                // through to the failure toast below.
                e.printStackTrace();
            }
            // Reached for a null reply, for any Status other than 1, and for parse errors.
            showFailure();
        }
    }
}
