/*
 * ViewPager adapter with one page per room searched, each page holding a RecyclerView of room
 * types for that room index. Room options are read from the ModelHotelData singleton by page
 * position and handed to AdapterSelectRoomType along with the page count and the pager that wraps
 * its content height.
 */
package com.valrilio.goa.hotel.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrilio.goa.R;
import com.valrilio.goa.hotel.model.ModelHotelData;
import com.valrilio.goa.hotel.setters.SetterRoom;
import com.valrilio.goa.views.WrapContentHeightViewPager;

import java.util.List;

public class AdapterPagerSelectRoom extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SetterRoom> setterRoomList;
    private WrapContentHeightViewPager wrapContentHeightViewPager;

    boolean isOnlyGTAORHotelBeds;

    public AdapterPagerSelectRoom(Context context, List<SetterRoom> setterRoomList, WrapContentHeightViewPager wrapContentHeightViewPager,boolean isOnlyGTAORHotelBeds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.setterRoomList = setterRoomList;
        this.wrapContentHeightViewPager = wrapContentHeightViewPager;
        this.isOnlyGTAORHotelBeds = isOnlyGTAORHotelBeds;
    }

    @Override
    public int getCount() {
        // When isOnlyGTAORHotelBeds is true a single page is shown however many rooms were
        // searched.
        return isOnlyGTAORHotelBeds==true?1:setterRoomList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View viewLayout = inflater.inflate(R.layout.item_selectroom, view, false);

        RecyclerView recyclerView_selectRoom = (RecyclerView) viewLayout.findViewById(R.id.recView_selectRoom);
        viewLayout.findViewById(R.id.emptyView);
        // The singleton's room-details list needs an entry for each page position or get throws; a
        // count of zero leaves the page with its list hidden.
        int cnt=ModelHotelData.getInstance().getHotelData().getAllRoomDetailsArrayList().get(position).getCommonRoomDetailsArrayList().size();
        Log.d("test","rooms : "+cnt);

        if(cnt > 0) {
            AdapterSelectRoomType adapterSelectRoomType = new AdapterSelectRoomType(context, position, getCount(), wrapContentHeightViewPager);
            recyclerView_selectRoom.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView_selectRoom.setItemAnimator(new DefaultItemAnimator());
            recyclerView_selectRoom.setAdapter(adapterSelectRoomType);
            recyclerView_selectRoom.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView_selectRoom.setVisibility(View.GONE);
        }
        view.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * No pager state is saved or restored, so pages are rebuilt from the singleton data after
     * recreation.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 is "Room 1".
        return "Room " + (position + 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
