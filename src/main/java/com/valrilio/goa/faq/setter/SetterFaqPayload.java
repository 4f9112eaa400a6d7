package com.valrilio.goa.faq.setter;

import com.valrilio.goa.commonpayload.CommonPayload;

/**
 * The FAQ request: the common API envelope (apiname, token) under the name the FAQ screen uses.
 */
public class SetterFaqPayload extends CommonPayload {
}
