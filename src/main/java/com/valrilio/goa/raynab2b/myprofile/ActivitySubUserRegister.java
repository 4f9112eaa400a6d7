/*
 * Reuses the agent registration form for a sub-user. initForm hides company and markup, isValid
 * also requires at least one product, and fillPayload adds the parent id, the sub-user flags, the
 * three booking rights and the four product flags, each as "true" or "false". On success the
 * profile is flagged for reload and the screen closes.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.view.View;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.activity.ActivityRegister;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.payload.Payload;

/**
 * The logged-in agent creates a sub-user: name, contact, log-in, booking rights and the products
 * it may use, sent with the common API "RegisterSubUser"; the profile tabs reload after it.
 */
public class ActivitySubUserRegister extends ActivityRegister {

    @Override
    protected String getTitleText() {
        return getString(R.string.register_sub_user);
    }

    @Override
    protected String getApiName() {
        return "RegisterSubUser";
    }

    @Override
    protected void initForm() {
        // With company and markup hidden, isValid skips them, but the base fillPayload still sends
        // the empty company text.
        companyNameET.setVisibility(View.GONE);
        markupET.setVisibility(View.GONE);
    }

    /**
     * A sub-user needs at least one service, as on its edit screen.
     */
    @Override
    protected boolean isValid() {
        // The base checks run first, so their field errors appear together with the service error.
        boolean valid = super.isValid();
        if (!hotelCB.isChecked() && !tourCB.isChecked() && !holidaysCB.isChecked() && !tariffCB.isChecked()) {
            // The error sits only on tourCB, as one visible anchor for the whole group. For
            // example, with none of hotel, tour, holidays or tariff checked, the tour box shows
            // the error; checking any one of them clears it on the next tap.
            tourCB.setError(getString(R.string.error_services));
            valid = false;
        } else {
            tourCB.setError(null);
        }
        return valid;
    }

    @Override
    protected void fillPayload(Payload payload) {
        super.fillPayload(payload);
        payload.setParentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        // Both flags are sent as text, marking the new account as a sub-user and not a sub-agent.
        payload.setIsSubUser("true");
        payload.setIsSubAgent("false");
        payload.setCanBook(String.valueOf(canBookCB.isChecked()));
        payload.setCanVoucher(String.valueOf(canVoucherCB.isChecked()));
        payload.setCanBookWithinCancellationDeadlIne(String.valueOf(canBookDeadlineCB.isChecked()));
        payload.setHotel(String.valueOf(hotelCB.isChecked()));
        payload.setTour(String.valueOf(tourCB.isChecked()));
        payload.setHolidays(String.valueOf(holidaysCB.isChecked()));
        payload.setTariff(String.valueOf(tariffCB.isChecked()));
    }

    @Override
    protected void onRegistered() {
        // Set before finish, as in the sub-agent form, so the profile tabs reload.
        FragmentMyProfile.initiateCallServer = true;
        super.onRegistered();
    }
}
