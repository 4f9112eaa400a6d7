package com.valrilio.goa.privacypolicy.setter;

import com.valrilio.goa.commonpayload.CommonPayload;

/**
 * The privacy-policy request: the common API envelope (apiname, token) under the name the privacy
 * policy screen uses.
 */
public class SetterPrivacyPolicyPayload extends CommonPayload {
}
