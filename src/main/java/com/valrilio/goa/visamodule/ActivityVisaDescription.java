/*
 * Reads a title and an HTML string from VisaModel, puts the title in the toolbar and renders the
 * HTML into a TextView. Both values must be in VisaModel before this activity starts, because
 * nothing is loaded here.
 */
package com.valrilio.goa.visamodule;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

/**
 * One text of the visa option being viewed ("Visa Description" or "How To Apply"): the title and
 * the HTML text VisaDetailsActivity put in VisaModel.
 */
public class ActivityVisaDescription extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_description);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView actionBarBackButton = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        actionBarBackButton.setVisibility(View.VISIBLE);
        actionBarBackButton.setOnClickListener(this);
        titleTextView.setText(VisaModel.getInstance().getVisaDescriptionTitle());
        Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);

        TextView descriptionTextView = (TextView) findViewById(R.id.visa_description_text);
        Fonts.getInstance().setTextViewFont(descriptionTextView, Fonts.MUSEO);
        String description = VisaModel.getInstance().getVisaDescription();
        // A null description becomes an empty string, so Html.fromHtml always receives text and
        // the view simply shows nothing.
        if (description == null) {
            description = "";
        }
        // From API 24 (N) the overload with flags is used; legacy mode keeps the output the same
        // as the older one-argument call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionTextView.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            descriptionTextView.setText(Html.fromHtml(description));
        }
    }

    /**
     * Only the toolbar's back arrow has this listener attached.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sliding_drawer) {
            onBackPressed();
        }
    }
}
