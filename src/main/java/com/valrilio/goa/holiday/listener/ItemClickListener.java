/*
 * One callback hands the implementer the clicked View and its integer position.
 */
package com.valrilio.goa.holiday.listener;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position);

}
