/*
 * Turns the register form into an edit form for one sub-agent. initForm picks the row from the
 * stored profile response, hides the log-in and service fields, shows only the rights the
 * logged-in agent holds, and fills the fields. fillPayload does not call the base class; it builds
 * the whole update from the edited fields plus the row's other stored values. subAgent is set in
 * initForm and read again in fillPayload, so the row the screen opened with is the one that gets
 * saved.
 */
package com.valrilio.goa.raynab2b.myprofile;

import android.view.View;

import com.valrilio.goa.R;
import com.valrilio.goa.raynab2b.activity.ActivityRegister;
import com.valrilio.goa.raynab2b.login.model.ModelLoginDetails;
import com.valrilio.goa.raynab2b.login.setter.SetterLoginDetails;
import com.valrilio.goa.raynab2b.myprofile.model.ModelGetAgentProfileResponse;
import com.valrilio.goa.raynab2b.myprofile.setter.SubAgentList;
import com.valrilio.goa.raynab2b.network.payload.Payload;

/**
 * The logged-in agent edits a sub-agent (extra "position": its index in the loaded profile's
 * sub-agent list): company, name, mobile, markup and booking rights are sent with
 * "UpdateAgentProfile" as a sub-agent of this agent; the rest of its profile is sent unchanged.
 * The e-mail cannot be changed. The profile tabs reload after a save.
 */
public class ActivitySubagentEditProfile extends ActivityRegister {

    private SubAgentList subAgent;

    @Override
    protected String getTitleText() {
        return getString(R.string.edit_profile);
    }

    @Override
    protected String getApiName() {
        return "UpdateAgentProfile";
    }

    @Override
    protected void initForm() {
        // A missing extra defaults to row 0. An index past the end of the list, or an empty
        // response list, makes get throw and the screen fail to open.
        int position = getIntent().getIntExtra("position", 0);
        subAgent = ModelGetAgentProfileResponse.getInstance().getSetterGetAgentProfileResponseArrayList().get(0).getSubAgentList().get(position);
        SetterLoginDetails loginDetails = ModelLoginDetails.getInstance().getSetterLoginDetails();

        servicesLayout.setVisibility(View.GONE);
        userNameET.setVisibility(View.GONE);
        passwordET.setVisibility(View.GONE);
        // The field stays visible, so isValid still checks the stored address, while fillPayload
        // sends subAgent's value, not the field's text.
        emailET.setEnabled(false);
        // a right the agent lacks cannot be given on
        canBookCB.setVisibility(loginDetails.isCanBook() ? View.VISIBLE : View.GONE);
        canVoucherCB.setVisibility(loginDetails.isCanVoucher() ? View.VISIBLE : View.GONE);
        canBookDeadlineCB.setVisibility(loginDetails.isCanBookWithinCancellationDeadlIne() ? View.VISIBLE : View.GONE);

        companyNameET.setText(subAgent.getCompanyName());
        agentNameET.setText(subAgent.getAgentName());
        emailET.setText(subAgent.getEmailID1());
        mobileET.setText(subAgent.getMobileNo());
        // A null markup leaves the field empty, and isValid then rejects it because the markup
        // field is visible. A stored 12.5 shows as 12.5.
        markupET.setText(subAgent.getB2CMarkupPer() == null ? "" : String.valueOf(subAgent.getB2CMarkupPer()));
        // Boolean.TRUE.equals turns a missing value into unchecked. A hidden box is still set here
        // and still read by fillPayload, so a right the agent lacks is sent back as it was stored.
        canBookCB.setChecked(Boolean.TRUE.equals(subAgent.getCanBook()));
        canVoucherCB.setChecked(Boolean.TRUE.equals(subAgent.getCanVoucher()));
        canBookDeadlineCB.setChecked(Boolean.TRUE.equals(subAgent.getCanBookWithinCancellationDeadlIne()));
    }

    @Override
    protected void fillPayload(Payload payload) {
        // Because super is not called, user name and password are never put on the update payload.
        SetterLoginDetails loginDetails = ModelLoginDetails.getInstance().getSetterLoginDetails();
        payload.setCompanyName(companyNameET.getText().toString());
        payload.setAgentName(agentNameET.getText().toString());
        payload.setEmailID(subAgent.getEmailID1());
        payload.setMobileNo(mobileET.getText().toString());
        // These values are not on this form, so they are copied from the stored row and the update
        // carries them as they were loaded.
        payload.setAddress(subAgent.getAddress());
        payload.setWebSite(subAgent.getWebsite());
        payload.setCountryID(String.valueOf(subAgent.getCountryID()));
        payload.setCityID(String.valueOf(subAgent.getCityID()));
        payload.setPinCode(subAgent.getPostalCode());
        payload.setTelephoneNo(subAgent.getPhoneNo());
        payload.setPreferedCurrencyID(String.valueOf(subAgent.getPreferredCurrencyID()));
        payload.setSkypeId(subAgent.getSkypeId());
        payload.setDesignation(subAgent.getDesignation());
        payload.setWhatsAPPNo(subAgent.getWhatsUpId());
        payload.setUrl("www.b2b-portal.example");
        payload.setIsSubUser("false");
        payload.setIsSubAgent("true");
        // AgentId names the sub-agent being changed, ParentId names the logged-in agent, and
        // UpdateBy uses the logged-in agent's code.
        payload.setAgentId(String.valueOf(subAgent.getAgentID()));
        payload.setParentId(loginDetails.getAgentId());
        payload.setUpdateBy(loginDetails.getAgentCode());
        payload.setMarkUp(markupET.getText().toString());
        payload.setCanBook(String.valueOf(canBookCB.isChecked()));
        payload.setCanVoucher(String.valueOf(canVoucherCB.isChecked()));
        payload.setCanBookWithinCancellationDeadlIne(String.valueOf(canBookDeadlineCB.isChecked()));
    }

    @Override
    protected void onRegistered() {
        // Set before finish so the profile tabs fetch the edited row again.
        FragmentMyProfile.initiateCallServer = true;
        super.onRegistered();
    }
}
