/*
 * Shows the screen reporting a failed document upload and reuses the shared toolbar layout. The
 * toolbar's drawer icon is turned into a visible back arrow, and the title is set in code. One
 * listener serves both the home button and the arrow, choosing by view id.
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

public class ActivityUploadFailed extends AppCompatActivity implements View.OnClickListener {

	private Button homeBtn;
	private Toolbar toolbar;
	private ImageView actionBarBackButton;
	private ImageView shareImageView;
	private TextView visaCategoryTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_failed);

		// The title, search icon and back arrow are looked up inside the toolbar, so the layout
		// must put those ids under R.id.toolbar, or the lookups return null and the calls below
		// throw.
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		visaCategoryTitleTextView = (TextView)toolbar.findViewById(R.id.toolbar_text);
		shareImageView = (ImageView) toolbar.findViewById(R.id.search_image);
		actionBarBackButton = (ImageView)toolbar.findViewById(R.id.sliding_drawer);
		actionBarBackButton.setVisibility(View.VISIBLE);
		actionBarBackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
		visaCategoryTitleTextView.setText("Document Upload Failed");

		homeBtn = (Button) findViewById(R.id.home_btn);
		homeBtn.setOnClickListener(this);

		actionBarBackButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_btn:
				// Starts the activity from the app's root package with a plain intent; this screen
				// is not finished.
				startActivity(new Intent(ActivityUploadFailed.this, RaynaToursActivity.class));

				break;
			case R.id.sliding_drawer:
				onBackPressed();
				break;
		}
	}
}
