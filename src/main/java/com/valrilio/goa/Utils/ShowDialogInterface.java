/*
 * A callback that RaynaUtils.showDialog calls with the tapped button's name and its dialog.
 */
package com.valrilio.goa.Utils;

import android.app.Dialog;

public interface ShowDialogInterface {

    void OnClickListner(String buttonName, Dialog alertDialog);
}
