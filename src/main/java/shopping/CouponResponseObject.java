/*
 * Reply filled in by Gson from the apply-coupon response and read through its two getters.
 */
package shopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the apply-coupon request: Status 1 when the coupon applies, with each service line's
 * amount before and after it.
 */
public class CouponResponseObject {

    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("lstService")
    @Expose
    private List<LstService> lstService = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public List<LstService> getLstService() {
        return lstService;
    }
}
