/*
 * Robolectric tests for the enquiry form in its two modes: general, chosen by the ISFROMHOME
 * extra, and visa, chosen by the VisaId and CountryId extras together with a prepared visa model.
 * fill builds the activity from an intent and fills the name, email, mobile and remarks fields.
 * send clicks the send button, idles the looper until a screen starts or a toast appears, and
 * returns the started intent, which is null when the server refused. The After hook clears the
 * visa model and the token, because both would otherwise carry into the next test.
 */
package com.valrilio.goa;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrilio.goa.pref.Pref;
import com.valrilio.goa.toast.ActivityToast;
import com.valrilio.goa.toast.ToastConstant;
import com.valrilio.goa.visamodule.VisaModel;
import com.valrilio.goa.visamodule.visasetter.Listofvisa;
import com.valrilio.goa.visamodule.visasetter.LstNationlity;
import com.valrilio.goa.visamodule.visasetter.SetterVisaDetail;
import com.valrilio.goa.visamodule.visasetter.SetterVisaOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** General and visa enquiries, sent to the stand-in, ending on the thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class EnquireNowActivityTest {

    @After
    public void forgetTheVisa() {
        VisaModel.getInstance().setCurrentNationality(null);
        VisaModel.getInstance().setCurrentVisaCountry(null);
        VisaModel.getInstance().setCurrentSetterVisaOption(null);
        VisaModel.getInstance().setSetterVisaDetail(null);
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("");
    }

    private EnquireNowActivity fill(Intent intent, String firstName) {
        EnquireNowActivity activity = Robolectric.buildActivity(EnquireNowActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.inquire_now_first_name)).setText(firstName);
        ((EditText) activity.findViewById(R.id.inquire_now_last_name)).setText("Rao");
        ((EditText) activity.findViewById(R.id.inquire_now_email)).setText("asha.rao@mail.example");
        ((EditText) activity.findViewById(R.id.inquire_now_mobile)).setText("9800000001");
        ((EditText) activity.findViewById(R.id.inquire_now_remarks)).setText("Two adults in January");
        return activity;
    }

    private static Intent send(final EnquireNowActivity activity) {
        activity.findViewById(R.id.inquire_now_send__button).performClick();
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A refused send shows a toast and starts nothing, so either outcome ends the
                // wait; after a timeout the returned intent is simply null.
                return shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent general() {
        // ISFROMHOME true selects the general enquiry, unlike the visa enquiry, which is started
        // with a visa id and a country id.
        return new Intent(RuntimeEnvironment.getApplication(), EnquireNowActivity.class).putExtra("ISFROMHOME", true);
    }

    @Test
    public void generalEnquiryEndsOnThankYou() throws Exception {
        ApiToken.fetch();
        EnquireNowActivity activity = fill(general(), "Asha");
        // The country picker: search, pick, and the dialling code follows.
        activity.findViewById(R.id.spinner_layout).performClick();
        // The latest dialog is taken to be the country picker that the click just opened; it holds
        // a search box and a list.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.edtPopupSearch)).setText("India");
        ListView countries = (ListView) picker.findViewById(R.id.listViewSpinner);
        // After filtering on India, position 0 is the first match; choosing it fills the country
        // text and the +91 dialling code.
        shadowOf(countries).performItemClick(0);
        assertEquals("India", ((TextView) activity.findViewById(R.id.txtSpinnerInquiryNow)).getText().toString());
        assertEquals("+91", ((EditText) activity.findViewById(R.id.edt_country_code)).getText().toString());
        Intent intent = send(activity);
        assertEquals(ActivityToast.class.getName(), intent.getComponent().getClassName());
        // Type 0 marks a general enquiry. Its reference number begins with GE, while the visa one
        // below begins with VE.
        assertEquals(0, intent.getIntExtra(ToastConstant.TOAST_TYPE, -1));
        assertTrue(intent.getStringExtra(ToastConstant.TOAST_RT_NUMBER).startsWith("GE"));
        ActivityToast toast = Robolectric.buildActivity(ActivityToast.class, intent).setup().get();
        assertEquals("Dear Asha,", ((TextView) toast.findViewById(R.id.txtToastTitle)).getText().toString());
        // The thank-you screen must show the reference number exactly as the intent carried it.
        assertEquals("Your reference number is " + intent.getStringExtra(ToastConstant.TOAST_RT_NUMBER),
                ((TextView) toast.findViewById(R.id.txtToastReference)).getText().toString());
    }

    @Test
    public void visaEnquiryEndsOnThankYou() throws Exception {
        ApiToken.fetch();
        // What the visa screens before VisaDetailsActivity leave in the model.
        Gson gson = new Gson();
        // Each model object is parsed with Gson from a small JSON object that sets only a few of
        // its fields.
        VisaModel.getInstance().setCurrentNationality(gson.fromJson("{\"NationalityId\":\"41\",\"Nationality\":\"INDIAN\"}", LstNationlity.class));
        VisaModel.getInstance().setCurrentVisaCountry(gson.fromJson("{\"CountryId\":13063,\"CountryName\":\"Dubai\"}", Listofvisa.class));
        VisaModel.getInstance().setCurrentSetterVisaOption(gson.fromJson("{\"VisaOptionName\":\"30 Days Tourist Visa\"}", SetterVisaOption.class));
        VisaModel.getInstance().setSetterVisaDetail(gson.fromJson("{\"VisaDetails\":[{\"VisaId\":\"501\",\"VisaName\":\"Dubai Tourist Visa\"}],"
                + "\"VisaRates\":[{\"NormalProcessTime\":\"4\",\"FinalVisaRate\":\"325\"}]}", SetterVisaDetail.class));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EnquireNowActivity.class)
                .putExtra("VisaId", 501).putExtra("CountryId", 13063);
        Intent intent = send(fill(start, "Asha"));
        assertEquals(1, intent.getIntExtra(ToastConstant.TOAST_TYPE, -1));
        // In visa mode the first name also travels in its own TOAST_USER_NAME extra.
        assertEquals("Asha", intent.getStringExtra(ToastConstant.TOAST_USER_NAME));
        assertTrue(intent.getStringExtra(ToastConstant.TOAST_RT_NUMBER).startsWith("VE"));
    }

    @Test
    public void emptyFirstNameIsRefused() {
        EnquireNowActivity activity = fill(general(), "");
        // The click is made directly instead of through send: validation fails on the main thread
        // at once, so there is nothing to wait for.
        activity.findViewById(R.id.inquire_now_send__button).performClick();
        assertEquals("please enter first name", ((EditText) activity.findViewById(R.id.inquire_now_first_name)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedEnquiryShowsAProblem() {
        // A token the server never issued makes it refuse the enquiry; send then returns null, and
        // the problem toast is the latest one shown.
        Pref.getInstance(RuntimeEnvironment.getApplication()).setToken("expired");
        assertNull(send(fill(general(), "Asha")));
        assertEquals("There is some problem ,please try again later", ShadowToast.getTextOfLatestToast());
    }
}
