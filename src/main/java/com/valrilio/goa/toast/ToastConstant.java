/*
 * Holds only the string keys shared by the code that launches ActivityToast and the activity
 * itself; both sides must use these constants for the extras to be found.
 */
package com.valrilio.goa.toast;

/**
 * Extra keys of the thank-you screen (ActivityToast) and the kinds of request it confirms.
 */
public class ToastConstant {

    /**
     * int: 0 general enquiry, 1 visa enquiry, 2 holiday enquiry, 3 feedback.
     */
    public static final String TOAST_TYPE = "TOAST_TYPE";
    public static final String TOAST_USER_NAME = "TOAST_USER_NAME";
    /**
     * The reference number of the request, as the server gave it.
     */
    public static final String TOAST_RT_NUMBER = "TOAST_RT_NUMBER";
}
