/*
 * Shows a static Services screen: a toolbar titled "Services" and sixteen text views whose content
 * comes from the layout. onCreate inflates activity_services, then runs initToolbar, initView and
 * setTypeFace in that order. setTypeFace depends on both earlier steps because it styles the views
 * they store in fields. The code sets no text on the sixteen views, only their fonts. A tap on the
 * toolbar's back arrow reaches onClick and becomes a back press.
 */
package com.valrilio.goa.raynab2b.services;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.font.Fonts;

public class ActivityServices extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private ImageView arrowBack;
    private TextView toolbarTitleTV;
    /**
     * initView fills these from ids text1_tv through text16_tv, one field per id.
     */
    private TextView text1_tv,text2_tv,text3_tv,text4_tv,text5_tv,text6_tv,text7_tv,text8_tv,text9_tv,text10_tv,text11_tv,text12_tv,text13_tv,text14_tv,text15_tv,text16_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        initToolbar();
        initView();
        setTypeFace();
    }

    /**
     * Alternates two fonts by position: odd-numbered views get MUSEO_1 and even-numbered ones get
     * MUSEO, so text1_tv is MUSEO_1 and text2_tv is MUSEO.
     */
    private void setTypeFace(){
        Fonts.getInstance().setTextViewFont(text1_tv, Fonts.MUSEO_1, false);
        Fonts.getInstance().setTextViewFont(text2_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text3_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text4_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text5_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text6_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text7_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text8_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text9_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text10_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text11_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text12_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text13_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text14_tv,Fonts.MUSEO,false);
        Fonts.getInstance().setTextViewFont(text15_tv,Fonts.MUSEO_1,false);
        Fonts.getInstance().setTextViewFont(text16_tv,Fonts.MUSEO,false);
        // Runs after the ARIAL call in initToolbar, so MUSEO_1 is the last font given to the
        // title.
        Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.MUSEO_1, false);
    }

    private void initView(){
        text1_tv = (TextView)findViewById(R.id.text1_tv);
        text2_tv = (TextView)findViewById(R.id.text2_tv);
        text3_tv = (TextView)findViewById(R.id.text3_tv);
        text4_tv = (TextView)findViewById(R.id.text4_tv);
        text5_tv = (TextView)findViewById(R.id.text5_tv);
        text6_tv = (TextView)findViewById(R.id.text6_tv);
        text7_tv = (TextView)findViewById(R.id.text7_tv);
        text8_tv = (TextView)findViewById(R.id.text8_tv);
        text9_tv = (TextView)findViewById(R.id.text9_tv);
        text10_tv = (TextView)findViewById(R.id.text10_tv);
        text11_tv = (TextView)findViewById(R.id.text11_tv);
        text12_tv = (TextView)findViewById(R.id.text12_tv);
        text13_tv = (TextView)findViewById(R.id.text13_tv);
        text14_tv = (TextView)findViewById(R.id.text14_tv);
        text15_tv = (TextView)findViewById(R.id.text15_tv);
        text16_tv = (TextView)findViewById(R.id.text16_tv);
    }

    private void initToolbar(){
        toolbar = (Toolbar)findViewById(R.id.toolbar_raynab2b);
        // The arrow and title are configured only if the layout has the toolbar id; the toolbar
        // then becomes the support action bar.
        if(toolbar != null){
            arrowBack = (ImageView)toolbar.findViewById(R.id.arrow_back);
            arrowBack.setVisibility(View.VISIBLE);

            toolbarTitleTV = (TextView)toolbar.findViewById(R.id.toolbar_title);
            Fonts.getInstance().setTextViewFont(toolbarTitleTV, Fonts.ARIAL, true);
            toolbarTitleTV.setText("Services");

            setSupportActionBar(toolbar);

            //listener
            arrowBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow's id is handled, and it behaves like the system back button.
        switch (view.getId()){

            case R.id.arrow_back:
                onBackPressed();
                break;
        }
    }
}
