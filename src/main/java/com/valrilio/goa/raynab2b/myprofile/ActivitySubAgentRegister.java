/*
 * Reuses the agent registration form through its hooks. The title and API name change, and
 * initForm keeps the markup and privilege fields visible. fillPayload adds the parent agent's id,
 * the sub-agent flags, the markup and the rights to the base fields, and onRegistered flags the
 * profile for reload before the screen closes.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.view.View;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.activity.ActivityRegister;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.network.payload.Payload;

/**
 * The logged-in agent creates a sub-agent: the agent form plus a markup and booking rights, sent
 * with the common API "RegisterSubAgent" under the agent's id; the profile tabs reload after it.
 */
public class ActivitySubAgentRegister extends ActivityRegister {

    @Override
    protected String getTitleText() {
        return getString(R.string.register_sub_agent);
    }

    @Override
    protected String getApiName() {
        return "RegisterSubAgent";
    }

    /**
     * Does not call super, so the markup field and the privileges stay visible. Because the markup
     * field is visible, isValid requires it.
     */
    @Override
    protected void initForm() {
        servicesLayout.setVisibility(View.GONE);
    }

    @Override
    protected void fillPayload(Payload payload) {
        super.fillPayload(payload);
        payload.setParentId(ModelLoginDetails.getInstance().getSetterLoginDetails().getAgentId());
        payload.setIsSubAgent("true");
        payload.setIsSubUser("false");
        payload.setMarkUp(markupET.getText().toString());
        // Each right is sent as the string "true" or "false", taken from its box.
        payload.setCanBook(String.valueOf(canBookCB.isChecked()));
        payload.setCanVoucher(String.valueOf(canVoucherCB.isChecked()));
        payload.setCanBookWithinCancellationDeadlIne(String.valueOf(canBookDeadlineCB.isChecked()));
    }

    @Override
    protected void onRegistered() {
        // The static flag is set before finish, so it is already true when FragmentMyProfile next
        // reads it.
        FragmentMyProfile.initiateCallServer = true;
        super.onRegistered();
    }
}
