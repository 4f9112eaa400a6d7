/*
 * Shows one FAQ category as an expandable list of question and answer pairs. The title and full
 * text arrive as intent extras. The text is cut at each '?', and every piece after the first is
 * split at its last period into the end of one answer and the start of the next question, filling
 * two parallel lists. onCreate chooses tabletMode or mobileMode, which are identical, so a change
 * to the parsing has to be made in both. A group-expand listener keeps at most one pair open, and
 * the first pair starts expanded.
 */
package com.valrilio.goa.faq.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaConstants;
import com.valrilio.goa.Utils.Utility;
import com.valrilio.goa.faq.adapter.AdapterFaqDetailExpList;
import com.valrilio.goa.faq.adapter.AdapterFaqDetailList;

import java.util.ArrayList;
import java.util.List;

public class ActivityFaqDetailList extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTxt;

    private String faqTitle;
    private String faqDetails;
    /**
     * Parallel to answerList: the question at index k belongs to the answer at index k. Both are
     * filled only by the parse loop, which in effect appends, because each add index equals the
     * list's size at that moment.
     */
    private List<String> questionList = new ArrayList<>();
    private List<String> answerList = new ArrayList<>();
    private ProgressBar progressBar;

    private AdapterFaqDetailExpList adapterFaqDetailExpList;
    private ExpandableListView faqListview;
    private AdapterFaqDetailList mDetailListAdapter;
    private List<String> expandableListTitle;
    private List<String> expandableListDetail;
    private String TAG = ActivityFaqDetailList.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tablet uses the tablet layout in either orientation.
        boolean isTablet = Utility.isTablet(this);
        if (isTablet) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait mode
                tabletMode();
            } else {
                tabletMode();
            }
        } else {
            mobileMode();
        }
    }

    private void tabletMode() {
        Log.d(TAG, "Tablet Mode : ");
        setContentView(R.layout.faq_detail_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView view = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);
        drawerIamge.setOnClickListener(this);
        setSupportActionBar(toolbar);

        // FAQ_DETAILS must be present, as the split below is called on it directly.
        faqTitle = getIntent().getStringExtra(RaynaConstants.FAQ_TITLE);
        faqDetails = getIntent().getStringExtra(RaynaConstants.FAQ_DETAILS);
        toolbarTxt.setText(faqTitle);
        faqListview = (ExpandableListView) findViewById(R.id.faq_detail_exp_list);

        // split drops the question marks and any trailing empty pieces, so text ending in '?' has
        // no empty last piece. For example, "A? x. B? y." becomes "A", " x. B" and " y.", and the
        // loop then gives the questions "A" and " B" and the answers " x." and " y.".
        String[] s = faqDetails.split("\\?");

        Log.d("test", "s.length = " + s.length);
        for (int i = 0; i < s.length; i++) {

            Log.d("test", "s[" + i + "] = " + s[i].trim());
            if (i == 0) {
                // With no '?' at all, the whole text becomes a single answer under an empty
                // question, so the list still has one group to open.
                if (s.length == 1) {
                    questionList.add(0, "");
                    answerList.add(0, faqDetails);
                } else {
                    questionList.add(i, s[i]);
                }
            } else {
                // The last period marks where the answer ends. With "x. B", m is 1, so the answer
                // is "x." and the next question is " B". In a middle piece with no period, m is -1,
                // so the answer is empty and the whole piece becomes the question. The last piece
                // is taken whole as the answer.
                int m = (i == s.length - 1) ? s[i].length() - 1 : s[i].lastIndexOf(".");
                String ans = s[i].substring(0, m + 1);
                String quest = s[i].substring(m + 1, s[i].length());
                // Answers lag questions by one: the text after the i-th '?' answers question i -
                // 1.
                answerList.add(i - 1, ans);
                // The last piece is all answer, so no question follows it; this keeps both lists
                // the same length, n - 1 each for n pieces.
                if (i < s.length - 1)
                    questionList.add(i, quest);

                Log.d("answer:", ans);
                Log.d("question:", quest);

            }

            // These steps run on every pass, so the adapter from the final pass, built over the
            // complete lists, is the one that remains. After that pass the lists hold at least one
            // pair, so group 0 exists.
            adapterFaqDetailExpList = new AdapterFaqDetailExpList(this, questionList, answerList);
            faqListview.setAdapter(adapterFaqDetailExpList);

            closePreviousGroup(questionList);
            faqListview.setDivider(null);
            faqListview.expandGroup(0);

        }
    }

    private void mobileMode() {
        Log.d(TAG, "Mobile Mode : ");

        setContentView(R.layout.faq_detail_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView view = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        drawerIamge.setVisibility(View.VISIBLE);
        drawerIamge.setImageResource(R.drawable.ic_action_bar_back_arrow);
        drawerIamge.setOnClickListener(this);
        setSupportActionBar(toolbar);

        faqTitle = getIntent().getStringExtra(RaynaConstants.FAQ_TITLE);
        faqDetails = getIntent().getStringExtra(RaynaConstants.FAQ_DETAILS);
        toolbarTxt.setText(faqTitle);
        faqListview = (ExpandableListView) findViewById(R.id.faq_detail_exp_list);

        String[] s = faqDetails.split("\\?");

        Log.d("test", "s.length = " + s.length);
        for (int i = 0; i < s.length; i++) {

            Log.d("test", "s[" + i + "] = " + s[i].trim());
            if (i == 0) {
                if (s.length == 1) {
                    questionList.add(0, "");
                    answerList.add(0, faqDetails);
                } else {
                    questionList.add(i, s[i]);
                }
            } else {
                int m = (i == s.length - 1) ? s[i].length() - 1 : s[i].lastIndexOf(".");
                String ans = s[i].substring(0, m + 1);
                String quest = s[i].substring(m + 1, s[i].length());
                answerList.add(i - 1, ans);
                if (i < s.length - 1)
                    questionList.add(i, quest);

                Log.d("answer:", ans);
                Log.d("question:", quest);

            }

            adapterFaqDetailExpList = new AdapterFaqDetailExpList(this, questionList, answerList);
            faqListview.setAdapter(adapterFaqDetailExpList);

            closePreviousGroup(questionList);
            faqListview.setDivider(null);
            faqListview.expandGroup(0);

        }
    }

    /**
     * Makes expanding a group collapse every other one, keeping at most one answer open. It walks
     * indexes 0 to list.size() - 1, so the list passed in must have one entry per adapter group.
     */
    private void closePreviousGroup(final List<String> list) {
        faqListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < list.size(); i++) {

                    if (i != groupPosition) {
                        faqListview.collapseGroup(i);
                    }

                }

            }
        });
    }

    /**
     * Only the back arrow (the sliding_drawer image set up in either mode) is handled; it closes
     * this screen and returns to the previous one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sliding_drawer:
                finish();
                break;
        }
    }
}
