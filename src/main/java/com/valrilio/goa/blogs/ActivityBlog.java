/*
 * Drives a two-level blog list in one ListView. On create it requests the categories, and a tap on
 * a category requests that category's posts. Both requests go through callServer, which shows the
 * progress bar and passes a Handler subclass to ThreadGetResponsePost. Each handler hides the bar,
 * parses the reply with ParserBlog and swaps the list adapter. The handlers, the row tap and the
 * back key share categoriesBlogs and isShowingPosts, which decide what a tap and back do.
 */
package com.valrilio.goa.blogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valrilio.goa.R;
import com.valrilio.goa.blogs.adapters.AdapterBlogDetails;
import com.valrilio.goa.blogs.adapters.AdapterCategoriesBlog;
import com.valrilio.goa.blogs.parser.ParserBlog;
import com.valrilio.goa.blogs.setters.SetterBlogDetails;
import com.valrilio.goa.blogs.setters.SetterCategoriesBlog;
import com.valrilio.goa.commonpayload.CommonPayload;
import com.valrilio.goa.commonpayload.Payload;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.thread.ThreadGetResponsePost;

import java.util.ArrayList;

/**
 * Blogs: lists the blog categories; a tap on one lists that category's posts in the same list, and
 * back returns to the categories.
 */
public class ActivityBlog extends AppCompatActivity {

    private ListView listViewBlog;
    private ProgressBar progressBar;
    private TextView toolbarTxt;
    /**
     * Filled only by the categories reply. Its order matches the category rows, so a row position
     * indexes it, and back reuses it without a new request.
     */
    private ArrayList<SetterCategoriesBlog> categoriesBlogs;
    /**
     * True while the list shows posts; row taps and the back key read it to know what the rows
     * are.
     */
    private boolean isShowingPosts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTxt = (TextView) toolbar.findViewById(R.id.toolbar_text);
        ImageView backArrowImage = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        backArrowImage.setImageResource(R.drawable.ic_action_bar_back_arrow);
        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTxt.setText("Blogs");
        Fonts.getInstance().setTextViewFont(toolbarTxt, Fonts.MUSEO_1);

        progressBar = (ProgressBar) findViewById(R.id.progressBlog);
        listViewBlog = (ListView) findViewById(R.id.listViewBlog);
        listViewBlog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows that are posts have no action, and their positions do not index
                // categoriesBlogs.
                if (!isShowingPosts) {
                    getBlogs(categoriesBlogs.get(position).getName());
                }
            }
        });
        // Categories are fetched once per creation; until the reply arrives the list has no rows
        // to tap.
        getCategories();
    }

    private void getCategories() {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("getblogcategories");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        callServer(commonPayload, new HandlerCategoriesResponse());
    }

    private void getBlogs(String categoryName) {
        CommonPayload commonPayload = new CommonPayload();
        commonPayload.setApiname("getblogsbycategory");
        commonPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setCategoryType(categoryName);
        commonPayload.setPayload(payload);
        callServer(commonPayload, new HandlerBlogsResponse());
    }

    /**
     * Every request shows the progress bar here and relies on its handler to hide it. The body
     * passed along is the payload serialized as JSON, and the URL comes from a string resource.
     */
    private void callServer(CommonPayload commonPayload, Handler handler) {
        progressBar.setVisibility(View.VISIBLE);
        String url = getString(R.string.urlCommonAPIWeb);
        new ThreadGetResponsePost(this, handler, url, new Gson().toJson(commonPayload)).execute();
    }

    /**
     * Clears the posts flag and rebuilds the adapter from the cached categories, so the category
     * rows and their taps come back together.
     */
    private void showCategories() {
        isShowingPosts = false;
        toolbarTxt.setText("Blogs");
        listViewBlog.setAdapter(new AdapterCategoriesBlog(this, categoriesBlogs));
    }

    private void showFailure() {
        Toast.makeText(this, "There is some problem ,please try again later", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back from posts returns to the categories; from the categories it closes the activity as
        // usual.
        if (isShowingPosts && categoriesBlogs != null) {
            showCategories();
        } else {
            super.onBackPressed();
        }
    }

    private class HandlerCategoriesResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden before any check, so a null or unparsable reply does not leave the bar
            // spinning.
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            // A null reply is treated as a failed request.
            if (response == null) {
                showFailure();
                return;
            }
            try {
                categoriesBlogs = ParserBlog.getCityBlogs(response);
                showCategories();
            } catch (JsonParseException e) {
                // A reply that is not the list of categories, such as an error object.
                showFailure();
            }
        }
    }

    private class HandlerBlogsResponse extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
            String response = (String) msg.obj;
            if (response == null) {
                showFailure();
                return;
            }
            try {
                SetterBlogDetails setterBlogDetails = ParserBlog.getBlogDetails(response);
                // The flag changes only after parsing succeeds, so a failed reply keeps the
                // category rows tappable.
                isShowingPosts = true;
                // The toolbar shows the category name from the reply; showCategories sets it back
                // to Blogs.
                toolbarTxt.setText(setterBlogDetails.getName());
                listViewBlog.setAdapter(new AdapterBlogDetails(ActivityBlog.this, setterBlogDetails.getBlogDetails()));
            } catch (JsonParseException e) {
                showFailure();
            }
        }
    }
}
