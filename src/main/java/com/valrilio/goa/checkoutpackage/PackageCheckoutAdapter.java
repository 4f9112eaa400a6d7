/*
 * Backs a one-row list on the package checkout screen. The row shows the package name read from
 * PackagePref and prefills an edit text with the first passenger's name from the
 * ModelPassangerDetailHoliday singleton's current detail. Tapping that edit text starts
 * PackageCheckoutUserInfoActivity with the package name, a flag and the row position as extras.
 * getItem instead reads the passenger list of the PassangerHolidayMainDetail passed to the
 * constructor.
 */
package com.valrilio.goa.checkoutpackage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.checkoutpackage.model.ModelPassangerDetailHoliday;
import com.valrilio.goa.passengerdetail.setters.SetterItem;
import com.valrilio.goa.checkoutpackage.passangerinfo.PassangerHolidayMainDetail;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.holiday.PackagePref.PackagePref;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartManager;
import com.valrilio.goa.holiday.shoppingcart.ShoppingCartObject;

import java.util.ArrayList;

public class PackageCheckoutAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private int flagTour,flagVisa;
    private String Name;
    private ShoppingCartObject shoppingCartObject;
    /**
     * Read from the cart manager singleton when the adapter is created; the constructor logs its
     * size.
     */
    ArrayList<ShoppingCartObject> shoppingCartObjectList = ShoppingCartManager.getInstance().getShoppingCartList();
    private PassangerHolidayMainDetail passangerPackage;

    public PackageCheckoutAdapter(Context context,PassangerHolidayMainDetail passangerPackage) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context =context;
        this.passangerPackage=passangerPackage;
        shoppingCartObject = new ShoppingCartObject();
        Log.d("mShoppingCartList","shoppingCartObjectList size :"+shoppingCartObjectList.size());
    }

    @Override
    public int getCount() {
        // Always one row, however many passengers exist; getView shows only the first passenger's
        // name.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Reads the constructor's passangerPackage, which need not be the same object as the model
        // detail that getView displays.
        return passangerPackage.getPassengerList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Taken fresh from the model singleton on every bind, so the row reflects whatever detail
        // the model holds at draw time.
        final PassangerHolidayMainDetail cartObject = ModelPassangerDetailHoliday.getInstance().getCurrentMainDetail();
        ViewHolder holder;
        // First bind inflates the row and caches both views in a ViewHolder stored as the tag;
        // recycled rows take the holder back from the tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pckg_checkout_adapter_activity, parent, false);
            convertView.setTag(holder);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
            holder.nameEditText = (EditText) convertView.findViewById(R.id.name_editText);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception here, such as a null current detail or a passenger entry that is not a
        // SetterItem, is printed and skipped, so the edit text keeps whatever text it already had.
        try {
            Fonts.getInstance().setEditTextFont(holder.nameEditText,Fonts.MUSEO);
              if(cartObject.getPassengerList().size() > 0) {
                  // First and last name are joined with one space and trimmed before display, so a
                  // missing last name leaves no trailing space.
                  String personName = ((SetterItem)cartObject.getPassengerList().get(0)).getFirstName() +  " " + ((SetterItem)cartObject.getPassengerList().get(0)).getLastname();
                  if (personName != null && !personName.isEmpty()) {
                      holder.nameEditText.setText("" + personName.trim());

                  }

              }
        }catch (Exception ex){
            ex.printStackTrace();
        }






        // Prefixing an empty string makes name a non-null String, so the check below only rejects
        // an empty package name.
        String name ="" + PackagePref.getInstance(context).getPACKAGE_NAME();
        Fonts.getInstance().setTextViewFont(holder.nameTextView,Fonts.MUSEO);

        if ( name!= null && !name.isEmpty() ){
            holder.nameTextView.setText("Package Name : "+ PackagePref.getInstance(context).getPACKAGE_NAME());
            // Kept in a field so the click listener can send it as TOUR_NAME; if the package name
            // is empty, Name keeps its value from an earlier bind, or null.
            Name =name;
        }



        // A new listener is set on every bind and replaces the one on a recycled row; it captures
        // this bind's position.
        holder.nameEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PackageCheckoutUserInfoActivity.class);
                intent.putExtra("TOUR_NAME",Name);
                intent.putExtra("FLAG",flagTour);
                // With getCount returning 1, the position sent here is 0.
                intent.putExtra("POSITION",position);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    private class ViewHolder {
        private TextView nameTextView;
        private  EditText nameEditText ;

    }
}
