/*
 * Builds the cart screen from one server reply and keeps its totals in step with the
 * ShoppingCartManger singleton, which the pages, the totals bar and payment all read. The
 * cart-list reply flows through HandlerShoppingCartList into fillCart, which fills the manager,
 * and setupPages, which builds one page per non-empty category; the parallel fragments and titles
 * lists back the pager. Checkout is a chain of handlers: the rate check, a pricing thread whose
 * result compareRates sets against the cart, and, if a price moved and the user continues, a save
 * after which applyUpdatedRates writes the new prices. Page deletes arrive through fragmentDelete
 * and manager changes through update, and both end in setData.
 */
package com.valrilio.goa.shoppingcart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilio.goa.R;
import com.valrilio.goa.Utils.AppPreference;
import com.valrilio.goa.Utils.RaynaUtils;
import com.valrilio.goa.checkout.ActivityPaymentOptions;
import com.valrilio.goa.checkupdatedrate.ModelUpdatedRates;
import com.valrilio.goa.checkupdatedrate.SetterUpdatedRates;
import com.valrilio.goa.checkupdatedrate.SetterUpdatedSaveData;
import com.valrilio.goa.currency.RaynaCurrencyManager;
import com.valrilio.goa.markup.Markup;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.shoppingcart.adapters.AdapterUpdateRateDialog;
import com.valrilio.goa.shoppingcart.fragments.FragmentHolidayShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentHotelShoppingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentTourShopingCart;
import com.valrilio.goa.shoppingcart.fragments.FragmentVisaShoppingCart;
import com.valrilio.goa.shoppingcart.listeners.ViewPagerDeleteListener;
import com.valrilio.goa.shoppingcart.manager.ShoppingCartManger;
import com.valrilio.goa.shoppingcart.parser.ShoppingCartParser;
import com.valrilio.goa.shoppingcart.setters.AllServiceType;
import com.valrilio.goa.shoppingcart.setters.LstShoppingCart;
import com.valrilio.goa.shoppingcart.setters.LstVisaCart;
import com.valrilio.goa.shoppingcart.setters.ObjectUpdatedRatesDetail;
import com.valrilio.goa.shoppingcart.setters.RoomType;
import com.valrilio.goa.shoppingcart.setters.SetterGetShoppingCartResponse;
import com.valrilio.goa.shoppingcart.setters.ShoppingCartHotelObject;
import com.valrilio.goa.shoppingcart.threads.ThreadGetUpdatedRates;
import com.valrilio.goa.splashmodel.ModelWhiteLableAPIDetails;
import com.valrilio.goa.thread.ThreadGetResponsePost;
import com.valrilio.goa.tourmodule.setters.Tour;
import com.valrilio.goa.tourmodule.setters.TourRateOption;
import com.valrilio.goa.visamodule.visaobject.Payload;
import com.valrilio.goa.visamodule.visasetter.SetterVisaPayload;

import org.json.JSONObject;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The cart: loads "GetShoppingCartList", splits it into the manager's tour, visa, hotel and
 * holiday package lists and shows one page per category that has items, with the count and total.
 * Extras IS_FROM_TOUR / IS_FROM_VISA / IS_FROM_HOTEL / IS_FROM_HOLIDAY pick the page shown first.
 * Checkout first checks the cart's rates again ("GetUpdatedRates", priced by ThreadGetUpdatedRates)
 * and shows the prices that changed before the payment options.
 */
