/*
 * Shows a Reviews screen whose list is filled by HolidayReviewAdapter. The toolbar's back arrow
 * and the bottom button, relabelled Back, both just close the activity.
 */
package com.valrilio.goa.holiday;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.adapter.HolidayReviewAdapter;

public class HolidayReviewActivity extends Activity implements View.OnClickListener {

    private Button btnEnquire;
    private Toolbar toolbar;
    private TextView titleTxt;
    private ListView reviewListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_review_activity);
        initviews();
    }

    /**
     * The bottom button reuses the layout's book-now view, so its text is replaced with Back and
     * it closes the screen like the arrow does.
     */
    private void initviews() {
        btnEnquire = (Button) findViewById(R.id.review_book_now);
        btnEnquire.setText("Back");
        Fonts.getInstance().setButtonFont(btnEnquire, Fonts.ARIAL);
        btnEnquire.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        titleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleTxt.setText("Reviews");
        drawerIamge.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);

        reviewListView = (ListView) findViewById(R.id.tours_review_listview);
        HolidayReviewAdapter toursReviewAdapter = new HolidayReviewAdapter(this);
        reviewListView.setAdapter(toursReviewAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sliding_drawer:
            case R.id.review_book_now:
                finish();
                break;
        }
    }
}
