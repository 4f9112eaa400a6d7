/*
 * Inflates the tour card layout into this LinearLayout and assigns fonts to its six text labels.
 * It sets no text or data; whoever uses the view fills those labels in afterwards.
 */
package com.valrilio.goa.tourmodule.categories.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

public class TourView extends LinearLayout {

    public TourView(Context context) {
        super(context);
        initializeView(context);
    }

    private void initializeView(final Context context) {

        // The layout's children are attached directly to this view, so later findViewById calls on
        // it resolve the card's labels.
        LayoutInflater.from(context).inflate(R.layout.view_tour, this);
        // These lookups exist only to pass the labels to Fonts. No reference is kept, so callers
        // must look the labels up again to set their text.
        TextView tour_name = (TextView) findViewById(R.id.tour_name);
        TextView text_dollar_value = (TextView) findViewById(R.id.text_dollar_value);
        TextView txtComboDiscont = (TextView) findViewById(R.id.txtComboDiscont);
        TextView text_reviews = (TextView) findViewById(R.id.text_reviews);
        TextView txt_more = (TextView) findViewById(R.id.txt_more);
        TextView text_from_usd = (TextView) findViewById(R.id.text_from_usd);

        // The name and price get MUSEO_1 and the secondary labels MUSEO, matching the codes used
        // in the category row.
        Fonts.getInstance().setTextViewFont(tour_name, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text_dollar_value, Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(text_from_usd, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txtComboDiscont, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(text_reviews, Fonts.MUSEO);
        Fonts.getInstance().setTextViewFont(txt_more, Fonts.MUSEO);

    }
}
