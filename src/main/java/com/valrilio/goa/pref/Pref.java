/*
 * Persists app settings and the user's last search and browse selections in one private
 * SharedPreferences file, reached through a single process-wide object. getInstance builds that
 * object on its first call, opening the file and creating one Editor that every setter then
 * reuses. Each setter puts one key and commits at once, and each getter reads its key back with a
 * fixed fallback when nothing is stored. Keys are stored as strings, ints, longs or booleans, so a
 * key must be read with the same type it was written with.
 */
package com.valrilio.goa.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    /**
     * Name of the preferences file opened in MODE_PRIVATE; changing it points every getter at a
     * different file, so all reads would fall back to their defaults until values are written
     * again.
     */
    private static final String PREF_NAME = "Raynatours App";
    private static final String KEY_TOKEN = "token";
    private static final String GUEST_USER_ID = "guest_user_id";
    private static final String KEY_AGENT_ID = "agent_id";
    private static final String KEY_URL = "weburl";
    /**
     * The cart count is stored under this key as a String, not an int, so callers must parse it
     * and handle the empty fallback.
     */
    private static final String KEY_SHOPPINGCART_COUNT = "shopping_cart_count";
    /**
     * Although it reads like a value, this constant is only used as a key: the package nationality
     * string is stored under the key name "indian".
     */
    private static final String PACKAE_NATIONALITY = "indian";
    public static final String KEY_LAST_VISITED_CITY_ID = "last_city_id";
    public static final String KEY_LAST_VISITED_COUNTRY_ID = "last_country_id";
    public static final String KEY_LAST_VISITED_CITY_NAME = "last_city_name";
    /**
     * Stored as an int; its getter falls back to 1 rather than 0 when the key is absent.
     */
    public static final String KEY_LAST_VISITEDT_TOUR_TYPE = "last_visited_tour_type";
    
    public static final String KEY_LAST_VISITED_COMBOID="last_comboId";
    public static final String KEY_LAST_VISITED_COMBONAME="last_visited_combo_name";
    
    
    public static final String KEY_LAST_VISITED_TOURID="last_tourId";
    public static final String KEY_LAST_VISITED_TOURNAME="last_visited_tour_name";
    
    
	public static final String KEY_LAST_VISITED_VISA_COUNTRY_NAME="last_visited_visa_country_name";
    
	public static final String KEY_LAST_VISITED_COUNTRY_ID_VISA="last_country_id_visa";
	public static final String KEY_LAST_VISITED_VISA_ID="last_visa_id";
	public static final String KEY_LAST_VISITED_VISAOPTION_ID="last_visa_option_id";
	
	public static final String KEY_LAST_VISITED_NATIONALITY_ID_VISA="last_visa_nationality_id";
	public static final String KEY_LAST_VISITED_LIVING_ID_VISA="last_visa_living_id";
	public static final String KEY_LAST_VISITED_VISA_OPTION_NAME="last_visited_visa_option_name";
	
	public static final String KEY_NEWUSER="is_new_user";
	public static final String KEY_MO_ENGAGE_TOKEN="key_mo_engage_token";
	public static final String IS_MOENGAGE="is_moengage";

    /**
     * Holds the single instance; because it is public and not final, other code can replace or
     * clear it, and a null here makes the next getInstance build a fresh object.
     */
    public static Pref pref;
    private SharedPreferences preferences;
    /**
     * Created once in the constructor and shared by every setter; since each setter commits right
     * after its put, no pending change is left behind for another setter to carry.
     */
    private SharedPreferences.Editor editor;
    
    public static final String PAYMENT_MODE="payment_mode";

    public static final String LAST_SELECTED_DESTINTION = "last_selected_destination";
    public static final String LAST_SELECTED_HOTEL = "last_selected_hotel";
    public static final String LAST_SELECTED_HOTEL_ID = "last_selected_hotel_id";
    public static final String LAST_SELECTED_CHECKIN = "last_selected_checkin";
    public static final String LAST_SELECTED_CHECKOUT = "last_selected_checkout";
    public static final String LAST_SELECTED_ADULTS = "last_selected_adult";
    public static final String LAST_SELECTED_CHILD = "last_selected_child";
    public static final String LAST_SELECTED_NO_OFF_NIGHTS = "last_selected_no_off_nights";
    public static final String LAST_SELECTED_TOTAL_ROOMS = "last_selected_total_rooms";
    public static final String LAST_SELECTED_NATIONALITY = "last_selected_nationality";
    public static final String LAST_SELECTED_CITY_ID = "last_selected_city_id";

    public static final String LAST_SELECTED_ROOM_LIST = "last_selected_room_list";
    public static final String LST_VISITED_HOTEL = "lst_visited_hotel";
   

 public  static final String RAYNAB2C = "raynab2c";
 public static final String RAYNAB2B = "raynab2b";

 public static final String SHOW_SUPPLIER="show_supplier";

 public static final String CONCIERGE="concierge";

 public static final String HOLIDAY_LAST_CITY_ID="holiday_last_city_id";
 public static final String HOLIDAY_LAST_COUNTRY_ID="holiday_last_country_id";
 public static final String HOLIDAY_LAST_CITY_NAME="holiday_last_city_name";
 
 public static final String TOUR_CATEGORY_NAME="tour_category_name";
 

    /**
     * Private so that instances only come from getInstance; it opens the named file and prepares
     * the shared editor once.
     */
    private Pref(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    /**
     * Creates the instance only while pref is null; once it exists, later calls return it and
     * never use their Context argument.
     */
    public static Pref getInstance(Context context) {
        if (pref == null) {
            pref = new Pref(context);
        }
        return pref;
    }
    
   public int getIsMoengage()
   {
	   // The MoEngage flag is kept as an int rather than a boolean, reading 0 when never set, so
	   // callers compare against whatever int they stored.
	   return preferences.getInt(IS_MOENGAGE, 0);
   }
   
   public void setIsMoengage(int isMoEngage)
   {
	   editor.putInt(IS_MOENGAGE, isMoEngage);
	   // commit writes the change to storage synchronously on the calling thread and returns a
	   // success flag, which this setter ignores, as every setter in the class does.
	   editor.commit();
   }
   
   
   public String getTourCategoryName()
   {
	   // String getters fall back to an empty string when the key was never written, so callers
	   // must treat "" as nothing stored.
	   return preferences.getString(TOUR_CATEGORY_NAME, "");
   }
   
   public void setTourCategoryName(String tourCategoryName)
   {
	   editor.putString(TOUR_CATEGORY_NAME, tourCategoryName);
	   editor.commit();
   }
   
   public String getMoEngageToken()
   {
	   return preferences.getString(KEY_MO_ENGAGE_TOKEN, "");
   }
   
   public void setMoEngageToken(String moengagetoken)
   {
	   editor.putString(KEY_MO_ENGAGE_TOKEN, moengagetoken);
	   editor.commit();
	   
   }
    
    public int getHolidayLastCityId()
    {
    	// Int ids fall back to 0 when unset, so 0 cannot be told apart from a stored id of 0.
    	return preferences.getInt(HOLIDAY_LAST_CITY_ID, 0);
    }
    
    public void setHolidayLastCityId(int cityId)
    {
    	editor.putInt(HOLIDAY_LAST_CITY_ID, cityId);
    	editor.commit();
    }
    
  public int getHolidayLastCountryId()
  {
	  return preferences.getInt(HOLIDAY_LAST_COUNTRY_ID, 0);
  }
  
  public void setHolidayLastCountryId(int countryId)
  {
	  editor.putInt(HOLIDAY_LAST_COUNTRY_ID, countryId);
	  editor.commit();
  } 
  
    public String getHolidayLastCityName()
    {
    	return preferences.getString(HOLIDAY_LAST_CITY_NAME, "");
    }
    
    public void setHolidayLastCityName(String cityName)
    {
    	editor.putString(HOLIDAY_LAST_CITY_NAME, cityName);
    	editor.commit();
    }
    
    
    public String getKeyLastVisitedVisaCountryName()
    {
    	return preferences.getString(KEY_LAST_VISITED_VISA_COUNTRY_NAME, "");
    }
    
    public void setKeyLastVisitedVisaCountryName(String countryName)
    {
    	editor.putString(KEY_LAST_VISITED_VISA_COUNTRY_NAME, countryName);
    	editor.commit();
    }
    public int getLastSelectedTotalRooms() {
        return preferences.getInt(LAST_SELECTED_TOTAL_ROOMS, 0);
    }

    public void setLastSelectedTotalRooms(int totalRooms) {
        editor.putInt(LAST_SELECTED_TOTAL_ROOMS, totalRooms);
        editor.commit();
    }

    public String getLastSelectedNationality() {
        return preferences.getString(LAST_SELECTED_NATIONALITY, "");
    }

    public void setLastSelectedNationality(String lastSelectedName) {
        editor.putString(LAST_SELECTED_NATIONALITY, lastSelectedName);
        editor.commit();
    }

    public String getLastSelectedRoomList() {
        // The whole room list is kept as one string; any structure inside it is produced and
        // parsed by the callers, not here.
        return preferences.getString(LAST_SELECTED_ROOM_LIST, "");
    }

    public void setLastSelectedRoomList(String lastSelectedRoomList) {
        editor.putString(LAST_SELECTED_ROOM_LIST, lastSelectedRoomList);
        editor.commit();
    }

    public String getLastSelectedDestintion() {
        return preferences.getString(LAST_SELECTED_DESTINTION, "");
    }

    public void setLastSelectedDestintion(String destintion) {
        editor.putString(LAST_SELECTED_DESTINTION, destintion);
        editor.commit();
    }

    public String getLastSelectedHotelId() {
        return preferences.getString(LAST_SELECTED_HOTEL_ID, "");
    }

    public void setLastSelectedHotelId(String hotel) {
        editor.putString(LAST_SELECTED_HOTEL_ID, hotel);
        editor.commit();
    }

    public String getLstVisitedHotel() {
        return preferences.getString(LST_VISITED_HOTEL, "");
    }

    public void setLstVisitedHotel(String lstVisitedHotel) {
        editor.putString(LST_VISITED_HOTEL, lstVisitedHotel);
        editor.commit();
    }

    public int getLastSelectedAdults() {
        return preferences.getInt(LAST_SELECTED_ADULTS, 0);
    }

    public void setLastSelectedAdults(int lastSelectedAdult) {
        editor.putInt(LAST_SELECTED_ADULTS, lastSelectedAdult);
        editor.commit();
    }

    public int getLastSelectedCityId() {
        return preferences.getInt(LAST_SELECTED_CITY_ID, 0);
    }

    public void setLastSelectedCityId(int cityId) {
        editor.putInt(LAST_SELECTED_CITY_ID, cityId);
        editor.commit();
    }

    public int getLastSelectedNoOffNights() {
        return preferences.getInt(LAST_SELECTED_NO_OFF_NIGHTS, 0);
    }

    public void setLastSelectedNoOffNights(int Nights) {
        editor.putInt(LAST_SELECTED_NO_OFF_NIGHTS, Nights);
        editor.commit();
    }

    public int getLastSelectedChild() {
        return preferences.getInt(LAST_SELECTED_CHILD, 0);
    }

    public void setLastSelectedChild(int child) {
        editor.putInt(LAST_SELECTED_CHILD, child);
        editor.commit();
    }

    public Long getLastSelectedCheckin() {
        // getLong returns a primitive that is boxed into Long, giving 0 when no check-in was
        // stored.
        return preferences.getLong(LAST_SELECTED_CHECKIN, 0);
    }

    public void setLastSelectedCheckin(Long checkin) {
        // The Long argument is unboxed for putLong, so passing null throws a NullPointerException
        // before anything is written.
        editor.putLong(LAST_SELECTED_CHECKIN, checkin);
        editor.commit();
    }

    public Long getLastSelectedCheckout() {
        // Falls back to 0 like check-in, so callers cannot tell a missing date from a stored 0.
        return preferences.getLong(LAST_SELECTED_CHECKOUT, 0);
    }

    public void setLastSelectedCheckout(Long checkout) {
        editor.putLong(LAST_SELECTED_CHECKOUT, checkout);
        editor.commit();
    }

    public String getPackaeNationality() {
        return preferences.getString(PACKAE_NATIONALITY, "");
    }

    public void setPackaeNationality(String packaeNationality) {
        editor.putString(PACKAE_NATIONALITY, packaeNationality);
        editor.commit();
    }

    public String getKeyUrl() {
        return preferences.getString(KEY_URL, "");
    }

    public void setKeyUrl(String url) {
        editor.putString(KEY_URL, url);
        editor.commit();
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    public void setShoppingCartCount(String cartCount) {
        editor.putString(KEY_SHOPPINGCART_COUNT, cartCount);
        editor.commit();
    }

    public String getShoppinCartCount() {
        return preferences.getString(KEY_SHOPPINGCART_COUNT, "");
    }

    public void setGuestUserId(String guestUserId) {
        // Chains commit onto the editor returned by putString; the effect is the same as the
        // two-step put-then-commit of the other setters.
        editor.putString(GUEST_USER_ID, guestUserId).commit();
    }

    public String getGuesUserId() {
        // Reads the key written by setGuestUserId and returns an empty string before a guest id
        // has been stored.
        return preferences.getString(GUEST_USER_ID, "");
    }

    public String getAgentId() {
        return preferences.getString(KEY_AGENT_ID, "");
    }

    public void setAgentId(String agent_id) {
        editor.putString(KEY_AGENT_ID, agent_id);
        editor.commit();
    }
    
    public String getLastVisitedCityId()
    {
    	return preferences.getString(KEY_LAST_VISITED_CITY_ID, "");
    }
    
    public void setLastVisitedCityId(String cityId)
    {
	   editor.putString(KEY_LAST_VISITED_CITY_ID, cityId);
	   editor.commit();
    }
    
    public String getLastVistedCountryId()
    {
     	// Reads the key written by setLastVisitedCountryId further down; the visa country id uses
     	// its own separate key.
     	return preferences.getString(KEY_LAST_VISITED_COUNTRY_ID, "");
    }
    
    public String getLastVisitedCityName()
    {
    	return preferences.getString(KEY_LAST_VISITED_CITY_NAME, "");
    }
    
    public void setLastVisitedCityName(String cityName)
    {
    	editor.putString(KEY_LAST_VISITED_CITY_NAME, cityName);
    	editor.commit();
    }
    
    public String getLastVisitedTourId()
    {
    	return preferences.getString(KEY_LAST_VISITED_TOURID, "");
    }
    
    public void setLastVisitedTourId(String lastVisitedTourId)
    {
       editor.putString(KEY_LAST_VISITED_TOURID, lastVisitedTourId);
       editor.commit();
    }
    public String getLastVisitedComboId()
    {
    	return preferences.getString(KEY_LAST_VISITED_COMBOID, "");
    }
    
    public void setLastVisitedComboId(String lastVisitedComboId)
    {
    	editor.putString(KEY_LAST_VISITED_COMBOID, lastVisitedComboId);
    	editor.commit();
    }
    
    public void setLastVisitedTourType(int tourType)
    {
    	// Tour type is stored as an int, so it must be read back with getLastVisidetTourType, not
    	// with a string getter.
    	editor.putInt(KEY_LAST_VISITEDT_TOUR_TYPE, tourType);
    	editor.commit();
}
    
    public int getLastVisidetTourType()
    {
    	// Unlike the other int getters this falls back to 1, so an unset tour type reads as 1, not
    	// 0.
    	return preferences.getInt(KEY_LAST_VISITEDT_TOUR_TYPE, 1);
    }
    
    public String getLastVisitedComboName()
    {
    	return preferences.getString(KEY_LAST_VISITED_COMBONAME, "");
    	
    }
    
    public void setLastVisitedComboName(String comboName)
    {
    	editor.putString(KEY_LAST_VISITED_COMBONAME, comboName);
    	editor.commit();
    }
    
    public String getLastVisitedTourName()
    {
    	return preferences.getString(KEY_LAST_VISITED_TOURNAME, "");
    	
    }
    
    public void setLastVisitedTourName(String tourName)
    {
    	editor.putString(KEY_LAST_VISITED_TOURNAME, tourName);
    	editor.commit();
    }
    
    public String getLastVisitedVisaCountryId()
    {
    	return preferences.getString(KEY_LAST_VISITED_COUNTRY_ID_VISA, "");
    }
    
    public void setLastVisitedVisaCountryId(String countryId)
    {
    	// Writes the visa country id under its own key, so it never overwrites the country id
    	// stored by setLastVisitedCountryId.
    	editor.putString(KEY_LAST_VISITED_COUNTRY_ID_VISA, countryId);
    	editor.commit();
    }
    
    /**
     * Pairs with getLastVistedCountryId and shares no key with the visa or holiday country
     * setters.
     */
    public void setLastVisitedCountryId(String countryId)
    {
    	editor.putString(KEY_LAST_VISITED_COUNTRY_ID, countryId);
    	editor.commit();
    }
    
    
    public String getLastVisitedVisaId()
    {
    	return preferences.getString(KEY_LAST_VISITED_VISA_ID, "");
    }
    
    public void setLastVisitedVisaId(String visaId)
    {
    	editor.putString(KEY_LAST_VISITED_VISA_ID, visaId);
    	editor.commit();
    }
    
    public String getLastVisitedVisaOptionId()
    {
    	return preferences.getString(KEY_LAST_VISITED_VISAOPTION_ID, "");
    }
    
    public void setLastVisitedVisaOptionId(String visaOptionId)
    {
    	editor.putString(KEY_LAST_VISITED_VISAOPTION_ID, visaOptionId);
    	editor.commit();
    }
    
    
    /**
     * Writes the visa nationality key that getLastVisitedNationalityId reads;
     * LAST_SELECTED_NATIONALITY and PACKAE_NATIONALITY are separate keys and stay unchanged.
     */
    public void setLastVisitedNationality(String nationalityId)
    {
    	editor.putString(KEY_LAST_VISITED_NATIONALITY_ID_VISA, nationalityId);
    	editor.commit();
    }
    
    public String getLastVisitedNationalityId()
    {
    	return preferences.getString(KEY_LAST_VISITED_NATIONALITY_ID_VISA, "");
    }
    
    public void setLastVisitedLivingInId(String livingInId)
    {
    	editor.putString(KEY_LAST_VISITED_LIVING_ID_VISA, livingInId);
    	editor.commit();
    }

    public String getLastVisitedGetLivingId()
    {
    	// Falls back to the string "0" rather than "", so a caller that parses this gets 0 when no
    	// living-in id has been stored.
    	return preferences.getString(KEY_LAST_VISITED_LIVING_ID_VISA, "0");
    }
    
    
    public String getLastVisitedVisaOptionName()
    {
    	return preferences.getString(KEY_LAST_VISITED_VISA_OPTION_NAME, "");
    }
    
    public void setLastVisitedVisaOptionName(String lastVisitedVisaOptionName)
    {
    	editor.putString(KEY_LAST_VISITED_VISA_OPTION_NAME, lastVisitedVisaOptionName);
    	editor.commit();
    }

    public boolean getIsNewUser(){
        // Falls back to true, so a fresh install reads as a new user until setIsNewUser(false) has
        // been committed.
        return preferences.getBoolean(KEY_NEWUSER,true);
    }

    public void setIsNewUser(boolean isnewUSer){
        editor.putBoolean(KEY_NEWUSER,isnewUSer);
        editor.commit();
    }

    public boolean getPaymentMode(){
        // Returns a constant true; it reads no stored value, and no setter shown here writes
        // PAYMENT_MODE.
        return true;
    }


    public boolean getShowSupplier(){
        // Falls back to false, so supplier display stays off until setShowSupplier(true) has been
        // committed.
        return preferences.getBoolean(SHOW_SUPPLIER,false);
    }

    public void setShowSupplier(boolean showSupplier){
        // Stored as a boolean, so reading this key with getInt or getString would not return the
        // stored value.
        editor.putBoolean(SHOW_SUPPLIER,showSupplier);
        editor.commit();
    }

}
