/*
 * Shows a screen with a toolbar and a grid of thirteen drawable images. onCreate inflates the
 * layout, then sets up the toolbar, looks up the grid and applies fonts, in that order. It then
 * hands the image ids to AdapterRaynaGroupCompany, which becomes the grid's adapter. The toolbar's
 * back arrow is wired to this activity's onClick, which turns a tap into a normal back press.
 */
package com.valrilio.goa.raynab2b.raynagroupcompany;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;
import com.valrilio.goa.raynab2b.raynagroupcompany.adapter.AdapterRaynaGroupCompany;

public class ActivityRaynaGroupCompany extends AppCompatActivity implements View.OnClickListener{

    private GridView raynaGroupGV;

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rayna_group_company);

        initToolbar();
        initView();
        // Runs after initToolbar because it styles the title view that initToolbar looks up; this
        // MUSEO_1 call replaces the ARIAL font set there.
        setTypeFace();

        // Drawable resource ids, passed to the adapter in this order.
        Integer[] raynaGroupInt={R.drawable.rayna,
                R.drawable.deep_sea,R.drawable.rayna_desrt,R.drawable.alkhajee1,R.drawable.aisha,R.drawable.little_mer,R.drawable.al_jawh,R.drawable.aryan_cruise,R.drawable.grand_cusin,R.drawable.knrrent,R.drawable.knr_transport,
                R.drawable.sahm_event,R.drawable.raasha};

        AdapterRaynaGroupCompany adapterRaynaGroupCompany  = new AdapterRaynaGroupCompany(ActivityRaynaGroupCompany.this,raynaGroupInt);
        raynaGroupGV.setAdapter(adapterRaynaGroupCompany);
    }

    private void setTypeFace(){
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
    }

    private void initView(){
        raynaGroupGV = (GridView)findViewById(R.id.rayna_group_gv);
    }

    private void initToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar_raynab2b);
        // The back arrow and title are looked up, shown and wired only when the layout contains
        // the toolbar id; the toolbar then becomes the support action bar.
        if(toolbar != null){
            arrowBack = (ImageView)toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView)toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
            toolbarTitleTV.setText("Sunvale Group Company");

            setSupportActionBar(toolbar);

            //listener
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
