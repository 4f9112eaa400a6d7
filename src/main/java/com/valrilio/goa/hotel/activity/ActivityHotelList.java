/*
 * Lists the hotels for the search held in ModelSearchCriteria. The criteria are posted once on
 * create, and HandlerHotelList passes the reply's hotels, or an empty list, to showHotels.
 * showHotels stores the hotels in ModelHotelsList, derives the price limits and supplier list in
 * SetterFilterSettings, and gives the adapter its own copy. The name field and the filter dialog
 * both narrow the adapter. The dialog writes its choices into SetterFilterSettings before asking
 * the adapter to refilter. A tapped row becomes HotelModel's selected hotel before
 * ActivityHotelDetail opens.
 */
package com.valrilio.goa.hotel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.DefaultExceptionHandler;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.hotel.adapters.AdapterHotelList;
import com.valrilio.goa.hotel.model.HotelModel;
import com.valrilio.goa.hotel.model.ModelHotelsList;
import com.valrilio.goa.hotel.model.ModelSearchCriteria;
import com.valrilio.goa.hotel.payload.ResponsePayload;
import com.valrilio.goa.hotel.setters.LstHotelDetail;
import com.valrilio.goa.hotel.setters.SetterFilterSettings;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Hotel results of the search held in ModelSearchCriteria ("getallhotellistasync"): a list that
 * can be searched by name and filtered by offers, stars, price and supplier. A row opens the hotel,
 * the map icon shows every hotel found on the map.
 */
public class ActivityHotelList extends AppCompatActivity implements View.OnClickListener {

