/*
 * Builds a RecyclerView home screen with exactly three rows: a banner pager, an offers grid and a
 * blog entry. getItemViewType maps positions 0, 1 and 2 to the three type constants, and
 * onCreateViewHolder uses that type to choose a layout and holder. Each holder fills its content
 * in its constructor from the banner and offer lists given to the adapter, so binding does
 * nothing. The banner holder starts an auto-advance timer when its view enters the window and
 * cancels it when the view leaves.
 */
package com.valrilio.goa.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrilio.goa.R;
import com.valrilio.goa.banner.BannerImage;
import com.valrilio.goa.banner.adapters.SlidingImage_Adapter;
import com.valrilio.goa.blogs.ActivityBlog;
import com.valrilio.goa.raynab2b.offer.setter.SetterOfferResponse;
import com.valrilio.goa.raynab2b.offer.adapter.ItemSpacingDecoration;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes set in the static block; getItemViewType and onCreateViewHolder compare
     * against them, so the three values must stay distinct.
     */
    public static int COUPOENCODE;
    public static int OFFFERS;
    public static int BLOG;

    private List<BannerImage> bannerList;
    private Context context;

    static {
        COUPOENCODE=0;
        OFFFERS = 1;
        BLOG=2;
    }

    /**
     * The same list reference is handed to the nested offers adapter when the offers row is
     * created.
     */
    ArrayList<SetterOfferResponse> listOffers;


    public AdapterHome(Context context, List<BannerImage> banners, ArrayList<SetterOfferResponse> offers) {
        bannerList = banners;
        this.context = context;
        listOffers = offers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // vh is returned as null if viewType matches none of the three codes.
        GenericViewHolder vh = null;
        View v;
        if (viewType == COUPOENCODE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupencode, parent, false);
            vh = new SectionViewHolder(v);
        } else if (viewType == OFFFERS) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_offers_home, parent, false);
            vh = new Offers(v);
        } else if (viewType == BLOG) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog, parent, false);
            // The blog click listener is attached once, when the view is inflated, and starts
            // ActivityBlog from the adapter's context.
            v.findViewById(R.id.home_image).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, ActivityBlog.class);
                    context.startActivity(intent);
                }
            });
            vh = new SectionBlog(v);
        }
        return vh;
    }


    /**
     * Left empty because every holder sets up its content in its constructor and each position has
     * its own view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside 0 to 2 keep this default of 0, which equals COUPOENCODE.
        int viewType = 0;
        switch (position) {
            case 0:
                viewType = COUPOENCODE;
                break;
            case 1:
                viewType = OFFFERS;
                break;
            case 2:
                viewType = BLOG;
                break;
        }
        return viewType;
    }

    /**
     * setDataOnView is never called from onBindViewHolder, and every subclass leaves its body
     * empty.
     */
    public abstract class GenericViewHolder extends RecyclerView.ViewHolder {

        public GenericViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setDataOnView(int position);
    }

    public class Offers extends GenericViewHolder{

        public final View mView;
        private RecyclerView offersRecyclerView;
    public Offers(View itemView) {
        super(itemView);

         mView = itemView;
         offersRecyclerView = (RecyclerView) mView.findViewById(R.id.frag_offers_recyclerList);

        // The nested adapter receives this adapter's listOffers reference with the flag true.
        AdapterHomeOffers adapter =new AdapterHomeOffers(context,listOffers,true);
        GridLayoutManager llm;

        llm= new GridLayoutManager(context, 2);
        // Two columns: for offer positions 0 and 1 the remainder is 0 and 1, so they share a row;
        // position 2 has remainder 2 and fills a row; positions 3 and 4 share the next row.
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Logs every span lookup under the tag "test".
                Log.d("test",position+"  positopn :"+position%3);

                // every third item spans both columns
                if(position %3 == 0 || position%3 ==1){
                    return 1;
                }
                else{
                    return 2;
                }
            }
        });

        offersRecyclerView.setLayoutManager(llm);
        offersRecyclerView.addItemDecoration(new ItemSpacingDecoration(12, 12));
        offersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        offersRecyclerView.setAdapter(adapter);

    }
        @Override
        public void setDataOnView(final int position) {

        }
    }

    public class SectionViewHolder extends GenericViewHolder {


        /**
         * currentPage is the next page the timer will show. NUM_PAGES is read once from
         * bannerList, so banners added later are not counted when the pager wraps.
         */
        private int currentPage = 0;
        private int NUM_PAGES = 0;
        public final ViewPager viewPager;
        public final CirclePageIndicator indicator;
        public final View mView;


        public SectionViewHolder(View view) {
            super(view);

            mView = view;
            viewPager = (ViewPager) mView.findViewById(R.id.pager);
            indicator = (CirclePageIndicator) mView.findViewById(R.id.indicator);

            NUM_PAGES = bannerList.size();
            viewPager.setAdapter(new SlidingImage_Adapter(context, bannerList));
            float density = context.getResources().getDisplayMetrics().density;
            indicator.setViewPager(viewPager);
            // A radius of 5 dp is converted to pixels; at density 2.0 this gives 10 px.
            indicator.setRadius(5 * density);

            // auto-advance the banner pager every 8 seconds, wrapping to the first page
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // setCurrentItem uses the value before the increment. With 3 banners the ticks
                    // show pages 0, 1 and 2; currentPage then reaches 3 and is reset to 0. With no
                    // banners it stays at 0.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    viewPager.setCurrentItem(currentPage++, true);
                }
            };

            // The Timer runs on its own thread, so each tick is posted to the Handler, which was
            // created on the constructing thread, before it touches the ViewPager. It runs while
            // the banner is in a window: leaving it (scrolled away, or the screen destroyed)
            // cancels it, and coming back starts a new one.
            mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                // Holds the timer for the current attachment and is replaced on each attach.
                private Timer swipeTimer;

                @Override
                public void onViewAttachedToWindow(View v) {
                    swipeTimer = new Timer();
                    // The first tick comes 8000 ms after attach, and the next ones follow every
                    // 8000 ms.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 8000, 8000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A cancelled java.util.Timer cannot schedule tasks again, so
                    // onViewDetachedFromWindow cancels it and onViewAttachedToWindow always
                    // creates a fresh one.
                    swipeTimer.cancel();
                }
            });

        }

        @Override
        public void setDataOnView(final int position) {

        }
    }

    /**
     * The blog image's click handling is set up in onCreateViewHolder before this holder is built;
     * this holder only looks up the image view.
     */
    public class SectionBlog extends GenericViewHolder {
        private ImageView imgeViewBlog;

        private int currentPage = 0;
        private int NUM_PAGES = 0;
        public final View mView;

        public SectionBlog(View view) {
            super(view);
            mView = view;
            imgeViewBlog = (ImageView) mView.findViewById(R.id.home_image);
        }
        @Override
        public void setDataOnView(int position) {

        }
    }

}
