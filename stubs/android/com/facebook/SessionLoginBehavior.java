// Stand-in for Facebook SDK 3's SessionLoginBehavior: how a Session would log in.
package com.facebook;

public enum SessionLoginBehavior {
    /**
     * The only value here; the SDK also has SSO_ONLY and SUPPRESS_SSO.
     */
    SSO_WITH_FALLBACK
}
