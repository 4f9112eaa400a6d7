package com.valrilio.goa.raynab2b.offer.setter;

/**
 * An offer banner: the server lists banners with the same keys as the offers they show.
 */
public class SetterOfferBannerListResponse extends SetterOfferResponse {
}
