/*
 * Enum constants the SDK passes around for init errors, profile update modes, cart and product
 * actions, error kinds, push types and events, delivery and report statuses, notification action
 * types and template layouts. Only ReportStatus and ActionType carry fixed integer codes.
 */
package com.branoza.sdk.util;

public interface Types {

    public enum InitError{
        API_KEY_NOT_FOUND,
        REGISTRATION_FAILURE,
        POST_DATA_FAILURE
    }

    public enum UpdateMode{
        APPEND,
        INCREMENT,
        UPDATE
    }
    public enum CartAction{
        ADD,
        REMOVE,
        UPDATED,
        COMPLETE_PURCHASE_ORDER,
        CLEAR
    }
    public enum ProductAction{
        VIEW,
        ADD_WISHLIST,
        REMOVE_WISHLIST,
        REVIEW,
        SHARE_PRODUCT
    }
    public enum ErrorType{
        TOKEN_FAILURE,
        PUSH_FAILURE,
        EVENT_FAILURE,
        CLIENT_EXCEP,
        BO_EXCEP,
        UNKNOWN_EXCEP,
        EXCESSIVE_THREAD_COUNT,
        EXCESSIVE_THREAD_COUNT_WARNING
    }

    public enum PushType{
        BASIC,
        IMAGE,
        LANDING
    }

    public enum DeliveryStatus{
        DELIVERED,
        VIEWED,
        CLICKED,
        DISMISSED
    }

    public enum PushEvent{
        RECEIVE,
        RECEIVED_VIA_PULL,
        SHOW,
        CANCELLED,
        ACTION,
        FAILED
    }

    /**
     * Each status has a fixed numeric code read through getCode; DELIVERED_VIA_PULL and DELIVERED
     * share 22, so the code alone does not tell them apart.
     */
    public enum ReportStatus{
        FAILED(15),
        SENT(20),
        DELIVERED_VIA_PULL(22),
        DELIVERED(22),
        VIEWED(24),
        NOT_SHOWN(25),
        DISMISSED(26),
        CLICKED(27),
        SHARED(30),
        LANDINGPAGE(31),
        URL(32),
        DEEPLINK(33),
        INTERRUPTED(45);
        final int code;
        ReportStatus(int code){
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }

    /**
     * Codes run from 1 to 13 in declaration order, so here a code equals its ordinal plus one (MAP
     * is ordinal 5, code 6); reordering constants changes the ordinals but not the codes.
     */
    public enum ActionType{
        URL(1),
        SHARE(2),
        DEEP_LINK(3),
        LANDING_PAGE(4),
        PLAY(5),
        MAP(6),
        CALL(7),
        LANDING_PAGE_URL_RIGHT(8),
        LANDING_PAGE_URL_LEFT(9),
        LANDING_PAGE_URL_TOP(10),
        LANDING_PAGE_URL_BOTTOM(11),
        API(12),
        UNRESTRICT(13);
        final int code;
        ActionType(int code){
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }

    public enum TemplateType{
        BASIC,
        ANIMATION,
        CAROUSEL,
        VIDEO,
        AUDIO,
        CAROUSEL_TEXT,
        GRID,
        COUNTDOWN,
        GIF,
        DEFAULT,
        GIF_AUTOPLAY
    }
}
