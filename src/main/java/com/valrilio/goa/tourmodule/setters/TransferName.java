/*
 * Wraps a single TransferName string that Gson reads from the JSON key of that name; it stays null
 * when the key is absent.
 */
package com.valrilio.goa.tourmodule.setters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferName {

@SerializedName("TransferName")
@Expose
private String transferName;

public String getTransferName() {
return transferName;
}

public void setTransferName(String transferName) {
this.transferName = transferName;
}

}
