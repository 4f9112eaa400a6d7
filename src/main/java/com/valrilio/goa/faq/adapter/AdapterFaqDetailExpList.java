/*
 * Shows FAQ entries in an expandable list, where each question is a collapsible row and its answer
 * is the single row underneath. Group and child views both come from bindRow, which inflates one
 * shared row layout and switches which of its two text views is visible and styled. The two lists
 * are held by reference, not copied, and must line up by index. An answer list shorter than the
 * question list leaves the trailing questions with nothing to expand.
 */
package com.valrilio.goa.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;

import java.util.List;

/**
 * One group per FAQ question, whose one child is its answer. Questions and answers are paired by
 * index. Both use the row layout of AdapterFaqDetailList: a group shows only the question text, a
 * child only the answer text.
 */
public class AdapterFaqDetailExpList extends BaseExpandableListAdapter {
    private LayoutInflater mLayoutInflater;
    private List<String> questionList;
    private List<String> answerList;

    public AdapterFaqDetailExpList(Context mContext, List<String> questionList, List<String> answerList) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.questionList = questionList;
        this.answerList = answerList;
    }

    @Override
    public int getGroupCount() {
        return questionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A question whose answer is missing has nothing to open.
        return groupPosition < answerList.size() ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because a group has at most one child. With three questions and
        // two answers, group 2 reports no children, so answerList.get(2) is never reached.
        return answerList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since the only child position is 0. With hasStableIds false, the list does not
        // rely on these ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Text is trimmed before display, so leading or trailing whitespace from the data never
        // shows.
        return bindRow(convertView, parent, questionList.get(groupPosition).trim(), true);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindRow(convertView, parent, answerList.get(groupPosition).trim(), false);
    }

    /**
     * isQuestion picks which of the two text views is shown and which font code applies: MUSEO_1
     * for questions and MUSEO for answers.
     */
    private View bindRow(View convertView, ViewGroup parent, String text, boolean isQuestion) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.faq_detail_list_item, parent, false);
        }
        TextView titleTextView = (TextView) convertView.findViewById(R.id.title_text);
        TextView answerTextView = (TextView) convertView.findViewById(R.id.answer_text);
        // Group and child rows are recycled apart, but both visibilities are set on every bind.
        titleTextView.setVisibility(isQuestion ? View.VISIBLE : View.GONE);
        answerTextView.setVisibility(isQuestion ? View.GONE : View.VISIBLE);
        if (isQuestion) {
            titleTextView.setText(text);
            Fonts.getInstance().setTextViewFont(titleTextView, Fonts.MUSEO_1);
        } else {
            answerTextView.setText(text);
            Fonts.getInstance().setTextViewFont(answerTextView, Fonts.MUSEO);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
