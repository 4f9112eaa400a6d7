/*
 * Lets a child list adapter call back into its parent fragment.
 */
package com.valrilio.goa.raynab2b.myprofile;

public interface ParentFragmentCommunicator {
    void callParentMethodFromChild();
}
