/*
 * Shows an upload-failure screen from its own layout, with the same toolbar setup and two-button
 * handling as ActivityUploadFailed; its title is also "Document Upload Failed".
 */
package com.valrilio.goa.visamodule.visauploaddocument;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.RaynaToursActivity;

public class ActivityVisaUplaodDocumentTemprorayIssue extends AppCompatActivity implements View.OnClickListener {

	private Button homeBtn;
	private Toolbar toolbar;
	private ImageView actionBarBackButton;
	private ImageView shareImageView;
	private TextView visaCategoryTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_uplaod_document_temproray_issue);

		toolbar = (Toolbar)findViewById(R.id.toolbar);
		visaCategoryTitleTextView = (TextView)toolbar.findViewById(R.id.toolbar_text);
		shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
		actionBarBackButton = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
		// The drawer icon is reused as the back arrow: it is made visible, given the arrow image,
		// and further down wired to this listener so that it calls onBackPressed.
		actionBarBackButton.setVisibility(View.VISIBLE);
		actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
		visaCategoryTitleTextView.setText("Document Upload Failed");

		homeBtn = (Button) findViewById(R.id.home_btn);
		homeBtn.setOnClickListener(this);

		actionBarBackButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id, so only home_btn and sliding_drawer do anything; other
		// clicks pass through the switch unhandled.
		switch (v.getId()) {
			case R.id.home_btn:
				// Home starts the root-package activity without finishing this one.
				startActivity(new Intent(ActivityVisaUplaodDocumentTemprorayIssue.this, RaynaToursActivity.class));
				break;
			case R.id.sliding_drawer:
				onBackPressed();
				break;
		}
	}
}
