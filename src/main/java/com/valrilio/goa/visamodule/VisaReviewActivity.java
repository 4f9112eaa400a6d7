/*
 * Shows the reviews of the visa currently held in VisaModel and lets the user go on to traveller
 * details. On create it sets up the toolbar back arrow and title, then fills the list from the
 * stored SetterVisaDetail. The book button copies the name, id, rates, processing times and an
 * image URL from that same detail object into Intent extras for VisaTravellerDetailActivity. The
 * back arrow just finishes the screen, and VisaModel's detail must be set before this activity
 * starts.
 */
package com.valrilio.goa.visamodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.visamodule.visaobject.VisaRate;
import com.valrilio.goa.visamodule.visaobject.VisaReview;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDetail;

import java.util.List;

public class VisaReviewActivity extends Activity implements View.OnClickListener{
    private Toolbar toolbar;
    private TextView titleTxt;
    private ListView reviewListView;
    private Button btnEnquire;
    private SetterVisaDetail visaListObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_review_activity);
        initviews();
    }

    /**
     * Requires VisaModel's detail to be set before this runs. A null review list just leaves the
     * list view without an adapter.
     */
    private void initviews() {
        btnEnquire = (Button) findViewById(R.id.review_book_now);
        Fonts.getInstance().setButtonFont(btnEnquire,Fonts.MUSEO_1);
        btnEnquire.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        titleTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        titleTxt.setText("Reviews");
        Fonts.getInstance().setTextViewFont(titleTxt,Fonts.MUSEO_1);

        drawerIamge.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_bar_back_arrow));
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setOnClickListener(this);

        reviewListView = (ListView) findViewById(R.id.tours_review_listview);
        List<VisaReview>  list= VisaModel.getInstance().getSetterVisaDetail().getVisaReview();
        if(list != null) {
            AdapterVisaReview arrayAdapter = new AdapterVisaReview(this, list);
            reviewListView.setAdapter(arrayAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.review_book_now:
                // Treats the first rate as the normal rate and, when present, the second as the
                // express rate. The details and rates lists each need at least one entry, and the
                // rate text and visa id must be numeric, or the parse calls throw.
                VisaRate mVisaRates = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0);
                Intent intent= new Intent(VisaReviewActivity.this, VisaTravellerDetailActivity.class);
                intent.putExtra("VISA_TYPE",VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaName());
                intent.putExtra("VISA_AMOUNT",Double.parseDouble(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(0).getFinalVisaRate()));
                // With a single rate, the express amount and express processing time extras are
                // left out of the intent.
                if(VisaModel.getInstance().getSetterVisaDetail().getVisaRates().size()>1){
                    VisaRate mVisaExpressRate = VisaModel.getInstance().getSetterVisaDetail().getVisaRates().get(1);
                    intent.putExtra("VISA_EXPRESS_AMOUNT",Double.parseDouble(mVisaExpressRate.getFinalVisaRate()));
                    intent.putExtra("EXPRESS_PROCESSING_TIME",mVisaExpressRate.getExpressProcessTime());
                }
                intent.putExtra("VISA_ID", Integer.parseInt(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getVisaId()));
                // Uses the option image when it is non-null and non-empty, and the main image
                // otherwise; in either case spaces become %20.
                String imgPath = "";
                if(VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath()!=null){
                    if(!VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath().isEmpty())
                    imgPath  =VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getOptionImagePath().replaceAll(" ", "%20");
                    else{
                        imgPath  =VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
                    }
                } else {
                    imgPath  =VisaModel.getInstance().getSetterVisaDetail().getVisaDetails().get(0).getMainImage().replaceAll(" ", "%20");
                }
                // A path that does not start with http gets the white-label CDN path in front. For
                // example, "visa/a b.jpg" becomes "visa/a%20b.jpg" and then CDN path +
                // "visa/a%20b.jpg".
                if (!imgPath.startsWith("http")) {
                    imgPath = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + imgPath;
                }
                // Encodes spaces again so that any in the CDN prefix are covered too.
                intent.putExtra("VISA_IMAGE", imgPath.replaceAll(" ","%20"));
                intent.putExtra("NORMAL_PROCESSING_TIME", mVisaRates.getNormalProcessTime());
                startActivity(intent);
                break;
            // The back arrow uses the sliding_drawer view id, so this case closes the screen.
            case R.id.sliding_drawer:
                finish();
                break;
        }
    }
}
