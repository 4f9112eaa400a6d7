/*
 * Turns a list of preferred cities into list rows, each showing a network image, the city name, a
 * count line labelled with the given category, and a minimum price. getView reuses recycled rows
 * through a Holder kept in the row's tag. It then applies Markup to the price, divides by the
 * current exchange value and prints the result beside a currency prefix. The currency code and
 * exchange value are shared static fields read on every call, so each row shows whatever values
 * are set when it is drawn.
 */
package com.valrilio.goa.tourmodule.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.tourmodule.setters.SetterPrefferdCity;

import java.util.ArrayList;

public class AdapterCity extends BaseAdapter {

	private Context context;

	private ArrayList<SetterPrefferdCity> listSetterPrefferdCities;

	/**
	 * Shared loader from the controller singleton, handed to every row's NetworkImageView so image
	 * requests and caching go through one place.
	 */
	private ImageLoader imageLoader = RaynaController.getInstance()
			.getImageLoader();

	/**
	 * Inserted into each row's sub text: category "Tours" and a count of 5 give "Total Tours: 5".
	 */
	private String category;

	public AdapterCity(Context context,
			ArrayList<SetterPrefferdCity> listSetterPrefferdCities,
			String category) {
		this.context = context;
		this.listSetterPrefferdCities = listSetterPrefferdCities;
		this.category = category;
	}

	@Override
	public int getCount() {
		return listSetterPrefferdCities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		Holder holder;

		// Views are inflated and looked up only for a new row; a recycled row gets its Holder back
		// from the tag set below.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_tour_city, null);
			holder = new Holder();

			holder.imgViewBackGround = (NetworkImageView) convertView
					.findViewById(R.id.imgTourCity);
			holder.txtSubText = (TextView) convertView
					.findViewById(R.id.txtTourCitySubText);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTourCityName);
			holder.txtCurrenacy = (TextView) convertView
					.findViewById(R.id.txtSelectCityCurrentCurrancy);
			holder.txtPrice = (TextView) convertView
					.findViewById(R.id.txtSelectCityPrice);
			holder.txtFromSelectCity = (TextView) convertView
					.findViewById(R.id.txtFromSelectCity);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Shown while the image URL loads, or when it cannot be loaded.
		holder.imgViewBackGround.setDefaultImageResId(R.drawable.gujju_water_mark);
		holder.imgViewBackGround.setImageUrl(listSetterPrefferdCities.get(
				position).getImagePath(), imageLoader);
		holder.txtTitle.setText(listSetterPrefferdCities.get(position)
				.getCityName());
		Fonts.getInstance().setTextViewFont(holder.txtTitle, Fonts.MUSEO_1);
		holder.txtSubText.setText("Total " + category + ": "
				+ listSetterPrefferdCities.get(position).getCount());
		Fonts.getInstance().setTextViewFont(holder.txtSubText, Fonts.MUSEO_1);

		Fonts.getInstance().setTextViewFont(holder.txtFromSelectCity, Fonts.MUSEO_1);
		String currancy = "";
		// Every branch yields the current code followed by a space, for example "USD ".
		if (!RaynaCurrencyManager.currentCurrency.equals("AED")
				&& !RaynaCurrencyManager.currentCurrency.equals("SAR")) {
			currancy = RaynaCurrencyManager.currentCurrency + " ";

		} else if (RaynaCurrencyManager.currentCurrency.equals("AED")) {
			currancy = "AED ";
		} else {
			currancy = "SAR ";
		}

		double tourprice = listSetterPrefferdCities.get(position).getMinPrice();
		double tourPriceAfterMarkup = Markup.getTotalMarkup(tourprice);
		double calculatedPrice = 0;
		Log.d("test", "currancy exchange:"
				+ RaynaCurrencyManager.currentCurrencyExchangeValue);
		// Convert by the exchange value unless AED is the selected currency
		if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
			// Worked example: a marked-up price of 110 with an exchange value of 2 gives 55. A
			// zero exchange value makes this double division yield Infinity.
			calculatedPrice = Double.valueOf(tourPriceAfterMarkup
					/ RaynaCurrencyManager.currentCurrencyExchangeValue);
		} else {
			calculatedPrice = tourPriceAfterMarkup;
		}

		holder.txtPrice.setText("" + RaynaUtils.displayCurrency(calculatedPrice));
		Fonts.getInstance().setTextViewFont(holder.txtPrice, Fonts.MUSEO_1);
		holder.txtCurrenacy.setText(" " + currancy);
		Fonts.getInstance().setTextViewFont(holder.txtCurrenacy, Fonts.MUSEO_1);

		return convertView;
	}

	/**
	 * Caches the row's views so that recycled rows skip findViewById.
	 */
	public class Holder {
		private TextView txtTitle, txtSubText, txtPrice, txtCurrenacy,
				txtFromSelectCity;
		private NetworkImageView imgViewBackGround;

	}

}
