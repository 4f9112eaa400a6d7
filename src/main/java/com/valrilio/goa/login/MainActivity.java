/*
 * Builds the home screen: a toolbar with search and drawer buttons, a drawer header filled from
 * the stored user name and email, and an eleven-entry drawer list. Toolbar clicks go through
 * onClick, which opens or closes the drawer pane. Drawer list taps go to the inner listener, which
 * swaps a fragment into the frame container or starts the feedback activity, then closes the
 * drawer. The drawer toggle built last in onCreate receives configuration changes and refreshes
 * the options menu when the drawer settles.
 */
package com.valrilio.goa.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.valrilio.goa.raynab2b.drawer.setter.DrawerItem;
import com.valrilio.goa.ActivityFeedBack;
import com.valrilio.goa.HomeFragment;
import com.valrilio.goa.R;
import com.valrilio.goa.RaynaCustomDrawerAdapter;
import com.valrilio.goa.Utils.AppPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private TabHost mTabHost;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private ArrayList<DrawerItem> navDrawerItems;
    private ViewPager mViewPager;
    /**
     * The drawer pane itself; every open, close and isDrawerOpen call targets this view rather
     * than the whole DrawerLayout.
     */
    private RelativeLayout navigationLayout;
    private Toolbar toolbar;
    /**
     * Stored user data that supplies the name and email shown in the drawer header.
     */
    private AppPreference preference;
    /**
     * The order of entries here fixes the positions the drawer click listener switches on, so
     * inserting or reordering items changes what each entry does.
     */
    private ArrayList<DrawerItem> dataList;
    private RaynaCustomDrawerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preference = new AppPreference(MainActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView searchimage = (ImageView) toolbar.findViewById(R.id.search_image);
        ImageView drawerIamge = (ImageView) toolbar.findViewById(R.id.sliding_drawer);
        drawerIamge.setVisibility(View.VISIBLE);
        searchimage.setVisibility(View.VISIBLE);
        // Both toolbar images share this activity as listener; onClick only acts on the drawer id,
        // so a search image click reaches the default case and does nothing.
        drawerIamge.setOnClickListener(this);
        searchimage.setOnClickListener(this);
        setSupportActionBar(toolbar);

        navigationLayout = (RelativeLayout) findViewById(R.id.navListLayout);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        CircleImageView profileImageView = (CircleImageView) findViewById(R.id.profileImahge);
        TextView userNameText = (TextView) findViewById(R.id.userNameTxt);
        TextView emailText = (TextView) findViewById(R.id.emailTextView);
        userNameText.setText(preference.getUserName());
        emailText.setText(preference.getEmail());
        //SetUP The Drawer

        mDrawerList = (ListView) findViewById(R.id.left_drawer_list);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Positions run from Tour at 0 to Rate Us at 10; for example Visa is 1, Help & Contact is
        // 6 and Call Us is 9.
        dataList = new ArrayList<>();
        dataList.add(new DrawerItem("Tour", R.drawable.ic_drawer_visa));
        dataList.add(new DrawerItem("Visa", R.drawable.ic_drawer_tour));
        dataList.add(new DrawerItem("Holiday", R.drawable.ic_drawer_holidays));
        dataList.add(new DrawerItem("Shopping Cart", R.drawable.ic_drawer_shopping_cart));
        dataList.add(new DrawerItem("Currency  ", R.drawable.ic_currency));
        dataList.add(new DrawerItem("My Bookings", R.drawable.ic_drawer_mybookings));
        dataList.add(new DrawerItem("Help & Contact", R.drawable.ic_drawer_help));
        dataList.add(new DrawerItem("Inquire Now", R.drawable.ic_drawer_inquiry));
        dataList.add(new DrawerItem("About Us", R.drawable.ic_drawer_about_us));
        dataList.add(new DrawerItem("Call Us", R.drawable.ic_drawer_call));
        dataList.add(new DrawerItem("Rate Us", R.drawable.ic_drawer_rate_us));

        adapter = new RaynaCustomDrawerAdapter(this, R.layout.activity_custom_drawer_item,
                dataList);

        mDrawerList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The same app_name string serves as both the open and close description; each callback
        // invalidates the options menu so it is rebuilt once the drawer finishes moving.
        mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, R.drawable.ic_drawer,
                R.string.app_name, R.string.app_name) {
            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };

    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        // getSupportActionBar returns the support toolbar set through setSupportActionBar.
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // onCreate must already have run, since the toggle it creates is used here.
        super.onConfigurationChanged(newConfig);
        // Pass the configuration change on to the drawer toggle.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                // Checking the pane's state lets the one toolbar button work as both open and
                // close.
                if (mDrawerLayout.isDrawerOpen(navigationLayout)) {
                    mDrawerLayout.closeDrawer(navigationLayout);
                } else {
                    mDrawerLayout.openDrawer(navigationLayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a drawer position to an action: most positions show HomeFragment, position 10 ("Rate
     * Us") opens the feedback form with its star ratings, and positions 1, 6 and 9 do nothing but
     * close the drawer.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stays null for any position without a fragment case, including 10, which starts an
            // activity instead.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 2:
                    fragment = new HomeFragment();
                    break;
                case 3:
                    fragment = new HomeFragment();
                    break;
                case 4:
                    fragment = new HomeFragment();
                    break;
                case 5:
                    fragment = new HomeFragment();
                    break;
                case 7:
                    fragment = new HomeFragment();
                    break;
                case 8:
                    fragment = new HomeFragment();
                    break;
                case 10:
                    startActivity(new Intent(MainActivity.this, ActivityFeedBack.class));
                    break;
                default:
                    break;
            }

            // No fragment transaction runs for positions that produced no fragment, such as the
            // rating branch.
            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // replace drops whatever fragment occupies frame_container and adds the new one;
                // commit schedules the transaction rather than running it at once.
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
            }

            // Runs after every tap, so the drawer also closes behind the feedback activity when
            // Rate Us is chosen.
            if (mDrawerLayout.isDrawerOpen(navigationLayout)) {
                mDrawerLayout.closeDrawer(navigationLayout);
            }


        }
    }


}
