/*
 * Shows blog categories as list rows with a name, a post count and a picture, reusing row views
 * through a Holder tag as the blog details adapter does. The picture URL is not read from the
 * category; it is built from the white-label CDN path and the category name, so each category's
 * image must exist on the CDN under that derived file name.
 */
package com.valrilio.goa.blogs.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.RaynaController;
import com.valrilio.goa.blogs.setters.SetterCategoriesBlog;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;

import java.util.List;

public class AdapterCategoriesBlog extends BaseAdapter {
    private Context context;
    private List<SetterCategoriesBlog> categoriesBlogs;
    private ImageLoader imageLoader = RaynaController.getInstance().getImageLoader();

    public AdapterCategoriesBlog(Context context, List<SetterCategoriesBlog> categoriesBlogs) {
        this.context = context;
        this.categoriesBlogs = categoriesBlogs;
    }

    @Override
    public int getCount() {
        return categoriesBlogs.size();
    }

    @Override
    public Object getItem(int position) {
        // Like the details adapter, item lookup is not supported: null and 0 are returned for
        // every position.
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
            convertView = View.inflate(context, R.layout.item_categories_blog, null);
            holder = new Holder();
            holder.txtTourCityName = (TextView) convertView.findViewById(R.id.txtTourCityName);
            holder.txtTourCitySubText = (TextView) convertView.findViewById(R.id.txtTourCitySubText);
            holder.imgTourCity = (NetworkImageView) convertView.findViewById(R.id.imgTourCity);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Example: a name " North Goa " with CDN path P becomes P + "img/north_goa.jpg";
        // lowercasing comes before trim, and each space becomes one underscore, so two spaces give
        // two underscores. P must end with a separator because "img/" is appended directly.
        String imgUrl = ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getCDN_Path() + "img/" + categoriesBlogs.get(position).getName().toLowerCase().trim().replaceAll(" ", "_") + ".jpg";
        Log.d("test", "Image UrL:" + imgUrl);
        holder.imgTourCity.setImageUrl(imgUrl, imageLoader);
        holder.txtTourCityName.setText(categoriesBlogs.get(position).getName());
        // The count and the word Blogs are joined by a tab, so a count of 5 renders as "5\tBlogs".
        holder.txtTourCitySubText.setText(categoriesBlogs.get(position).getCount() + "\tBlogs");
        Fonts.getInstance().setTextViewFont(holder.txtTourCityName,Fonts.MUSEO_1);
        Fonts.getInstance().setTextViewFont(holder.txtTourCitySubText, Fonts.MUSEO_1);

        return convertView;
    }

  public   class Holder {
        TextView txtTourCityName, txtTourCitySubText;
        NetworkImageView imgTourCity;
    }
}
