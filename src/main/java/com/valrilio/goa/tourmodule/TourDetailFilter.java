/*
 * Narrows a parsed tour detail object in place to the entries that belong to its tours, stores it
 * in TourModel and returns the same object. When main detail entries exist, each of the detail,
 * transfer, image and review lists keeps only the items whose tour id matches a main entry. The
 * kept items are grouped in the order of the main entries. When there are no main entries, every
 * detail is kept and only transfers are matched, against the details.
 */
package com.valrilio.goa.tourmodule;

import com.valrilio.goa.tourmodule.setters.CityTourImage;
import com.valrilio.goa.tourmodule.setters.Detail;
import com.valrilio.goa.tourmodule.setters.SetterTourDetailv2;
import com.valrilio.goa.tourmodule.setters.TourMainDetail;
import com.valrilio.goa.tourmodule.setters.TourReview;
import com.valrilio.goa.tourmodule.setters.TourTransferDetail;

import java.util.ArrayList;
import java.util.List;

public class TourDetailFilter {
    public static SetterTourDetailv2 filterDetail(SetterTourDetailv2 setterTourDetailv2) {

        List<Detail> tourDetails = new ArrayList<Detail>();
        List<TourTransferDetail> tourTransferDetails = new ArrayList<TourTransferDetail>();
        List<CityTourImage> cityTourImages=new ArrayList<CityTourImage>();
        List<TourReview> tourReviews=new ArrayList<TourReview>();

        // A null main detail list is treated the same as an empty one and takes the else branch.
        if(setterTourDetailv2.getTourMainDetail()!=null && !setterTourDetailv2.getTourMainDetail().isEmpty()) {
            // Matching uses exact, case-sensitive equals, and each main entry is checked against
            // every item. For main ids [A, B] and details [B1 for B, A1 for A], the result is [A1,
            // B1]. An item is added once for each main entry it matches, so duplicate main ids
            // duplicate that item.
            for (TourMainDetail ele : setterTourDetailv2.getTourMainDetail()) {
                for (Detail ele1 : setterTourDetailv2.getDetail()) {
                    if (ele.getCityTourID().equals(ele1.getCityTourID())) {
                        tourDetails.add(ele1);
                    }
                }
                for (TourTransferDetail ele1 : setterTourDetailv2.getTourTransferDetails()) {
                    if (ele.getCityTourID().equals(ele1.getCityTourID())) {
                        tourTransferDetails.add(ele1);
                    }
                }
                for (CityTourImage ele1 : setterTourDetailv2.getCityTourImageList()) {
                    if (ele.getCityTourID().equals(ele1.getCityTourId())) {
                        cityTourImages.add(ele1);
                    }
                }
                for (TourReview ele1 : setterTourDetailv2.getCityTourReview()) {
                    if (ele.getCityTourID().equals(ele1.getTourId())) {
                        tourReviews.add(ele1);
                    }
                }
            }
        }else{
            // This branch matches transfers with equalsIgnoreCase, and it leaves the image and
            // review lists empty, so the setters below clear both.
            for(Detail detail :  setterTourDetailv2.getDetail()){
                tourDetails.add(detail);
                for(TourTransferDetail tourTransferDetail : setterTourDetailv2.getTourTransferDetails()){
                    if(detail.getCityTourID().equalsIgnoreCase(tourTransferDetail.getCityTourID())){
                        tourTransferDetails.add(tourTransferDetail);
                    }
                }
            }
        }

        setterTourDetailv2.setDetail(tourDetails);
        setterTourDetailv2.setTourTransferDetails(tourTransferDetails);
        setterTourDetailv2.setCityTourImageList(cityTourImages);
        setterTourDetailv2.setCityTourReview(tourReviews);
        // The narrowed object is also stored in TourModel, and the caller gets that same object
        // back.
        TourModel.getInstance().setSetterTourDetailv2(setterTourDetailv2);

        return setterTourDetailv2;
    }
}