    /**
     * "#.##" prints at most two decimals and drops trailing zeros.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#.##");

    public TextView packageSubTitleTextView;
    /**
     * Both icons stay hidden until a search returns at least one hotel.
     */
    public View map, filter;
    public ListView hotelListView;
    private TextView titleTextView, txt_no_item_available;
    private EditText edtSearchHotel;
    private ProgressBar progressBar;
    /**
     * Null until the first reply, so name typing and the filter actions have nothing to act on
     * before then.
     */
    private AdapterHotelList adapterHotelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);
        if (RaynaController.isHandleException)
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        packageSubTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_subtext);
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setOnClickListener(this);
        map = toolbar.findViewById(R.id.map_image);
        filter = toolbar.findViewById(R.id.filter_image);
        toolbar.findViewById(R.id.search_image).setOnClickListener(this);
        map.setOnClickListener(this);
        filter.setOnClickListener(this);
        // The title is the city passed in by the caller.
        titleTextView.setText(getIntent().getStringExtra("city"));
        setSupportActionBar(toolbar);

        edtSearchHotel = (EditText) findViewById(R.id.edtSearchHotel);
        hotelListView = (ListView) findViewById(R.id.hotelListView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txt_no_item_available = (TextView) findViewById(R.id.txt_no_item_available);
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(packageSubTitleTextView, Fonts.MUSEO);
        Fonts.getInstance().setEditTextFont(edtSearchHotel, Fonts.MUSEO);

        map.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        edtSearchHotel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before results arrive is ignored, because there is no adapter yet.
                if (adapterHotelList != null)
                    adapterHotelList.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        hotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the adapter, so after filtering the tapped position
                // still maps to the hotel shown.
                HotelModel.getInstance().setSelectedHotelDetails((LstHotelDetail) parent.getItemAtPosition(position));
                Intent detail = new Intent(ActivityHotelList.this, ActivityHotelDetail.class);
                // "fromList" makes the detail screen keep this selection instead of clearing it.
                detail.putExtra("fromList", true);
                startActivity(detail);
            }
        });
        getHotelList();
    }

    private void getHotelList() {
        progressBar.setVisibility(View.VISIBLE);
        // The whole shared criteria object is sent as the request body.
        String body = new Gson().toJson(ModelSearchCriteria.getInstance().getSetterSearchCriteria());
        new ThreadGetResponsePost(this, new HandlerHotelList(), getString(R.string.urlHotelWebAPI), body).execute();
    }

    /**
     * Keeps the results in ModelHotelsList, sets the filter limits from their prices and suppliers
     * and shows a copy of them: the adapter filters its own list and refills it from the model's.
     */
    private void showHotels(ArrayList<LstHotelDetail> hotels) {
        ModelHotelsList.getInstance().setLstHotelDetailArrayList(hotels);
        SetterFilterSettings settings = SetterFilterSettings.getInstance();
        // The minimum starts at Double.MAX_VALUE so the first price always replaces it. For prices
        // 120, 80 and 300, min is 80 and max is 300.
        double min = Double.MAX_VALUE, max = 0;
        ArrayList<String> suppliers = new ArrayList<>();
        for (LstHotelDetail hotel : hotels) {
            min = Math.min(min, hotel.getFinalSellingPrice());
            max = Math.max(max, hotel.getFinalSellingPrice());
            // Suppliers are collected once each, in the order first seen; hotels without a
            // supplier are skipped.
            if (hotel.getSupplierName() != null && !suppliers.contains(hotel.getSupplierName()))
                suppliers.add(hotel.getSupplierName());
        }
        // An empty result would leave min at Double.MAX_VALUE, so 0 is stored instead, matching
        // max's 0.
        settings.setMinLimit(hotels.isEmpty() ? 0.0 : min);
        settings.setMaxLimit(max);
        // The found suppliers are added after resetFilterSettings, the same order the dialog's
        // reset button uses.
        settings.resetFilterSettings();
        settings.getSelectedHotelBySupplier().addAll(suppliers);

        adapterHotelList = new AdapterHotelList(this, new ArrayList<>(hotels));
        hotelListView.setAdapter(adapterHotelList);
        // The count is the full result, not what a later filter leaves.
        packageSubTitleTextView.setText(hotels.size() + " Hotels");
        txt_no_item_available.setVisibility(hotels.isEmpty() ? View.VISIBLE : View.GONE);
        map.setVisibility(hotels.isEmpty() ? View.GONE : View.VISIBLE);
        filter.setVisibility(hotels.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                onBackPressed();
                break;
            case R.id.search_image:
                // Toggles the search field. Hiding it does not clear the text already typed, so
                // its filter stays in effect.
                edtSearchHotel.setVisibility(edtSearchHotel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.map_image:
                startActivity(new Intent(this, ActivityHotelMap.class));
                break;
            case R.id.filter_image:
                showFilterDialog();
                break;
        }
    }

    /**
     * Offers, stars, a price range on the bar's ticks between the lowest and highest price, and
     * the suppliers found. No star ticked means every star rating.
     */
    private void showFilterDialog() {
        final SetterFilterSettings settings = SetterFilterSettings.getInstance();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hotel_filter);
        final CheckBox cbOffer = (CheckBox) dialog.findViewById(R.id.cbOffer);
        final CheckBox[] cbStars = {(CheckBox) dialog.findViewById(R.id.cbOneStar), (CheckBox) dialog.findViewById(R.id.cbTwoStar),
                (CheckBox) dialog.findViewById(R.id.cbThreeStar), (CheckBox) dialog.findViewById(R.id.cbFourStar),
                (CheckBox) dialog.findViewById(R.id.cbFiveStar)};
        final SeekBar seekBarMin = (SeekBar) dialog.findViewById(R.id.seekBarMin);
        final SeekBar seekBarMax = (SeekBar) dialog.findViewById(R.id.seekBarMax);
        final TextView txtPriceRange = (TextView) dialog.findViewById(R.id.txtPriceRange);
        final LinearLayout linLaySupplier = (LinearLayout) dialog.findViewById(R.id.linLaySupplier);

        // The dialog starts from the saved settings, so reopening it shows the last applied
        // choice.
        cbOffer.setChecked(settings.isCb_offer());
        boolean[] stars = {settings.isCb_oneStar(), settings.isCb_twoStar(), settings.isCb_threeStar(), settings.isCb_fourStar(), settings.isCb_fiveStar()};
        for (int i = 0; i < cbStars.length; i++)
            cbStars[i].setChecked(stars[i]);
        // Progress runs from 0 to tick count minus 1, the same tick range tickPrice maps onto
        // prices.
        seekBarMin.setMax(settings.getRangeBarTickCount() - 1);
        seekBarMax.setMax(settings.getRangeBarTickCount() - 1);
        seekBarMin.setProgress(settings.getStartIndicePosition());
        seekBarMax.setProgress(settings.getEndIndicePosition());
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the lower bar at or below the upper one: dragging one past the other pulls
                // the other along. setProgress calls this listener again, where the condition is
                // then false and only the text is refreshed.
                if (seekBarMin.getProgress() > seekBarMax.getProgress()) {
                    if (seekBar == seekBarMin)
                        seekBarMax.setProgress(progress);
                    else
                        seekBarMin.setProgress(progress);
                }
                // Both ends are shown marked up and converted, while the ticks themselves stay in
                // the unconverted prices the limits hold.
                txtPriceRange.setText(RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(tickPrice(seekBarMin.getProgress())))
                        + " - " + RaynaCurrencyManager.currentCurrency + " " + newFormat.format(getConvertedAmount(tickPrice(seekBarMax.getProgress()))));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        seekBarMin.setOnSeekBarChangeListener(rangeListener);
        seekBarMax.setOnSeekBarChangeListener(rangeListener);
        // Run once by hand so the range text is filled before any drag.
        rangeListener.onProgressChanged(seekBarMin, seekBarMin.getProgress(), false);

        final ArrayList<CheckBox> cbSuppliers = new ArrayList<>();
        // One box per supplier found, ticked only if it was among the applied choices. The tag
        // keeps the raw name, because the label is uppercased.
        for (String supplier : settings.getSelectedHotelBySupplier()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(supplier.toUpperCase());
            checkBox.setTag(supplier);
            checkBox.setChecked(settings.getSelectedHotelBySupplierSelected().contains(supplier));
            linLaySupplier.addView(checkBox);
            cbSuppliers.add(checkBox);
        }

        ((Button) dialog.findViewById(R.id.btnFilterApply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setCb_offer(cbOffer.isChecked());
                settings.setCb_oneStar(cbStars[0].isChecked());
                settings.setCb_twoStar(cbStars[1].isChecked());
                settings.setCb_threeStar(cbStars[2].isChecked());
                settings.setCb_fourStar(cbStars[3].isChecked());
                settings.setCb_fiveStar(cbStars[4].isChecked());
                // Star boxes map to ratings by position: box i gives rating i + 1.
                settings.getSelectedHotelByStarsList().clear();
                for (int i = 0; i < cbStars.length; i++) {
                    if (cbStars[i].isChecked())
                        settings.getSelectedHotelByStarsList().add(i + 1);
                }
                // No star ticked means every rating from 1 to 5 is allowed.
                if (settings.getSelectedHotelByStarsList().isEmpty()) {
                    for (int i = 0; i < cbStars.length; i++)
                        settings.getSelectedHotelByStarsList().add(i + 1);
                }
                // Tick positions are saved so the dialog reopens where it was left; the prices
                // they map to are what the adapter filters on.
                settings.setStartIndicePosition(seekBarMin.getProgress());
                settings.setEndIndicePosition(seekBarMax.getProgress());
                settings.setCurrentMinLimit(tickPrice(seekBarMin.getProgress()));
                settings.setCurrentMaxLimit(tickPrice(seekBarMax.getProgress()));
                settings.getSelectedHotelBySupplierSelected().clear();
                for (CheckBox checkBox : cbSuppliers) {
                    if (checkBox.isChecked())
                        settings.getSelectedHotelBySupplierSelected().add((String) checkBox.getTag());
                }
                HotelModel.getInstance().setIsFilter("1");
                adapterHotelList.startFilterProcess();
                // The empty text follows what the adapter holds after filtering.
                txt_no_item_available.setVisibility(adapterHotelList.getCount() == 0 ? View.VISIBLE : View.GONE);
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.btnFilterReset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The found suppliers are copied before resetFilterSettings and added back after
                // it, so the dialog still offers them next time.
                ArrayList<String> suppliers = new ArrayList<>(settings.getSelectedHotelBySupplier());
                settings.resetFilterSettings();
                settings.getSelectedHotelBySupplier().addAll(suppliers);
                HotelModel.getInstance().setIsFilter("");
                adapterHotelList.resetFilter();
                txt_no_item_available.setVisibility(adapterHotelList.getCount() == 0 ? View.VISIBLE : View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Price of a tick of the range bar: tick 0 is the lowest price, the last tick the highest.
     */
    private double tickPrice(int tick) {
        SetterFilterSettings settings = SetterFilterSettings.getInstance();
        // The arithmetic is done in double, so there is no integer rounding. With limits 100 and
        // 500 and 5 ticks, tick 2 gives 100 + 400 × 2 / 4 = 300.
        return settings.getMinLimit() + (settings.getMaxLimit() - settings.getMinLimit()) * tick / (settings.getRangeBarTickCount() - 1);
    }

    /**
     * The price is marked up first, then divided by the exchange value unless the currency is AED.
     */
    private double getConvertedAmount(double price) {
        if (!RaynaCurrencyManager.currentCurrency.equals("AED"))
            return Markup.getTotalMarkupForHotel(price) / RaynaCurrencyManager.currentCurrencyExchangeValue;
        else
            return Markup.getTotalMarkupForHotel(price);
    }

    /**
     * Reply: {"HotelDetails": [...]}; null (no connection) or no hotels shows the empty text.
     */
    private class HandlerHotelList extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            // Starts empty, so no reply or an unreadable one still goes through showHotels, which
            // shows the empty text and hides the map and filter icons.
            ArrayList<LstHotelDetail> hotels = new ArrayList<>();
            if (response != null) {
                try {
                    ResponsePayload responsePayload = new Gson().fromJson(response, ResponsePayload.class);
                    // A reply without HotelDetails is treated the same as no hotels.
                    if (responsePayload != null && responsePayload.getHotelDetails() != null)
                        hotels = responsePayload.getHotelDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showHotels(hotels);
        }
    }
}
