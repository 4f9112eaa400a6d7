/*
 * Feeds a list view with question and answer pairs taken from two parallel string lists. The
 * question list sets the row count, and each row shows the question and the answer at the same
 * index. Rows are inflated once and then recycled through a view holder stored as the view's tag.
 */
package com.valrilio.goa.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.faq.activity.ActivityFaqDetailList;

import java.util.List;

public class AdapterFaqDetailList extends BaseAdapter {
    private String TAG = ActivityFaqDetailList.class.getSimpleName();
    /**
     * Question texts. Their count is the adapter's row count, so the answer list needs at least as
     * many entries or getView fails on a missing index.
     */
    private List<String> Title;
    private List<String> Answer;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public AdapterFaqDetailList(Context mContext, List<String> generalQuestionList,List<String> generalAnswerList) {
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.Title = generalQuestionList;
        this.Answer=generalAnswerList;
    }

    @Override
    public int getCount() {
        return Title.size();
    }

    @Override
    public Object getItem(int position) {
        return Title.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the lists are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.faq_detail_list_item, parent, false);
            // The holder is tagged before its fields are filled; recycled rows get the same holder
            // back in the else branch.
            convertView.setTag(viewHolder);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_text);
            viewHolder.subTitleTextView = (TextView) convertView.findViewById(R.id.answer_text);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.titleTextView.setText(Title.get(position));
        viewHolder.subTitleTextView.setText(Answer.get(position));

        return convertView;
    }

    private class ViewHolder{
        TextView titleTextView;
        TextView subTitleTextView;
    }
}
