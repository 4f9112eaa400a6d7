// Stand-in for Google Play services' GoogleSignInAccount: id, e-mail and name of a signed-in Google user (made only by tests here).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;

    /**
     * Public here so tests can build accounts; the library's class has no public constructor.
     */
    public GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