public class ActivityShoppingCart extends AppCompatActivity implements ViewPagerDeleteListener, Observer, View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView txtTotalItems, txtTotalPrice, txtEmptyCart;
    private Button btnCheckout;
    private CartPagerAdapter pagerAdapter;
    /**
     * fragments and titles are parallel: index i of both describes pager page i, so setupPages and
     * fragmentDelete always change them together, and getPageTitle reads the title to decide which
     * count to show.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.toolbar_text)).setText("Shopping Cart");
        ImageView back = (ImageView) findViewById(R.id.sliding_drawer);
        back.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.cart_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.cart_tabs);
        txtTotalItems = (TextView) findViewById(R.id.txt_cart_total_items);
        txtTotalPrice = (TextView) findViewById(R.id.txt_cart_total_price);
        txtEmptyCart = (TextView) findViewById(R.id.txt_emptyCart);
        btnCheckout = (Button) findViewById(R.id.btn_cart_checkout);
        btnCheckout.setOnClickListener(this);
        pagerAdapter = new CartPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Every page sums its category's total when it resumes, so all of them are kept alive.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Registered before the first load so that manager changes made by the pages reach update
        // and refresh the totals bar.
        ShoppingCartManger.getShoppingCartManager().addObserver(this);
        getShoppingCartList();
    }

    @Override
    protected void onDestroy() {
        // Without this the manager singleton would keep a reference to this finished activity and
        // go on calling update on it.
        ShoppingCartManger.getShoppingCartManager().deleteObserver(this);
        super.onDestroy();
    }

    public void getShoppingCartList() {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("GetShoppingCartList");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setGuestUserId(new AppPreference(this).getUserId());
        // The agent id comes from the first home entry, so the white-label details must already
        // hold at least one; both numbers are sent as text.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        payload.setRateCategoryId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getRateCategoryId());
        payload.setIsHotel("true");
        setterVisaPayload.setPayload(payload);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        // The reply text reaches HandlerShoppingCartList as msg.obj; the pages are built only
        // there.
        new ThreadGetResponsePost(this, new HandlerShoppingCartList(), url, new Gson().toJson(setterVisaPayload)).execute();
    }

    private class HandlerShoppingCartList extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "cart list:" + response);
            SetterGetShoppingCartResponse setter = null;
            try {
                setter = ShoppingCartParser.getUserShoppingCartList(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reply that fails to parse or parses to null still goes on to fillCart and
            // setupPages as a freshly constructed response, so the manager's lists are replaced
            // rather than left from an earlier load.
            if (setter == null) {
                Toast.makeText(ActivityShoppingCart.this, "Unable to load the shopping cart", Toast.LENGTH_SHORT).show();
                setter = new SetterGetShoppingCartResponse();
            }
            fillCart(setter);
            setupPages();
        }
    }

    /**
     * Splits the reply into the manager's lists: package items (PackageId > 0) into the holiday
     * lists, the rest by ServiceType; the tours of one booking of a combo become one cart row (a combo
     * holds each of its tours once, so a tour the open row already holds starts the next booking's row).
     */
    private void fillCart(SetterGetShoppingCartResponse setter) {
        ArrayList<ShoppingCartObject> tours = new ArrayList<>();
        ArrayList<ShoppingCartObject> pkgTours = new ArrayList<>();
        ArrayList<LstVisaCart> visas = new ArrayList<>();
        ArrayList<ShoppingCartHotelObject> hotels = new ArrayList<>();
        ArrayList<ShoppingCartHotelObject> pkgHotels = new ArrayList<>();
        LinkedHashMap<String, ShoppingCartObject> combos = new LinkedHashMap<>();
        for (AllServiceType item : setter.getAllServiceType()) {
            // A PackageId that is null or not above zero marks a standalone item.
            boolean isPackage = item.getPackageId() != null && item.getPackageId() > 0;
            // A null ServiceType becomes empty text, so it matches neither Visa nor Hotel and is
            // handled as a tour.
            String serviceType = item.getServiceType() == null ? "" : item.getServiceType();
            // Branch order decides the category: Visa and Hotel are tested before the package
            // flag, so a visa always lands in the visa list whatever its PackageId. Of the rest,
            // standalone items with a ComboId above zero are grouped into combo rows, package
            // tours go to pkgTours one row each even with a ComboId, and everything else becomes a
            // standalone tour row.
            if (serviceType.equalsIgnoreCase("Visa")) {
                visas.add(toVisa(item));
            } else if (serviceType.equalsIgnoreCase("Hotel")) {
                (isPackage ? pkgHotels : hotels).add(toHotel(item, setter.getRoomType()));
            } else if (!isPackage && item.getComboId() != null && item.getComboId() > 0) {
                // The map holds the row currently open for each combo id. Example: combo 7 with
                // tours A and B booked twice, listed A, B, A, B. A opens row R1 and B joins it;
                // the second A is already in R1, so it opens R2 and replaces R1 in the map; the
                // last B joins R2, giving two rows. The grouping therefore relies on the reply
                // listing each booking's tours together.
                String key = "" + item.getComboId();
                ShoppingCartObject combo = combos.get(key);
                if (combo == null || holds(combo, "" + item.getServiceId())) {
                    // A new row takes the first tour's ids, cart id, counts and prices from
                    // toTour, and only its name, combo id and combo flag are replaced. The row's
                    // cart id, its key in compareRates, is therefore that of its first tour.
                    combo = toTour(item);
                    combo.setComboId("" + item.getComboId());
                    combo.setTourName(item.getComboName());
                    combo.setIsCombo(true);
                    combos.put(key, combo);
                    tours.add(combo);
                } else {
                    // A joining tour adds its ServiceTotal and AgentBuyingPrice to the row, with
                    // null counted as 0, so a row's prices are sums over its tours, while dates
                    // and passenger counts stay those of the first tour.
                    combo.getListTours().add(toTourItem(item));
                    combo.setTotalPrice(combo.getTotalPrice() + value(item.getServiceTotal()));
                    combo.setTotalAgentBuingPrice(combo.getTotalAgentBuingPrice() + value(item.getAgentBuyingPrice()));
                }
            } else {
                (isPackage ? pkgTours : tours).add(toTour(item));
            }
        }
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        manger.setListShoppingCartTours(tours);
        manger.setListVisaShoopingCart(visas);
        manger.setListShoppingCartHotel(hotels);
        manger.setPkg_listShoppingCartTours(pkgTours);
        manger.setPkg_listShoppingCartHotel(pkgHotels);
        // The "all" lists hold the standalone and the package items together: payment reads them
        // for the booking's hotel search and the order event.
        manger.clearAllpkgActiviesTours();
        manger.AdddAllpkgActiviesTours(tours);
        manger.AdddAllpkgActiviesTours(pkgTours);
        manger.clearAllholtelList();
        manger.addallholtelpkgHotel(hotels);
        manger.addallholtelpkgHotel(pkgHotels);
        // All category totals restart at zero and the pages sum them again, so the setData that
        // setupPages calls straight after can still show 0.
        manger.setTotalTourPrice(0);
        manger.setTotalBuingPrice(0);
        manger.setTotalVisaPrice(0);
        manger.setTotalHotelPrice(0);
        manger.setTotalPkgTourPrice(0);
        manger.setTotalPkgHotelPrice(0);
        manger.setTotalPkgBuingPrice(0);
        // Counts are rows, not tours: a combo row counts once however many tours it holds.
        manger.setTourCount(tours.size());
        manger.setVisaCount(visas.size());
        manger.setHotelCount(hotels.size());
        manger.setPackageTourCount(pkgTours.size());
        manger.setPackageHotelCount(pkgHotels.size());
        // The stored cart count is rewritten as text here, and again in update on every later
        // manager change.
        Pref.getInstance(this).setShoppingCartCount("" + manger.getTotalCount());
    }

    private boolean holds(ShoppingCartObject combo, String serviceId) {
        for (Tour tour : combo.getListTours()) {
            // toTourItem stores CityTourID as "" + ServiceId, so the same text form is compared
            // here; a null ServiceId gives "null" on both sides.
            if (serviceId.equals(tour.getCityTourID())) {
                return true;
            }
        }
        return false;
    }

    private double value(Double d) {
        // Missing amounts count as zero, which also keeps the unboxing in the sums and setters
        // from throwing.
        return d == null ? 0 : d;
    }

    private ShoppingCartObject toTour(AllServiceType item) {
        List<Tour> listTours = new ArrayList<>();
        listTours.add(toTourItem(item));
        // The ids are joined to empty text, so a null id becomes the text "null"; only ComboId and
        // Infant get an explicit default of "0" below.
        ShoppingCartObject object = new ShoppingCartObject("" + item.getServiceId(), item.getServiceName(),
                "" + item.getNoOfAdults(), "" + item.getNoOfChild(), item.getStrEntryDate(), item.getTourStatus(),
                value(item.getServiceTotal()), ShoppingCartObject.TOUR, item.getImagePath(), listTours);
        object.setCartID("" + item.getUserCartId());
        object.setCityID("" + item.getCityId());
        object.setTourId("" + item.getServiceId());
        object.setCountryId("" + item.getCountryId());
        object.setComboId("" + (item.getComboId() == null ? 0 : item.getComboId()));
        object.setInfant(item.getInfant() == null ? "0" : item.getInfant());
        object.setStartTime(item.getStartTime());
        object.setTransferType(item.getTourOption());
        object.setDuration(item.getTourDuration());
        object.setAdultRate(value(item.getAdultRate()));
        object.setChildRate(value(item.getChildRate()));
        object.setTotalAgentBuingPrice(value(item.getAgentBuyingPrice()));
        // The discount is kept as the text of a double, so a missing one becomes "0.0".
        object.setDiscount("" + value(item.getDiscount()));
        object.setPackageId(item.getPackageId());
        object.setPackageName(item.getPackageName() == null ? "" : item.getPackageName());
        object.setCartIndexItemList(item.getCartIndexItemList());
        object.setCartIndexControls(item.getCartIndexControls());
        return object;
    }

    private Tour toTourItem(AllServiceType item) {
        Tour tour = new Tour();
        TourRateOption option = new TourRateOption();
        option.setTourOptionName(item.getTourOption());
        tour.setCurrentTourRateOption(option);
        tour.setCityTourID("" + item.getServiceId());
        tour.setShoppingCartId("" + item.getUserCartId());
        tour.setTourName(item.getServiceName());
        tour.setTransferName(item.getTourOption());
        // A missing Multipletimeslot flag counts as false.
        tour.setMultipletimeslot(item.getMultipletimeslot() != null && item.getMultipletimeslot());
        tour.setTourStartTime(item.getTourStartTime());
        tour.setStartTime(item.getStartTime());
        tour.setTravellDate(item.getStrEntryDate());
        // With a ParsePosition, java.text parsing returns null instead of throwing, so an entry
        // date that does not parse leaves this Date null while the text date is still kept.
        tour.setDateForTravellDate(RaynaUtils.DATE_FORMAT.FORMAT1.parse(item.getStrEntryDate(), new ParsePosition(0)));
        tour.setTourStatus(item.getTourStatus() == null ? "" : item.getTourStatus());
        tour.setTotalCostForTour(value(item.getServiceTotal()));
        // Passed on boxed and unconverted, so this may be null, unlike the row's agent buying
        // price, which toTour and fillCart take through value().
        tour.setAgentBuyingPrice(item.getAgentBuyingPrice());
        // A combo's tours carry their own booking fields, which the passenger form builds per tour.
        if (item.getCartIndexItemList() != null) {
            tour.setCartIndexItemList(item.getCartIndexItemList());
        }
        return tour;
    }

    private LstVisaCart toVisa(AllServiceType item) {
        LstVisaCart visa = new LstVisaCart();
        visa.setServiceId(Integer.valueOf(item.getServiceId()));
        visa.setServiceName(item.getServiceName());
        visa.setNationality(item.getNationality());
        visa.setLiving(item.getLivingId());
        // The adult count is the number of visas; compareRates multiplies the new per-visa rate by
        // it.
        visa.setNoOfVisa(item.getNoOfAdults());
        visa.setDuration(item.getTourDuration());
        visa.setUserCartId(item.getUserCartId());
        visa.setServiceTotal(value(item.getServiceTotal()));
        visa.setGuestUserId(item.getGuestUserId());
        // The visa date comes from EntryDate, not from StrEntryDate as for tours.
        visa.setVisaDate(item.getEntryDate());
        visa.setVisaOptionId(item.getVisaOptionId());
        visa.setVisaOptionName(item.getTourOption());
        visa.setExpressVisa(item.getExpressVisa());
        // No reply key carries the processing type's name: it follows from ExpressVisa (1 = express).
        visa.setProcessingType("1".equals(item.getExpressVisa()) ? "Express" : "Normal");
        visa.setCountryId(item.getCountryId());
        visa.setVisaReqFor(item.getVisaReqFor());
        return visa;
    }

    private ShoppingCartHotelObject toHotel(AllServiceType item, List<RoomType> roomTypes) {
        ShoppingCartHotelObject hotel = new ShoppingCartHotelObject();
        hotel.setUserCartId(item.getUserCartId());
        hotel.setHotelId(item.getServiceId());
        hotel.setHotelName(item.getServiceName());
        hotel.setServiceType(item.getServiceType());
        hotel.setPackageId(item.getPackageId());
        hotel.setPackageName(item.getPackageName());
        hotel.setPackageRoomNo(item.getPackageRoomNo());
        // Null counts and nights become 0 before they reach the hotel object.
        hotel.setNoOfAdults(item.getNoOfAdults() == null ? 0 : item.getNoOfAdults());
        hotel.setNoOfChild(item.getNoOfChild() == null ? 0 : item.getNoOfChild());
        hotel.setNoofNights(item.getNoofNights() == null ? 0 : item.getNoofNights());
        hotel.setCheckInDate(item.getCheckInDate());
        hotel.setCheckOutDate(item.getCheckOutDate());
        hotel.setStrCheckInDate(item.getStrCheckInDate());
        hotel.setStrCheckOutDate(item.getStrCheckOutDate());
        hotel.setHotelCity(item.getHotelCity());
        hotel.setCityId("" + item.getCityId());
        hotel.setNationality(item.getNationality());
        hotel.setImagePath(item.getImagePath());
        hotel.setServiceTotal(value(item.getServiceTotal()));
        hotel.setBaseServiceTotal(value(item.getBaseServiceTotal()));
        hotel.setAgentBuyingPrice(item.getAgentBuyingPrice());
        hotel.setProvider(item.getProvider());
        hotel.setXMLCityId(item.getXMLCityId());
        hotel.setXMLHotelId(item.getXMLHotelId());
        hotel.setMappingId("" + item.getMappingId());
        hotel.setExtraParams(item.getJsonDataForHotel());
        ArrayList<RoomType> rooms = new ArrayList<>();
        for (RoomType roomType : roomTypes) {
            // A room belongs to a hotel when its UserCartId equals the item's, so a hotel in cart
            // 42 gets every room type listed with UserCartId 42. Rooms with no cart id are
            // skipped, a hotel with no match gets an empty list, and the whole room list is
            // scanned once per hotel.
            if (roomType.getUserCartId() != null && roomType.getUserCartId().equals(item.getUserCartId())) {
                rooms.add(roomType);
            }
        }
        hotel.setRoomTypeArrayList(rooms);
        return hotel;
    }

    private void setupPages() {
        // Both lists are rebuilt from scratch on every load, so a reload never keeps a page for a
        // category that has emptied.
        fragments.clear();
        titles.clear();
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        Bundle extras = getIntent().getExtras();
        // Pages are added in the fixed order Tours, Visas, Hotels, Holidays, skipping empty ones.
        // Tours, when present, is always index 0, so this default covers it and IS_FROM_TOUR needs
        // no test. Example: visas and hotels only, opened with IS_FROM_HOTEL: Visas is page 0,
        // Hotels takes fragments.size() = 1, so page 1 opens.
        int selected = 0;
        if (manger.getListShoppingCartTours().size() > 0) {
            fragments.add(new FragmentTourShopingCart());
            titles.add("Tours");
        }
        if (manger.getListVisaShoopingCart().size() > 0) {
            if (extras != null && extras.getBoolean("IS_FROM_VISA")) selected = fragments.size();
            fragments.add(new FragmentVisaShoppingCart());
            titles.add("Visas");
        }
        if (manger.getListShoppingCartHotel().size() > 0) {
            if (extras != null && extras.getBoolean("IS_FROM_HOTEL")) selected = fragments.size();
            fragments.add(new FragmentHotelShoppingCart());
            titles.add("Hotels");
        }
        // One Holidays page serves both package lists and is shown when either has items.
        if (manger.getPkg_listShoppingCartTours().size() > 0 || manger.getPkg_listShoppingCartHotel().size() > 0) {
            if (extras != null && extras.getBoolean("IS_FROM_HOLIDAY")) selected = fragments.size();
            fragments.add(new FragmentHolidayShoppingCart());
            titles.add("Holidays");
        }
        // Because getItemPosition answers POSITION_NONE, this makes the pager drop every page and
        // build the new list.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(selected);
        setData();
    }

    /**
     * Asks for today's rates of the cart's tours, visas and hotels; ThreadGetUpdatedRates prices
     * them as the cart does.
     */
    private void getUpdatedRates() {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("GetUpdatedRates");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setGuestUserId(new AppPreference(this).getUserId());
        // Unlike the cart-list request this one sends no rate category; the reply reaches
        // HandlerUpdatedRates.
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        setterVisaPayload.setPayload(payload);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        new ThreadGetResponsePost(this, new HandlerUpdatedRates(), url, new Gson().toJson(setterVisaPayload)).execute();
    }

    private class HandlerUpdatedRates extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            Log.d("test", "updated rates:" + response);
            SetterUpdatedRates rates = null;
            try {
                rates = new Gson().fromJson(response, SetterUpdatedRates.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // All three carts must be present for pricing to run; otherwise the user is told and
            // checkout stops short of payment.
            if (rates == null || rates.getTourComboCart() == null || rates.getVisaCart() == null || rates.getHotelCart() == null) {
                Toast.makeText(ActivityShoppingCart.this, "Unable to check the latest rates, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            ModelUpdatedRates.getInstance().setSetterUpdatedRates(rates);
            // ThreadGetUpdatedRates prices the reply and hands HandlerRatesPriced a
            // SetterUpdatedSaveData in msg.obj.
            new ThreadGetUpdatedRates(ActivityShoppingCart.this, rates, new HandlerRatesPriced()).execute();
        }
    }

    private class HandlerRatesPriced extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetterUpdatedSaveData data = (SetterUpdatedSaveData) msg.obj;
            // compareRates also stores its entries in the manager by cart id, where
            // applyUpdatedRates later finds them.
            data.setRatesDetails(compareRates(data));
            boolean changed = false;
            for (ObjectUpdatedRatesDetail detail : data.getRatesDetails()) {
                // compareRates rounds both prices to two decimals first, so a difference below a
                // fils, such as 100.004 against 100.0, is no change. With no priced items at all,
                // changed stays false and payment opens at once.
                changed = changed || !detail.getOldPrice().equals(detail.getNewPrice());
            }
            if (changed) {
                showUpdatedRates(data);
            } else {
                startActivity(new Intent(ActivityShoppingCart.this, ActivityPaymentOptions.class));
            }
        }
    }

    /**
     * One entry per cart item that was priced again: its price in the cart against today's, both
     * in AED to the fils; the manager keeps them by cart id.
     */
    private ArrayList<ObjectUpdatedRatesDetail> compareRates(SetterUpdatedSaveData data) {
        // Today's lines are indexed by UserCartId, tour and visa lines first, then hotel lines, so
        // a hotel line replaces an earlier line with the same id.
        HashMap<String, LstShoppingCart> lines = new HashMap<>();
        for (LstShoppingCart line : data.getListShoppingCart()) {
            lines.put(line.getUserCartId(), line);
        }
        for (LstShoppingCart line : data.getListShoppingCartHotel()) {
            lines.put(line.getUserCartId(), line);
        }
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        HashMap<String, ObjectUpdatedRatesDetail> details = new HashMap<>();
        // Only the standalone lists are walked; package items are not priced again here, and
        // showUpdatedRates adds their stored totals unchanged.
        for (ShoppingCartObject tour : manger.getListShoppingCartTours()) {
            double price = 0;
            boolean priced = true;
            for (Tour item : tour.getListTours()) {
                LstShoppingCart line = lines.get(item.getShoppingCartId());
                // A row is compared only when every one of its tours has a line today; one missing
                // line drops the whole row, so a combo is never shown half-priced.
                priced = priced && line != null;
                // A row's new price is the sum of its tours' ServiceTotal values, e.g. 60 and 45.5
                // give 105.5; a value that is not a number throws NumberFormatException out of the
                // handler.
                price += line == null ? 0 : Double.parseDouble(line.getServiceTotal());
            }
            if (priced) {
                details.put(tour.getCartID(), new ObjectUpdatedRatesDetail(tour.getTourName(), round(tour.getTotalPrice()), round(price)));
            }
        }
        for (LstVisaCart visa : manger.getListVisaShoopingCart()) {
            LstShoppingCart line = lines.get("" + visa.getUserCartId());
            if (line != null) {
                // A visa's new price is (AdultRate - Discount) times the number of visas: rate
                // 350, discount 20 and 2 visas give 660.
                double price = (line.getAdultRate() - line.getDiscount()) * visa.getNoOfVisa();
                details.put("" + visa.getUserCartId(), new ObjectUpdatedRatesDetail(visa.getServiceName(), round(visa.getServiceTotal()), round(price)));
            }
        }
        for (ShoppingCartHotelObject hotel : manger.getListShoppingCartHotel()) {
            LstShoppingCart line = lines.get("" + hotel.getUserCartId());
            if (line != null) {
                // A hotel's new price is its line's ServiceTotal with
                // Markup.getTotalMarkupForHotel applied; the old price is the hotel's stored
                // ServiceTotal.
                double price = Markup.getTotalMarkupForHotel(Double.parseDouble(line.getServiceTotal()));
                details.put("" + hotel.getUserCartId(), new ObjectUpdatedRatesDetail(hotel.getHotelName(), round(hotel.getServiceTotal()), round(price)));
            }
        }
        // Tour rows are keyed by the row's cart id and visas and hotels by their UserCartId as
        // text, all in one map.
        manger.setUpdatedRatesDetailHashMap(details);
        // HashMap values come in no set order, so the dialog may list the changes in any order.
        return new ArrayList<>(details.values());
    }

    private Double round(double amount) {
        // Rounds half up to two decimals: 19.996 becomes 1999.6, rounds to 2000 and returns 20.0.
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * The items whose price changed, old and new, and the new total: Continue saves today's rates
     * in the cart and goes on to the payment options; Cancel stays in the cart.
     */
    private void showUpdatedRates(final SetterUpdatedSaveData data) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_update_rate);
        ((ListView) dialog.findViewById(R.id.listUpdatedRates)).setAdapter(new AdapterUpdateRateDialog(this, data.getRatesDetails()));
        // Package prices were not checked again, so their stored totals are added to the new total
        // of the rest.
        double total = data.getUpdatedtotal() + ShoppingCartManger.getShoppingCartManager().getTotalPkgTourPrice()
                + ShoppingCartManger.getShoppingCartManager().getTotalPkgHotelPrice();
        // Amounts are kept in AED and divided by the exchange value for any other currency: 400
        // AED with an exchange value of 4 shows as 100.
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            total = total / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        ((TextView) dialog.findViewById(R.id.txtUpdatedTotal)).setText("New Total " + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(total));
        dialog.findViewById(R.id.btnUpdateRateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog: nothing is saved and the cart keeps its old
                // prices, though the manager's map of compared rates stays set.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnUpdateRateContinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Continue saves first; payment opens only after the server accepts the new rates.
                saveUpdatedRates(data);
            }
        });
        dialog.show();
    }

    private void saveUpdatedRates(SetterUpdatedSaveData data) {
        SetterVisaPayload setterVisaPayload = new SetterVisaPayload();
        setterVisaPayload.setApiname("UpdateUserShoppingCartItemv1");
        setterVisaPayload.setToken(Pref.getInstance(this).getToken());
        Payload payload = new Payload();
        payload.setGuestUserId(new AppPreference(this).getUserId());
        payload.setAgentId("" + ModelWhiteLableAPIDetails.geInstance().getSetterWhiteLableAPIDetails().getHome().get(0).getAgentId());
        // Tour and visa lines and hotel lines are sent together in one list.
        ArrayList<LstShoppingCart> lines = new ArrayList<>(data.getListShoppingCart());
        lines.addAll(data.getListShoppingCartHotel());
        payload.setLstShoppingCart(lines);
        setterVisaPayload.setPayload(payload);
        String url = getResources().getString(R.string.urlCommonAPIWeb);
        // The priced data travels with the handler so the new totals can be applied once the save
        // succeeds.
        new ThreadGetResponsePost(this, new HandlerSaveUpdatedRates(data), url, new Gson().toJson(setterVisaPayload)).execute();
    }

    private class HandlerSaveUpdatedRates extends Handler {
        private SetterUpdatedSaveData data;

        HandlerSaveUpdatedRates(SetterUpdatedSaveData data) {
            this.data = data;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The server's Message is shown whatever the outcome.
                Toast.makeText(ActivityShoppingCart.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                // Only Status 0 counts as success; a missing Status defaults to 1 and stops here,
                // as does a reply that is not JSON.
                if (jsonObject.optInt("Status", 1) != 0) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ActivityShoppingCart.this, "Unable to update the rates, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Applied before startActivity so the payment screen starts from the new prices.
            applyUpdatedRates(data);
            startActivity(new Intent(ActivityShoppingCart.this, ActivityPaymentOptions.class));
        }
    }

    /**
     * The cart's items and totals take today's prices, which payment reads.
     */
    private void applyUpdatedRates(SetterUpdatedSaveData data) {
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        HashMap<String, ObjectUpdatedRatesDetail> details = manger.getUpdatedRatesDetailHashMap();
        // Items without an entry, including rows left out because a line was missing, keep their
        // old price.
        for (ShoppingCartObject tour : manger.getListShoppingCartTours()) {
            if (details.containsKey(tour.getCartID())) {
                tour.setTotalPrice(details.get(tour.getCartID()).getNewPrice());
            }
        }
        for (LstVisaCart visa : manger.getListVisaShoopingCart()) {
            if (details.containsKey("" + visa.getUserCartId())) {
                visa.setServiceTotal(details.get("" + visa.getUserCartId()).getNewPrice());
            }
        }
        for (ShoppingCartHotelObject hotel : manger.getListShoppingCartHotel()) {
            if (details.containsKey("" + hotel.getUserCartId())) {
                hotel.setServiceTotal(details.get("" + hotel.getUserCartId()).getNewPrice());
            }
        }
        // Category totals come from the priced data rather than from summing the entries, and
        // package totals are left as they were.
        manger.setTotalTourPrice(data.getTotalTourPrice());
        manger.setTotalVisaPrice(data.getTotalVisaPrice());
        manger.setTotalHotelPrice(data.getTotalHotelPrice());
        // Rebuilding every page redraws their rows with the new prices.
        pagerAdapter.notifyDataSetChanged();
        setData();
    }

    @Override
    public void fragmentDelete(Fragment fragment, String position) {
        // The page is found by identity in the list; if it is no longer there only the totals
        // refresh, so a repeated call cannot remove another page.
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            fragments.remove(index);
            titles.remove(index);
            pagerAdapter.notifyDataSetChanged();
        }
        setData();
    }

    /**
     * Shows the number of items and the total of all categories, in the chosen currency.
     */
    public void setData() {
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        // All five category totals, package ones included, make up the total shown.
        double total = manger.getTotalTourPrice() + manger.getTotalVisaPrice() + manger.getTotalHotelPrice()
                + manger.getTotalPkgTourPrice() + manger.getTotalPkgHotelPrice();
        if (!RaynaCurrencyManager.currentCurrency.equals("AED")) {
            total = total / RaynaCurrencyManager.currentCurrencyExchangeValue;
        }
        txtTotalItems.setText("Items: " + manger.getTotalCount());
        txtTotalPrice.setText("Total " + RaynaCurrencyManager.currentCurrency + " " + RaynaUtils.displayCurrency(total));
        // The cart counts as empty when no category page exists: the message shows and checkout is
        // disabled.
        boolean empty = fragments.isEmpty();
        txtEmptyCart.setVisibility(empty ? View.VISIBLE : View.GONE);
        btnCheckout.setEnabled(!empty);
        // Tab texts carry the manager's counts, so they are rewritten on every refresh; the loop
        // stops at whichever of titles and tabs is shorter.
        for (int i = 0; i < titles.size() && i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
        }
    }

    /**
     * Concierge carts: the discount is what the selling totals exceed the agent's buying totals by;
     * each tour row keeps its own share, then the pages redraw.
     */
    public void checkBuingRatesForGivingDiscount() {
        ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
        // The discount is how far the concierge total exceeds the buying totals, floored at 0:
        // concierge 500 against buying 420 and package buying 30 gives 50, and any shortfall gives
        // 0.
        double discount = manger.getTotalConciergePrice() - (manger.getTotalBuingPrice() + manger.getTotalPkgBuingPrice());
        manger.setDiscountedAmount(discount > 0 ? discount : 0);
        for (ShoppingCartObject object : manger.getListShoppingCartTours()) {
            // Each tour row's share is its price minus its agent buying price, floored at 0: 120
            // against 100 gives 20, and 90 against 100 gives 0. For a combo row both figures are
            // the sums fillCart built.
            double rowDiscount = object.getTotalPrice() - object.getTotalAgentBuingPrice();
            object.setDiscountedPrice(rowDiscount > 0 ? rowDiscount : 0);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Runs only once the views are bound, since setData writes to them; the stored cart count
        // follows every manager change.
        if (txtTotalItems != null) {
            Pref.getInstance(this).setShoppingCartCount("" + ShoppingCartManger.getShoppingCartManager().getTotalCount());
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sliding_drawer:
                finish();
                break;
            case R.id.btn_cart_checkout:
                // Checkout never opens payment directly; it first checks today's rates.
                getUpdatedRates();
                break;
        }
    }

    private class CartPagerAdapter extends FragmentStatePagerAdapter {
        CartPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment kept in the list rather than a new one, so each page is the
            // same object that fragmentDelete later looks up.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as gone on each notifyDataSetChanged, so removals and reorderings
            // always show, at the cost of rebuilding all pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ShoppingCartManger manger = ShoppingCartManger.getShoppingCartManager();
            String title = titles.get(position);
            // The count is chosen by the page's title; any title other than Tours, Visas or Hotels
            // gets package tours plus package hotels, e.g. "Holidays (3)" for two package tours
            // and one package hotel.
            int count = title.equals("Tours") ? manger.getTourCount() : title.equals("Visas") ? manger.getVisaCount()
                    : title.equals("Hotels") ? manger.getHotelCount() : manger.getPackageTourCount() + manger.getPackageHotelCount();
            return title + " (" + count + ")";
        }
    }
}
