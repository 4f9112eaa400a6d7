/*
 * Binds a list of blog post objects to list rows, each showing a title in the MUSEO_1 font and an
 * image loaded through the shared Volley image loader. getView inflates layout_blog_details_item
 * only when no recycled row is given, and caches the two child views in a Holder stored as the
 * row's tag, so reused rows only get their text and image URL rebound for the new position.
 */
package com.valrilio.goa.blogs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.blogs.setters.SetterBlogDetailsObject;
import com.valrilio.goa.font.Fonts;

import java.util.List;

public class AdapterBlogDetails extends BaseAdapter {
    private Context context;
    private List<SetterBlogDetailsObject> setterBlogDetailsObjects;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();


    public AdapterBlogDetails(Context context, List<SetterBlogDetailsObject> setterBlogDetailsObjects) {
        this.context = context;
        this.setterBlogDetailsObjects = setterBlogDetailsObjects;
    }

    @Override
    public int getCount() {
        // The row count follows the list given to the constructor, which is kept by reference, so
        // later changes to that list show after the adapter is notified.
        return setterBlogDetailsObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so callers must read
        // row data from their own list, not through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_blog_details_item, null);
            holder = new Holder();
            holder.blogtitle=(TextView)convertView.findViewById(R.id.blog_title);
            holder.img_blog_details=(NetworkImageView)convertView.findViewById(R.id.img_blog_details);
            convertView.setTag(holder);
        } else {
            // A recycled row still carries the Holder set when it was inflated, so the cast holds
            // as long as only this adapter supplies its rows.
            holder = (Holder) convertView.getTag();

        }
        holder.blogtitle.setText(setterBlogDetailsObjects.get(position).getPostTitle());
        Fonts.getInstance().setTextViewFont(holder.blogtitle,Fonts.MUSEO_1);
        holder.img_blog_details.setImageUrl(setterBlogDetailsObjects.get(position).getImage(),imageLoader);
        return convertView;
    }


  public   class Holder {
        TextView blogtitle;
        NetworkImageView img_blog_details;
    }
}
