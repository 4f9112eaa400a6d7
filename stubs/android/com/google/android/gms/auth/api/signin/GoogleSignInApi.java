// Stand-in for Google Play services' GoogleSignInApi: no Google account is on this device, so sign-in answers "cancelled" unless a test sets an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    /** Status code of a sign-in the user cancelled. */
    static final int SIGN_IN_CANCELLED = 12501;
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static volatile GoogleSignInAccount accountForTest;

    public GoogleSignInApi() {
    }

    /** For tests: the account the next sign-ins succeed with; null (the default) makes them answer "cancelled". */
    public static void setSignedInAccountForTest(GoogleSignInAccount account) {
        accountForTest = account;
    }

    /** The intent that would start Google's sign-in screen; no app here answers it. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Ignores data; the library reads the account or the failure status that the sign-in
        // screen returned in it.
        GoogleSignInAccount account = accountForTest;
        if (account == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        return new GoogleSignInResult(account, new Status(0));
    }
}
