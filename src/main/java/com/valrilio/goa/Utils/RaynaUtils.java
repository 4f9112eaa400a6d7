/*
 * Static helpers for an Android app: they convert date strings between SimpleDateFormat patterns,
 * format and combine numbers, convert between dp and px, paint rounded rectangle backgrounds, and
 * build two kinds of dialog. The date parsers catch ParseException and print it. The
 * string-returning ones then return null, while getDateInLong falls back to the current time.
 * showDialog hands button taps to a ShowDialogInterface. showDialogHoliday starts
 * ActivitySelectTourCity with the chosen destination. The class keeps no per-call state; its
 * statics are formatter instances and a package-name string.
 */
package com.valrilio.goa.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilio.goa.R;
import com.valrilio.goa.font.Fonts;
import com.valrilio.goa.tourmodule.ActivitySelectTourCity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RaynaUtils {

    /**
     * Formats with two decimals and at least one integer digit, with no grouping: 5 gives "5.00",
     * 0.5 gives "0.50", 1234.5 gives "1234.50". The decimal separator follows the default locale's
     * symbols, and rounding is DecimalFormat's default HALF_EVEN.
     */
    private static final DecimalFormat newFormat = new DecimalFormat("#0.00");
    private static String appPackageName = "com.example.dubaivisa";

    /**
     * Parses inputDate with inputFormat, then re-renders it with outputFormat. If the parse fails,
     * the exception is printed and null is returned, so callers must handle null.
     */
    public static String getDateString(SimpleDateFormat inputFormat,SimpleDateFormat outputFormat,String inputDate){
        Date dateValue = null;
        String tourBookedDate = null;
        try{
            dateValue = inputFormat.parse(inputDate);
            tourBookedDate = outputFormat.format(dateValue);

        }catch (ParseException e){
            e.printStackTrace();
        }
        return tourBookedDate;
    }
    /**
     * Sets the epoch milliseconds on a Calendar and formats that same instant. The Calendar round
     * trip does not change the value, so the result equals formatting inputDate directly.
     */
    public static String getDateString(SimpleDateFormat inputFormat,Long inputDate){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(inputDate);
        return inputFormat.format(calendar.getTimeInMillis());
    }

    /**
     * The Calendar starts at the current time, so an unparseable dateInString returns "now" in
     * milliseconds rather than failing. Callers cannot tell a parse failure from a real current
     * date.
     */
    public static Long getDateInLong(SimpleDateFormat inputFormat,String dateInString){
        Calendar calendar = Calendar.getInstance();
        try{
            calendar.setTime(inputFormat.parse(dateInString));
        }catch (ParseException e){
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    public static String displayCurrency(double value) {
        return newFormat.format(value);
    }

    /**
     * Turns a "dd/MM/yyyy" string into "EEE dd MMM yyyy" with English day and month names. The
     * input is parsed with the default locale, and the method returns null if the string does not
     * match.
     */
    public static String displaySelectedVisaDate(String bookedDate) {
        String tourBookedDate = null;

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date dateValue = null;
        try {
            dateValue = format.parse(bookedDate);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
            tourBookedDate = simpleFormat.format(dateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tourBookedDate;
    }

    public static String displayDate(String bookedDate) {
        String tourBookedDate = null;
        // Keeps only the part before the first "T", so an ISO-style "yyyy-MM-ddTHH:mm:ss" value
        // loses its time. A string without "T" is used whole.
        String splitedBookedDate = bookedDate.split("T")[0];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd" );
        Date dateValue = null;
        try {
            dateValue = format.parse(splitedBookedDate);
            // No locale is passed, so the day and month abbreviations follow the device's default
            // locale.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("EEE MMM dd yyyy");
            tourBookedDate = simpleFormat.format(dateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tourBookedDate;

    }

    /**
     * Converts "yyyy/MM/dd" to "dd-MMM-yyyy"; the month abbreviation follows the default locale.
     * It returns null when parsing fails.
     */
    public static String setDateForPacakge(String bookedDate){
        String tourBookedDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd" );
        Date dateValue = null;
        try {
            dateValue = format.parse(bookedDate);
            SimpleDateFormat simpleFormat = new SimpleDateFormat("dd-MMM-yyyy");
            tourBookedDate = simpleFormat.format(dateValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tourBookedDate;
    }

    public static String cancellationDateTimeFormat(String fromdate) {

        String tourBookedDate = null;
        String fromdateTime = null;

        // The input must contain a "T"; without one, index 1 is out of bounds and an
        // ArrayIndexOutOfBoundsException escapes, because only ParseException is caught.
        String[] splitBookedDateValue = fromdate.split("T");
        String splitedBookedDate = splitBookedDateValue[0];
        String splitedBookedTime = splitBookedDateValue[1];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd" );
        Date dateValue = null;
        try {
            dateValue = format.parse(splitedBookedDate);
            // The single "M" drops the month's leading zero while the day keeps it, as in
            // "5/03/2020"-style output.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("M/dd/yyyy");
            tourBookedDate = simpleFormat.format(dateValue);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat fromDateTimeFOrmat = new SimpleDateFormat("HH:mm:ss");

        try {
            Date dateTimeValue =  fromDateTimeFOrmat.parse(splitedBookedTime);
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss aa");
            fromdateTime = simpleTimeFormat.format(dateTimeValue);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each half is parsed independently. If either parse fails, string concatenation inserts
        // the literal "null" for that half instead of dropping it.
        return tourBookedDate+" "+fromdateTime;
    }

    public static final boolean isValidEmail(CharSequence target) {
        // A null target gives false instead of reaching the matcher.
        return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * backgroundColor and borderColor are color resource ids, not ARGB values. borderRadii and
     * stroke are in dp and are converted to pixels with the screen density, rounded by adding 0.5
     * and truncating.
     */
    public static void customRectangleView(Context context,View v, int backgroundColor, int borderColor, float borderRadii,double stroke) {
        float scale = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // All eight entries (an x and y radius for each of four corners) get the same value. For
        // example, radius 4 dp at density 2.0 gives 4*2+0.5 = 8.5, truncated to 8 px.
        shape.setCornerRadii(new float[]{(int)(borderRadii*scale+0.5f),(int)(borderRadii*scale+0.5f),
                (int)(borderRadii*scale+0.5f),(int)(borderRadii*scale+0.5f),(int)(borderRadii*scale+0.5f),
                (int)(borderRadii*scale+0.5f),(int)(borderRadii*scale+0.5f),(int)(borderRadii*scale+0.5f)});
       // Context.getColor exists only from API 23. Older devices resolve the resource through
       // ContextCompat to the same color.
       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
           shape.setColor(context.getColor(backgroundColor));
           shape.setStroke((int) (scale * stroke + .5), context.getColor(borderColor));
       }
       else{
           shape.setColor(ContextCompat.getColor(context,backgroundColor));
           shape.setStroke((int) (scale * stroke + .5), ContextCompat.getColor(context,borderColor));
       }
        // View.setBackground was added in API 16, so earlier versions use the older
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            v.setBackground(shape);
        }
        else{
            v.setBackgroundDrawable(shape);
        }
    }

    /**
     * Uses the system display metrics, not a Context, and truncates. At density 1.5, 10 dp gives
     * 15 px, and 3 dp gives 4.5, which truncates to 4.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Adds any number of values; with no arguments the loop never runs and 0 is returned.
     */
    public static double sum(double... numbers) {
        double sum = 0;

        for(double i : numbers) {
            sum += i;
        }

        return sum;
    }


    /**
     * Returns the dot product of the two arrays, iterating over numbers' length. number must be at
     * least that long, and no element of either array may be null because each is unboxed. For
     * example, {2.5, 4.0} and {2, 3} give 5 + 12 = 17.
     */
    public static double multiply(Double [] numbers, Integer [] number)
    {
        double sum = 0;
        for(int i=0;i<numbers.length;i++)
            sum+=numbers[i]*number[i];

        return sum;
    }

    /**
     * Inverse of dpToPx, also truncating: at density 1.5, 15 px gives 10 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns how many columns of widthInDp fit across the screen width in pixels. context must be
     * an Activity because of the cast. With density 2 and widthInDp 180, each column is 360 px, so
     * a 1080 px wide screen gives 3.
     */
    public static int noOfColumnsForDensity(Context context, int widthInDp) {
        float scalefactor = context.getResources().getDisplayMetrics().density * widthInDp;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return ((int) (displayMetrics.widthPixels / scalefactor));
    }



    /**
     * Strips the package prefix. "java.util.Map$Entry" becomes "Map$Entry". A name with no dot
     * gives lastIndexOf -1, so firstChar is 0 and the name is returned unchanged.
     */
    public static String getClassName(Class c) {
        String className = c.getName();
        int firstChar;
        firstChar = className.lastIndexOf('.') + 1;
        if (firstChar > 0) {
            className = className.substring(firstChar);
        }
        return className;
    }

    /**
     * Lowercases everything, then uppercases the first character and every character that follows
     * a space. "hello WORLD" becomes "Hello World". An empty string returns "". Only spaces count
     * as separators, so tabs or hyphens do not start a new capital.
     */
    public static String toCamelCase(final String init) {
        String result = "";
        String temp = init.toLowerCase();
        if (temp.length() == 0) {
            return result;
        }
        char firstChar = temp.charAt(0);
        char firstCharToUpperCase = Character.toUpperCase(firstChar);

        result = result + firstCharToUpperCase;

        for (int i = 1; i < temp.length(); i++) {

            char currentChar = temp.charAt(i);
            char previousChar = temp.charAt(i - 1);

            if (previousChar == ' ') {
                char currentCharToUpperCase = Character.toUpperCase(currentChar);
                result = result + currentCharToUpperCase;

            } else {
                char currentCharToLowerCase = Character.toLowerCase(currentChar);
                result = result + currentCharToLowerCase;
            }

        }
        return result;
    }

    /**
     * Builds a custom-layout dialog whose five parts are shown or removed (GONE, taking no space)
     * by the boolean flags. Text is set even on hidden views. Any exception during setup is
     * printed and no dialog appears.
     */
    public static void showDialog(Context context,String header,String body,String positivBTN,
                                         String negativeBTN,boolean isSymbolVisible,boolean isHeaderVisible,boolean isBodyVisible,
                                         boolean isPositiveVisible, boolean isNegativeVisble, boolean isCancelable,ShowDialogInterface dialogInterface){
        try{
            /*Init Dialogue view*/
            View view = View.inflate(context,R.layout.custom_alert_dialog,null);
            ImageView alertSymbol = (ImageView)view.findViewById(R.id.IMG_alert_symbol);
            TextView headerMessage = (TextView)view.findViewById(R.id.txt_alert_header);
            TextView bodyMessage = (TextView)view.findViewById(R.id.txt_alert_bodyMessage);
            TextView positiveButton = (TextView)view.findViewById(R.id.BTN_positive);
            TextView negativeButton = (TextView)view.findViewById(R.id.BTN_negative);

            /*set  font*/
            Fonts.getInstance().setTextViewFont(headerMessage,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(bodyMessage,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(positiveButton,Fonts.MUSEO_1);
            Fonts.getInstance().setTextViewFont(negativeButton,Fonts.MUSEO_1);


              /*Set visibility*/
            if(isSymbolVisible){
                alertSymbol.setVisibility(View.VISIBLE);
            }else {
                alertSymbol.setVisibility(View.GONE);
            }

            if(isHeaderVisible){
                headerMessage.setVisibility(View.VISIBLE);
            }else{
                headerMessage.setVisibility(View.GONE);
            }

            if(isBodyVisible){
                bodyMessage.setVisibility(View.VISIBLE);
            }else {
                bodyMessage.setVisibility(View.GONE);
            }

            if(isPositiveVisible){
                positiveButton.setVisibility(View.VISIBLE);
            }else{
                positiveButton.setVisibility(View.GONE);
            }

            if(isNegativeVisble){
                negativeButton.setVisibility(View.VISIBLE);
            }else {
                negativeButton.setVisibility(View.GONE);

            }
            /*set values*/
            headerMessage.setText(header);
            bodyMessage.setText(body);
            positiveButton.setText(positivBTN);
            negativeButton.setText(negativeBTN);

            // isCancelable controls whether back or outside taps close the dialog. With false,
            // only a button callback can close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle).setView(view).setCancelable(isCancelable);
            final Dialog alertDialog = builder.create();
            alertDialog.show();
            try{
                // The window exists only once the dialog is shown, which is why the transparent
                // background is applied after show(). It lets the layout's own shape act as the
                // dialog's visible outline.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Listeners are attached after show(), which is harmless because taps are delivered on
            // the same thread afterwards. Neither button dismisses the dialog itself; the callback
            // receives "positive" or "negative" plus the dialog and must call dismiss.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs later on a tap, outside the surrounding try, so dialogInterface
                    // must be non-null when a button is pressed.
                    dialogInterface.OnClickListner("positive",alertDialog);

                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInterface.OnClickListner("negative",alertDialog);
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows a single-choice list of destinations from a string array resource, with the first
     * entry preselected and no per-item listener.
     */
    public static void showDialogHoliday(final Context ctx){
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx,R.style.AppCompatAlert);
        builder.setTitle("Destinations")
                .setSingleChoiceItems(R.array.array_destination_holiday, 0, null)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first item is preselected, so the checked position is a valid index
                        // unless the array is empty. That index is also used in the parallel ID
                        // array below, so both arrays must list destinations in the same order and
                        // the ID array must be at least as long.
                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        dialog.dismiss();
                        // Dismissing before starting the activity keeps the dialog from being left
                        // attached to a window that may go to the background.
                        Intent startTourCity = new Intent(ctx,ActivitySelectTourCity.class);
                        startTourCity.putExtra(RaynaConstants.CATEGORY_FOR_TOUR,RaynaConstants.HOLIDAYS_CATEGORY_FOR_TOUR);
                        startTourCity.putExtra(RaynaConstants.DESTINATION, ctx.getResources().getIntArray(R.array.array_destination_holiday_IDs)[position]);
                        ctx.startActivity(startTourCity);
                    }
                })
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * DateFormat utill class
     */

    public static class DATE_FORMAT {
        /**
         * Formatter instances pinned to English, so parsing and output do not depend on the device
         * locale. They are usable as the formats given to getDateString and getDateInLong.
         * FORMAT1_Holiday matches the pattern setDateForPacakge parses.
         */
        public static final SimpleDateFormat FORMAT1_Holiday = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT3 = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT4 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT5 = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        /**
         * The quoted 'T' matches the separator in ISO-style timestamps that displayDate and
         * cancellationDateTimeFormat split by hand.
         */
        public static final SimpleDateFormat FORMAT6 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT7 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT8 = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT9 = new SimpleDateFormat("EEE MMM dd yyyy", Locale.ENGLISH);
        /**
         * "hh" is the 1–12 hour with an AM/PM marker, so 13:05 renders as "01:05 PM".
         */
        public static final SimpleDateFormat FORMAT10 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        /**
         * Every field, including hour and minute, is separated by slashes. FORMAT12_Holiday uses
         * the same pattern.
         */
        public static final SimpleDateFormat FORMAT11 = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT12 = new SimpleDateFormat("dd-MMM", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT13 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT12_Holiday = new SimpleDateFormat("yyyy/MM/dd/HH/mm", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT14 = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
        /**
         * "KK" is the 0–11 hour, so noon renders as "00:00:00 PM" rather than 12. FORMAT16 below
         * uses the same clock with day before month.
         */
        public static final SimpleDateFormat FORMAT15 = new SimpleDateFormat("MM/dd/yyyy KK:mm:ss a", Locale.ENGLISH);
        public static final SimpleDateFormat FORMAT16 = new SimpleDateFormat("dd/MM/yyyy KK:mm:ss a", Locale.ENGLISH);

    }


}
