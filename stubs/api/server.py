#!/usr/bin/env python3
"""Stand-in for the app's servers, for running and testing the app on this machine.

The app's JVM resolves every host name it calls to 127.0.0.1 (stubs/api/hosts) and trusts the
certificate made by stubs/api/cert.sh, so this one process answers for all of them: http on port 80,
https on port 443.  Calls are dispatched by URL path (PATHS) and, for JSON envelopes
{"apiname": ..., "token": ..., "payload": {...}}, by the api name (APIS), whatever the host.  Replies
are computed from the request and the small data file data.json beside this file; state (tokens,
and later users, carts, bookings...) lives in memory.  An unknown call gets HTTP 404 and a line on
stderr.  The calls are answered below, grouped by subject, as small functions with @path / @api.

Usage:  python3 stubs/api/server.py TARGET_DIR [IP]
  (TARGET_DIR holds api-cert.pem / api-key.pem from cert.sh; made if missing.  IP, default 127.0.0.1,
  is the loopback address to serve on: another 127.x address lets two checkouts test side by side;
  Maven passes -Dapi.ip, and cert.sh writes TARGET_DIR/api-hosts pointing the names at it.)
A copy already running on IP is asked to exit (GET http://IP/__stop) before this one binds.
Python 3 standard library only.
"""

import base64
import html
import io
import json
import os
import random
import secrets
import ssl
import struct
import subprocess
import sys
import threading
import time
import urllib.parse
import urllib.request
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))

LOCK = threading.Lock()
TOKENS = {}  # token -> api client record (data.json api_clients) it was issued to
WISHLISTS = {}  # UserId -> [{"CityId", "TourId", "ComboId"}]: the wish list calls and the tours' SaveTourInWishList
CARTS = {}  # GuestUserId -> cart lines: filled by the tour, visa, hotel and holiday save calls, read by the cart calls
BOOKINGS = {}  # ReferenceNo -> booking: data.json bookings plus "SaveShoppingCartBookingCommonXMLV1"
ITEM_IDS = [500000]  # the last BookingId given to a booked item ("SaveShoppingCartBookingCommonXMLV1")
for _b in DATA["bookings"]:
    BOOKINGS[_b["ReferenceNo"]] = json.loads(json.dumps(_b))

PATHS = {}  # lower-case URL path -> handler(req)
APIS = {}   # lower-case api name -> handler(req)


def path(*paths):
    def register(fn):
        for p in paths:
            PATHS[p.lower()] = fn
        return fn
    return register


def api(*names):
    def register(fn):
        for n in names:
            APIS[n.lower()] = fn
        return fn
    return register


# ---------------------------------------------------------------------------------------------
# Plumbing

def ci(obj, *names, default=None):
    """Value of the first of names in dict obj, keys compared without case."""
    if not isinstance(obj, dict):
        return default
    lower = {str(k).lower(): v for k, v in obj.items()}
    for n in names:
        if n.lower() in lower:
            return lower[n.lower()]
    return default


class Reply:
    """A reply other than 200 + JSON."""

    def __init__(self, body, status=200, content_type="application/json; charset=utf-8", headers=None):
        self.headers = headers or {}
        if isinstance(body, (dict, list)):
            body = json.dumps(body)
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.body, self.status, self.content_type = body, status, content_type


def error(status, message):
    return Reply({"Status": 1, "Message": message}, status)


class Request:
    def __init__(self, method, host, raw_path, headers, body):
        self.method, self.host, self.headers, self.body = method, host, headers, body
        parts = urllib.parse.urlsplit(raw_path)
        segs = [urllib.parse.unquote(s) for s in parts.path.split("/") if s]
        self.path = "/" + "/".join(segs)
        self.query = dict(urllib.parse.parse_qsl(parts.query, keep_blank_values=True))
        self.json = None
        text = body.decode("utf-8", "replace").strip() if body else ""
        if text[:1] in ("{", "["):
            try:
                self.json = json.loads(text)
            except ValueError:
                pass
        elif text:
            self.json = dict(urllib.parse.parse_qsl(text, keep_blank_values=True)) or None

    def arg(self, *names, default=None):
        """A query-string or top-level body field, without case."""
        v = ci(self.query, *names)
        return v if v is not None else ci(self.json, *names, default=default)

    @property
    def apiname(self):
        return ci(self.json, "apiname")

    @property
    def token(self):
        return ci(self.json, "token") or self.headers.get("Token") or ""

    @property
    def payload(self):
        p = ci(self.json, "payload")
        return p if isinstance(p, dict) else {}

    def client(self):
        """The api client the request's token was issued to, or None."""
        with LOCK:
            return TOKENS.get(self.token)


def dispatch(req):
    fn = PATHS.get(req.path.lower())
    if fn is None and req.apiname:
        fn = APIS.get(str(req.apiname).lower())
    if fn is None and req.method == "GET" and req.path.lower().endswith(IMAGE_EXTS):
        fn = placeholder_image
    if fn is None:
        sys.stderr.write("stubs/api: UNKNOWN %s %s%s apiname=%s body=%s\n" % (
            req.method, req.host, req.path, req.apiname, req.body[:300].decode("utf-8", "replace")))
        sys.stderr.flush()
        return error(404, "Unknown call: %s %s" % (req.path, req.apiname or ""))
    return fn(req)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "stubs-api/1"
    timeout = 120  # an idle kept-alive connection is closed after this

    def setup(self):
        if isinstance(self.request, ssl.SSLSocket):  # TLS handshake in this thread, not in accept
            self.request.settimeout(self.timeout)
            self.request.do_handshake()
        super().setup()

    def handle_any(self):
        try:
            if "chunked" in self.headers.get("Transfer-Encoding", "").lower():
                body = b""
                while True:
                    size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                    if size == 0:
                        self.rfile.readline()
                        break
                    body += self.rfile.read(size)
                    self.rfile.readline()
            else:
                body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            host = (self.headers.get("Host") or "").split(":")[0]
            req = Request(self.command, host, self.path, self.headers, body)
            req.client_ip = self.client_address[0]  # the caller's address (ifconfig.co/json, the B2B login's public ip)
            req.tls = isinstance(self.request, ssl.SSLSocket)
            if req.path == "/__stop":
                reply = Reply({"Status": 0, "Message": "stopping"})
                threading.Thread(target=stop_all, daemon=True).start()
            else:
                reply = dispatch(req)
                if not isinstance(reply, Reply):
                    reply = Reply(reply)
        except Exception as e:  # a slip here must not kill the server
            sys.stderr.write("stubs/api: ERROR %s %s: %r\n" % (self.command, self.path, e))
            reply = error(500, "Server error: %s" % e)
        self.send_response(reply.status)
        self.send_header("Content-Type", reply.content_type)
        self.send_header("Content-Length", str(len(reply.body)))
        for name, value in getattr(reply, "headers", {}).items():
            self.send_header(name, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(reply.body)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = handle_any

    def log_message(self, fmt, *args):
        pass


# ---------------------------------------------------------------------------------------------
# Start-up: token, white-label config, currency

@path("/api/Token/GetToken")
def get_token(req):
    """Body: SetterToken {UserName, Password, ServiceName?, Apptype?, Appversion?}.
    Reply: {Token, AgentId, IsMoEngage, isForceFullyUpdate, isTempOff} for known credentials."""
    user, password = req.arg("UserName"), req.arg("Password")
    service = req.arg("ServiceName")
    for c in DATA["api_clients"]:
        if c["UserName"] == user and password in c["Passwords"] and (
                service is None or c.get("ServiceName") in (None, service)):
            token = secrets.token_hex(16)
            with LOCK:
                TOKENS[token] = c
            try:
                version = int(str(req.arg("Appversion", default="0")).split(".")[0])
            except ValueError:
                version = 0
            old = req.arg("Appversion") is not None and version < c.get("MinAppVersion", 0)
            return {"Token": token, "AgentId": str(c["AgentId"]), "IsMoEngage": c.get("IsMoEngage", 0),
                    "isForceFullyUpdate": 1 if old else 0, "isTempOff": 1 if c.get("TempOff") else 0}
    return error(401, "Invalid user name or password")


HOME_FLAGS = ["CreditLimit", "Dashboard", "ContactUs", "MyBooking", "MyReports", "Tour", "Hotel",
              "Holidays", "Visa", "CoupenCode", "FlatDiscount", "Blog", "OutletNearMe", "WishList"]
LOGIN_FLAGS = ["Login", "SkipLoginRequired", "LoginWithFacebook", "LoginWithGmail"]


def find_white_label(agent_id=None, url=None):
    for w in DATA["white_labels"]:
        if agent_id not in (None, "") and str(w["AgentId"]) != str(agent_id).strip():
            continue
        if url not in (None, "") and url.strip().lower() not in [u.lower() for u in w["Urls"]]:
            continue
        if agent_id in (None, "") and url in (None, ""):
            return None
        return w
    return None


# The last guest id given out by GetWhiteLabelConfigSetting; they follow the white labels' own (B2B SignIn's).
GUEST_IDS = [max(w["GuestUserId"] for w in DATA["white_labels"])]
B2B_GUESTS = {}  # "agent <AgentId>" / "sub <SubUserID>" -> the guest id (cart) B2B SignIn gives it


@api("GetWhiteLabelConfigSetting")
def white_label_config(req):
    """Envelope {apiname, token, payload?{AgentId, Url}}.  Without AgentId/Url, the agent of the
    token's client.  Reply: SetterWhiteLableAPIDetails (splashsetter/*), Home's GuestUserId a new one per call."""
    agent_id, url = ci(req.payload, "AgentId"), ci(req.payload, "Url")
    if agent_id in (None, "") and url in (None, ""):
        client = req.client()
        if client is None:
            return {"Status": 1, "Message": "Invalid token"}
        agent_id = client["AgentId"]
    w = find_white_label(agent_id, url)
    if w is None:
        return {"Status": 1, "Message": "No white label for AgentId %s / Url %s" % (agent_id, url)}
    with LOCK:  # a guest id of its own for each asker (the app keeps the first it gets): no two share a cart
        GUEST_IDS[0] += 1
        guest = GUEST_IDS[0]
    home = {"AgentId": w["AgentId"], "GuestUserId": guest, "CompanyName": w["CompanyName"],
            "CompanyId": w["CompanyId"], "WebSiteLogo": w["WebSiteLogo"]}
    home.update({f: f in w["Modules"] for f in HOME_FLAGS})
    return {
        "Status": 0,
        "RegisterNow": w["RegisterNow"],
        "Login": [{f: f in w["LoginOptions"] for f in LOGIN_FLAGS}],
        "Home": [home],
        "Payment": sorted(w["Payments"], key=lambda p: p["PayOderBy"]),
        "Voucher": [{"LogoUrl": w["VoucherLogo"]}],
        "Contact": [dict(c) for c in w["Contacts"]],
        "AppStyle": [dict(w["AppStyle"])],
        "IsShowSupplier": 1 if w["ShowSupplier"] else 0,
        "RateCategoryId": w["RateCategoryId"],
        "CDN_Path": w["CDN_Path"],
    }


def find_currency(code):
    code = str(code or "").strip().lower()
    for c in DATA["currencies"]:
        if code in (c["ShortName"].lower(), str(c["CurrencyId"])):
            return c
    return None


@path("/api/Common/GetCurrency")
def get_currency(req):
    """GET ?CurrencyId=<short name or id>.  Reply: [{AmtToExch, ...}] (AED per unit), [] if unknown."""
    c = find_currency(req.arg("CurrencyId"))
    if c is None:
        return []
    return [{"CurrencyId": c["CurrencyId"], "CurrencyShortName": c["ShortName"],
             "CurrencyName": c["FullName"], "AmtToExch": c["AmtToExch"]}]


@api("getcurrencylist")
def currency_list(req):
    """Envelope {ApiName "getcurrencylist", Token}.  Reply: array of currencies; symbols HTML-encoded."""
    return [{"CurrencyId": c["CurrencyId"], "CurrencyShortname": c["ShortName"],
             "CurrencyFullName": c["FullName"], "CurrencySymbol": c["Symbol"],
             "AmtToExch": c["AmtToExch"]} for c in DATA["currencies"]]


# ---------------------------------------------------------------------------------------------
# Payment pages (WebView): ProcessPayment(...) answers app.process(order, payid, status)

# Always declined: a test makes a payment succeed by answering the page itself, calling
# app.process(order, payid, status) through the app's JavaScript interface ("app").
PAYMENT = {"status": "DECLINE"}


@path("/PaymentFromMob.aspx", "/PaymentFromMobSandbox.aspx")
def payment_page(req):
    order = "ORD%06d" % random.randint(0, 999999)
    page = """<!DOCTYPE html>
<html><head><title>Payment</title></head><body>
<!-- Stand-in payment page (stubs/api/server.py). -->
<p id="state">Payment page</p>
<script>
function ProcessPayment(name, month, year, card, cvc, amount, gateway, paytype, email, wallet) {
  document.getElementById('state').innerText = 'Payment %(status)s';
  if (window.app) { app.process('%(order)s', '', '%(status)s'); }
}
</script></body></html>""" % {"order": order, "status": html.escape(PAYMENT["status"])}
    return Reply(page, content_type="text/html; charset=utf-8")


# ---------------------------------------------------------------------------------------------
# Images: a plain solid-colour PNG for any image path the data names, sent as a plain byte stream
# (application/octet-stream), so that URL.getContent hands back a stream for any picture here as on a
# device; this JVM turns an image/* reply into an image object.

IMAGE_EXTS = (".png", ".jpg", ".jpeg", ".gif", ".webp")


def png(width, height, rgb):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xffffffff)
    raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


@path("/__img")
def placeholder_image(req):
    h = zlib.crc32(req.path.lower().encode())
    # dark tones (each channel 20-115), told apart by path: a white title over a header picture reads on any
    rgb = (20 + h % 96, 20 + (h >> 8) % 96, 20 + (h >> 16) % 96)
    return Reply(png(64, 48, rgb), content_type="application/octet-stream")


# ---- side screens (enquiry, feedback, FAQ, privacy policy, contact us, wish list, blogs, outlets) ----

SIDE = {"enquiries": [], "feedback": []}


def side_invalid(req, key="Status", value=1):
    """The failure reply of a call that stores something: the token must be one this server issued."""
    if req.client() is None:
        return {key: value, "Message": "Invalid token"}
    return None


def side_missing(payload, names):
    return [n for n in names if not str(ci(payload, n) or "").strip()]


@api("generalenquiry", "sendvisainquiry")
def side_enquiry(req):
    """Envelope {apiname, token, payload SetterVisaEnquiry.Payload}.  Reply {status "0", EnquiryId}
    or {status "1", Message}; a general enquiry's TravelDate is dd/MM/yyyy, a visa enquiry's Date
    MM/dd/yyyy, neither in the past; a visa enquiry names its visas in VisaData."""
    bad = side_invalid(req, "status", "1")
    if bad:
        return bad
    p, visa = req.payload, str(req.apiname).lower() == "sendvisainquiry"
    missing = side_missing(p, ["FirstName", "LastName", "Email", "Message"]
                           + (["MobileNo", "Date", "CountryId"] if visa else ["Mobile", "TravelDate"]))
    if visa and not ci(p, "VisaData"):
        missing.append("VisaData")
    if missing:
        return {"status": "1", "Message": "Missing " + ", ".join(missing)}
    try:
        day = time.strptime(ci(p, "Date" if visa else "TravelDate"), "%m/%d/%Y" if visa else "%d/%m/%Y")
    except ValueError:
        return {"status": "1", "Message": "Invalid date"}
    if time.strftime("%Y%m%d", day) < time.strftime("%Y%m%d"):
        return {"status": "1", "Message": "The travel date has passed"}
    with LOCK:
        number = "%s%05d" % ("VE" if visa else "GE", len(SIDE["enquiries"]) + 1)
        SIDE["enquiries"].append(dict(p, EnquiryId=number, Kind=req.apiname))
    return {"status": "0", "EnquiryId": number, "Message": "Enquiry received"}


@api("saveuserfeedback")
def side_feedback(req):
    """Payload ActivityFeedBackObject.  Reply {Status 0, FeedbackId} or {Status 1, Message}."""
    bad = side_invalid(req)
    if bad:
        return bad
    p = req.payload
    missing = side_missing(p, ["UserName", "EmailId", "MobileNumber", "FeedBackText"])
    if missing:
        return {"Status": 1, "Message": "Missing " + ", ".join(missing)}
    ratings = [ci(p, n, default=0) or 0 for n in ("HelpFullRating", "EasyOfUseRating", "DesignRating")]
    if any(not 0 <= r <= 5 for r in ratings):
        return {"Status": 1, "Message": "Ratings are 0 to 5"}
    with LOCK:
        SIDE["feedback"].append(dict(p))
        number = len(SIDE["feedback"])
    return {"Status": 0, "FeedbackId": number, "Message": "Thank you for your feedback"}


@api("GetFAQCategory")
def side_faq(req):
    """Reply: array of SetterFaq {FAQId, CategoryType, FAQCategory, FAQDetail}."""
    return sorted(DATA["side_faqs"], key=lambda f: f["FAQId"])


@api("getprivacypolicy")
def side_privacy(req):
    """Reply: array of SetterPrivacyPolicy {Id, PrivacyPolicyTitle, PrivacyPolicyDescription}."""
    return sorted(DATA["side_privacy_policy"], key=lambda s: s["Id"])


@api("getofficelist")
def side_offices(req):
    """Reply: array of SetterOfficesList {OfficeName, OfficeAddress, Latitude, Longitude} (text)."""
    return [dict(o, Latitude=str(o["Latitude"]), Longitude=str(o["Longitude"])) for o in DATA["side_offices"]]


@api("getblogcategories")
def side_blog_categories(req):
    """Reply: array of SetterCategoriesBlog {Name, Count = number of posts}."""
    return [{"Name": b["Name"], "Count": len(b["Posts"])} for b in DATA["side_blogs"]]


@api("getblogsbycategory")
def side_blogs(req):
    """Payload {CategoryType: category name}.  Reply SetterBlogDetails {Name, BlogDetails [{PostTitle, Image}]}."""
    name = str(ci(req.payload, "CategoryType") or "").strip().lower()
    for b in DATA["side_blogs"]:
        if b["Name"].lower() == name:
            return {"Name": b["Name"], "BlogDetails": [dict(p) for p in b["Posts"]]}
    return {"Status": 1, "Message": "No blog category %s" % name}


@api("getoutletlist")
def side_outlets(req):
    """Reply: array of SetterRaynaOutletItem (coordinates as text)."""
    return [dict(o, Lattitude=str(o["Lattitude"]), Longitude=str(o["Longitude"])) for o in DATA["side_outlets"]]


@path("/maps/api/distancematrix/json")
def side_distance(req):
    """Distance Matrix: ?origins=lat,lng&destinations=lat,lng&units=imperial|metric.  The great-circle
    distance between the two points, as rows[0].elements[0].distance {text, value (metres)}."""
    import math
    try:
        (a, b), (c, d) = [[math.radians(float(x)) for x in req.arg(k).split(",")] for k in ("origins", "destinations")]
    except (AttributeError, ValueError):
        return {"rows": [{"elements": [{"status": "NOT_FOUND"}]}], "status": "INVALID_REQUEST"}
    metres = 2 * 6371000 * math.asin(math.sqrt(math.sin((c - a) / 2) ** 2 + math.cos(a) * math.cos(c) * math.sin((d - b) / 2) ** 2))
    text = "%.1f mi" % (metres / 1609.344) if req.arg("units") == "imperial" else "%.1f km" % (metres / 1000)
    return {"rows": [{"elements": [{"distance": {"text": text, "value": int(metres)}, "status": "OK"}]}], "status": "OK"}


def side_wishes(user):
    """The user's wish list, held in WISHLISTS with the tour calls' SaveTourInWishList; a list saved
    before the server started (data.json side_wishlists) is there on the first look."""
    return WISHLISTS.setdefault(user, [dict(e) for e in DATA["side_wishlists"].get(user, [])])


def side_wish_key(p):
    return str(ci(p, "TourId") or "0"), str(ci(p, "ComboId") or "0")


@api("GetWishList")
def side_wishlist(req):
    """Payload {UserId}.  Reply SetterWishlist {tourList [setters.TourList], ComboList [setters.ComboList]},
    the cards of the tours and combos of the wish list."""
    with LOCK:
        items = [side_wish_key(e) for e in side_wishes(str(ci(req.payload, "UserId")))]
    tours = [tour_by_id(t) for t, c in items if c == "0"]
    combos = [combo_card(combo_by_id(c)) for t, c in items if c != "0" and combo_by_id(c)]
    return {"tourList": [tour_card(t) for t in tours if t],
            "ComboList": [{"ComboId": c["CityTourID"], "ComboName": c["TourName"], "ImagePath": c["MainImage"],
                           "FinalAdultAmount": str(c["FinalAdultAmount"]), "Rating": c["Rating"],
                           "ReviewCount": c["ReviewCount"], "Discount": c["Discount"],
                           "FinalAdultAmountWithoutDiscount": str(c["FinalAdultAmountWithoutDiscount"])} for c in combos]}


@api("RemoveTourFromWishList")
def side_wishlist_remove(req):
    """Payload {UserId, TourId, ComboId ("0" for the other)}.  Reply {Status 1} when removed, else
    {Status 0, Message}."""
    bad = side_invalid(req, "Status", 0)
    if bad:
        return bad
    key = side_wish_key(req.payload)
    with LOCK:
        items = side_wishes(str(ci(req.payload, "UserId")))
        held = [e for e in items if side_wish_key(e) == key]
        if not held:
            return {"Status": 0, "Message": "Not in wish list"}
        items.remove(held[0])
    return {"Status": 1, "Message": "Removed from wish list"}


# ---- tours and combos ----
# Tours and combos: city list, tour lists, details, coupons, wish list, time slots, tour cart lines.

SLOT_HELD = {}  # (TourTimeOptionId, "dd/MM/yyyy", "HH:MM") -> seats held by cart lines


def tour_by_id(tour_id):
    for t in DATA["tours"]:
        if str(t["CityTourID"]) == str(tour_id).strip():
            return t
    return None


def combo_by_id(combo_id):
    for c in DATA["tour_combos"]:
        if str(c["ComboId"]) == str(combo_id).strip():
            return c
    return None


def tour_category(type_id):
    for t in DATA["tour_types"]:
        if t["CityTourTypeID"] == type_id:
            return t
    return {"Name": "", "Category": ""}


def tour_min_adult(tour):
    """Lowest adult rate of the tour over its options and transfer types (AED, before discount)."""
    return min(r["Adult"] for o in tour["Options"] for r in o["Rates"])


def tour_card(tour):
    """A setters.TourList of one tour (all Strings but the two amounts)."""
    full = float(tour_min_adult(tour))
    codes = [c for c in DATA["tour_coupons"] if c["TourId"] == tour["CityTourID"]]
    return {"CityTourID": str(tour["CityTourID"]), "CityTourTypeID": str(tour["CityTourTypeID"]),
            "CityTourTypeName": tour_category(tour["CityTourTypeID"])["Name"], "TourName": tour["TourName"],
            "Duration": tour["Duration"], "MainImage": "https://cdn.example/" + tour["MainImage"], "Type": "tour",
            "Rating": str(tour["Rating"]), "ReviewCount": str(len(tour["Reviews"])),
            "FinalAdultAmountWithoutDiscount": full, "FinalAdultAmount": round(full * (100 - tour["Discount"]) / 100, 2),
            "Discount": str(tour["Discount"]), "IsDiscount": "1" if tour["Discount"] else "0", "IsPercentage": "1",
            "DiscountType": "1", "DiscountName": "Special Offer" if tour["Discount"] else "",
            "BookingCode": codes[0]["BookingCode"] if codes else "", "CouponCount": str(len(codes))}


def combo_card(combo):
    full = float(sum(tour_min_adult(tour_by_id(t)) for t in combo["Tours"]))
    codes = [c for c in DATA["tour_coupons"] if c["TourId"] == combo["ComboId"]]
    return {"CityTourID": str(combo["ComboId"]), "CityTourTypeID": str(combo["CityTourTypeID"]),
            "CityTourTypeName": tour_category(combo["CityTourTypeID"])["Name"], "TourName": combo["TourName"],
            "Duration": "", "MainImage": "https://cdn.example/" + combo["MainImage"], "Type": "combo", "Rating": "0", "ReviewCount": "0",
            "FinalAdultAmountWithoutDiscount": full, "FinalAdultAmount": round(full * (100 - combo["Discount"]) / 100, 2),
            "Discount": str(combo["Discount"]), "IsDiscount": "1" if combo["Discount"] else "0", "IsPercentage": "1",
            "DiscountType": "1", "DiscountName": "Combo Offer" if combo["Discount"] else "",
            "BookingCode": codes[0]["BookingCode"] if codes else "", "CouponCount": str(len(codes))}


def in_category(type_id, category):
    return category in (None, "") or tour_category(type_id)["Category"].lower() == str(category).lower()


def city_cards(city_id, category):
    cards = [tour_card(t) for t in DATA["tours"]
             if str(t["CityId"]) == str(city_id) and in_category(t["CityTourTypeID"], category)]
    cards += [combo_card(c) for c in DATA["tour_combos"]
              if str(c["CityId"]) == str(city_id) and in_category(c["CityTourTypeID"], category)]
    return cards


@api("GetAllCityTourListFromCache")
def tour_cities(req):
    """payload {CategoryType, CountryId?} -> {CdnPath, lstCityTour:[SetterPrefferdCity]}: the cities that
    have tours of the category (in the country), with their count and lowest price."""
    category, country = ci(req.payload, "CategoryType"), ci(req.payload, "CountryId")
    cities = {}
    for t in DATA["tours"]:
        if not in_category(t["CityTourTypeID"], category) or country not in (None, "") and str(t["CountryId"]) != str(country):
            continue
        c = cities.setdefault(t["CityId"], {"CityId": t["CityId"], "CityName": t["CityName"], "CountryId": str(t["CountryId"]),
                                            "ImagePath": "", "Count": 0, "MinPrice": None})
        price = tour_card(t)["FinalAdultAmount"]
        c["Count"] += 1
        c["MinPrice"] = price if c["MinPrice"] is None else min(c["MinPrice"], price)
    return {"CdnPath": "https://cdn.example/", "lstCityTour": list(cities.values())}


@api("getTourlist")
def tour_list(req):
    """payload {CityId, CategoryType?, SubAgent} -> {tourlist:[setters.TourList]} of the city's tours and combos."""
    return {"tourlist": city_cards(ci(req.payload, "CityId"), ci(req.payload, "CategoryType"))}


@api("SaveTourInWishList")
def save_tour_wish(req):
    """payload {UserId, CityId, TourId, ComboId} -> {Status 1, Message}; Status 0 for an unknown tour/combo."""
    p = req.payload
    tour_id, combo_id = str(ci(p, "TourId", default="0")), str(ci(p, "ComboId", default="0"))
    if (tour_id != "0" and tour_by_id(tour_id) is None) or (combo_id != "0" and combo_by_id(combo_id) is None) \
            or tour_id == combo_id == "0":
        return {"Status": 0, "Message": "Unknown tour"}
    item = {"CityId": str(ci(p, "CityId")), "TourId": tour_id, "ComboId": combo_id}
    with LOCK:
        lst = WISHLISTS.setdefault(str(ci(p, "UserId")), [])
        if item not in lst:
            lst.append(item)
    return {"Status": 1, "Message": "Item successfully added in wishlist"}


@api("getcouponstourwise")
def tour_coupons(req):
    """payload {TourId, travelDate, RateCategoryId, AgentId} -> [TourOffer] of that tour or combo."""
    tour_id = str(ci(req.payload, "TourId"))
    return [{"BookingCode": c["BookingCode"], "Per": c["Per"], "DiscountName": "Coupon", "DiscountType": 1}
            for c in DATA["tour_coupons"] if str(c["TourId"]) == tour_id]


def first_bookable_day(option):
    """DateFlagCount: the days from this machine's today to the first day whose start (Dubai time, UTC+4) less the
    option's cut-off hours is still ahead, as the app's option list checks it."""
    import datetime
    now, today = datetime.datetime.utcnow(), datetime.date.today()
    hour, minute = (int(x) for x in option["StartTime"].split(":"))
    for n in range(1, 8):
        start = datetime.datetime.combine(today + datetime.timedelta(days=n), datetime.time(hour, minute))
        if start - datetime.timedelta(hours=4 + option["CutOff"]) > now:
            return n
    return 7


def tour_detail_rows(tour, combo_discount, in_combo=False):
    rows = []
    for o in tour["Options"]:
        for r in o["Rates"]:
            adult, child = float(r["Adult"]), float(r["Child"])
            off = tour["Discount"] / 100.0
            if in_combo:  # a combo's tour: its own discount already off, as the save and the rate check price it
                adult, child, off = round(adult * (1 - off), 2), round(child * (1 - off), 2), 0.0
            row = {"CityTourID": str(tour["CityTourID"]), "CountryID": str(tour["CountryId"]), "CityID": str(tour["CityId"]),
                   "TourName": tour["TourName"], "TourTimeOptionId": str(o["TourTimeOptionId"]), "TourOptionName": o["TourOptionName"],
                   "TourOptionDescription": o["Description"], "TourOptionDepartureTime": o["StartTime"] + ":00",
                   "StartTime": o["StartTime"] + ":00", "CutOff": str(o["CutOff"]), "TimeZone": "4", "DateFlag": "0", "DateFlagCount": str(first_bookable_day(o)),
                   "AllowTodaysBooking": "0", "DisableChild": str(o["DisableChild"]).lower(), "DisableInfant": str(o["DisableInfant"]).lower(),
                   "InfantCount": str(o["InfantCount"]), "InfantAge": "0-3", "ChildAge": "3-11",
                   "SupplierTourOptionId": str(o["SupplierTourOptionId"]), "SupplierEventId": str(o["SupplierTourOptionId"]),
                   "ResourceId": o["ResourceId"], "SupplierName": "own", "IsXMLSupplier": "false",
                   "Multipletimeslot": "true" if o.get("Slots") else "false",
                   "TransferId": str(r["TransferId"]), "TransferName": r["TransferName"], "TransferPax": r["TransferPax"],
                   "TransferMinPax": str(r["TransferMinPax"]), "FromPax": "1", "ToPax": "99", "MaxPrice": str(adult),
                   "AdultSellingPrice": str(adult), "ChildSellingPrice": str(child), "AdultServicePrice": "0", "ChildServicePrice": "0",
                   "MinimumPrice": "0", "MinimumPriceDiscount": "0",
                   "OptionDiscount": str(round(adult * off, 2)), "OptionChildDiscount": str(round(child * off, 2)),
                   "TransferDiscount": "0", "TransferChildDiscount": "0",
                   "FinalAdultAmount": str(round(adult * (1 - off), 2)), "FinalChildAmount": str(round(child * (1 - off), 2)),
                   "FinalAdultAmountWithoutDiscount": str(adult), "IsDiscount": "1" if off else "0", "IsPercentage": "1",
                   "DiscountType": "1", "DiscountName": "", "BookingCode": "", "ComboDiscount": str(combo_discount),
                   "ComboName": "", "Duration": tour["Duration"], "DeparturePoint": tour["DeparturePoint"],
                   "ReportingTime": tour["ReportingTime"], "TourLanguage": tour["TourLanguage"], "Meals": tour["Meals"]}
            # without transfers the app prices a person from the service price alone; private: it shares the selling
            # price over the party and adds each one's service price
            if str(r["TransferPax"]) in ("0", "2"):
                row.update(AdultSellingPrice="0", ChildSellingPrice="0", AdultServicePrice=str(adult), ChildServicePrice=str(child))
            rows.append(row)
    return rows


@api("gettourdetails")
def tour_details(req):
    """payload {TourID|TourId, NoPrice, CityId, IsCombo?} -> SetterTourDetailv2 of the tour, or of every tour of
    the combo: main details, rate rows per option and transfer type, images, reviews; an empty body if unknown."""
    p = req.payload
    tour_id = ci(p, "TourID", "TourId")
    combo = combo_by_id(tour_id) if str(ci(p, "IsCombo", default="")).lower() == "true" else None
    tours = [tour_by_id(t) for t in combo["Tours"]] if combo else [t for t in [tour_by_id(tour_id)] if t]
    reply = {"InfantCapacity": "2", "tourMainDetail": [], "detail": [], "tourTransferDetails": [],
             "cityTourImageList": [], "cityTourReview": []}
    if not tours:
        # the descriptive pass (NoPrice "1") of an unknown tour lists no main detail; the rates pass
        # answers an empty body: the app reads either as "not active"
        return reply if str(ci(p, "NoPrice", default="")) == "1" else Reply(b"")
    for t in tours:
        reply["tourMainDetail"].append({
            "CityTourID": str(t["CityTourID"]), "CountryID": str(t["CountryId"]), "CityID": str(t["CityId"]),
            "TourName": t["TourName"], "TourDescription": t["Description"], "TourInclusion": t["Inclusion"],
            "ReviewCount": str(len(t["Reviews"])), "CancellationName": t["CancellationName"], "Rating": str(t["Rating"]),
            "MainImage": t["MainImage"], "Duration": t["Duration"], "DeparturePoint": t["DeparturePoint"],
            "ReportingTime": t["ReportingTime"], "TourLanguage": t["TourLanguage"], "Meals": t["Meals"]})
        reply["detail"] += tour_detail_rows(t, combo["Discount"] if combo else 0, combo is not None)
        reply["cityTourImageList"] += [{"CityTourId": str(t["CityTourID"]), "ImageId": str(i), "ImagePath": img}
                                       for i, img in enumerate(t["Images"])]
        reply["cityTourReview"] += [dict(r, TourId=str(t["CityTourID"]), ImagePath="images/users/%s.png" % r["ReviewId"])
                                    for r in t["Reviews"]]
    return reply


def tour_option(option_id):
    for t in DATA["tours"]:
        for o in t["Options"]:
            if str(o["TourTimeOptionId"]) == str(option_id):
                return t, o
    return None, None


@api("gettourtimeslot")
def tour_time_slots(req):
    """payload {TourID, TourTimeOptionId, SelectedDate dd/MM/yyyy, ...} -> {TimeSlot:[...]}: the option's slots on
    that date, seats left = seats - seats held by cart lines; Status 2 when none is left."""
    p = req.payload
    tour, option = tour_option(ci(p, "TourTimeOptionId"))
    if option is None or str(tour["CityTourID"]) != str(ci(p, "TourID")):
        return {"TimeSlot": []}
    day = str(ci(p, "SelectedDate", default=""))
    try:
        d, m, y = day.split("/")
    except ValueError:
        return {"TimeSlot": []}
    slots = []
    for i, s in enumerate(option.get("Slots", [])):
        with LOCK:
            left = s["Seats"] - SLOT_HELD.get((str(option["TourTimeOptionId"]), day, s["Time"]), 0)
        slots.append({"TourTimeOptionId": str(option["TourTimeOptionId"]), "StartDateTime": "%s-%s-%sT%s:00" % (y, m, d, s["Time"]),
                      "EventID": "%s-%s%s%s-%d" % (option["TourTimeOptionId"], y, m, d, i), "Status": "0" if left > 0 else "2",
                      "Available": str(max(left, 0)), "OwnTourTimeSlotId": str(option["TourTimeOptionId"] * 100 + i)})
    return {"TimeSlot": slots}


def tour_line_price(line):
    """Price of one cart line from the option's rate of its transfer type and the travellers, after the tour's discount."""
    tour, option = tour_option(ci(line, "TourOptionId"))
    if option is None:
        return None
    for r in option["Rates"]:
        if str(r["TransferId"]) == str(ci(line, "TransferType")) or str(r["TransferPax"]) == str(ci(line, "BookingStatusLive")):
            adults, children = int(ci(line, "NoOfAdults", default=0) or 0), int(ci(line, "NoOfChilds", default=0) or 0)
            total = (r["Adult"] * adults + r["Child"] * children) * (100 - tour["Discount"]) / 100.0
            return tour, option, r, round(total, 2)
    return None


@api("SaveShoppingCartv1", "UpdateUserShoppingCartItemv1")
def save_tour_cart(req):
    """payload {IsCombo, lstShoppingCart:[LstShoppingCart]} -> {Status 0, Message}: each line keeps the ServiceTotal the
    app computed (an agent's markup is the app's own; a line that sends none is priced from its option's rate and
    travellers, combo lines less the combo discount) and is kept in the user's cart; an update
    replaces the lines of the same UserCartId.  Status 1 when a line names no known option/transfer."""
    p = req.payload
    lines = ci(p, "lstShoppingCart", default=[]) or []
    priced = []
    for line in lines:
        got = tour_line_price(line)
        if got is None:
            return {"Status": 1, "Message": "Tour option not available"}
        tour, option, rate, total = got
        combo = combo_by_id(ci(line, "ComboId")) if str(ci(line, "ComboId", default="0")) not in ("0", "", "None") else None
        if combo:
            total = round(total * (100 - combo["Discount"]) / 100.0, 2)
        total = float(ci(line, "ServiceTotal", default=0) or 0) or total  # the price the app computed, its markup included
        priced.append(dict(line, ServiceTotal=total, ServiceName=tour["TourName"], TourOptionName=option["TourOptionName"],
                           TransferName=rate["TransferName"], CityTourID=tour["CityTourID"]))
        slot = slot_time(line, option)
        if slot:
            y, m, d = str(ci(line, "TravelDate")).split("/")[:3]
            key = (str(option["TourTimeOptionId"]), "%s/%s/%s" % (d, m, y), slot)
            with LOCK:
                SLOT_HELD[key] = SLOT_HELD.get(key, 0) + int(ci(line, "NoOfAdults", default=0) or 0) + int(ci(line, "NoOfChilds", default=0) or 0)
    if not priced:
        return {"Status": 1, "Message": "Nothing to add"}
    update = req.apiname.lower() == "updateusershoppingcartitemv1"
    with LOCK:
        cart = CARTS.setdefault(str(ci(priced[0], "GuestUserId")), [])
        if update:
            ids = {str(ci(l, "UserCartId", "UpdateFinal")) for l in priced}
            cart[:] = [l for l in cart if str(ci(l, "UserCartId")) not in ids]
        else:
            next_id = 1 + max([int(ci(l, "UserCartId", default=0) or 0) for v in CARTS.values() for l in v] + [0])
            for i, l in enumerate(priced):
                l["UserCartId"] = next_id + i
        cart.extend(priced)
    return {"Status": 0, "Message": "Tour updated in your cart" if update else "Tour added to your cart"}


def slot_time(line, option):
    """The time ("HH:MM") of the option's slot that the line's OwnTourTimeSlotId names (option id * 100 + the slot's
    place, as "gettourtimeslot" numbers them); None when it names none of them."""
    slot = int(ci(line, "OwnTourTimeSlotId", default=0) or 0)
    if option and slot and slot // 100 == option["TourTimeOptionId"] and slot % 100 < len(option.get("Slots", [])):
        return option["Slots"][slot % 100]["Time"]
    return None


def tour_index_items(line):
    """The booking fields of a cart line's tour (data.json tours[].IndexFields), in the AllServiceType key the
    cart screen's Gson reads ("cartIndexItemList", each with its "cartIndexControlList" of options)."""
    tour, _ = tour_option(ci(line, "TourOptionId"))
    cart_id = ci(line, "UserCartId")
    return [{"UserCartId": cart_id, "TourIndexId": f["TourIndexId"], "TourId": tour["CityTourID"], "FieldNameId": f["FieldNameId"],
             "FieldName": f["FieldName"], "ControlTypeId": f["ControlTypeId"], "ControlTypeName": f["ControlTypeName"],
             "IsRequired": True, "IsOrderBy": i,
             "cartIndexControlList": [{"TourIndexId": f["TourIndexId"], "FieldOptionId": j + 1, "FieldOptionName": o, "UserCartId": cart_id}
                                      for j, o in enumerate(f.get("Options", []))]}
            for i, f in enumerate(tour.get("IndexFields", []) if tour else [])]


CHATS = {}  # visitor (e-mail, else name) -> [(who, text)]


@path("/LiveChat/Chat")
def live_chat(req):
    """The chat window page (LiveChat's WebView): ?name=&email=[&msg=]. A message is kept in the visitor's
    conversation and answered by the desk with the portal's help-line numbers; the page shows the conversation."""
    name = req.arg("name") or "Guest"
    visitor = req.arg("email") or name
    msg = (req.arg("msg") or "").strip()
    lines = ["%s %s" % (c["ConName"], c["ConNumber"]) for w in DATA["white_labels"] if w["Kind"] == "b2c"
             for c in w["Contacts"]][:1]
    with LOCK:
        talk = CHATS.setdefault(visitor, [("Agent", "Hello %s, how can we help you?" % name)])
        if msg:
            talk.append((name, msg))
            talk.append(("Agent", "Thank you, an agent will answer shortly" + (" (or call %s)" % ", ".join(lines) if lines else "") + "."))
        shown = list(talk)
    rows = "".join("<p><b>%s</b>: %s</p>" % (html.escape(w), html.escape(t)) for w, t in shown)
    page = """<!DOCTYPE html>
<html><head><title>Live Chat</title></head><body>
<!-- Stand-in chat window (stubs/api/server.py). -->
%s<form method="get"><input type="hidden" name="name" value="%s"><input type="hidden" name="email" value="%s">
<input name="msg"><button>Send</button></form></body></html>""" % (rows, html.escape(name), html.escape(req.arg("email") or ""))
    return Reply(page, content_type="text/html; charset=utf-8")


# ---- hotels ----
# Hotels: destination search, hotel list, room details (and more rooms), essential info, hotel cart lines.

HOTEL_DATE = "%m-%d-%Y"             # CheckInDate / CheckOutDate as the app sends them
POLICY_DATE = "%m/%d/%Y %I:%M:%S %p"


def hotel_by_id(hotel_id):
    for h in DATA["hotels"]:
        if h["OwnsystemHotelId"] == str(hotel_id).strip():
            return h
    return None


def hotel_stay(p):
    """(check-in date, nights) from the payload's CheckInDate/CheckOutDate; None when not a stay of 1+ nights."""
    import datetime
    try:
        check_in = datetime.datetime.strptime(str(ci(p, "CheckInDate")), HOTEL_DATE)
        check_out = datetime.datetime.strptime(str(ci(p, "CheckOutDate")), HOTEL_DATE)
    except ValueError:
        return None
    nights = (check_out.date() - check_in.date()).days
    return (check_in, nights) if nights >= 1 else None


def hotel_rooms_asked(p):
    """[(adults, children)] of the payload's Rooms."""
    return [(int(ci(r, "NoofAdults", default=0) or 0), int(ci(r, "NoOfChild", default=0) or 0)) for r in ci(p, "Rooms", default=[]) or []]


def hotel_room_price(hotel, room, meal, children, nights):
    """(price after the hotel's discount, price before it) of one room type and meal for the stay."""
    gross = (meal["Rate"] + hotel["ChildRate"] * children) * nights
    return round(gross * (100 - hotel["Discount"]) / 100.0, 2), round(gross, 2)


def hotel_fits(room, adults, children):
    return adults >= 1 and adults <= room["Adults"] and children <= room["Children"]


def hotel_detail(hotel, final, before):
    country = next(c for c in DATA["cities"] if c["CityId"] == hotel["CityId"])["CountryId"]
    d = {k: hotel[k] for k in ("OwnsystemHotelId", "HotelName", "Location", "Rating", "Address", "HotelFrontImage",
                               "latitude", "longitute", "Description", "OfferText", "MappingId", "ContractID", "OfficeID")}
    d.update({"RaynaId": hotel["OwnsystemHotelId"], "SupplierName": hotel["Supplier"], "BookingStatus": "Available",
              "FinalSellingPrice": final, "BeforeDiscountPrice": before if hotel["Discount"] else 0.0,
              "CityId": str(hotel["CityId"]), "CountryId": str(country), "ContractName": "C%d" % hotel["ContractID"],
              "SessionId": "S" + hotel["OwnsystemHotelId"], "EchoToken": "E" + hotel["OwnsystemHotelId"],
              "XMLHotelCode": hotel["OwnsystemHotelId"], "XmlHotelCity": str(hotel["CityId"]), "lstHotelImages": []})
    return d


@api("GetHotelDestinationList")
def hotel_destinations(req):
    """payload {CityName: text} -> [SetterDestination {DetailId, CountryId, Country (ISO code), Name "City, Country"}]
    of the cities that have hotels and whose name contains the text."""
    text = str(ci(req.payload, "CityName", default="") or "").strip().lower()
    with_hotels = {h["CityId"] for h in DATA["hotels"]}
    out = []
    for c in DATA["cities"]:
        if c["CityId"] in with_hotels and text and text in c["CityName"].lower():
            country = next(k for k in DATA["countries"] if k["CountryId"] == c["CountryId"])
            out.append({"DetailId": c["CityId"], "CountryId": c["CountryId"], "Country": country["IsoCode"],
                        "Name": "%s, %s" % (c["CityName"], country["CountryName"])})
    return out


@api("getallhotellistasync")
def hotel_list(req):
    """payload {CityID, CheckInDate, CheckOutDate, StarStart, StarEnd, Rooms:[{NoofAdults, NoOfChild}]} ->
    {HotelDetails:[...]}: the city's hotels in the star range that have a room type for every room asked, priced
    at the cheapest room type and meal of each room for the nights."""
    p = req.payload
    stay, asked = hotel_stay(p), hotel_rooms_asked(p)
    if stay is None or not asked:
        return {"HotelDetails": [], "Message": "Check the dates and rooms"}
    nights = stay[1]
    lo, hi = int(ci(p, "StarStart", default=1) or 1), int(ci(p, "StarEnd", default=5) or 5)
    out = []
    for h in DATA["hotels"]:
        if str(h["CityId"]) != str(ci(p, "CityID")) or not lo <= h["Rating"] <= hi:
            continue
        final = before = 0.0
        for adults, children in asked:
            prices = [hotel_room_price(h, r, m, children, nights) for r in h["Rooms"] if hotel_fits(r, adults, children) for m in r["Meals"]]
            if not prices:
                break
            final, before = final + min(prices)[0], before + min(prices)[1]
        else:
            out.append(hotel_detail(h, round(final, 2), round(before, 2)))
    return {"HotelDetails": sorted(out, key=lambda d: d["FinalSellingPrice"])}


def hotel_policy_windows(free_days, check_in, final, policy):
    """The CancellationDetails rows (POLICY_DATE) of one room and meal: free from today to free_days (the hotel's
    FreeCancelDays) before the check-in (while that day is still ahead), then its price until the check-in."""
    import datetime
    free_until = check_in - datetime.timedelta(days=free_days) if free_days >= 0 else None
    today = datetime.datetime.now().replace(hour=0, minute=0, second=0, microsecond=0)
    policies = []
    if free_until is not None and free_until >= today:
        policies.append(dict(policy, FromDate=today.strftime(POLICY_DATE), ToDate=free_until.strftime(POLICY_DATE),
                             AgentCancellationPrice="0", CompanyCancellationPrice="0"))
        today = free_until + datetime.timedelta(days=1)
    policies.append(dict(policy, FromDate=today.strftime(POLICY_DATE), ToDate=check_in.strftime(POLICY_DATE),
                         AgentCancellationPrice=str(final), CompanyCancellationPrice=str(final)))
    return policies


@api("GetHotelRoomDetails", "GetHotelRoomDetailsDataNew")
def hotel_room_details(req):
    """payload {HotelID, CheckInDate, CheckOutDate, Rooms, IsHitOther} -> ResponsePayload: for each room asked (RoomNo
    1..n) every room type and meal that holds its guests, priced for the nights, with its cancellation charges,
    nightly rates and allocation; the hotel's facilities and policies.  "GetHotelRoomDetailsDataNew" with IsHitOther
    gives the rooms of the second supplier instead."""
    import datetime
    p = req.payload
    h, stay, asked = hotel_by_id(ci(p, "HotelID", default="")), hotel_stay(p), hotel_rooms_asked(p)
    if h is None or stay is None or not asked:
        return {"RoomDetails": [], "Message": "Hotel or stay not found"}
    check_in, nights = stay
    more = req.apiname.lower() == "gethotelroomdetailsdatanew" and ci(p, "IsHitOther") is True
    rooms, rates, policies, allocations = [], [], [], []
    for no, (adults, children) in enumerate(asked, 1):
        for r in (h["MoreRooms"] if more else h["Rooms"]):
            if not hotel_fits(r, adults, children):
                continue
            supplier = r.get("Supplier", h["Supplier"])
            for m in r["Meals"]:
                final, gross = hotel_room_price(h, r, m, children, nights)
                key = {"OwnsystemHotelId": h["OwnsystemHotelId"], "RoomTypeId": r["RoomTypeId"], "MealId": m["MealId"]}
                rooms.append(dict(key, RoomNo=no, RoomTypeName=r["RoomTypeName"], MealName=m["MealName"], BoardTypeId=m["MealId"],
                                  SupplierName=supplier, BookingStatus=r["Status"], AdultsOccupancy=str(r["Adults"]),
                                  ChildOccupancy=str(r["Children"]), MaxExtrabed=str(r["ExtraBed"]),
                                  FinalSellingPrice=str(final), GrossWitohutDiscount=str(gross) if h["Discount"] else None,
                                  AgentSellingPrice=str(final), CompanySellingPrice=str(final), EssentialInformation=r["EssentialInformation"],
                                  OfferCode=h["OfferText"], ContractID=str(h["ContractID"]), ContractName="C%d" % h["ContractID"],
                                  OfficeID=h["OfficeID"], CityId=str(h["CityId"]), CountryId=str(hotel_detail(h, 0, 0)["CountryId"]),
                                  RoomRateSlabId=str(no), allocationDetails=str(no), XMLHotelCode=h["OwnsystemHotelId"],
                                  XmlHotelCity=str(h["CityId"]), SessionId="S" + h["OwnsystemHotelId"], EchoToken="E" + h["OwnsystemHotelId"]))
                for n in range(nights):
                    day = check_in + datetime.timedelta(days=n)
                    rates.append(dict(key, RoomNo=str(no), RoomTypeName=r["RoomTypeName"], ContractID=str(h["ContractID"]),
                                      BoardTypeID=m["MealId"], Date=day.strftime("%m/%d/%Y 12:00:00 AM"), RateType="A Rate",
                                      FinalRateType="A Rate", Rate=str(round(final / nights, 2)), DateOfWeek=day.strftime("%A"),
                                      Meal=m["MealName"], OrderNo=str(n + 1), SupplierName=supplier, BookingStatus=r["Status"]))
                policy = dict(key, RoomNo=str(no), RoomTypeName=r["RoomTypeName"], BoardTypeID=m["MealId"], SupplierName=supplier)
                policies.extend(hotel_policy_windows(h["FreeCancelDays"], check_in, final, policy))
            allocations.append({"OwnsystemHotelId": h["OwnsystemHotelId"], "RoomTypeId": r["RoomTypeId"], "RoomNo": no,
                                "AllocationSlabID": no, "AllocationDate": check_in.strftime(HOTEL_DATE)})
    cheapest = sum(min([float(x["FinalSellingPrice"]) for x in rooms if x["RoomNo"] == no] or [0]) for no in range(1, len(asked) + 1))
    return {"HotelDetails": [hotel_detail(h, round(cheapest, 2), 0.0)], "RoomDetails": rooms, "CancellationDetails": policies,
            "RoomRateDetails": rates, "HotelAllocations": allocations,
            "ComplementaryDetails": [dict(c, OwnsystemHotelId=h["OwnsystemHotelId"], ImagePath="") for c in h["Complementary"]],
            "HotelCommonInfo": [dict(c, OwnsystemHotelId=h["OwnsystemHotelId"]) for c in h["CommonInfo"]]}


@api("getessentialInfoforhotelbeds")
def hotel_essential_info(req):
    """payload {OwnsystemHotelId, RoomTypeID} -> {EssentialInformation} of that room type; Status 1 when unknown."""
    h = hotel_by_id(ci(req.payload, "OwnsystemHotelId", "ServiceId", default=""))
    for r in (h["Rooms"] + h["MoreRooms"]) if h else []:
        if r["RoomTypeId"] == str(ci(req.payload, "RoomTypeID", "RoomTypeId")) and r.get("EssentialText"):
            return {"Status": 0, "EssentialInformation": r["EssentialText"]}
    return {"Status": 1, "Message": "No essential information for this room"}


@api("SaveHotelShoppingInCartXMLV1")
def hotel_save_cart(req):
    """payload {lstShoppingCartData:[{GuestUserId, ServiceId, CheckInDate, CheckOutDate, ShoppingCartDetails:[{RoomNo,
    RoomTypeId, MealPlanCode, NoofAdults, NoofChild}]}]} -> {Status 0, Message}: each room is priced from its room
    type, meal, children and the nights, and the stay is kept in the guest's cart (RoomType rows as the cart list
    gives them).  Status 1 when a room is not
    offered for its guests or the stay or guest is missing."""
    items = ci(req.payload, "lstShoppingCartData", default=[]) or []
    if not items or not ci(items[0], "GuestUserId"):
        return {"Status": 1, "Message": "Nothing to add"}
    item = items[0]
    h, stay = hotel_by_id(ci(item, "ServiceId", default="")), hotel_stay(item)
    if h is None or stay is None:
        return {"Status": 1, "Message": "Hotel or stay not found"}
    total, rooms = 0.0, []
    for d in ci(item, "ShoppingCartDetails", default=[]) or []:
        adults, children = int(ci(d, "NoofAdults", default=0) or 0), int(ci(d, "NoofChild", default=0) or 0)
        room = next((r for r in h["Rooms"] + h["MoreRooms"] if r["RoomTypeId"] == str(ci(d, "RoomTypeId"))), None)
        meal = next((m for m in room["Meals"] if m["MealId"] == ci(d, "MealPlanCode")), None) if room else None
        if meal is None or not hotel_fits(room, adults, children):
            return {"Status": 1, "Message": "Room %s is not available for its guests" % ci(d, "RoomNo")}
        price = hotel_room_price(h, room, meal, children, stay[1])[0]
        total += price
        rooms.append({"RoomNumber": ci(d, "RoomNo"), "RoomType": "%s-%s" % (room["RoomTypeName"], meal["MealName"]),
                      "RoomTypeId": room["RoomTypeId"], "MealId": meal["MealId"], "MealPlanCode": meal["MealId"],
                      "RNoOfAdults": adults, "RNoOfChild": children, "ChildAge1": ci(d, "Child1Age"), "ChildAge2": ci(d, "Child2Age"),
                      "RoomTypeRate": price, "AgentSellingPrice": price})
    if not rooms:
        return {"Status": 1, "Message": "Nothing to add"}
    with LOCK:
        next_id = 1 + max([int(ci(l, "UserCartId", default=0) or 0) for v in CARTS.values() for l in v] + [0])
        CARTS.setdefault(str(ci(item, "GuestUserId")), []).append(dict(
            item, UserCartId=next_id, ServiceType="Hotel", ServiceName=h["HotelName"], NoofNights=stay[1], RoomType=rooms,
            EntryDate=stay[0].strftime("%Y-%m-%dT00:00:00"), ServiceTotal=round(total, 2)))
    return {"Status": 0, "Message": "%s added to your cart: AED %.2f for %d night(s)" % (h["HotelName"], total, stay[1])}


# ---- holiday packages ----
# Holiday packages: destinations, package lists and prices, details, enquiries, package hotels and rooms,
# itinerary days, the package cart, package bookings and their vouchers.

PACKAGE_ENQUIRIES = []   # saved "SavePackageInquiry" payloads
PACKAGE_BOOKINGS = {}    # ReferenceNo -> booking (data.json holiday_bookings plus "SavePackageShopCartItem")
for _b in DATA.get("holiday_bookings", []):
    PACKAGE_BOOKINGS[_b["ReferenceNo"]] = dict(_b)


def holiday_package(package_id):
    for p in DATA["holiday_packages"]:
        if str(p["PackageId"]) == str(package_id).strip():
            return p
    return None


def holiday_hotel(hotel_id):
    for h in DATA["holiday_hotels"]:
        if str(h["HotelId"]) == str(hotel_id).strip():
            return h
    return None


def holiday_rooms(search):
    rooms = ci(search, "Rooms", default=[]) or []
    return rooms if isinstance(rooms, list) else []


def holiday_pax(rooms):
    adults = sum(int(ci(r, "NoofAdults", default=0) or 0) for r in rooms)
    children = sum(int(ci(r, "NoofChild", default=0) or 0) for r in rooms)
    return adults, children


def holiday_price(package, rooms):
    """AED price of the package for the travellers of the rooms: adult and child rates times the pax."""
    adults, children = holiday_pax(rooms)
    return float(package["AdultRate"] * adults + package["ChildRate"] * children)


def holiday_nights_match(package, nights):
    return str(nights or "0") in ("0", "") or str(package["NoOfNights"]) == str(nights)


@api("GetAllPackage")
def holiday_destinations(req):
    """payload {SearchPara} -> {CityPackagelst:[{CityId, CountryId, CityName, ImagePath}]}: the cities with packages."""
    cities = {}
    for p in DATA["holiday_packages"]:
        cities.setdefault(p["CityId"], {"CityId": p["CityId"], "CountryId": p["CountryId"], "CityName": p["CityName"],
                                        "ImagePath": "city%d.jpg" % p["CityId"]})
    return {"CityPackagelst": list(cities.values())}


@api("GetPackageList")
def holiday_package_list(req):
    """payload {CountryId, CityId, CheckInDate, NoofNights ("0" all), SearchPara} -> [HolidayListObject] of the city."""
    p = req.payload
    out = []
    for pk in DATA["holiday_packages"]:
        if str(pk["CountryId"]) != str(ci(p, "CountryId")) or str(pk["CityId"]) != str(ci(p, "CityId")):
            continue
        if not holiday_nights_match(pk, ci(p, "NoofNights")):
            continue
        tours = [tour_by_id(t["TourId"]) for t in pk["Tours"]]
        out.append({"PackageId": pk["PackageId"], "PackageName": pk["PackageName"], "ImagePath": pk["ImagePath"],
                    "ImageCaptionName": pk["PackageName"], "NoOfNights": pk["NoOfNights"], "ReviewCount": len(pk["Reviews"]),
                    "Rating": pk["Rating"], "TotalPrice": 0.0,
                    "HotelList": ", ".join(holiday_hotel(h)["HotelName"] for h in pk["HotelIds"]),
                    "TourList": ", ".join(t["TourName"] for t in tours if t)})
    return out


@api("getpackagelistpricev1")
def holiday_package_prices(req):
    """payload {CountryId, CityId, NoofNights, SearchPara1:{Rooms}} -> {PackagePrice:[{PackageId, TotalPrice}]}
    for the packages that have rates (on-request packages are left out)."""
    p = req.payload
    rooms = holiday_rooms(ci(p, "SearchPara1", default={}))
    prices = []
    for pk in DATA["holiday_packages"]:
        if str(pk["CountryId"]) == str(ci(p, "CountryId")) and str(pk["CityId"]) == str(ci(p, "CityId")) \
                and holiday_nights_match(pk, ci(p, "NoofNights")) and pk["AdultRate"] > 0:
            prices.append({"PackageId": pk["PackageId"], "TotalPrice": holiday_price(pk, rooms),
                           "Percentage": 0, "SubAgentPercentage": 0})
    return {"PackagePrice": prices}


@api("GetPackageDetail")
def holiday_package_detail(req):
    """payload {PackageId} -> PackageObject {CDNImagePath, PackageDetail:[...], Images:[...], PackageReview:[...]}."""
    pk = holiday_package(ci(req.payload, "PackageId"))
    if pk is None:
        return {"CDNImagePath": "https://cdn.example/", "PackageDetail": [], "Images": [], "PackageReview": []}
    stars = {n: float(sum(1 for r in pk["Reviews"] if round(r["Rating"]) == n)) for n in range(1, 6)}
    detail = {k: pk[k] for k in ("PackageId", "PackageName", "Inclusion", "ShortDesc", "CancellationPolicy", "ChildPolicy",
                                 "TermCondition", "FAQDetail", "UseFulInformation", "Rating")}
    detail.update({"Reviews": len(pk["Reviews"]), "ReviewCount": len(pk["Reviews"]), "DestinationDetail": pk.get("DestinationDetail", "")})
    detail.update({"Star%dReviewCount" % n: stars[n] for n in stars})
    return {"CDNImagePath": "https://cdn.example/", "PackageDetail": [detail],
            "Images": [{"ImagePath": "https://cdn.example/" + i} for i in pk["Images"]],
            "PackageReview": pk["Reviews"]}


@api("SavePackageInquiry")
def holiday_enquiry(req):
    """payload {FirstName, LastName, Email, Mobile, PackageId, ...} -> {Status, Message "...=<enquiry no>"}."""
    p = req.payload
    for k in ("FirstName", "Email", "Mobile"):
        if str(ci(p, k, default="")).strip() == "":
            return {"Status": "", "Message": "%s is required" % k}
    with LOCK:
        PACKAGE_ENQUIRIES.append(dict(p))
        number = "PE%05d" % (10000 + len(PACKAGE_ENQUIRIES))
    return {"Status": "1", "Message": "Thank you, your enquiry is saved. Enquiry No=" + number}


def holiday_nights(pk, p):
    try:
        return int(ci(p, "NoofNights", default=pk["NoOfNights"]) or pk["NoOfNights"])
    except ValueError:
        return pk["NoOfNights"]


def holiday_day_id(pk, day):
    return pk["PackageId"] * 100 + int(day)


def holiday_room_units(hotel, rooms):
    """The rooms a hotel's price covers, as the app reads it: all those asked for with gta and hotelbeds (the app
    takes their price as it is), one with the other suppliers (the app multiplies it by the rooms)."""
    return max(len(rooms), 1) if hotel["SupplierName"].lower() in ("gta", "hotelbeds") else 1


def holiday_hotel_price(hotel, rooms):
    """Night rate of the hotel's cheapest room for the rooms it covers; the app multiplies it by the nights."""
    return float(min(r["NightRate"] for r in hotel["Rooms"]) * holiday_room_units(hotel, rooms))


@api("GetPackageHotelXmlDetails")
def holiday_hotels_and_tours(req):
    """payload {PackageId, CheckInDate, NoofNights, Rooms} -> PackageTourObject: the package's hotels priced a night
    for the rooms (holiday_hotel_price), its tours by day, their options per transfer type, and the transfer types."""
    p = req.payload
    pk = holiday_package(ci(p, "PackageId"))
    if pk is None:
        return {"HotelDetails": [], "TourDetails": [], "OptionDetails": [], "TransferDetails": [], "PackageDetails": []}
    nights, rooms = holiday_nights(pk, p), holiday_rooms(p)
    adults, children = holiday_pax(rooms)
    hotels = []
    for hid in pk["HotelIds"]:
        h = holiday_hotel(hid)
        price = holiday_hotel_price(h, rooms)
        hotels.append({"OwnsystemHotelId": str(h["HotelId"]), "RaynaId": str(h["HotelId"]), "MappingId": str(h["HotelId"]),
                       "HotelName": h["HotelName"], "Address": h["Address"], "Location": h["Address"], "Rating": h["Rating"],
                       "HotelFrontImage": "https://cdn.example/images/hotels/%d.jpg" % h["HotelId"],
                       "MealName": h["Rooms"][0]["Meal"], "SupplierName": h["SupplierName"], "IsShowSupplier": False,
                       "SellingPrice": price, "FinalSellingPrice": price, "AgentSellingPrice": price, "IsRefundable": True})
    tours, options, transfers = [], [], {}
    for t in pk["Tours"]:
        tour = tour_by_id(t["TourId"])
        if tour is None:
            continue
        tours.append({"PackageId": pk["PackageId"], "TourId": tour["CityTourID"], "TourName": tour["TourName"],
                      "Description": tour.get("Description", ""), "UniqueDayId": holiday_day_id(pk, t["Day"]),
                      "Day": t["Day"], "ImagePath": "https://cdn.example/" + tour.get("MainImage", "")})
        for o in tour["Options"]:
            for i, r in enumerate(o["Rates"]):
                transfers[r["TransferId"]] = r["TransferName"]
                # the rate is per person with its transfer: the app adds the transfer share (SellingPrice, per person
                # shared or per vehicle private) to the option's price (ServicePrice); here the share is in the rate
                adult, child = float(r["Adult"]), float(r["Child"])
                options.append({
                    "TourId": tour["CityTourID"], "TourOptionId": o["TourTimeOptionId"], "TourOptionName": o["TourOptionName"],
                    "TourOptionDesc": o.get("Description", ""), "TransferId": r["TransferId"], "TransferPax": r["TransferPax"],
                    "TransferMinPax": str(r.get("TransferMinPax", 1)), "DefaultTransfer": "1" if i == 0 else "0", "ByOrder": "0",
                    "FinalAdultAmount": "%.2f" % adult, "FinalChildAmount": "%.2f" % child, "AdultSellingPrice": "0.00",
                    "ChildSellingPrice": "0.00", "AdultServicePrice": "%.2f" % adult, "ChildServicePrice": "%.2f" % child,
                    "FinalAmount1": "%.2f" % (adult * adults + child * children), "MinimumPrice": "0.00",
                    "FinalAdultAmountWithoutDiscount": "%.2f" % adult, "FinalDiscountAmount": "0", "MinimumPriceDiscount": "0",
                    "OptionDiscount": "0", "TransferDiscount": "0", "OptionChildDiscount": "0", "TransferChildDiscount": "0",
                    "IsDiscount": "0", "FromPax": "1", "ToPax": "9", "TourStatus": "1", "StartTime": o.get("StartTime", ""),
                    "SupplierTourOptionId": o.get("SupplierTourOptionId", 0), "ResourceId": o.get("ResourceId", ""),
                    "SupplierName": "own", "IsXMLSupplier": 0, "Multipletimeslot": 1 if o.get("Slots") else 0,
                    "Duration": tour.get("Duration", ""), "ImagePath": "https://cdn.example/" + tour.get("MainImage", "")})
    end = ci(p, "CheckOutDate", default="")
    return {"HotelDetails": hotels, "TourDetails": tours, "OptionDetails": options,
            "TransferDetails": [{"TransferId": k, "TransferName": v} for k, v in sorted(transfers.items())],
            "PackageDetails": [{"PackageId": pk["PackageId"], "PackageName": pk["PackageName"], "Description": pk["ShortDesc"],
                                "NoOfNights": nights, "FromDate": ci(p, "CheckInDate", default=""), "ToDate": end,
                                "ImagePath": "https://cdn.example/" + pk["ImagePath"], "TotalPrice": int(holiday_price(pk, rooms)),
                                "HotelList": ", ".join(h["HotelName"] for h in hotels),
                                "TourList": ", ".join(t["TourName"] for t in tours)}]}


def api_chain(name, mine):
    """Registers handler fn for api name, handing requests that mine(req) refuses to the handler registered
    before under the same name (another screen's), so shared api names answer for both."""
    def register(fn):
        other = APIS.get(name.lower())

        def handler(req):
            if mine(req) or other is None:
                return fn(req)
            return other(req)
        APIS[name.lower()] = handler
        return fn
    return register


@api_chain("GetHotelRoomDetailsDataNew", lambda req: str(ci(req.payload, "IsPackage", default="")) == "1")
def holiday_hotel_rooms(req):
    """payload {HotelID, NoofNights, Rooms, IsPackage "1"} -> {RoomDetails, RoomRateDetails, CancellationDetails,
    HotelAllocations}: one row per room type for the rooms asked for (RoomNo: how many), priced for the nights and
    the rooms it covers (holiday_room_units)."""
    p = req.payload
    h = holiday_hotel(ci(p, "HotelID", default=""))
    if h is None:
        return {"RoomDetails": [], "RoomRateDetails": [], "CancellationDetails": [], "HotelAllocations": []}
    nights, rooms = int(ci(p, "NoofNights", default=1) or 1), holiday_rooms(p) or [{"RoomNo": 1}]
    details, rates, cancels, allocs = [], [], [], []
    units = holiday_room_units(h, rooms)
    for rt in h["Rooms"]:
        for room in rooms[:1]:
            no = str(len(rooms))
            price = "%.2f" % (rt["NightRate"] * nights * units)
            row = {"OwnsystemHotelId": str(h["HotelId"]), "RoomNo": no, "RoomTypeName": rt["RoomTypeName"],
                   "RoomTypeId": str(rt["RoomTypeId"]), "MealName": rt["Meal"], "MealId": str(rt["MealId"]),
                   "BoardTypeID": str(rt["MealId"]), "Board": rt["Meal"], "BoardType": rt["Meal"], "SupplierName": h["SupplierName"],
                   "FinalSellingPrice": price, "AgentSellingPrice": price, "CompanySellingPrice": price,
                   "AdultsOccupancy": str(ci(room, "NoofAdults", default=2)), "ChildOccupancy": str(ci(room, "NoofChild", default=0)),
                   "CityId": str(h["CityId"]), "UniqueNo": "%d-%d-%s" % (h["HotelId"], rt["RoomTypeId"], no)}
            # the supplier's booking keys the cart sends back for hotelbeds/trvaco rooms: made from this search
            key = "%d-%d-%s-%s-%d" % (h["HotelId"], rt["RoomTypeId"], no, ci(p, "CheckInDate", default=""), nights)
            row.update({"RoomTypeCode": "RT%d" % rt["RoomTypeId"], "AvailToken": "AV-" + key, "SessionId": "SS-" + key,
                        "EchoToken": "EC-" + key, "SHRUI": row["UniqueNo"], "Type": "Room", "Characteristic": rt["RoomTypeName"],
                        "XmlHotelCity": str(h["CityId"])})
            details.append(row)
            cancels.append({"SupplierName": h["SupplierName"], "OwnsystemHotelId": str(h["HotelId"]), "RoomNo": no,
                            "RoomTypeId": str(rt["RoomTypeId"]), "RoomTypeName": rt["RoomTypeName"], "MealId": str(rt["MealId"]),
                            "BoardTypeID": str(rt["MealId"]), "FromDate": holiday_window(p, h)[0],
                            "ToDate": holiday_window(p, h)[1], "CompanyCancellationPrice": "%.2f" % (float(price) * h["CancellationPercent"] / 100.0),
                            "AgentCancellationPrice": "%.2f" % (float(price) * h["CancellationPercent"] / 100.0)})
            allocs.append({"OwnsystemHotelId": str(h["HotelId"]), "RoomTypeId": str(rt["RoomTypeId"]), "RoomNo": int(no),
                           "AllocationSlabID": rt["RoomTypeId"] * 10 + int(no), "AllocationDate": ci(p, "CheckInDate", default="")})
            for n in range(nights):
                rates.append({"RoomNo": no, "OwnsystemHotelId": str(h["HotelId"]), "RoomTypeName": rt["RoomTypeName"],
                              "RoomTypeId": str(rt["RoomTypeId"]), "Date": "Night %d" % (n + 1), "RateType": "Room",
                              "Rate": "%.2f" % (rt["NightRate"] * units), "Meal": rt["Meal"], "MealId": str(rt["MealId"]),
                              "SupplierName": h["SupplierName"]})
    return {"RoomDetails": details, "RoomRateDetails": rates, "CancellationDetails": cancels, "HotelAllocations": allocs}


def holiday_window(p, hotel):
    """The hotel's cancellation window before the check-in (MM-dd-yyyy, in the payload or its HotelSearch) as the
    app reads it: ("MM/dd/yyyy HH:mm:ss" from, to); the charge applies from CancellationDays before check-in."""
    import datetime
    search = (ci(p, "HotelSearch", default=[]) or [{}])
    day = str(ci(p, "CheckInDate", default="") or ci(search[0] if isinstance(search, list) else search, "CheckInDate", default=""))
    try:
        start = datetime.datetime.strptime(day[:10], "%m-%d-%Y")
    except ValueError:
        return "", ""
    f = "%m/%d/%Y %H:%M:%S"
    return (start - datetime.timedelta(days=hotel["CancellationDays"])).strftime(f), start.strftime(f)


@api_chain("GetCancellationPolicyForHotelBedsAndTrvaco", lambda req: holiday_hotel(ci(req.payload, "ServiceId", default="")) is not None)
def holiday_room_cancellation(req):
    """payload {ServiceId (hotel), RoomTypeID, RoomNo, ShortName (meal), Roomprice, ispackage} -> {HotelService:[{HotelCancellst}]}:
    the hotel's charge (a share of the room price) inside its cancellation window.  A package's line in the cart
    (ispackage 1, from its JsonDataForHotel) gets the windows as the cart reads them ("getcancellationpolicyxml"):
    free until the day before that window, then the charge."""
    import datetime
    p = req.payload
    h = holiday_hotel(ci(p, "ServiceId"))
    try:
        price = float(ci(p, "Roomprice", default=0) or 0)
    except ValueError:
        price = 0.0
    start, end = holiday_window(p, h)
    rows = []
    for rt in h["Rooms"]:
        if str(rt["RoomTypeId"]) == str(ci(p, "RoomTypeID")):
            charge = "%.2f" % (price * h["CancellationPercent"] / 100.0)
            row = {"SupplierName": h["SupplierName"], "OwnsystemHotelId": str(h["HotelId"]), "RoomNo": str(ci(p, "RoomNo", default="1")),
                   "RoomTypeId": str(rt["RoomTypeId"]), "RoomTypeName": rt["RoomTypeName"], "MealId": str(rt["MealId"]),
                   "BoardTypeID": str(rt["MealId"])}
            if str(ci(p, "ispackage", default="")) == "1" and end:
                rows.extend(hotel_policy_windows(h["CancellationDays"] + 1, datetime.datetime.strptime(end, "%m/%d/%Y %H:%M:%S"), charge, row))
            else:
                rows.append(dict(row, FromDate=start, ToDate=end, CompanyCancellationPrice=charge, AgentCancellationPrice=charge))
    return {"AllServiceType": [], "HotelService": [{"UserCartId": 0, "HotelCancellst": rows}]}


@api("GetItenararyDetailByDay")
def holiday_itinerary_day(req):
    """payload {PackageId, ItenararyId, HotelId, NoofUnit, RoomType, MealType, lstTour:[{TourId, TourOption, Transfer}]}
    -> {lstItenary:[...]}: the day's heading, the chosen hotel and room, and the chosen tours of that day."""
    p = req.payload
    pk = holiday_package(ci(p, "PackageId"))
    if pk is None:
        return {"lstItenary": [], "Url": ""}
    day_id = int(ci(p, "ItenararyId", default=0) or 0)
    day = day_id - pk["PackageId"] * 100
    if day < 1 or day > pk["NoOfNights"] + 1:
        return {"lstItenary": [], "Url": ""}
    h = holiday_hotel(ci(p, "HotelId", default="")) or holiday_hotel(pk["HotelIds"][0])
    chosen = {str(ci(t, "TourId")): t for t in (ci(p, "lstTour", default=[]) or [])}
    tours = []
    for t in pk["Tours"]:
        tour = tour_by_id(t["TourId"])
        if tour and str(t["Day"]) == str(day) and str(tour["CityTourID"]) in chosen:
            c = chosen[str(tour["CityTourID"])]
            tours.append({"TourName": tour["TourName"], "ItenararyId": day_id, "TourOptionName": ci(c, "TourOption", default=""),
                          "TransferName": ci(c, "Transfer", default=""), "Location": pk["CityName"],
                          "TourImage": "https://cdn.example/" + tour.get("MainImage", "")})
    heading = "Arrival in %s" % pk["CityName"] if day == 1 else (
        "Departure from %s" % pk["CityName"] if day == pk["NoOfNights"] + 1 else "Day %d in %s" % (day, pk["CityName"]))
    return {"Url": "", "lstItenary": [{
        "ItenararyId": day_id, "DayHeading": heading, "Description": "<p>%s: %s</p>" % (heading, pk["ShortDesc"]),
        "CityImage": "https://cdn.example/images/cities/%d.jpg" % pk["CityId"], "HotelName": h["HotelName"],
        "HotelImage": "https://cdn.example/images/hotels/%d.jpg" % h["HotelId"], "Location": h["Address"],
        "Rating": "%d" % h["Rating"], "RoomType": ci(p, "RoomType", default=""), "MealType": ci(p, "MealType", default=""),
        "Unit": int(ci(p, "NoofUnit", default=1) or 1), "lsttour": tours}]}


@api("saveshoppingcartpackage")
def holiday_add_to_cart(req):
    """payload {PackageId, GuestUserId, lstShoppingCartData:[hotel entry with a ShoppingCartDetails row per room, then a
    "City Tour" entry per chosen option]} -> {Status, Message}: the package's hotel and tours go into the guest's cart
    (CARTS, which "GetShoppingCartList" lists) as lines of that PackageId: the hotel priced from its room types for the
    nights, each tour from its option's rate for the transfer and the travellers.  The same package on the same
    check-in is refused; Status 1 when the package, hotel, room or tour option is not known."""
    import datetime
    p = req.payload
    pk = holiday_package(ci(p, "PackageId", default=""))
    lines = ci(p, "lstShoppingCartData", default=[]) or []
    if pk is None or not lines:
        return {"Status": "1", "Message": "Package not found"}
    user, entry, priced = str(ci(p, "GuestUserId", default="")), None, []
    for line in lines:
        if str(ci(line, "ServiceType", default="")).lower() == "hotel":
            h = holiday_hotel(ci(line, "ServiceId", "OwnsystemHotelId", default=""))
            try:
                start = datetime.datetime.strptime(str(ci(line, "CheckInDate"))[:10], "%m-%d-%Y")
                nights = (datetime.datetime.strptime(str(ci(line, "CheckOutDate"))[:10], "%m-%d-%Y") - start).days
            except ValueError:
                return {"Status": "1", "Message": "Check-in and check-out dates are required"}
            if h is None or nights < 1:
                return {"Status": "1", "Message": "Hotel not available for these dates"}
            rooms, total = [], 0.0
            for d in ci(line, "ShoppingCartDetails", default=[]) or []:
                rt = next((r for r in h["Rooms"] if str(r["RoomTypeId"]) == str(ci(d, "RoomTypeId"))), None)
                if rt is None:
                    return {"Status": "1", "Message": "Room %s is not available" % ci(d, "RoomNo")}
                price = float(rt["NightRate"] * nights)
                total += price
                rooms.append({"RoomNumber": ci(d, "RoomNo"), "RoomType": "%s-%s" % (rt["RoomTypeName"], rt["Meal"]),
                              "RoomTypeId": rt["RoomTypeId"], "MealId": rt["MealId"], "MealPlanCode": rt["MealId"],
                              "RNoOfAdults": int(ci(d, "NoofAdults", default=0) or 0), "RNoOfChild": int(ci(d, "NoofChild", default=0) or 0),
                              "ChildAge1": ci(d, "Child1Age"), "ChildAge2": ci(d, "Child2Age"), "RoomTypeRate": price, "AgentSellingPrice": price})
            if holiday_room_units(h, rooms) > 1:  # gta and hotelbeds: the first room carries the price of them all
                for i, r in enumerate(rooms):
                    r["RoomTypeRate"] = r["AgentSellingPrice"] = total if i == 0 else 0.0
            entry = start.strftime("%Y-%m-%dT00:00:00")
            end = (start + datetime.timedelta(days=nights)).strftime("%Y-%m-%dT00:00:00")
            # hotelbeds/trvaco: the supplier parameters (ExtraHotelParams, a JSON string) that the cart's row posts to
            # "GetCancellationPolicyForHotelBedsAndTrvaco": the booking keys of the room search the line carries, and
            # this line's hotel, first room, meal and price
            extra = {}
            if rooms and h["SupplierName"].lower() in ("hotelbeds", "trvaco"):
                keys = {k: ci(line, k) for k in ("AvailableToken", "SessionId", "EchoToken", "SHRUI", "RoomTypeCode", "Board",
                                                  "BoardType", "Characteristic", "CityCode", "Type") if ci(line, k) is not None}
                keys.update(ServiceId=str(h["HotelId"]), RoomTypeID=str(rooms[0]["RoomTypeId"]), RoomNo=len(rooms),
                            ShortName=rooms[0]["MealId"], Roomprice=round(total, 2), SupplierName=h["SupplierName"],
                            XMLHotelId=str(h["HotelId"]), ispackage=1)
                extra["JsonDataForHotel"] = json.dumps(keys)
            priced.append(dict(line, ServiceType="Hotel", ServiceName=h["HotelName"], NoofNights=nights, RoomType=rooms,
                               EntryDate=entry, CheckInDate=entry, CheckOutDate=end, Provider=h["SupplierName"],
                               ServiceTotal=round(total, 2), **extra))
        else:
            tour, option = tour_option(ci(line, "TourOptionId"))
            rate = next((r for r in (option or {}).get("Rates", []) if str(r["TransferId"]) == str(ci(line, "TransferType"))), None)
            if rate is None:
                return {"Status": "1", "Message": "Tour option not available"}
            # a package's tour at its option rate, as "GetPackageHotelXmlDetails" offered it (no tour discount)
            total = float(rate["Adult"] * int(ci(line, "NoOfAdults", default=0) or 0) + rate["Child"] * int(ci(line, "NoOfChilds", default=0) or 0))
            priced.append(dict(line, ServiceType="Tour", ServiceName=tour["TourName"], TourOptionName=option["TourOptionName"],
                               TransferName=rate["TransferName"], ServiceTotal=total, CityTourID=tour["CityTourID"]))
    with LOCK:
        cart = CARTS.setdefault(user, [])
        if any(str(ci(l, "PackageId", default="")) == str(pk["PackageId"]) and l.get("PackageEntry") == entry for l in cart):
            return {"Status": "1", "Message": "This Package has already exist in cart."}
        next_id = 1 + max([int(ci(l, "UserCartId", default=0) or 0) for v in CARTS.values() for l in v] + [0])
        for i, l in enumerate(priced):
            l.update(UserCartId=next_id + i, PackageId=pk["PackageId"], PackageName=pk["PackageName"], GuestUserId=user,
                     PackageEntry=entry)
        cart.extend(priced)
    return {"Status": "0", "Message": "Package added to cart successfully"}


def holiday_booking_of(req):
    p = req.payload
    return PACKAGE_BOOKINGS.get(str(ci(p, "ReferenceNo", "ReferenceNumber", default="")).strip())


def holiday_voucher(b):
    """SetterVoucherDetails of a booking: amounts in AED from the package, hotel and tour rates; dates from the travel
    date: the hotel's stay and each tour's package day (yyyy/MM/dd, as the travel date) and the hotel's cancellation
    window (yyyy-MM-ddTHH:mm:ss, as the proforma parses it)."""
    import datetime
    pk = holiday_package(b["PackageId"])
    h = holiday_hotel(b["HotelId"])
    room = next((r for r in h["Rooms"] if r["RoomTypeId"] == b["RoomTypeId"]), h["Rooms"][0])
    nights = pk["NoOfNights"]
    travel = datetime.datetime.strptime(b["TravelDate"], "%Y/%m/%d")
    day = lambda t: next((int(x["Day"]) for x in pk["Tours"] if str(x["TourId"]) == str(t["TourId"])), 1)  # the tour's day
    total = float(pk["AdultRate"] * b["Adult"] + pk["ChildRate"] * b["Child"])
    hotel_amount = float(room["NightRate"] * nights * b["NoofRooms"])
    tours = []
    for t in b["Tours"]:
        tours.append({"TourName": t["TourName"], "TourId": t["TourId"], "TourOptionName": t["TourOptionName"],
                      "TourOptionId": t["TourOptionId"], "TransferName": t["TransferName"], "AdultRate": t["AdultRate"],
                      "ChildRate": t["ChildRate"], "StartTime": t["StartTime"], "PickupPoint": "Hotel lobby",
                      "TotalAmount": float(t["AdultRate"] * b["Adult"] + t["ChildRate"] * b["Child"]),
                      "TourDate": (travel + datetime.timedelta(days=day(t) - 1)).strftime("%Y/%m/%d"),
                      "Adult": b["Adult"], "Children": b["Child"], "Infant": 0, "Duration": t["Duration"],
                      "Status": b.get("TourStatus", b["BookingStatus"]), "UseFulInformation": "", "IsTicketDownloded": "0",
                      "TicketType": "", "TicketNotAvialabel": "", "IsPredefine": "0", "TicketCountList": []})
    return {
        "PackageDetails": [{"PackageId": str(pk["PackageId"]), "PackageName": pk["PackageName"], "ShortDesc": pk["ShortDesc"],
                            "ImagePath": "https://cdn.example/" + pk["ImagePath"], "ReferenceNo": b["ReferenceNo"],
                            "BookingStatus": b["BookingStatus"], "TravelDate": b["TravelDate"], "EmailId": b["EmailId"],
                            "MobileNo": b["MobileNo"], "CompanyName": "-", "BookingDate": b["BookingDate"], "PayId": b["PayId"],
                            "CurrencyId": b["CurrencyId"], "BaseAmount": total, "TotalAmount": total,
                            "CurrencyFactor": b["CurrencyFactor"], "PackageBookingId": b["PackageBookingId"],
                            "Adult": b["Adult"], "Child": b["Child"]}],
        "HotelDetail": [{"HotelId": h["HotelId"], "HotelName": h["HotelName"], "Status": b.get("HotelStatus", b["BookingStatus"]),
                         "FromDate": b["TravelDate"],
                         "ToDate": (travel + datetime.timedelta(days=nights)).strftime("%Y/%m/%d"), "RoomTypeName": room["RoomTypeName"],
                         "MealName": room["Meal"], "NoofRooms": b["NoofRooms"], "TotalAmount": hotel_amount,
                         "UseFulInformation": pk["UseFulInformation"], "CityName": pk["CityName"], "Address": h["Address"],
                         "Latitude": "25.2", "Longitude": "55.3", "HotelContactNo": "+97140000100"}],
        "TourDetail": tours,
        "PassengerName": [{"FullName": n} for n in b["Passengers"]],
        "PackagePaymentPassenger": [{"FullName": n, "ServiceTypeId": h["HotelId"]} for n in b["Passengers"]],
        "CancellationPolicy": [{"FromDate": (travel - datetime.timedelta(days=h["CancellationDays"])).strftime("%Y-%m-%dT00:00:00"),
                                "ToDate": travel.strftime("%Y-%m-%dT00:00:00"),
                                "Charges": total * h["CancellationPercent"] / 100.0, "PackageName": pk["PackageName"]}]}


@api("GetVoucherDetailsPackage", "GetVoucherDetailsPackageB2B")
def holiday_voucher_details(req):
    """payload {AgentId, ReferenceNo} -> SetterVoucherDetails of that booking (empty lists if there is none)."""
    b = holiday_booking_of(req)
    if b is None:
        return {"PackageDetails": [], "HotelDetail": [], "TourDetail": [], "PassengerName": [],
                "PackagePaymentPassenger": [], "CancellationPolicy": []}
    voucher = holiday_voucher(b)
    if req.apiname.lower().endswith("b2b"):  # the agents' voucher gives its dates as dd-MM-yyyy
        for part, keys in (("PackageDetails", ("TravelDate", "BookingDate")), ("HotelDetail", ("FromDate", "ToDate")),
                           ("TourDetail", ("TourDate",)), ("CancellationPolicy", ("FromDate", "ToDate"))):
            for row in voucher[part]:
                for k in keys:
                    y, m, d = row[k][:10].replace("-", "/").split("/")
                    row[k] = "%s-%s-%s" % (d, m, y)
    return voucher


def holiday_pdf_reply(req, kind):
    """{Status, Message, PdfLink (Base64 link, no spaces, to the booking's document, served there as pdf_reply does)}."""
    b = holiday_booking_of(req)
    if b is None:
        return {"Status": 1, "Message": "Booking not found", "PdfLink": ""}
    url = "https://booking.example/vouchers/%s-%s.pdf" % (kind.replace(" ", "-"), b["ReferenceNo"])
    v = holiday_voucher(b)
    pk, h = v["PackageDetails"][0], v["HotelDetail"][0]
    serve_document(url, pdf_document(["%s %s" % (kind, b["ReferenceNo"]), "Lead passenger: %s" % (b["Passengers"] or [""])[0],
                                      "E-mail: %s" % b["EmailId"], "%s | %s | %s" % (pk["PackageName"], b["TravelDate"], b["BookingStatus"]),
                                      "%s | %s to %s | %s" % (h["HotelName"], h["FromDate"], h["ToDate"], h["Status"])]
                                     + ["%s | %s | %s" % (t["TourName"], t["TourDate"], t["Status"]) for t in v["TourDetail"]]))
    email = str(ci(req.payload, "EmailId", default="") or "")
    message = ("The %s has been sent to %s" % (kind, email)) if email else "Voucher ready"
    return {"Status": 0, "Message": message, "PdfLink": base64.b64encode(url.encode()).decode()}


@api("GetVoucherPdfLinkHotel")
def holiday_hotel_voucher_pdf(req):
    """payload {ReferenceNo, BookingId, EmailId} -> {Status, Message, PdfLink (base64 URL)}; with an e-mail, it is sent."""
    return holiday_pdf_reply(req, "hotel voucher")


@api("GetVoucherPdfLinkTour")
def holiday_tour_voucher_pdf(req):
    return holiday_pdf_reply(req, "tour voucher")


@api("GetProformaPdfLinkPackage")
def holiday_proforma_pdf(req):
    return holiday_pdf_reply(req, "proforma invoice")


@api_chain("GetPdfLink", lambda req: str(ci(req.payload, "servicetype", default="")).lower() == "package")
def holiday_ticket_pdf(req):
    """payload {ReferenceNo, servicetype "Package", TourId} -> {Status, PdfLink} of the tour's tickets."""
    return holiday_pdf_reply(req, "tickets")


@api("DeleteDownloadedVoucherPackage", "UpdateDownloadTicketForPackage")
def holiday_voucher_downloaded(req):
    """The app reports a downloaded voucher or ticket; Status 0 is done."""
    return {"Status": 0, "Message": "Updated"}


@api("SendPackageVoucherToUser")
def holiday_send_voucher(req):
    b = holiday_booking_of(req)
    if b is None:
        return {"Status": 1, "Message": "Booking not found"}
    return {"Status": 0, "Message": "Voucher sent to %s" % (ci(req.payload, "EmailId", "Email", default="") or b["EmailId"])}


@api("CancelPackage")
def holiday_cancel(req):
    """payload {ReferenceNumber, Reason, ServiceTypeId, ServiceType} -> a plain message (the app shows the reply as it
    comes and looks for "Already" in it): cancels the hotel or tour."""
    text = lambda message: Reply(message, content_type="text/plain; charset=utf-8")
    b = holiday_booking_of(req)
    if b is None:
        return text("Booking not found")
    if str(ci(req.payload, "Reason", default="")).strip() == "":
        return text("Please give a reason")
    with LOCK:
        key = "TourStatus" if str(ci(req.payload, "ServiceType", default="")).lower().startswith("tour") else "HotelStatus"
        if b.get(key) == "Cancelled":
            return text("Booking Already Cancelled")
        b[key] = "Cancelled"
    return text("Your cancellation request is received for %s" % b["ReferenceNo"])


@api("SavePackageShopCartItem")
def holiday_book(req):
    """Payload {PackageId, PayId, TravelDate (dd-MMM-yyyy), Adult, Child, Passengers, HotelData, TourData, Packages} ->
    {Status, Message, ReferenceNumber}: books the package after payment.  The travellers are the passengers of the
    hotel (one record each; the package and tour records repeat the lead)."""
    import datetime
    p = ci(req.json, "Payload", default={}) or {}
    pk = holiday_package(ci(p, "PackageId", default=""))
    if pk is None:
        return {"Status": 1, "Message": "Package not found", "ReferenceNumber": ""}
    passengers = ci(p, "Passengers", default=[]) or []
    passengers = [x for x in passengers if str(ci(x, "ServiceType", default="")) == "Hotel"] or passengers
    hotel = (ci(p, "HotelData", default=[]) or [{}])[0]
    package = dict((ci(p, "Packages", default=[]) or [{}])[0])
    for k in ("TravelDate", "Adult", "Child"):
        package.setdefault(k, ci(p, k, default=""))
    try:
        package["TravelDate"] = datetime.datetime.strptime(str(package["TravelDate"]), "%d-%b-%Y").strftime("%Y/%m/%d")
    except ValueError:
        pass
    with LOCK:
        n = len(PACKAGE_BOOKINGS) + 1
        ref = "PKG-%d" % (1000 + n)
        PACKAGE_BOOKINGS[ref] = {
            "ReferenceNo": ref, "PackageBookingId": 7000 + n, "PackageId": pk["PackageId"], "AgentId": ci(p, "AgentId", default=""),
            "TravelDate": str(ci(package, "TravelDate", default="")), "Adult": int(ci(package, "Adult", default="") or len(passengers)),
            "Child": int(ci(package, "Child", default=0) or 0),
            "EmailId": str(ci(passengers[0], "Email", default="")) if passengers else "",
            "MobileNo": str(ci(passengers[0], "Mobile", default="")) if passengers else "",
            "BookingDate": time.strftime("%Y/%m/%d"), "CurrencyId": str(ci(p, "LocalCurrency", default="AED")),
            "CurrencyFactor": float(ci(p, "LocalCurrencyFactor", default=1) or 1), "BookingStatus": "Confirmed",
            "PayId": str(ci(p, "PayId", default="")), "HotelId": int(ci(hotel, "HotelId", default=pk["HotelIds"][0]) or pk["HotelIds"][0]),
            "RoomTypeId": int(ci(hotel, "RoomTypeId", default=0) or 0), "NoofRooms": int(ci(hotel, "NoofRooms", default=1) or 1),
            "Tours": [{"TourId": ci(t, "TourId", default=0), "TourName": ci(t, "TourName", default=""),
                       "TourOptionId": ci(t, "TourOptionId", default=0), "TourOptionName": ci(t, "TourOptionName", default=""),
                       "TransferName": ci(t, "TransferName", default=""), "AdultRate": float(ci(t, "AdultPrice", default=0) or 0),
                       "ChildRate": float(ci(t, "ChildPrice", default=0) or 0), "StartTime": "", "Duration": ""}
                      for t in (ci(p, "TourData", default=[]) or [])],
            "Passengers": ["%s %s" % (ci(x, "FirstName", default=""), ci(x, "LastName", default="")) for x in passengers]}
    return {"Status": 0, "Message": "Booking successful", "ReferenceNumber": ref}


# ---- visas ----

VISA_DOCS = {}  # BookingId -> {PassportNo: {"passport": FileName, "photo": FileName}} kept from uploads


def visa_country(country_id):
    for c in DATA["visa_countries"]:
        if str(c["CountryId"]) == str(country_id).strip():
            return c
    return None


def visa_option(option_id):
    for o in DATA["visa_options"]:
        if str(o["VisaOptionId"]) == str(option_id).strip():
            return o
    return None


def visa_rate(option, kind):
    """(selling, discount, final) AED per visa of option's "Normal"/"Express" rate, or None."""
    r = option["Rates"].get(kind)
    if r is None:
        return None
    return r["Selling"], r["Discount"], round(r["Selling"] - r["Discount"], 2)


def visa_processing_name(type_id):
    for t in DATA["visa_processing_types"]:
        if t["ProcessingTypeId"] == str(type_id):
            return t["ProcessingType"]
    return None


@api("GetAllCountry")
def visa_all_countries(req):
    """Envelope A, empty payload.  Reply: {"listofvisa": [Listofvisa]} of every visa destination."""
    return {"listofvisa": [{k: c[k] for k in ("CountryId", "CountryName", "ImagePath", "Description")}
                           for c in DATA["visa_countries"]]}


@api("VisaListCountryWise")
def visa_nationality_living(req):
    """payload {CountryId}.  Reply: SetterVisaNationality {CountryId, lstNationlity, lstLiving} of that destination."""
    c = visa_country(ci(req.payload, "CountryId"))
    if c is None:
        return {"CountryId": None, "lstNationlity": [], "lstLiving": []}
    cid = str(c["CountryId"])
    return {"CountryId": c["CountryId"],
            "lstNationlity": [dict(n, CountryId=cid) for n in DATA["visa_nationalities"] if n["NationalityId"] in c["Nationalities"]],
            "lstLiving": [dict(l, CountryId=cid) for l in DATA["visa_livings"] if l["LivingId"] in c["Livings"]]}


@api("getvisaoptiontype")
def visa_option_types(req):
    """payload {CountryId, LivingId}.  Reply: [SetterVisaOption] of the destination's options open to that living."""
    country, living = str(ci(req.payload, "CountryId")), str(ci(req.payload, "LivingId"))
    out = []
    for o in DATA["visa_options"]:
        if str(o["CountryId"]) != country or living not in o["Livings"]:
            continue
        row = {"srno": len(out) + 1, "VisaId": o["VisaId"], "VisaOptionId": o["VisaOptionId"], "VisaOptionName": o["VisaOptionName"],
               "VisaTypeImage": o["VisaTypeImage"], "ProcessingTime": o["NormalProcessTime"], "ExpressProcessingTime": o["ExpressProcessTime"]}
        normal, express = visa_rate(o, "Normal"), visa_rate(o, "Express")
        if normal:
            row.update(VisaRate=normal[0], VisaRateDiscountAmount=normal[1], FinalVisaRate=normal[2])
        if express:
            row.update(ExpressVisaRate=express[0], ExpressRateDiscountAmount=express[1], FinalExpressVisaRate=express[2])
        out.append(row)
    return out


@api("getvisadetailcachenew")
def visa_option_detail(req):
    """payload {CountryId, LivingId, VisaOptionId, NoPrice, ShowAllReviews, ShowvisaDescription}.  Reply: SetterVisaDetail;
    rates left out for NoPrice "1", reviews cut to 3 unless ShowAllReviews "1", no descriptions unless ShowvisaDescription "1"."""
    p = req.payload
    o = visa_option(ci(p, "VisaOptionId"))
    if o is None or str(o["CountryId"]) != str(ci(p, "CountryId")):
        return {"Status": 1, "Message": "Visa option not found"}
    living = str(ci(p, "LivingId"))
    names = {n["NationalityId"]: n["CountryName"] for n in DATA["visa_nationalities"]}
    rates = []
    if str(ci(p, "NoPrice")) != "1":
        for kind in ("Normal", "Express"):
            r = visa_rate(o, kind)
            if r:
                rates.append({"VisaName": o["VisaName"], "ProcessingTypeName": kind, "VisaId": str(o["VisaId"]),
                              "NormalProcessTime": o["NormalProcessTime"], "ExpressProcessTime": o["ExpressProcessTime"],
                              "VisaSellingRate": "%.2f" % r[0], "VisaDiscountRate": "%.2f" % r[1], "FinalVisaRate": "%.2f" % r[2]})
    reviews = o["Reviews"] if str(ci(p, "ShowAllReviews")) == "1" else o["Reviews"][:3]
    rating = o["Rating"]
    described = str(ci(p, "ShowvisaDescription")) == "1"
    return {
        "VisaDetails": [{"ReviewCount": len(o["Reviews"]), "Rating": rating, "OptionImagePath": o["VisaTypeImage"],
                         "MainImage": o["MainImage"], "OptionName": o["VisaOptionName"], "CountryId": o["CountryId"],
                         "VisaId": str(o["VisaId"]), "VisaName": o["VisaName"], "VisaOptionId": o["VisaOptionId"]}],
        "VisaRates": rates,
        "VisaProcessingType": [t for t in DATA["visa_processing_types"] if t["ProcessingType"] in o["Rates"]],
        "RestrictedCountryList": [{"RestrictedCountryId": i, "RestrictedCountryName": names.get(i, i)} for i in o["Restricted"]],
        "ArrivalCountryList": [{"ArrivalCountryId": i, "ArrivalCountryName": names.get(i, i)} for i in o["OnArrival"]],
        "VisaReview": reviews,
        "VisaDocuments": [{"LivingId": int(living) if living.isdigit() else None, "VisaId": o["VisaId"], "CountryId": o["CountryId"],
                           "DocumentDetail": d} for d in o["Documents"]],
        "visaAllDescription": {"VisaDescription": [{"VisaDescription": o["Description"]}] if described else [],
                               "VisaInclution": [{"VisaInclusion": o["Inclusion"]}] if described else [],
                               "HolidayList": o["Holidays"] if described else []},
    }


def visa_cart_line(line):
    """A visa line of "SaveShoppingCartv1"/"UpdateUserShoppingCartItemv1" priced from its option's rate of the
    processing type sent (ExpressVisa) times NumbersOfVisa, in the cart's AllServiceType keys; None if unknown."""
    o = visa_option(ci(line, "VisaOptionId"))
    kind = visa_processing_name(ci(line, "ExpressVisa"))
    rate = visa_rate(o, kind) if o and kind else None
    try:
        count = int(ci(line, "NumbersOfVisa", "NoOfAdults"))
    except (TypeError, ValueError):
        count = 0
    if rate is None or count < 1:
        return None
    y, m, d = (str(ci(line, "TravelDate", default="")).split("/") + ["", "", ""])[:3]
    return dict(line, ServiceType="Visa", ServiceId=o["VisaId"], ServiceName=o["VisaName"], TourOption=o["VisaOptionName"],
                VisaOptionId=o["VisaOptionId"], CountryId=o["CountryId"], NoOfAdults=count, NumbersOfVisa=str(count),
                AdultRate=rate[2], ServiceTotal=round(rate[2] * count, 2), ExpressVisa=str(ci(line, "ExpressVisa")),
                TourDuration=o["ExpressProcessTime"] if kind == "Express" else o["NormalProcessTime"],
                EntryDate="%s-%s-%sT00:00:00" % (y, m, d) if d else None)


_save_cart_other = APIS.get("saveshoppingcartv1")  # the tour/holiday lines' handler, registered before this block


@api("SaveShoppingCartv1", "UpdateUserShoppingCartItemv1")
def visa_save_cart(req):
    """payload {AgentId, Url, LivingId, lstShoppingCart:[LstShoppingCart ServiceType "Visa"]} -> {Status, Message}: each
    visa line is priced on the server and kept in the guest's cart; an update replaces the line of its UserCartId
    (keeping what the update leaves null).  Requests without visa lines go on to the handler registered before."""
    lines = ci(req.payload, "lstShoppingCart", default=[]) or []
    if not any(str(ci(l, "ServiceType")).lower() == "visa" for l in lines):
        if _save_cart_other is not None:
            return _save_cart_other(req)
        return {"Status": 1, "Message": "Nothing to add"}
    priced = [visa_cart_line(l) for l in lines]
    if not priced or None in priced:
        return {"Status": 1, "Message": "Visa option not available"}
    update = req.apiname.lower() == "updateusershoppingcartitemv1"
    with LOCK:
        cart = CARTS.setdefault(str(ci(priced[0], "GuestUserId")), [])
        if update:
            for l in priced:
                old = [c for c in cart if str(ci(c, "UserCartId")) == str(ci(l, "UserCartId"))]
                if not old:
                    return {"Status": 1, "Message": "Cart item not found"}
                old[0].update({k: v for k, v in l.items() if v is not None and k != "UserCartId"})
        else:
            next_id = 1 + max([int(ci(l, "UserCartId", default=0) or 0) for v in CARTS.values() for l in v] + [0])
            for i, l in enumerate(priced):
                l["UserCartId"] = next_id + i
            cart.extend(priced)
    return {"Status": 0, "Message": "Visa updated in your cart" if update else "Visa added to your cart",
            "UserCartId": ci(priced[-1], "UserCartId")}


@api("SaveUserVisaDocumentNew")
def visa_save_documents(req):
    """payload {lstVisa:[PayloadVisaDocuments]}.  Keeps each file per booking and passport.  Reply {Status, Message}:
    0 saved; 1 rejected (a file that is not a Base64 JPEG/PNG, or a passenger without both passport and photo);
    2 the booking's documents were already received and are being processed (try later)."""
    files = ci(req.payload, "lstVisa", default=[]) or []
    got = {}
    for f in files:
        try:
            raw = base64.b64decode(str(ci(f, "ByteString", default="")), validate=False)
        except ValueError:
            raw = b""
        if not (raw.startswith(b"\xff\xd8") or raw.startswith(b"\x89PNG")):
            return {"Status": 1, "Message": "File %s is not an image" % ci(f, "FileName")}
        key = (str(ci(f, "BookingId")), str(ci(f, "PassportNo")))
        got.setdefault(key, {})["passport" if ci(f, "Passport") else "photo"] = ci(f, "FileName")
    if not got or any(len(v) < 2 for v in got.values()):
        return {"Status": 1, "Message": "Passport and photo are needed for every passenger"}
    with LOCK:
        if any(b in VISA_DOCS for b, _ in got):
            return {"Status": 2, "Message": "Documents of this booking are being processed, please try later"}
        for (b, passport), v in got.items():
            VISA_DOCS.setdefault(b, {})[passport] = v
    return {"Status": 0, "Message": "Documents uploaded"}


# ---- B2B agents (login, home offers, dashboard, profile, sub-agents, sub-users, passwords) ----

B2B = {"agents": None, "subusers": None, "next_id": 40001}  # in-memory copies of data.json's b2b_*


def b2b_state():
    if B2B["agents"] is None:
        B2B["agents"] = [dict(a) for a in DATA["b2b_agents"]]
        B2B["subusers"] = [dict(u) for u in DATA["b2b_subusers"]]
    return B2B


def b2b_agent(agent_id=None, code=None):
    for a in b2b_state()["agents"]:
        if agent_id is not None and str(a["AgentId"]) != str(agent_id).strip():
            continue
        if code is not None and a["AgentCode"].lower() != str(code).strip().lower():
            continue
        return a
    return None


def b2b_subuser(sub_id):
    for u in b2b_state()["subusers"]:
        if str(u["SubUserID"]) == str(sub_id).strip():
            return u
    return None


def b2b_flag(v):
    return str(v).strip().lower() == "true"


def b2b_portal(agent):
    return find_white_label(agent["PortalAgentId"]) or {}


def b2b_currency_of(agent):
    c = find_currency(agent["PreferredCurrencyID"]) or find_currency("AED")
    return c


@api("SignIn")
def b2b_sign_in(req):
    """{AgentCode, UserName, Password}: the agent (or one of its sub-users) with these credentials.
    Reply: SetterLoginDetails with Status 0, else {Status 1, Message}."""
    p = req.payload
    agent = b2b_agent(code=ci(p, "AgentCode", default=""))
    user, password = str(ci(p, "UserName", default="")), str(ci(p, "Password", default=""))
    if agent is None or agent["StatusFlag"] != "Active":
        return {"Status": 1, "Message": "Invalid agent code"}
    sub = None
    if agent["UserName"].lower() != user.lower() or agent["Password"] != password:
        sub = next((u for u in b2b_state()["subusers"] if str(u["ParentId"]) == str(agent["AgentId"])
                    and u["UserName"].lower() == user.lower() and u["Password"] == password), None)
        if sub is None or sub["StatusFlag"] != "Active":
            return {"Status": 1, "Message": "Invalid user name or password"}
    parent = b2b_agent(agent["ParentId"]) if agent["ParentId"] else None
    who = sub or agent
    with LOCK:  # each agent and sub-user keeps a cart of its own: a guest id given at its first sign-in
        key = "sub %s" % sub["SubUserID"] if sub else "agent %s" % agent["AgentId"]
        if key not in B2B_GUESTS:
            GUEST_IDS[0] += 1
            B2B_GUESTS[key] = GUEST_IDS[0]
    rights = {k: (sub[k] if sub else True) for k in ("Hotel", "Tour", "Holidays", "Tariff")}
    currency = b2b_currency_of(agent)
    return {"Status": 0, "AgentId": str(agent["AgentId"]), "AgentCode": agent["AgentCode"],
            "AgentName": agent["AgentName"], "UserName": who["UserName"],
            "UserType": "SubUser" if sub else agent["UserType"],
            "IsParent": agent["ParentId"] == 0, "IsSubuser": sub is not None,
            "ParentId": agent["ParentId"] if not sub else agent["AgentId"],
            "SubUserID": str(sub["SubUserID"]) if sub else "-1",
            "MapCategoryId": b2b_portal(agent).get("RateCategoryId", 0),
            "GuestUserId": B2B_GUESTS[key],
            "EmailId": who["EmailID1"], "MobileNo": who["MobileNo"],
            "CurrencyShortName": currency["ShortName"], "SelectCurrencyID": currency["CurrencyId"],
            "HasHotelRight": rights["Hotel"], "HasTourRight": rights["Tour"],
            "HasHolidaysRight": rights["Holidays"], "HasTariffRight": rights["Tariff"], "HasVisaRight": True,
            "CanBook": who["CanBook"], "CanVoucher": who["CanVoucher"],
            "CanBookWithinCancellationDeadlIne": who["CanBookWithinCancellationDeadlIne"],
            "ParentMarkup": parent["B2CMarkupPer"] if parent else 0, "Percentage": agent["B2CMarkupPer"]}


@api("ForgetPassMail")
def b2b_forget_password(req):
    """{EmailId, Url, CompanyName}: a reset mail goes to an agent or sub-user with this e-mail."""
    email = str(ci(req.payload, "EmailId", default="")).strip().lower()
    known = [a for a in b2b_state()["agents"] + b2b_state()["subusers"] if a["EmailID1"].lower() == email]
    if not known:
        return {"Status": 1, "Message": "No account is registered with %s" % email}
    return {"Status": 0, "Message": "A password reset mail from %s has been sent to %s"
            % (ci(req.payload, "CompanyName", default=""), email)}


@api("ChangePassMail")
def b2b_change_password(req):
    """{UserName, AgentCode, UserType, OldPassword, NewPassword, ConfirmPassword, ...}."""
    p = req.payload
    agent = b2b_agent(code=ci(p, "AgentCode", default=""))
    if agent is None:
        return {"Status": 1, "Message": "Invalid agent code"}
    who = agent
    if str(ci(p, "UserType", default="")).lower() == "subuser":
        who = next((u for u in b2b_state()["subusers"] if str(u["ParentId"]) == str(agent["AgentId"])
                    and u["UserName"].lower() == str(ci(p, "UserName", default="")).lower()), None)
    if who is None or who["Password"] != ci(p, "OldPassword"):
        return {"Status": 1, "Message": "The old password is not correct"}
    new = str(ci(p, "NewPassword", default=""))
    if not new or new != ci(p, "ConfirmPassword"):
        return {"Status": 1, "Message": "The new passwords do not match"}
    who["Password"] = new
    return {"Status": 0, "Message": "Password changed successfully"}


def b2b_register(p, parent=None):
    p = {str(k).lower(): v for k, v in p.items()}
    needed = ["companyname", "agentname", "emailid", "mobileno", "username", "password"]
    if parent is not None and b2b_flag(p.get("issubuser")):
        needed.remove("companyname")
    missing = [n for n in needed if not str(p.get(n) or "").strip()]
    if missing:
        return None, {"Status": 1, "Message": "Missing: " + ", ".join(missing)}
    emails = [a["EmailID1"].lower() for a in b2b_state()["agents"] + b2b_state()["subusers"]]
    if p["emailid"].strip().lower() in emails:
        return None, {"Status": 1, "Message": "%s is already registered" % p["emailid"]}
    with LOCK:
        new_id = B2B["next_id"]
        B2B["next_id"] += 1
    return new_id, p


def b2b_new_agent(new_id, p, parent):
    portal = parent["PortalAgentId"] if parent else 12085
    agent = dict(DATA["b2b_agents"][0])
    agent.update({"AgentId": new_id, "AgentCode": "AG%d" % new_id, "AgentName": p["agentname"],
                  "CompanyName": p["companyname"], "EmailID1": p["emailid"], "MobileNo": p["mobileno"],
                  "PhoneNo": p["mobileno"], "UserName": p["username"], "Password": p["password"],
                  "ParentId": parent["AgentId"] if parent else 0, "UserType": "SubAgent" if parent else "Agent",
                  "PortalAgentId": portal, "RegistrationDate": time.strftime("%d-%b-%Y"),
                  "StatusFlag": "Active" if parent else "Suspended", "CreditLimit": 0, "Utilized": 0,
                  "B2CMarkupPer": int(float(p.get("markup") or 0)),
                  "CanBook": b2b_flag(p.get("canbook", True)), "CanVoucher": b2b_flag(p.get("canvoucher", True)),
                  "CanBookWithinCancellationDeadlIne": b2b_flag(p.get("canbookwithincancellationdeadline", False))})
    b2b_state()["agents"].append(agent)
    return agent


@api("RegisterAgent")
def b2b_register_agent(req):
    """A new agent registers; it stays suspended until the portal approves it."""
    new_id, p = b2b_register(req.payload)
    if new_id is None:
        return p
    agent = b2b_new_agent(new_id, p, None)
    return {"Status": 0, "Message": "Thank you for registering. Your agent code is %s; it is active once approved."
            % agent["AgentCode"]}


@api("RegisterSubAgent")
def b2b_register_sub_agent(req):
    parent = b2b_agent(ci(req.payload, "ParentId"))
    if parent is None:
        return {"Status": 1, "Message": "Unknown parent agent"}
    new_id, p = b2b_register(req.payload, parent)
    if new_id is None:
        return p
    agent = b2b_new_agent(new_id, p, parent)
    return {"Status": 0, "Message": "Sub-agent %s created" % agent["AgentCode"]}


@api("RegisterSubUser")
def b2b_register_sub_user(req):
    parent = b2b_agent(ci(req.payload, "ParentId"))
    if parent is None:
        return {"Status": 1, "Message": "Unknown parent agent"}
    new_id, p = b2b_register(req.payload, parent)
    if new_id is None:
        return p
    user = {"SubUserID": new_id, "SubUserCode": "SU%d" % new_id, "ParentId": parent["AgentId"],
            "UserName": p["username"], "Password": p["password"], "Name": p["agentname"],
            "EmailID1": p["emailid"], "MobileNo": p["mobileno"], "PhoneNo": p["mobileno"],
            "RegistrationDate": time.strftime("%d-%b-%Y"), "StatusFlag": "Active"}
    for k in ("CanBook", "CanVoucher", "CanBookWithinCancellationDeadlIne", "Hotel", "Tour", "Holidays", "Tariff"):
        user[k] = b2b_flag(p.get(k.lower(), False))
    b2b_state()["subusers"].append(user)
    return {"Status": 0, "Message": "Sub-user %s created" % user["SubUserCode"]}


def b2b_profile_row(a):
    country = next((c for c in DATA["countries"] if c["CountryId"] == a["CountryID"]), {})
    city = next((c for c in DATA["cities"] if c["CityId"] == a["CityID"]), {})
    keys = ["AgentCode", "AgentName", "Address", "CompanyName", "PostalCode", "PhoneNo", "MobileNo", "UserName",
            "EmailID1", "Website", "Designation", "SkypeId", "WhatsUpId", "CountryID", "CityID",
            "PreferredCurrencyID", "StatusFlag", "RegistrationDate", "B2CMarkupPer", "CanBook", "CanVoucher",
            "CanBookWithinCancellationDeadlIne"]
    row = {k: a[k] for k in keys}
    row.update({"AgentID": a["AgentId"], "CountryName": country.get("CountryName", ""),
                "CityName": city.get("CityName", ""), "SelectCurrencyID": a["PreferredCurrencyID"],
                "ActiveSuspendDate": a["RegistrationDate"]})
    return row


def b2b_credit_used(a):
    """AED of an agent's credit used: its Utilized and what its and its sub-agents' bookings paid by credit limit took
    (a sub-agent's credit check asks for its parent's limit)."""
    subs = [s["AgentId"] for s in b2b_state()["agents"] if s["ParentId"] == a["AgentId"]]
    return a["Utilized"] + credit_used([a["AgentId"]] + subs)


@api("GetAgentProfileDtl")
def b2b_profile(req):
    """{AgentId}: [{CreditLimit[], ProfileDetails[], SubAgentList[], SubUserList[]}]; credit in AED."""
    a = b2b_agent(ci(req.payload, "AgentId"))
    if a is None:
        return []
    limit, used = a["CreditLimit"], b2b_credit_used(a)
    subs = [b2b_profile_row(s) for s in b2b_state()["agents"] if s["ParentId"] == a["AgentId"]]
    users = [{k: u[k] for k in ("SubUserCode", "SubUserID", "UserName", "PhoneNo", "MobileNo", "RegistrationDate",
                                "StatusFlag", "CanBook", "CanVoucher", "CanBookWithinCancellationDeadlIne",
                                "Hotel", "Tour", "Holidays", "Tariff")}
             for u in b2b_state()["subusers"] if u["ParentId"] == a["AgentId"]]
    return [{"CreditLimit": [{"CreditLimit": "%.2f" % limit, "UtilizeLimit": "%.2f" % used,
                              "AvailableLimit": "%.2f" % (limit - used)}],
             "ProfileDetails": [b2b_profile_row(a)], "SubAgentList": subs, "SubUserList": users}]


@api("UpdateAgentProfile")
def b2b_update_profile(req):
    """The agent's own profile, or (IsSubAgent "true" with ParentId) one of its sub-agents."""
    p = req.payload
    a = b2b_agent(ci(p, "AgentId"))
    if a is None:
        return {"Status": 1, "Message": "Unknown agent"}
    if b2b_flag(ci(p, "IsSubAgent")) and str(ci(p, "ParentId", default="")) not in ("", "0") \
            and str(a["ParentId"]) != str(ci(p, "ParentId")):
        return {"Status": 1, "Message": "Not a sub-agent of this agent"}
    if not str(ci(p, "AgentName", default="")).strip() or not str(ci(p, "MobileNo", default="")).strip():
        return {"Status": 1, "Message": "Name and mobile number are required"}
    fields = {"CompanyName": "CompanyName", "Address": "Address", "WebSite": "Website", "PinCode": "PostalCode",
              "AgentName": "AgentName", "MobileNo": "MobileNo", "TelephoneNo": "PhoneNo", "SkypeId": "SkypeId",
              "Designation": "Designation", "WhatsAPPNo": "WhatsUpId"}
    for key, field in fields.items():
        if ci(p, key) is not None:
            a[field] = ci(p, key)
    for key, field in (("CountryID", "CountryID"), ("CityID", "CityID"), ("PreferedCurrencyID", "PreferredCurrencyID")):
        if str(ci(p, key, default="")).strip().lstrip("-").isdigit() and int(ci(p, key)) > 0:
            a[field] = int(ci(p, key))
    if b2b_flag(ci(p, "IsSubAgent")) and a["ParentId"]:
        if str(ci(p, "MarkUp", default="")).strip():
            a["B2CMarkupPer"] = int(float(ci(p, "MarkUp")))
        for k in ("CanBook", "CanVoucher", "CanBookWithinCancellationDeadlIne"):
            if ci(p, k) is not None:
                a[k] = b2b_flag(ci(p, k))
    return {"Status": 0, "Message": "Profile of %s updated successfully" % a["AgentCode"]}


@api("ChangeSubAgentStatus")
def b2b_sub_agent_status(req):
    """{AgentId, StatusFlag}: "2" suspends, "0" activates."""
    a = b2b_agent(ci(req.payload, "AgentId"))
    if a is None or not a["ParentId"]:
        return {"Status": 1, "Message": "Unknown sub-agent"}
    a["StatusFlag"] = "Suspended" if str(ci(req.payload, "StatusFlag")) == "2" else "Active"
    return {"Status": 0, "Message": "%s is now %s" % (a["AgentCode"], a["StatusFlag"])}


@api("ChangeSubUserStatus")
def b2b_sub_user_status(req):
    """{AgentId = SubUserID, StatusFlag}: "0" suspends, "1" activates."""
    u = b2b_subuser(ci(req.payload, "AgentId"))
    if u is None:
        return {"Status": 1, "Message": "Unknown sub-user"}
    u["StatusFlag"] = "Suspended" if str(ci(req.payload, "StatusFlag")) == "0" else "Active"
    return {"Status": 0, "Message": "%s is now %s" % (u["SubUserCode"], u["StatusFlag"])}


@api("UpdateSubUser")
def b2b_update_sub_user(req):
    p = req.payload
    u = b2b_subuser(ci(p, "AgentId"))
    if u is None or str(u["ParentId"]) != str(ci(p, "ParentId")):
        return {"Status": 1, "Message": "Unknown sub-user"}
    u["MobileNo"], u["PhoneNo"] = ci(p, "MobileNo", default=u["MobileNo"]), ci(p, "TelephoneNo", default=u["PhoneNo"])
    for k in ("CanBook", "CanVoucher", "CanBookWithinCancellationDeadlIne", "Hotel", "Tour", "Holidays", "Tariff"):
        if ci(p, k) is not None:
            u[k] = b2b_flag(ci(p, k))
    return {"Status": 0, "Message": "Sub-user %s updated successfully" % u["SubUserCode"]}


@api("GetAgentDashboardDtl")
def b2b_dashboard(req):
    """{AgentId, SubUserId ("-1" for all), UserType}: booking counts by status."""
    p = req.payload
    sub = str(ci(p, "SubUserId", default="-1"))
    rows = b2b_bookings(ci(p, "AgentId"), sub)
    count = {s: len([b for b in rows if b["BookingStatus"] == s]) for s in ("Cancelled", "Completed", "Confirmed", "Vouchered")}
    recent = [{"ServiceName": b["ServiceName"], "CurrentBookingDate": b["BookingDate"],
               "AgentBuyingPrice": "%.2f" % b["Amount"]} for b in rows[-5:]]
    return [dict(count, RecActivities=recent)]


@api("getalloffersbysite")
def b2b_offers(req):
    """{Page, AgentId, Url, RateCategoryId}: {CdnPath, HotelOfferPromoClasslst[]} for the agent's portal."""
    p = req.payload
    a = b2b_agent(ci(p, "AgentId"))
    portal = b2b_portal(a) if a else find_white_label(url=ci(p, "Url"))
    if not portal:
        return {"CdnPath": "", "HotelOfferPromoClasslst": []}
    offers = [{k: v for k, v in o.items() if k != "Portals"} for o in DATA["b2b_offers"]
              if portal["AgentId"] in o["Portals"]]
    for o in offers:  # a combo's adult price after its discount (AED), which the combo detail reads
        if o["ServiceTypeName"] == "Combo":
            o["AfterDiscountPrice"] = str(combo_card(combo_by_id(o["RaynaId"]))["FinalAdultAmount"])
    return {"CdnPath": portal["CDN_Path"], "HotelOfferPromoClasslst": offers}


@path("/api/Common/GetAllCountry")
def b2b_all_countries(req):
    return [{"Id": c["CountryId"], "GroupValue": c["CountryName"], "ISDCode": c["DialCode"]} for c in DATA["countries"]]


@path("/api/common/GetCityCountryWise")
def b2b_cities_of_country(req):
    cid = str(req.arg("countryid", default=""))
    return [{"Cityid": c["CityId"], "CityName": c["CityName"]} for c in DATA["cities"] if str(c["CountryId"]) == cid]


@path("/json")
def b2b_public_ip(req):
    """ifconfig.co/json: the caller's address as this server sees it."""
    return {"ip": req.client_ip} if req.host == "ifconfig.co" else error(404, "Unknown call: /json")


# ---- cart, checkout, payment, bookings, vouchers ----
# The cart's list/delete/cancellation-policy calls (over CARTS, filled by the tour/visa/hotel/holiday save calls),
# terms, credit limit, the booking save after payment, booking lists and vouchers, PDF links and cancellations.



def cart_date(value):
    """"yyyy/MM/dd/HH/mm", "MM-dd-yyyy" or "yyyy-MM-ddTHH:mm:ss" -> "yyyy-MM-ddTHH:mm:ss" (None if none)."""
    v = str(value or "")
    if "T" in v:
        return v
    parts = v.split("/")
    if len(parts) >= 3 and parts[0].isdigit():
        return "%s-%s-%sT00:00:00" % tuple(parts[:3])
    parts = v.split("-")
    if len(parts) == 3 and len(parts[2]) == 4:
        return "%s-%s-%sT00:00:00" % (parts[2], parts[0], parts[1])
    return None


def cart_row(line):
    """A stored cart line in the AllServiceType keys the cart screen reads."""
    kind = str(ci(line, "ServiceType", default="Tour"))
    entry = cart_date(ci(line, "EntryDate", "TravelDate", "CheckInDate"))
    _, option = tour_option(ci(line, "TourOptionId"))
    slot = slot_time(line, option)  # the chosen slot's time, else the time the line or its option carries
    start = slot or ci(line, "StartTime", "TourStartTime") or (option or {}).get("StartTime")
    start = start + ":00" if start and len(str(start)) == 5 else start  # "HH:mm:ss" as the cart shows it
    row = {"UserCartId": ci(line, "UserCartId"), "ServiceId": str(ci(line, "ServiceId", "CityTourID", default="")),
           "ServiceName": ci(line, "ServiceName"), "ServiceType": "Tour" if kind.lower() == "city tour" else kind,
           "ServiceTotal": float(ci(line, "ServiceTotal", default=0) or 0), "AdultRate": float(ci(line, "AdultRate", default=0) or 0),
           "ChildRate": float(ci(line, "ChildRate", default=0) or 0), "NoOfAdults": int(ci(line, "NoOfAdults", default=0) or 0),
           "NoOfChild": int(ci(line, "NoOfChilds", "NoOfChild", default=0) or 0), "Infant": str(ci(line, "Infant", default="0")),
           "CityId": ci(line, "CityId"), "CountryId": ci(line, "CountryId"), "ComboId": int(ci(line, "ComboId", default=0) or 0),
           "ComboName": ci(line, "ComboName") or (combo_by_id(ci(line, "ComboId", default=0)) or {}).get("TourName"),
           "PackageId": int(ci(line, "PackageId", default=0) or 0),
           "PackageName": ci(line, "PackageName"), "TourOption": ci(line, "TourOption", "TourOptionName", "TransferName"),
           "TourStatus": ci(line, "TourStatus", default="Available"), "StartTime": start,
           "TourStartTime": (slot and start) or ci(line, "TourStartTime") or start, "TourDuration": ci(line, "TourDuration"), "EntryDate": entry,
           "StrEntryDate": entry[:10] if entry else None, "ImagePath": ci(line, "ImagePath"), "Nationality": ci(line, "Nationality"),
           "LivingId": ci(line, "LivingId"), "VisaOptionId": ci(line, "VisaOptionId"), "ExpressVisa": ci(line, "ExpressVisa"),
           "VisaReqFor": ci(line, "visaReqFor", "VisaReqFor"), "GuestUserId": ci(line, "GuestUserId"),
           "Discount": float(ci(line, "Discount", default=0) or 0), "AgentBuyingPrice": ci(line, "AgentBuyingPrice"),
           "Provider": ci(line, "Provider", "SupplierName"), "LogicalFlag": ci(line, "LogicalFlag", default=0)}
    if row["Provider"] is None and kind.lower() == "hotel":  # a hotel's supplier, which the cart's hotel rows read
        row["Provider"] = (hotel_by_id(ci(line, "ServiceId", default="")) or {}).get("Supplier")
    if option is not None:
        row["cartIndexItemList"] = tour_index_items(line)  # the tour's booking fields
    for k in ("CheckInDate", "CheckOutDate"):  # a hotel's stay as the cart shows it, and "dd/MM/yyyy" as the payment sends it
        if cart_date(ci(line, k)):
            row[k] = cart_date(ci(line, k))
            row["Str" + k] = "%s/%s/%s" % (row[k][8:10], row[k][5:7], row[k][:4])
    for k in ("NoofNights", "HotelCity", "XMLHotelId", "XMLCityId", "MappingId", "JsonDataForHotel"):
        if ci(line, k) is not None:
            row[k] = ci(line, k)
    return row


@api("GetShoppingCartList")
def cart_list(req):
    """payload {GuestUserId, AgentId, RateCategoryId, isHotel} -> SetterGetShoppingCartResponse of the guest's cart:
    AllServiceType rows in the order added, RoomType rows of its hotel lines."""
    guest = str(ci(req.payload, "GuestUserId", default=""))
    with LOCK:
        lines = [dict(l) for l in CARTS.get(guest, [])]
    rooms = []
    for l in lines:
        for r in ci(l, "RoomType", "RoomTypeList", default=[]) or []:
            rooms.append(dict(r, UserCartId=ci(l, "UserCartId")))
    return {"AllServiceType": [cart_row(l) for l in lines], "RoomType": rooms, "CartIndexItem": [], "CartIndexControl": []}


@api("DeleteShoppingCartItem")
def cart_delete(req):
    """payload {GuestUserId, UserCartId | ShoppingCartId | ComboId+IsCombo (+ProductId) | PackageId} -> {Status, Message}:
    removes that line, the lines of the combo's booking that holds line ProductId (every line of the combo without
    one), or the holiday package (every line of it) from the guest's cart."""
    p = req.payload
    guest = str(ci(p, "GuestUserId", default=""))
    cart_id = str(ci(p, "UserCartId", "ShoppingCartId", default="0") or "0")
    combo, package = str(ci(p, "ComboId", default="0") or "0"), str(ci(p, "PackageId", default="0") or "0")
    with LOCK:
        cart = CARTS.get(guest, [])
        if package != "0":
            gone = [l for l in cart if str(ci(l, "PackageId", default="0")) == package]
        elif str(ci(p, "IsCombo")).lower() == "true" and combo != "0":
            gone, bookings = [l for l in cart if str(ci(l, "ComboId", default="0")) == combo], []
            for l in gone:  # a booking of a combo holds each of its tours once, as the cart screen groups them
                if not bookings or any(ci(x, "ServiceId", "CityTourID") == ci(l, "ServiceId", "CityTourID") for x in bookings[-1]):
                    bookings.append([])
                bookings[-1].append(l)
            product = str(ci(p, "ProductId", default="0"))
            gone = next((b for b in bookings if any(str(ci(l, "UserCartId")) == product for l in b)), gone)
        else:
            gone = [l for l in cart if str(ci(l, "UserCartId")) == cart_id]
        if not gone:
            return {"Status": 1, "Message": "Item not found in your cart"}
        cart[:] = [l for l in cart if l not in gone]
    return {"Status": 0, "Message": "Item deleted from your cart"}


def policy_windows(total, travel, visa=False):
    """Cancellation windows before a travel date "yyyy-MM-ddT..": free from 30 days before until 3 days before, 50% up
    to 1 day, then 100%; a visa is not refundable: 100% from 30 days before."""
    import datetime
    try:
        day = datetime.datetime.strptime(str(travel)[:10], "%Y-%m-%d")
    except ValueError:
        day = datetime.datetime.now()
    f = "%Y-%m-%dT%H:%M:%S"
    steps = [(day - datetime.timedelta(days=30), day - datetime.timedelta(days=3), 0), (day - datetime.timedelta(days=3), day - datetime.timedelta(days=1), 50),
             (day - datetime.timedelta(days=1), day, 100)]
    if visa:
        steps = [(day - datetime.timedelta(days=30), day, 100)]
    return [{"FromDate": a.strftime(f), "ToDate": b.strftime(f),
             "CancellationPercentage": pc, "CancellationAmount": round(total * pc / 100.0, 2)} for a, b, pc in steps]


@api("getcancellationpolicy")
def cart_cancellation_policy(req):
    """payload {GuestUserId, CurrentDate, UserCartId, IsCombo} -> {AllServiceType:[windows per tour], HotelService:[]}
    for the line, or with IsCombo true the lines of the combo whose id UserCartId holds (as the cart adapters send
    it; ComboId is read too); visas are not refundable."""
    p = req.payload
    guest, cart_id = str(ci(p, "GuestUserId", default="")), str(ci(p, "UserCartId", default="0"))
    combo = str(ci(p, "ComboId", default="0") or "0")
    if str(ci(p, "IsCombo")).lower() in ("true", "1"):
        combo, cart_id = (cart_id, "0") if combo == "0" else (combo, cart_id)
    with LOCK:
        lines = [l for l in CARTS.get(guest, []) if (str(ci(l, "UserCartId")) == cart_id) or
                 (combo not in ("0", "None") and str(ci(l, "ComboId", default="0")) == combo)]
    out = []
    for l in lines:
        row = cart_row(l)
        windows = policy_windows(row["ServiceTotal"], row["EntryDate"], row["ServiceType"].lower() == "visa")
        for i, w in enumerate(windows):
            out.append(dict(w, RowNumber=i + 1, UserCartId=row["UserCartId"], TourId=int(row["ServiceId"] or 0) if str(row["ServiceId"]).isdigit() else 0,
                            TourName=row["ServiceName"], IsCombo=1 if row["ComboId"] else 0, BookingId=0, BookingDetailsId=0))
    return {"AllServiceType": out, "HotelService": []}


@api("getcancellationpolicyxml")
def cart_hotel_cancellation_policy(req):
    """payload {GuestUserId, UserCartId, CurrentDate, HotelSearchlst} -> {AllServiceType:[], HotelService:[{UserCartId,
    HotelCancellst}]}: for each room of the guest's hotel line UserCartId its windows for the stay as the room details
    give them (a package's hotel: free until its CancellationDays before the check-in, then its CancellationPercent)."""
    import datetime
    p = req.payload
    guest, cart_id = str(ci(p, "GuestUserId", default="")), str(ci(p, "UserCartId", default=""))
    with LOCK:
        line = next((dict(l) for l in CARTS.get(guest, []) if str(ci(l, "UserCartId")) == cart_id), {})
    hotel = hotel_by_id(ci(line, "ServiceId", default=""))
    package = None if hotel else holiday_hotel(ci(line, "ServiceId", default=""))
    check_in = cart_date(ci(line, "CheckInDate"))
    rows = []
    for r in ci(line, "RoomType", default=[]) or []:
        rooms = package["Rooms"] if package else hotel["Rooms"] + hotel["MoreRooms"] if hotel else []
        room = next((x for x in rooms if str(x["RoomTypeId"]) == str(r["RoomTypeId"])), None)
        if room is None or not check_in:
            continue
        day = datetime.datetime.strptime(check_in[:10], "%Y-%m-%d")
        policy = {"OwnsystemHotelId": str(ci(line, "ServiceId")), "RoomTypeId": str(r["RoomTypeId"]), "MealId": str(r["MealId"]),
                  "BoardTypeID": str(r["MealId"]), "RoomNo": str(r["RoomNumber"]), "RoomTypeName": room["RoomTypeName"],
                  "SupplierName": package["SupplierName"] if package else room.get("Supplier", hotel["Supplier"])}
        if package:
            charge = "%.2f" % (float(r["RoomTypeRate"]) * package["CancellationPercent"] / 100.0)
            rows.extend(hotel_policy_windows(package["CancellationDays"] + 1, day, charge, policy))
        else:
            rows.extend(hotel_policy_windows(hotel["FreeCancelDays"], day, r["RoomTypeRate"], policy))
    return {"AllServiceType": [], "HotelService": [{"UserCartId": int(cart_id) if cart_id.isdigit() else 0, "HotelCancellst": rows}]}


@api("gettermsandcondition")
def terms_and_conditions(req):
    """No payload -> [SetterTermsAndConditions] of data.json terms."""
    return [dict(t) for t in DATA["terms"]]


def credit_used(agent_ids):
    """AED that the bookings of these agents paid by credit limit (PaymentType 0) used."""
    ids = {str(i) for i in agent_ids}
    with LOCK:
        return sum(b["TotalAmount"] for b in BOOKINGS.values() if str(b.get("AgentId")) in ids and b.get("PaymentType") == 0)


@api("GetCreditLimit")
def credit_limit(req):
    """payload {AgentId} -> [{CreditLimit:[{AvailableLimit, CreditLimit, UtilizeLimit}]}] of data.json credit_limits
    less what the agent's bookings paid by credit limit used; for a B2B agent its own CreditLimit less what it used, as
    its profile (GetAgentProfileDtl) counts it."""
    agent = str(ci(req.payload, "AgentId", default=""))
    limit = DATA["credit_limits"].get(agent)
    a = b2b_agent(agent) if limit is None and agent.strip() else None
    if a is not None:
        limit, used = a["CreditLimit"], b2b_credit_used(a)
    elif limit is None:
        return [{"CreditLimit": []}]
    else:
        used = credit_used([agent])
    return [{"CreditLimit": [{"AvailableLimit": "%.2f" % (limit - used), "CreditLimit": "%.2f" % limit, "UtilizeLimit": "%.2f" % used}]}]


@api("SaveShoppingCartBookingCommonXMLV1")
def save_cart_booking(req):
    """payload {UserCartId/GuestUserId, ShoppingTransNo, PrimaryMailId, PrimaryMobileNo, LocalCurrency, LocalCurrencyFactor,
    TotalAmount, lstPassenger, PaymentType, AgentId, SubUserId} -> {Status 1, ReferenceNo} after turning the guest's cart into a
    booking, emptying the cart; {Status 0, Description} when empty.  One voucher per line; the tours of one booking of a
    combo share one, split as the cart screen splits them (a tour the open voucher already holds starts the next), each
    with its own travellers (those sent for its lines, or for the combo: the one whose pickups name its lines, else the
    combo's travellers in turn) and its lead as PassengerName.  Item ids are unique across bookings."""
    p = req.payload
    guest = str(ci(p, "GuestUserId", "UserCartId", default=""))
    if not str(ci(p, "ShoppingTransNo", default="")).strip():
        return {"Status": 0, "Description": "Payment reference missing"}
    name = lambda x: ("%s %s" % (ci(x, "FirstName", default=""), ci(x, "LastName", default=""))).strip()
    is_combo = lambda x: str(ci(x, "IsCombo", default="0")) == "1"
    with LOCK:
        lines = CARTS.get(guest, [])
        if not lines:
            return {"Status": 0, "Description": "Your shopping cart is empty"}
        CARTS[guest] = []
        ref = "RT%06d" % (100001 + len(BOOKINGS))
        passengers = ci(p, "lstPassenger", default=[]) or []
        lead = passengers[0] if passengers else {}
        pickups = {str(ci(u, "CartId")): ci(u, "Pickup", default="") for x in passengers for u in ci(x, "lstPickup", default=[]) or []}
        vouchers, combos = [], {}
        for l in lines:
            row = cart_row(l)
            rooms = [str(ci(r, "RoomType")) for r in ci(l, "RoomType", "RoomTypeList", default=[]) or []]  # a hotel's rooms
            ITEM_IDS[0] += 1
            next_id = ITEM_IDS[0]
            item = {"BookingId": str(next_id), "ProductId": int(row["ServiceId"]) if str(row["ServiceId"]).isdigit() else 0,
                    "ProductName": row["ServiceName"], "ServiceName": {"Tour": "City Tour"}.get(row["ServiceType"], row["ServiceType"]),
                    "BookingStatus": "Vouchered", "TotalAmount": row["ServiceTotal"], "TravelDate": row["EntryDate"],
                    "CheckOutDate": row.get("CheckOutDate"), "RoomType": ", ".join(rooms) or row["TourOption"], "ComboId": row["ComboId"],
                    "TransferType": ci(l, "TransferName") or row["TourOption"], "TourStartTime": row["StartTime"], "Provider": row["Provider"] or "oth",
                    "TicketType": "1", "Ispaymentverified": 1, "AgentVoucherNo": "%s-%d" % (ref, next_id), "_CartId": str(row["UserCartId"]),
                    "Pickup": pickups.get(str(row["UserCartId"])) or ""}  # the pickup point typed at checkout for this line
            open_combo = combos.get(row["ComboId"]) if row["ComboId"] else None
            if open_combo is not None and not any(i["ProductId"] == item["ProductId"] for i in open_combo["TourBookingList"]):
                open_combo["TourBookingList"].append(item)
                continue
            v = {"BookingId": int(item["BookingId"]), "Adult": row["NoOfAdults"], "Children": row["NoOfChild"], "Infant": int(row["Infant"] or 0),
                 "NoOfVisa": str(row["NoOfAdults"]), "ComboName": row["ComboName"], "TourBookingList": [item]}
            if row["ServiceType"] == "Tour":  # the tour's duration, as the cart line holds it
                v["Duration"] = row["TourDuration"]
            if row["ServiceType"] == "Visa":  # the processing type (ExpressVisa), its days and the nationality (its id) as chosen in the cart
                v.update(ProcessingType=visa_processing_name(row["ExpressVisa"]), ProcessingTime=row["TourDuration"],
                         Nationality=next((n["Nationality"].title() for n in DATA["visa_nationalities"]  # "Indian", as the visa search names it
                                           if n["NationalityId"] == str(row["Nationality"])), ""))
            if row["ComboId"]:
                combos[row["ComboId"]] = v
            vouchers.append(v)
        taken = set()
        for v in vouchers:
            carts = [i.pop("_CartId") for i in v["TourBookingList"]]
            combo = str(v["TourBookingList"][0]["ComboId"] or "")
            own = [k for k, x in enumerate(passengers) if str(ci(x, "UserCartId")) in carts and not is_combo(x)]
            if combo:  # a combo's travellers come under the combo's id, a booking's after the other's
                of_combo = [k for k, x in enumerate(passengers) if str(ci(x, "UserCartId")) == combo and is_combo(x) and k not in taken]
                own = [k for k in of_combo if any(str(ci(u, "CartId")) in carts for u in ci(passengers[k], "lstPickup", default=[]) or [])]
                own = own or of_combo[:1]
            taken.update(own)
            details = [{"Name": name(passengers[k]), "Lead": int(ci(passengers[k], "Lead", default=0) or 0),
                        "PassportNo": ci(passengers[k], "Passport", default="")} for k in own]
            first = next((d for d in details if d["Lead"]), details[0] if details else {"Name": name(lead)})
            v.update(PassengerName=first["Name"], PassengerDetails=details)
        BOOKINGS[ref] = {"ReferenceNo": ref, "GuestUserId": guest, "AgentId": ci(p, "AgentId"), "Email": ci(p, "PrimaryMailId", default=""),
                         "SubUserId": int(ci(p, "SubUserId", default=0) or 0) or -1,  # the B2B sub-user who booked, -1 none (as b2b_bookings)
                         "Mobile": ci(p, "PrimaryMobileNo", default=""), "BookingDate": time.strftime("%Y-%m-%dT%H:%M:%S"),
                         "LocalCurrency": ci(p, "LocalCurrency", default="AED") or "AED",
                         "LocalCurrencyFactor": float(ci(p, "LocalCurrencyFactor", default=1) or 1),
                         "PaymentType": int(ci(p, "PaymentType", default=1) or 1), "PaymentMethod": ci(p, "PaymentTypeName", default=""),
                         "ShoppingTransactionNumber": ci(p, "ShoppingTransNo"),
                         "TotalAmount": sum(i["TotalAmount"] for v in vouchers for i in v["TourBookingList"]), "Vouchers": vouchers}
    return {"Status": 1, "ReferenceNo": ref}


def booking_vouchers(b):
    """SetterVoucher rows of booking b."""
    out = []
    for v in b["Vouchers"]:
        first = v["TourBookingList"][0]
        # voucher dates: MM/dd/yyyy KK:mm:ss a, the hour 0-11 as the app reads them (RaynaUtils FORMAT15): midnight is 00 AM
        us = lambda d: time.strftime("%m/%d/%Y %I:%M:%S %p", time.strptime(d, "%Y-%m-%dT%H:%M:%S")).replace(" 12:", " 00:")
        policy = [dict(w, FromDate=us(w["FromDate"]), ToDate=us(w["ToDate"]), BookingId=int(i["BookingId"]), BookingDetailId=int(i["BookingId"]))
                  for i in v["TourBookingList"] for w in policy_windows(i["TotalAmount"], i["TravelDate"], i["ServiceName"] == "Visa")]
        out.append(dict(v, ReferenceNo=b["ReferenceNo"], Email=b["Email"], Mobile=b["Mobile"], BookingStatus=first["BookingStatus"],
                        PaymentMethod=b.get("PaymentMethod", ""), ShoppingTransactionNumber=b.get("ShoppingTransactionNumber", ""),
                        LocalCurrency=b["LocalCurrency"], LocalCurrencyFactor=b["LocalCurrencyFactor"], BookingDate=b["BookingDate"],
                        SupplierRefNo=v.get("SupplierRefNo", "-"), SupplierName=v.get("SupplierName", "OTH"), CancellationPolicy=policy))
    return out


@api("getbookingdetailscommon")
def booking_details(req):
    """payload {RefNo} -> [SetterVoucher] of that booking ([] if unknown)."""
    ref = str(ci(req.payload, "RefNo", "ReferenceNo", default="")).strip()
    with LOCK:
        b = BOOKINGS.get(ref) or b2b_voucher_booking(ref)
        return booking_vouchers(b) if b else []


@api("GuestUserBookingList")
def guest_booking_list(req):
    """payload {IsB2C, GuestId, AgentId} -> [BookingListObject]: one row per booked item of the guest's bookings,
    then one per holiday package booked with the guest's e-mail."""
    guest = str(ci(req.payload, "GuestId", default=""))
    out = []
    with LOCK:
        for b in BOOKINGS.values():
            if str(b["GuestUserId"]) != guest:
                continue
            for v in b["Vouchers"]:
                for i in v["TourBookingList"]:
                    out.append({"BookingDate": b["BookingDate"], "ReferenceNo": b["ReferenceNo"], "BookingId": int(i["BookingId"]),
                                "BookingStatus": i["BookingStatus"], "ServiceName": "Tour" if i["ServiceName"] == "City Tour" else i["ServiceName"],
                                "ProductName": i["ProductName"], "TravelDate": i["TravelDate"], "ComboName": v.get("ComboName") or "",
                                "ComboId": str(i.get("ComboId") or 0)})
        user = next((u for u in b2c_users() if str(u["UserId"]) == guest), None)
        for b in PACKAGE_BOOKINGS.values():  # the user's holiday packages (by e-mail): "Package" rows open their voucher
            if user and str(b["EmailId"]).lower() == user["EmailId"].lower():
                day = lambda d: d.replace("/", "-") + "T00:00:00"
                out.append({"BookingDate": day(b["BookingDate"]), "ReferenceNo": b["ReferenceNo"], "BookingId": b["PackageBookingId"],
                            "BookingStatus": b["BookingStatus"], "ServiceName": "Package", "TravelDate": day(b["TravelDate"]),
                            "ProductName": holiday_package(b["PackageId"])["PackageName"], "ComboName": "", "ComboId": "0"})
    return out


def pdf_reply(req, kind, ref, booking_id=""):
    """{Status 0, PdfLink (Base64 link to the document of that booking), Message}; a mail request (IsDownloadVoucher
    "0" with ToMailId) answers an empty link and the message; an unknown booking Status 1."""
    with LOCK:
        b = BOOKINGS.get(str(ref)) or b2b_voucher_booking(ref)
    if b is None or (booking_id and not any(i["BookingId"] == str(booking_id) for v in b["Vouchers"] for i in v["TourBookingList"])):
        return {"Status": 1, "PdfLink": "", "Message": "Booking not found"}
    mail = str(ci(req.payload, "ToMailId", default="") or "").strip()
    if mail and str(ci(req.payload, "IsDownloadVoucher", default="")) in ("0", "1"):
        return {"Status": 0, "PdfLink": "", "Message": "%s sent to %s" % (kind, mail)}
    link = "https://webapi.example/Downloads/%s/%s%s.pdf" % (kind, ref, ("_" + str(booking_id)) if booking_id else "")
    serve_document(link, booking_document(kind, b, booking_id))
    return {"Status": 0, "PdfLink": base64.b64encode(link.encode()).decode(), "Message": "%s ready" % kind}


@api("getproformapdflink")
def proforma_pdf(req):
    return pdf_reply(req, "Proforma", ci(req.payload, "ReferenceNo"))


@api("getpdfitinerary")
def itinerary_pdf(req):
    return pdf_reply(req, "Itinerary", ci(req.payload, "ReferenceNo"))


@api("GetVoucherPdfLink")
def voucher_pdf(req):
    return pdf_reply(req, "Voucher", ci(req.payload, "ReferenceNo"), ci(req.payload, "BookingId", default=""))


@api("GetPdfLink_v1")
def ticket_pdf(req):
    return pdf_reply(req, "Ticket", ci(req.payload, "ReferenceNo"), ci(req.payload, "BookingId", default=""))


@api("GetZipLink")
def ticket_zip(req):
    """payload {BookingId} -> {Status 0, PdfLink: Base64 link to the tickets' zip}."""
    booking_id = str(ci(req.payload, "BookingId", default=""))
    with LOCK:
        ref = next((b["ReferenceNo"] for b in BOOKINGS.values() for v in b["Vouchers"] for i in v["TourBookingList"]
                    if i["BookingId"] == booking_id), None)
    if ref is None:
        return {"Status": 1, "PdfLink": "", "Message": "Booking not found"}
    link = "https://webapi.example/Downloads/Zip/%s_%s.zip" % (ref, booking_id)
    with LOCK:
        b = BOOKINGS.get(ref)
    zipped = io.BytesIO()
    with zipfile.ZipFile(zipped, "w") as z:
        z.writestr("Ticket%s_%s.pdf" % (ref, booking_id), booking_document("Ticket", b, booking_id))
    serve_document(link, zipped.getvalue(), "application/zip")
    return {"Status": 0, "PdfLink": base64.b64encode(link.encode()).decode(), "Message": "Zip ready"}


@api("DeleteDownloadedVoucher", "deletedownloadeditinerary", "DeleteZipLink", "UpdateDownloadTicket")
def downloaded_done(req):
    """The app reports a downloaded document: {Status 0} once (nothing is kept server-side to delete)."""
    return {"Status": 0, "Message": "Done"}


def cancel_item(ref, booking_id, reason):
    with LOCK:
        b = BOOKINGS.get(str(ref)) or b2b_voucher_booking(ref)
        items = [i for v in (b or {}).get("Vouchers", []) for i in v["TourBookingList"] if i["BookingId"] == str(booking_id)]
        if not items:
            return {"Status": 1, "Message": "Booking not found"}
        if items[0]["BookingStatus"] == "Cancelled":
            return {"Status": 1, "Message": "Booking is already cancelled"}
        items[0]["BookingStatus"] = "Cancelled"
        for r in DATA["b2b_bookings"]:  # a B2B booking's own record
            if r["PNRNo"] == str(ref):
                r["BookingStatus"] = "Cancelled"
    return {"Status": 0, "Message": "Your booking %s is cancelled" % booking_id}


@api("TourCancelConfirmv1")
def tour_cancel(req):
    """payload {ReferenceNo, BookingId, CancellationReason, ...} -> {Status 0, Message} and the item turns Cancelled."""
    p = req.payload
    return cancel_item(ci(p, "ReferenceNo"), ci(p, "BookingId"), ci(p, "CancellationReason"))


@api("SaveHotelCancellationxml")
def hotel_cancel(req):
    """payload {BookingId, ReferenceNo, CancelReson, ...} -> {Status 0, Message} and the hotel turns Cancelled."""
    p = req.payload
    return cancel_item(ci(p, "ReferenceNo"), ci(p, "BookingId"), ci(p, "CancelReson"))



def pdf_document(lines):
    """A one-page PDF (Helvetica) showing lines of text."""
    esc = lambda t: str(t).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
    text = "BT /F1 12 Tf 50 800 Td 16 TL " + " ".join("(%s) '" % esc(l) for l in lines) + " ET"
    objs = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length %d >>\nstream\n%s\nendstream" % (len(text), text)]
    out, offsets = b"%PDF-1.4\n", []
    for i, o in enumerate(objs):
        offsets.append(len(out))
        out += ("%d 0 obj\n%s\nendobj\n" % (i + 1, o)).encode("latin-1", "replace")
    return out + ("xref\n0 %d\n0000000000 65535 f \n%strailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (
        len(objs) + 1, "".join("%010d 00000 n \n" % x for x in offsets), len(objs) + 1, len(out))).encode()


def booking_document(kind, b, booking_id=""):
    """The PDF of a booking's proforma / itinerary / voucher / ticket: its reference, lead and items (only the item
    booking_id when given), each with its date, status and amount."""
    items = [i for v in b["Vouchers"] for i in v["TourBookingList"] if not booking_id or i["BookingId"] == str(booking_id)]
    return pdf_document(["%s %s" % (kind, b["ReferenceNo"]), "Lead passenger: %s" % b["Vouchers"][0].get("PassengerName", ""),
                         "E-mail: %s" % b["Email"]] + ["%s | %s | %s | %s %.2f" % (i["ProductName"], str(i["TravelDate"])[:10],
                                                                                    i["BookingStatus"], b["LocalCurrency"], i["TotalAmount"])
                                                      for i in items])


def serve_document(link, body, content_type="application/pdf"):
    """Serves body at the path of link (a document made for one booking) from now on."""
    with LOCK:
        PATHS[urllib.parse.urlsplit(link).path.lower()] = lambda req: Reply(body, content_type=content_type)


def hotel_line_rooms(line):
    """[(cart room, room type, meal, today's price)] of a stored hotel cart line for its nights; None if one is gone."""
    h = hotel_by_id(ci(line, "ServiceId", default=""))
    nights = int(ci(line, "NoofNights", default=0) or 0)
    out = []
    for r in ci(line, "RoomType", default=[]) or []:
        room = next((x for x in h["Rooms"] + h["MoreRooms"] if x["RoomTypeId"] == str(ci(r, "RoomTypeId"))), None) if h else None
        meal = next((m for m in room["Meals"] if m["MealId"] == ci(r, "MealId")), None) if room else None
        if meal is None or nights < 1:
            return None
        out.append((r, room, meal, hotel_room_price(h, room, meal, int(ci(r, "RNoOfChild", default=0) or 0), nights)[0]))
    return out


def line_combo(line):
    return combo_by_id(ci(line, "ComboId")) if str(ci(line, "ComboId", default="0")) not in ("0", "", "None") else None


def current_line_price(line):
    """Today's price (AED) of a stored cart line from data.json's rates, as the save calls price it: a tour from its
    option's rate (a combo's line less the combo discount), a visa from its option's rate, a hotel from its rooms for
    its nights; None when its option, rate or room is gone."""
    kind = str(ci(line, "ServiceType", default="")).lower()
    if kind == "visa":
        o = visa_option(ci(line, "VisaOptionId"))
        rate = visa_rate(o, visa_processing_name(ci(line, "ExpressVisa"))) if o else None
        return round(rate[2] * int(ci(line, "NoOfAdults", default=0) or 0), 2) if rate else None
    if kind == "hotel":
        rooms = hotel_line_rooms(line)
        return round(sum(r[3] for r in rooms), 2) if rooms else None
    got = tour_line_price(line)
    combo = line_combo(line)
    if got is None:
        return None
    return round(got[3] * (100 - combo["Discount"]) / 100.0, 2) if combo else got[3]


def tour_rate_row(line, tour, option, rate, adults, children, combo):
    """A Tourdatum row the app's rate check prices as the save calls do: per person for sharing ("1") and ticket-only
    ("0") transfers, the party's whole price as one vehicle for private ones ("2"); the tour's discount is the row's
    discount, or already taken off for a combo line (the app takes the combo's discount off itself)."""
    keep, off = ((100 - tour["Discount"]) / 100.0, 0.0) if combo else (1.0, tour["Discount"] / 100.0)
    adult, child, pax = rate["Adult"] * keep, rate["Child"] * keep, str(rate["TransferPax"])
    row = dict.fromkeys(("AdultSellingPrice", "ChildSellingPrice", "AdultServicePrice", "ChildServicePrice", "MinimumPrice",
                         "MinimumPriceDiscount", "TransferDiscount", "TransferChildDiscount", "OptionDiscount", "OptionChildDiscount"), "0")
    if pax == "2":
        vehicle = adult * adults + child * children
        row.update(AdultSellingPrice=str(vehicle), TransferDiscount=str(vehicle * off), TransferChildDiscount=str(vehicle * off))
    else:
        prefix = "Selling" if pax == "1" else "Service"
        row.update({"Adult%sPrice" % prefix: str(adult), "Child%sPrice" % prefix: str(child),
                    "OptionDiscount": str(adult * off), "OptionChildDiscount": str(child * off)})
    row.update(CityTourID=str(tour["CityTourID"]), UserCartId=str(ci(line, "UserCartId")), TourName=tour["TourName"],
               TourOptionId=str(option["TourTimeOptionId"]), TourTimeOptionId=str(option["TourTimeOptionId"]),
               TourOptionName=option["TourOptionName"], TransferId=str(rate["TransferId"]), TransferName=rate["TransferName"],
               TransferPax=pax, FromPax="1", ToPax=str(max(adults + children, 1)), TransferMinPax=str(rate.get("TransferMinPax", 1)),
               IsDiscount="1" if off else "0", NoOfAdults=adults, NoOfChilds=children)
    return row


@api("GetUpdatedRates")
def cart_updated_rates(req):
    """payload {GuestUserId} -> SetterUpdatedRates of the guest's cart (package lines aside) at today's rates, for the
    check before checkout: TourComboCart (one per tour line, or per combo and date, with Tourdata rate rows), VisaCart
    (rate and discount per visa), HotelCart (one per room, with its price for the stay).  Lines whose option is gone
    are left out."""
    guest = str(ci(req.payload, "GuestUserId", default=""))
    with LOCK:
        lines = [dict(l) for l in CARTS.get(guest, []) if not int(ci(l, "PackageId", default=0) or 0)]
    tours, combos, visas, hotels = [], {}, [], []
    for l in lines:
        kind = str(ci(l, "ServiceType", default="")).lower()
        if kind == "visa":
            o = visa_option(ci(l, "VisaOptionId"))
            name = visa_processing_name(ci(l, "ExpressVisa"))
            rate = visa_rate(o, name) if o and name else None
            if rate:
                visas.append({"ServiceID": o["VisaId"], "OptionID": o["VisaOptionId"], "NoOfAdult": int(ci(l, "NoOfAdults", default=0) or 0),
                              "CountryID": o["CountryId"], "VisaType": name, "ServiceTotal": rate[0], "Discount": rate[1],
                              "UserCartId": str(ci(l, "UserCartId"))})
        elif kind == "hotel":
            h = hotel_by_id(ci(l, "ServiceId", default=""))
            for i, (r, room, meal, price) in enumerate(hotel_line_rooms(l) or []):
                hotels.append({"UserCartId": int(ci(l, "UserCartId")), "UserCartDetailId": int(ci(l, "UserCartId")) * 100 + i + 1,
                               "NoofAdults": int(ci(r, "RNoOfAdults", default=0) or 0), "NoofChild": int(ci(r, "RNoOfChild", default=0) or 0),
                               "Child1Age": int(ci(r, "ChildAge1", default=0) or 0), "Child2Age": int(ci(r, "ChildAge2", default=0) or 0),
                               "RoomDetails": [{"OwnsystemHotelId": h["OwnsystemHotelId"], "RoomNo": str(ci(r, "RoomNumber", default=i + 1)),
                                                "RoomTypeName": room["RoomTypeName"], "RoomTypeId": room["RoomTypeId"], "MealId": meal["MealId"],
                                                "FinalSellingPrice": str(price), "AgentSellingPrice": str(price), "SupplierName": h["Supplier"]}],
                               "CancellationDetails": [], "HotelAllocations": [], "HotelRateBreakup": []})
        else:
            got = tour_line_price(l)
            if got is None:
                continue
            tour, option, rate, _ = got
            combo = line_combo(l)
            adults, children = int(ci(l, "NoOfAdults", default=0) or 0), int(ci(l, "NoOfChilds", "NoOfChild", default=0) or 0)
            row = tour_rate_row(l, tour, option, rate, adults, children, combo)
            key = (combo["ComboId"], cart_date(ci(l, "TravelDate", "EntryDate"))) if combo else None
            if key in combos:
                combos[key]["Tourdata"].append(row)
                continue
            cart = {"NoOfAdult": adults, "NoOfChild": children, "ComboID": combo["ComboId"] if combo else 0,
                    "Discount": float(combo["Discount"]) if combo else 0.0, "ServiceID": tour["CityTourID"], "CityID": tour["CityId"],
                    "TransferType": str(rate["TransferId"]), "ServiceType": "City Tour", "Tourdata": [row]}
            if combo:
                combos[key] = cart
            tours.append(cart)
    return {"TourComboCart": tours, "VisaCart": visas, "HotelCart": hotels}


@api_chain("UpdateUserShoppingCartItemv1",
           lambda req: any(str(ci(l, "UpdateFinal")) == "1" for l in ci(req.payload, "lstShoppingCart", default=[]) or []))
def cart_update_rates(req):
    """payload {GuestUserId, lstShoppingCart:[{UserCartId, ServiceType, ServiceTotal, UpdateFinal "1"}]} (the cart after
    the check before checkout) -> {Status 0, Message}: each line named takes today's price (a tour the ServiceTotal the app
    priced from today's rates, its markup included); Status 1 when one is gone."""
    guest = str(ci(req.payload, "GuestUserId", default=""))
    with LOCK:
        cart = CARTS.get(guest, [])
        for l in ci(req.payload, "lstShoppingCart", default=[]) or []:
            old = next((c for c in cart if str(ci(c, "UserCartId")) == str(ci(l, "UserCartId"))), None)
            price = current_line_price(old) if old else None
            if price is None:
                return {"Status": 1, "Message": "An item of your cart is no longer available"}
            if str(ci(old, "ServiceType", default="")).lower() not in ("hotel", "visa"):  # a tour: the app's price, its markup included
                price = float(ci(l, "ServiceTotal", default=0) or 0) or price
            old["ServiceTotal"] = price
            if str(ci(old, "ServiceType", default="")).lower() == "hotel":
                for r, room, meal, room_price in hotel_line_rooms(old):
                    r.update(RoomTypeRate=room_price, AgentSellingPrice=room_price)
    return {"Status": 0, "Message": "Your cart now has today's rates"}


@path("/__tour_rate")
def set_tour_rate(req):
    """For tests: POST {TourOptionId, TransferId, Adult} sets that rate's adult price (in memory); answers the old one."""
    tour, option = tour_option(req.arg("TourOptionId"))
    rate = next((r for r in (option or {}).get("Rates", []) if str(r["TransferId"]) == str(req.arg("TransferId"))), None)
    if rate is None:
        return error(404, "No such rate")
    old, rate["Adult"] = rate["Adult"], float(req.arg("Adult"))
    return {"Status": 0, "Adult": old}

# ---- start-up, home (banners, coupon codes, B2C offers), push registration, B2C sign-in/up ----

B2C_USERS = []           # users signed up here (besides DATA["users"]); dicts like DATA["users"]
PUSH_REGISTRATIONS = {}  # registration id -> {"IsApns": ...}


def b2c_users():
    return DATA["users"] + B2C_USERS


def b2c_user(email):
    email = str(email or "").strip().lower()
    for u in b2c_users():
        if u["EmailId"].lower() == email:
            return u
    return None


def b2c_cart_count(user):
    return str(len(CARTS.get(str(user["UserId"]), CARTS.get(user["UserId"], []))))


@path("/__api_client")
def set_api_client_flags(req):
    """For tests: POST {UserName, MinAppVersion?, TempOff?} changes that api client's start-up flags (in memory)."""
    for c in DATA["api_clients"]:
        if c["UserName"] == req.arg("UserName"):
            for k in ("MinAppVersion", "TempOff"):
                if req.arg(k) is not None:
                    c[k] = req.arg(k)
            return {"Status": 0, "UserName": c["UserName"], "MinAppVersion": c.get("MinAppVersion"), "TempOff": c.get("TempOff")}
    return error(404, "No api client " + str(req.arg("UserName")))


@path("/api/Common/GetBannerImages")
def home_banners(req):
    """GET: [{ID, ImagePath, URL, ImageTitle}] of the B2C portal; ImageTitle holds the banner's coupon code."""
    return [{k: b[k] for k in ("ID", "ImagePath", "URL", "ImageTitle")} for b in DATA["home_banners"]]


def coupon_by_code(code):
    for c in DATA["tour_coupons"]:
        if c["BookingCode"].lower() == str(code or "").strip().lower():
            return c
    return None


@path("/api/Booking/GetCouponCodeData")
def home_banner_coupon(req):
    """GET ?CouponCode=: [{CouponCode, Description}] with the terms of that code, [] if unknown."""
    c = coupon_by_code(req.arg("CouponCode"))
    item = c and (tour_by_id(c["TourId"]) or combo_by_id(c["TourId"]))
    if item is None:
        return []
    return [{"CouponCode": c["BookingCode"],
             "Description": "Terms & Conditions\n%s%% off %s.\nOne code per booking." % (c["Per"], item["TourName"])}]


@api("GetTourId")
def home_coupon_tour(req):
    """payload {couponcode}: {TourId} of the tour the code is for, 0 if the code is unknown or not a tour's."""
    c = coupon_by_code(ci(req.payload, "couponcode"))
    return {"TourId": c["TourId"] if c and tour_by_id(c["TourId"]) else 0}


@api_chain("getalloffersbysite", lambda req: (find_white_label(ci(req.payload, "AgentId")) or {}).get("Kind") == "b2c")
def home_offers(req):
    """B2C portal's home offers: tours and combos with their prices (AED adult, before and after discount)."""
    w = find_white_label(ci(req.payload, "AgentId"))
    offers = []
    for o in DATA["home_offers"]:
        if w["AgentId"] not in o["Portals"]:
            continue
        if o["ServiceType"] == "Tour":
            item, card = tour_by_id(o["RaynaId"]), tour_card(tour_by_id(o["RaynaId"]))
            city = item["CityId"]
        else:
            item, card = combo_by_id(o["RaynaId"]), combo_card(combo_by_id(o["RaynaId"]))
            city = item["CityId"]
        offers.append({"ServiceType": o["ServiceType"], "ServiceTypeName": o["ServiceType"], "RaynaId": str(o["RaynaId"]),
                       "CityID": str(city), "ProductName": item["TourName"], "ImagePath": item["MainImage"],
                       "OfferValidity": o["OfferValidity"], "BannerTypeName": o["BannerTypeName"],
                       "StarCategory": str(item.get("Rating", 0)), "DiscountName": card["DiscountName"],
                       "BeforeDiscountPrice": str(card["FinalAdultAmountWithoutDiscount"]),
                       "AfterDiscountPrice": str(card["FinalAdultAmount"])})
    return {"CdnPath": w["CDN_Path"], "HotelOfferPromoClasslst": offers}


@path("/api/Booking/SetRegistrationId")
def push_registration(req):
    """GET ?RegistrationId=&IsApns=: {Status 1} once the device's push id is stored, 0 without an id."""
    reg = str(req.arg("RegistrationId", default="")).strip()
    if not reg:
        return {"Status": 0, "Message": "RegistrationId is required"}
    with LOCK:
        PUSH_REGISTRATIONS[reg] = {"IsApns": req.arg("IsApns", default="0")}
    return {"Status": 1, "Message": "Registered"}


def b2c_sign_in_reply(u):
    return {"Status": 1, "id": str(u["UserId"]), "name": (u["FirstName"] + " " + u.get("LastName", "")).strip(),
            "UserUniqueNo": "U%06d" % u["UserId"], "CartCount": b2c_cart_count(u), "errorDescription": ""}


@path("/api/Authentication/SignIn")
def b2c_sign_in(req):
    """{emailId, password} | {emailId, fbId} | {emailId, gpId}: SignInResponseObject; Status 1 when signed in.
    A social sign-in with a new e-mail makes the user."""
    email = req.arg("emailId", default="")
    u = b2c_user(email)
    social = req.arg("fbId") or req.arg("gpId")
    if social:
        if u is None:
            with LOCK:
                u = {"UserId": 600 + len(B2C_USERS) + 1, "FirstName": email.split("@")[0], "LastName": "",
                     "EmailId": email, "Password": None, "CountryId": None, "Mobile": "", "AgentId": 11981}
                B2C_USERS.append(u)
        return b2c_sign_in_reply(u)
    if u is None or u["Password"] != req.arg("password"):
        return {"Status": 0, "errorDescription": "Invalid email or password"}
    return b2c_sign_in_reply(u)


@path("/api/ConciergeLogin/SignIn")
def concierge_sign_in(req):
    """{conciergeId, emailId, password}: {Status "1", Id, Hotelname}; Status "0" otherwise."""
    for c in DATA["concierge_users"]:
        if (c["ConciergeId"].lower() == str(req.arg("conciergeId", default="")).lower()
                and c["EmailId"].lower() == str(req.arg("emailId", default="")).lower()
                and c["Password"] == req.arg("password")):
            return {"Status": "1", "Id": c["Id"], "Hotelname": c["Hotelname"]}
    return {"Status": "0", "errorDescription": "Invalid concierge id, email or password"}


@path("/api/Authentication/ForgotPassword")
def b2c_forgot_password(req):
    """{emailId}: {Status, errorDescription} saying whether a new password went to that address."""
    u = b2c_user(req.arg("emailId"))
    if u is None:
        return {"Status": "0", "errorDescription": "This email address is not registered"}
    return {"Status": "1", "errorDescription": "A new password has been sent to " + u["EmailId"]}


@api("GuestUserSignUp")
def b2c_sign_up(req):
    """payload {UserId (portal AgentId), FirstName, EmailId, Country, Password, CompanyName}:
    {Status 0, Message, GuestId} for a new account; Status 1 with the reason otherwise."""
    p = req.payload
    email = str(ci(p, "EmailId", default="")).strip()
    if not email or not ci(p, "Password") or not ci(p, "FirstName"):
        return {"Status": 1, "Message": "Name, email and password are required"}
    if b2c_user(email) is not None:
        return {"Status": 1, "Message": "This email address is already registered"}
    with LOCK:
        u = {"UserId": 600 + len(B2C_USERS) + 1, "FirstName": ci(p, "FirstName"), "LastName": "", "EmailId": email,
             "Password": ci(p, "Password"), "CountryId": ci(p, "Country"), "Mobile": "", "AgentId": ci(p, "UserId")}
        B2C_USERS.append(u)
    return {"Status": 0, "Message": "Registered Successfully", "GuestId": u["UserId"]}


# ---- B2B my bookings, reports, top-ups, tariff sheets ----

B2B_TOPUPS = []  # in-memory copy of data.json's b2b_topups, plus the top-ups saved


def b2b_date(text):
    """'dd-MMM-yyyy' (bookings, reports) or 'dd/MM/yyyy' (top-ups, tariffs) -> date; None if empty."""
    from datetime import datetime
    for fmt in ("%d-%b-%Y", "%d/%m/%Y"):
        try:
            return datetime.strptime(str(text or "").strip(), fmt).date()
        except ValueError:
            pass
    return None


def b2b_in(day, lo, hi):
    d = b2b_date(day)
    lo, hi = b2b_date(lo), b2b_date(hi)
    return (lo is None or (d is not None and d >= lo)) and (hi is None or (d is not None and d <= hi))


def b2b_bookings(agent_id, sub_user="0"):
    """The agent's bookings joined with their details; sub_user "0"/"-1"/"" = all of the agent's."""
    sub = str(sub_user or "0")
    rows = []
    for b in DATA["b2b_bookings"]:
        if str(b["AgentId"]) != str(agent_id) or (sub not in ("0", "-1") and str(b["SubUserId"]) != sub):
            continue
        r = dict(b, **DATA["b2b_booking_details"].get(b["PNRNo"], {}))
        a = b2b_agent(b["AgentId"]) or {}
        u = b2b_subuser(b["SubUserId"]) if str(b["SubUserId"]) != "-1" else None
        r["AgentName"] = u["Name"] if u else a.get("AgentName", "")
        rows.append(r)
    with LOCK:  # then the carts the agent (or that sub-user) booked and paid
        rows += [b2b_cart_booking(b) for b in BOOKINGS.values() if str(b.get("AgentId")) == str(agent_id)
                 and (sub in ("0", "-1") or str(b.get("SubUserId")) == sub)]
    return rows


def b2b_cart_booking(b):
    """A paid cart of BOOKINGS as a row of the agent's bookings (a data.json b2b_bookings record with its details):
    its first item's service, date and place, its lead traveller, "Cancelled" once every item is, cancellation free
    until 3 days before (policy_windows), paid by "Credit Limit" (PaymentType 0) or "Credit Card"; bought at what was paid
    (no markup is kept with it); under its sub-user's name when a sub-user booked it."""
    items = [i for v in b["Vouchers"] for i in v["TourBookingList"]]
    live = [i for i in items if i["BookingStatus"] != "Cancelled"]
    first = (live or items)[0]
    place = tour_by_id(first["ProductId"]) or hotel_by_id(first["ProductId"]) or {}
    city = next((c for c in DATA["cities"] if c["CityId"] == place.get("CityId")), {})
    a = b2b_agent(b["AgentId"]) or {}
    u = b2b_subuser(b.get("SubUserId", -1))
    return {"AgentId": b["AgentId"], "SubUserId": b.get("SubUserId", -1), "PNRNo": b["ReferenceNo"], "ServiceName": first["ProductName"],
            "BookingDate": b2b_day(b["BookingDate"]), "Amount": b["TotalAmount"], "Buy": b["TotalAmount"],
            "BookingStatus": first["BookingStatus"] if live else "Cancelled",
            "ServiceType": "Hotel" if first["ServiceName"] == "Hotel" else "Tour",
            "CustomerName": b["Vouchers"][0].get("PassengerName", ""), "ServiceDate": b2b_day(first["TravelDate"]),
            "Deadline": b2b_day(policy_windows(0, first["TravelDate"])[0]["ToDate"]),
            "CountryId": city.get("CountryId", 0), "CityId": city.get("CityId", 0),
            "PayType": "Credit Limit" if b.get("PaymentType") == 0 else "Credit Card", "AgentName": u["Name"] if u else a.get("AgentName", "")}


def b2b_day(text):
    """A booking's date ("yyyy-MM-ddT..", or "MM/dd/yyyy ..") as the B2B lists show dates: "dd-MMM-yyyy"."""
    for fmt in ("%Y-%m-%d", "%m/%d/%Y"):
        try:
            return time.strftime("%d-%b-%Y", time.strptime(str(text)[:10], fmt))
        except ValueError:
            pass
    return ""


def b2b_voucher_booking(ref):
    """A B2B tour or hotel booking in the shape of BOOKINGS, made from the record that GetMyBooking lists, so that the
    voucher calls read it as the B2B list shows it; None for any other reference."""
    from datetime import timedelta
    b = next((r for r in DATA["b2b_bookings"] if r["PNRNo"] == str(ref).strip()), None)
    d = DATA["b2b_booking_details"].get(b["PNRNo"], {}) if b else {}
    if d.get("ServiceType") not in ("Tour", "Hotel"):
        return None
    day = lambda t, nights=0: (b2b_date(t) + timedelta(days=nights)).strftime("%Y-%m-%dT00:00:00")
    tour, hotel = tour_by_id(d.get("ProductId", 0)) or {}, hotel_by_id(d.get("ProductId", 0)) or {}
    item = {"BookingId": b["PNRNo"].split("-")[-1], "ProductId": d.get("ProductId", 0), "ProductName": b["ServiceName"],
            "ServiceName": {"Tour": "City Tour"}.get(d["ServiceType"], "Hotel"), "BookingStatus": b["BookingStatus"],
            "TotalAmount": b["Amount"], "TravelDate": day(d["ServiceDate"]), "RoomType": d.get("Option"), "TransferType": d.get("Option"),
            "ComboId": 0, "Provider": "oth", "TicketType": "1", "Ispaymentverified": 1,
            "AgentVoucherNo": b["PNRNo"] if b["BookingStatus"] == "Vouchered" else "In Queue"}
    if d["ServiceType"] == "Tour":
        item.update(TourStartTime=tour.get("ReportingTime"), Pickup=tour.get("DeparturePoint"))
    else:
        item.update(CheckOutDate=day(d["ServiceDate"], d.get("Nights", 1)), HotelAddress=hotel.get("Address"), StarCategory=hotel.get("Rating", 0))
    a = b2b_agent(b["AgentId"]) or {}
    return {"ReferenceNo": b["PNRNo"], "Email": a.get("EmailID1", ""), "Mobile": a.get("MobileNo", ""), "BookingDate": day(b["BookingDate"]),
            "LocalCurrency": "AED", "LocalCurrencyFactor": 1.0, "PaymentMethod": d["PayType"],
            "Vouchers": [{"BookingId": int(item["BookingId"]), "Adult": d.get("Adults", 1), "Children": 0, "Infant": 0, "NoOfVisa": "0",
                          "ComboName": "", "PassengerName": d["CustomerName"], "TourBookingList": [item],
                          "PassengerDetails": [{"Name": d["CustomerName"], "Lead": 1, "PassportNo": ""}]}]}


def b2b_service(text):
    """Spinner text -> the ServiceType of the bookings; None = all."""
    t = str(text or "").strip().lower()
    return {"activities": "Tour", "hotel": "Hotel", "holidays": "Holiday"}.get(t)


@api("GetSubAgentList")
def b2b_sub_agents(req):
    """{AgentId}: the agent's sub-agents and sub-users."""
    aid = str(ci(req.payload, "AgentId"))
    agents = [{"AgentID": a["AgentId"], "AgentCode": a["AgentCode"], "AgentName": a["AgentName"],
               "PhoneNo": a["PhoneNo"], "RegistrationDate": a["RegistrationDate"]}
              for a in b2b_state()["agents"] if str(a["ParentId"]) == aid]
    users = [{"SubUserID": u["SubUserID"], "SubUserCode": u["SubUserCode"], "Name": u["Name"]}
             for u in b2b_state()["subusers"] if str(u["ParentId"]) == aid]
    return [{"SubAgentList": agents, "SubUserList": users}]


@api("GetMyBooking")
def b2b_my_bookings(req):
    """Bookings of UserId (SubUserId), filtered by status, service, reference, country, city, pay type
    and the booking / service / deadline date ranges ("dd-MMM-yyyy")."""
    p = req.payload
    status = str(ci(p, "CurrentBookingStatus", default="All"))
    service = b2b_service(ci(p, "ServiceType"))
    ref = str(ci(p, "ReferenceNumber", default="")).strip().lower()
    country, city = str(ci(p, "BookingCountry", default="0")), str(ci(p, "BookingCity", default="0"))
    pay = str(ci(p, "PayType", default="")).strip()
    out = []
    for b in b2b_bookings(ci(p, "UserId"), ci(p, "SubUserId", default="0")):
        if status.lower() != "all" and b["BookingStatus"].lower() != status.lower():
            continue
        if service and b["ServiceType"] != service or ref and ref not in b["PNRNo"].lower():
            continue
        if country != "0" and str(b["CountryId"]) != country or city != "0" and str(b["CityId"]) != city:
            continue
        if pay and pay.lower() != "all" and b["PayType"].lower() != pay.lower():
            continue
        if not (b2b_in(b["BookingDate"], ci(p, "BookingDateFrom"), ci(p, "BookingDateTo"))
                and b2b_in(b["ServiceDate"], ci(p, "ServiceDateFrom"), ci(p, "ServiceDateTo"))
                and b2b_in(b["Deadline"], ci(p, "DeadlineDateFrom"), ci(p, "DeadlineDateTo"))):
            continue
        out.append({"PNRNo": b["PNRNo"], "ServiceType": b["ServiceType"], "BookingStatus": b["BookingStatus"],
                    "CancellationDate": b["Deadline"], "CurrentBookingDate": b["BookingDate"],
                    "CustomerName": b["CustomerName"], "ChargeDate": b["ServiceDate"],
                    "AgentName": b["AgentName"], "PayType": b["PayType"]})
    return out


def b2b_report_rows(p):
    """Bookings of AgentId (SubUserId) booked between indate and outdate, of the service, matching bookingid."""
    service = b2b_service(ci(p, "service"))
    ref = str(ci(p, "bookingid", default="")).strip().lower()
    return [b for b in b2b_bookings(ci(p, "AgentId"), ci(p, "SubUserId", default="0"))
            if (not service or b["ServiceType"] == service) and (not ref or ref in b["PNRNo"].lower())
            and b2b_in(b["BookingDate"], ci(p, "indate"), ci(p, "outdate"))]


def b2b_report_service(b, tour="Tour"):
    """ServiceReport: the service as the report adapters pick the row's icon by it ("Hotel", tours as `tour`: "Tour", the
    profit report's "Activities"; else "Holidays"), and show it under "Service"."""
    return {"Tour": tour, "Hotel": "Hotel"}.get(b["ServiceType"], "Holidays")


def b2b_booking_row(b):
    return {"PNRNo": b["PNRNo"], "AgentName": b["AgentName"], "BookingTotalAmount": b["Amount"],
            "CheckInDate": b["ServiceDate"], "CurrentBookingDate": b["BookingDate"],
            "CustomerName": b["CustomerName"], "ServiceReport": b2b_report_service(b), "BookingStatus": b["BookingStatus"]}


@api("GetVoucherReport")
def b2b_voucher_report(req):
    return [b2b_booking_row(b) for b in b2b_report_rows(req.payload) if b["BookingStatus"] in ("Vouchered", "Completed")]


@api("GetInvoiceReport")
def b2b_invoice_report(req):
    return [b2b_booking_row(b) for b in b2b_report_rows(req.payload) if b["BookingStatus"] != "Cancelled"]


@api("GetCustomerReport")
def b2b_customer_report(req):
    """Ledger of the bookings: a debit per booking, a credit back when cancelled, running balance."""
    out, balance = [], 0.0
    for b in b2b_report_rows(req.payload):
        credit = b["Amount"] if b["BookingStatus"] == "Cancelled" else 0.0
        balance += b["Amount"] - credit
        out.append(dict(b2b_booking_row(b), Debit=b["Amount"], Credit=credit, Balance=balance,
                        BalanceData=balance, AgainstPNR=b["PNRNo"] if credit else ""))
    return out


@api("getprofitreport")
def b2b_profit_report(req):
    """Sell = booking amount; Buy = the net price of the details; Profit = Sell - Buy."""
    out, total = [], 0.0
    for b in b2b_report_rows(req.payload):
        if b["BookingStatus"] == "Cancelled":
            continue
        total += b["Amount"] - b["Buy"]
        out.append({"PNRNo": b["PNRNo"], "CurrentBookingDate": b["BookingDate"], "AgentName": b["AgentName"],
                    "ServiceReport": b2b_report_service(b, "Activities"), "Buy": b["Buy"], "Sell": b["Amount"],
                    "Profit": round(b["Amount"] - b["Buy"], 2), "BalanceData": round(total, 2)})
    return out


def b2b_topups():
    if not B2B_TOPUPS:
        B2B_TOPUPS.extend(dict(t) for t in DATA["b2b_topups"])
    return B2B_TOPUPS


@api("GetReceiptReport")
def b2b_receipt_report(req):
    """{AgentId, indate, outdate}: the agent's credit top-ups received in the period."""
    p = req.payload
    return [{"TranNo": t["TranNo"], "TransactionDate": t["CheqDate"], "TransactionType": "Card top-up (%s)" % t["CardType"],
             "Amount": t["Amount"], "Remark": "Pay id " + t["PayId"]}
            for t in b2b_topups() if str(t["AgentId"]) == str(ci(p, "AgentId"))
            and b2b_in(t["CheqDate"], ci(p, "indate"), ci(p, "outdate"))]


@api("GetTopUpList")
def b2b_topup_list(req):
    """{AgentId, Fromdate, ToDate ("dd/MM/yyyy")}: the agent's top-ups in the period."""
    p = req.payload
    agent = b2b_agent(ci(p, "AgentId")) or {}
    return [{"TranNo": t["TranNo"], "CheqDate": t["CheqDate"], "AgentName": agent.get("AgentName", ""),
             "CardType": t["CardType"], "OnAccountAmount": "%.2f" % t["Amount"]}
            for t in b2b_topups() if str(t["AgentId"]) == str(ci(p, "AgentId"))
            and b2b_in(t["CheqDate"], ci(p, "Fromdate"), ci(p, "ToDate"))]


@api("SaveAgentTopUpData")
def b2b_save_topup(req):
    """{AgentId, Amount, TopUpDate, CardNo, CardType, PayId}: records the paid top-up and raises the credit."""
    p = req.payload
    agent = b2b_agent(ci(p, "AgentId"))
    amount = float(ci(p, "Amount", default=0) or 0)
    if agent is None or amount <= 0 or not str(ci(p, "PayId", default="")).strip():
        return {"Status": 1, "Message": "Top-up not saved"}
    with LOCK:
        topups = b2b_topups()
        t = {"TranNo": "TU%05d" % (len(topups) + 1), "AgentId": agent["AgentId"], "CheqDate": ci(p, "TopUpDate"),
             "CardType": ci(p, "CardType", default=""), "Amount": amount, "PayId": ci(p, "PayId")}
        topups.append(t)
        agent["CreditLimit"] = agent["CreditLimit"] + amount
    return {"Status": 0, "Message": "Top-up %s saved" % t["TranNo"]}


@api("gettariffserchitems")
def b2b_tariff_search_items(req):
    """Countries and cities that have tours, the transfer types and the cities' tour types."""
    tours = DATA["tours"]
    return {"Countries": [{"CountryId": str(c["CountryId"]), "CountryName": c["CountryName"]} for c in DATA["countries"]
                          if any(t["CountryId"] == c["CountryId"] for t in tours)],
            "Cities": [{"CityId": str(c["CityId"]), "CityName": c["CityName"], "CountryId": c["CountryId"]}
                       for c in DATA["cities"] if any(t["CityId"] == c["CityId"] for t in tours)],
            "TransferTypes": DATA["b2b_tariff"]["TransferTypes"],
            "TourTypes": [{"CityTourTypeId": tt["CityTourTypeID"], "CityId": cid, "TourType": tt["Name"]}
                          for tt in DATA["tour_types"] for cid in sorted({t["CityId"] for t in tours
                                                                          if t["CityTourTypeID"] == tt["CityTourTypeID"]})]}


@api("gettourtariffdata")
def b2b_tour_tariff(req):
    """{CityId, TourTypeId, FromDate, ToDate ("dd/MM/yyyy"), Transfers[], FromPax, ToPax}: one table per tariff period that
    overlaps the dates, one row per tour option of the city and type; rates = sharing rate x period factor,
    without transfer = less the transfer cost, private group per pax = without + vehicle cost / pax."""
    p, tariff = req.payload, DATA["b2b_tariff"]
    lo, hi = b2b_date(ci(p, "FromDate")), b2b_date(ci(p, "ToDate"))
    # the private groups asked, from one pax up (without private transfer the app sends FromPax "0")
    pax = range(max(1, int(ci(p, "FromPax", default=1) or 1)), int(ci(p, "ToPax", default=10) or 10) + 1)[:10]
    out = []
    for period in tariff["Periods"]:
        if lo and b2b_date(period["ToDate"]) < lo or hi and b2b_date(period["FromDate"]) > hi:
            continue
        rows, f = [], period["Factor"]
        for t in DATA["tours"]:
            if str(t["CityId"]) != str(ci(p, "CityId")) or str(t["CityTourTypeID"]) != str(ci(p, "TourTypeId")):
                continue
            for o in t["Options"]:
                share = next((r for r in o["Rates"] if r["TransferName"].startswith("Sharing")), o["Rates"][0])
                adult, child = round(share["Adult"] * f, 2), round(share["Child"] * f, 2)
                row = {"Srno": len(rows) + 1, "CityTourID": t["CityTourID"], "CityTourTypeId": t["CityTourTypeID"],
                       "TransferId": 41843, "TourType": t["TourName"], "TourOption": o["TourOptionName"],
                       "TourTimeOptionId": o["TourTimeOptionId"], "OptionDescription": o["Description"],
                       "TourInclusion": t["Inclusion"], "Duration": t["Duration"], "PickupTime": o["StartTime"],
                       "WithoutAdultRate": adult - tariff["TransferCost"], "WithoutChildRate": child - tariff["TransferCost"],
                       "SharingAdultRate": adult, "SharingChildRate": child, "OptionCount": len(t["Options"])}
                for k, n in enumerate(pax, 1):
                    row["PrivateGroup%d" % k] = n
                    row["PrivateGroupRate%d" % k] = round(adult - tariff["TransferCost"] + tariff["VehicleCost"] / n, 2)
                    row["PrivateGroupRateChild%d" % k] = round(child - tariff["TransferCost"] + tariff["VehicleCost"] / n, 2)
                rows.append(row)
        out.append({"FromDate": period["FromDate"], "ToDate": period["ToDate"], "TariffSheet": rows})
    return {"List": out}


@api("GetHotelForTariff")
def b2b_tariff_hotels(req):
    """{Prefix}: hotels whose name starts with the prefix; the hotel array is the reply's last element."""
    prefix = str(ci(req.payload, "Prefix", default="")).strip().lower()
    city = {c["CityId"]: c["CityName"] for c in DATA["cities"]}
    return [[{"RaynaId": int(h["OwnsystemHotelId"]), "RaynaHotelName": h["HotelName"], "City": city.get(h["CityId"], "")}
             for h in DATA["hotels"] if h["HotelName"].lower().startswith(prefix)]]


@api("GetHotelRegionForTariff")
def b2b_tariff_hotel_regions(req):
    """{RaynaId}: the region (location) of that hotel."""
    rid = str(ci(req.payload, "RaynaId", default=""))
    return [[{"RegionName": h["Location"]} for h in DATA["hotels"] if h["OwnsystemHotelId"] == rid]]


@api("gethoteltariffdata")
def b2b_hotel_tariff(req):
    """{raynaId, Region, FromDate, ToDate ("dd/MM/yyyy"), Extramarkup %, Rateonly, Occupancy, Offers, Cancelpolicy,
    Stopsales, Hoteldesc ("1"/"0")}: the hotel's contract as a tariff sheet. Rate slabs = the tariff periods that
    overlap the dates; a room's price per slab and board basis = contract rate x period factor x (100 + markup) %
    ("N/A" where the room has no such board), weekend = weekday x weekend factor; meal supplements per night
    and child. No TariffList when the hotel, its region or a period does not match."""
    p, tariff = req.payload, DATA["b2b_tariff"]
    hotel = next((h for h in DATA["hotels"] if h["OwnsystemHotelId"] == str(ci(p, "raynaId", default="")).strip()), None)
    lo, hi = b2b_date(ci(p, "FromDate")), b2b_date(ci(p, "ToDate"))
    if hotel is None or str(ci(p, "Region", default="")).strip().lower() != hotel["Location"].lower():
        return {"Status": 1, "Message": "No tariff for this hotel and region"}
    slabs = [x for x in tariff["Periods"] if not (lo and b2b_date(x["ToDate"]) < lo or hi and b2b_date(x["FromDate"]) > hi)]
    if not slabs:
        return {"Status": 1, "Message": "No tariff for these dates"}
    flag = lambda name: str(ci(p, name, default="0")) == "1"
    markup = (100 + float(ci(p, "Extramarkup", default=0) or 0)) / 100
    rooms, week = hotel["Rooms"], tariff["HotelWeek"]
    boards = []
    for r in rooms:
        boards += [m["MealId"] for m in r["Meals"] if m["MealId"] not in boards]
    rid = int(hotel["OwnsystemHotelId"])

    def rate_rows(factor):
        rows = []
        for i, r in enumerate(rooms):
            row = {"Id": i + 1, "HotelName": hotel["HotelName"], "RoomsTypeName": r["RoomTypeName"],
                   "Occupancy": "%d Adults" % r["Adults"], "Select": False}
            rates = {m["MealId"]: m["Rate"] for m in r["Meals"]}
            for n, (slab, board) in enumerate((s, b) for s in slabs for b in boards):
                row["Price%d" % (n + 1)] = ("%.2f" % (rates[board] * slab["Factor"] * factor * markup)
                                           if board in rates else "N/A")
            rows.append(row)
        return rows

    meals = tariff["MealSupplements"]
    meal_rows = []
    for i, r in enumerate(rooms):
        for kind in ("Adult", "Child"):
            row = {"Id": len(meal_rows) + 1, "HotelName": hotel["HotelName"], "RoomsTypeName": r["RoomTypeName"],
                   "RateType": kind, "Select": False}
            for n, m in enumerate(meals):
                row["Price%d" % (n + 1)] = int(round(m[kind] * markup))
            meal_rows.append(row)
    slab_rows = [{"RaynaId": rid, "RoomRateSlabId": n + 1, "SlabOrder": n + 1, "IsSurcharge": s["Factor"] > 1,
                  "SlabPeriod": "%s %s" % (s["FromDate"], s["ToDate"])} for n, s in enumerate(slabs)]
    days = hotel["FreeCancelDays"]
    policy = ("Non-refundable" if days < 0 else "Free until %d days before arrival, then 1 night" % days)
    city = next((c for c in DATA["cities"] if c["CityId"] == hotel["CityId"]), {})
    country = next((c["CountryName"] for c in DATA["countries"] if c["CountryId"] == city.get("CountryId")), "")
    extra = [r["RoomTypeName"] for r in rooms if r["ExtraBed"]]
    tl = {"HotelInfo": [{"PropertyName": "Hotel", "RaynaHotelName": hotel["HotelName"], "StarCategory": str(hotel["Rating"]),
                         "OriginalStarCategory": str(hotel["Rating"]), "Location": hotel["Location"], "HotelContactNo": "",
                         "Address": hotel["Address"], "City": city.get("CityName", ""), "Country": country,
                         "MealPolicy": "Meal supplements are per person and night.",
                         "ExtrabedPolicy": ("Extra bed in: " + ", ".join(extra) if extra else "No extra beds")
                                           + "; a child adds AED %d per night." % hotel["ChildRate"]}],
          "HotelEssentialInfo": [{"Description": "<p>%s</p>" % hotel["Description"]}],
          "HotelSetting": [{"WeekTypeId": 1, "WeekDays": week["WeekDays"], "WeekendDays": week["WeekendDays"],
                            "SlabWise": "CommonSlab", "RoomTypeWise": "RoomTypeWise", "AgeWise": "AgeWise"}],
          "HotelRateSlabs": slab_rows, "HotelBoardBasis": [{"Id": n + 1, "ShortName": b} for n, b in enumerate(boards)],
          "HotelRate_Week": rate_rows(1.0), "HotelRate_Weekend": rate_rows(week["WeekendFactor"]),
          "HotelMealRateSlabs": [], "HotelMealType": [{"Id": m["Id"], "MealType": m["MealType"]} for m in meals],
          "HotelMealRate_Week": meal_rows, "HotelMealRate_Weekend": None,
          "RoomCapacity": [], "HotelDiscountPolicy": [], "CancellationSlabe": [], "CancellationRate": [],
          "HotelCancellationPolicy": None, "HotelStopSales": [], "HotelCommonPolicy": []}
    if flag("Occupancy"):
        tl["RoomCapacity"] = [{"RoomName": r["RoomTypeName"], "RoomCapacity": str(r["Adults"]), "ChildCapacity": str(r["Children"]),
                               "ExtraBed": str(r["ExtraBed"]), "Ranking": i + 1, "CountRID": len(rooms), "rownum": i + 1}
                              for i, r in enumerate(rooms)]
    if flag("Offers") and hotel["Discount"]:
        tl["HotelDiscountPolicy"] = [{"DiscountName": hotel["OfferText"], "StayPeriod": "%s - %s" % (ci(p, "FromDate"), ci(p, "ToDate")),
                                      "BookingPeriod": "Until %s" % ci(p, "ToDate"), "RoomTypeID": 0, "RoomTypeName": "All rooms",
                                      "MealId": 0, "BoardTypeName": "All", "OccupancyId": 0, "OccupancyName": "All",
                                      "MinimumNights": "1", "FreeNights": "0", "Rate": "%d%%" % hotel["Discount"],
                                      "OfferDescription": "%s on every room of %s" % (hotel["OfferText"], hotel["HotelName"]),
                                      "BookingCode": "OFF%s" % hotel["OwnsystemHotelId"], "Region": hotel["Location"],
                                      "IsRefundable": "No" if days < 0 else "Yes"}]
    if flag("Cancelpolicy"):
        tl["CancellationSlabe"] = [{"RaynaId": rid, "RoomRateSlabId": s["RoomRateSlabId"], "SlabPeriod": s["SlabPeriod"]} for s in slab_rows]
        tl["CancellationRate"] = [dict({"Select": False, "RoomTypeName": r["RoomTypeName"]},
                                       **{"PolicyText%d" % (n + 1): policy for n in range(len(slabs))}) for r in rooms]
        tl["HotelCancellationPolicy"] = [{"RaynaId": rid, "FromDate": s["FromDate"], "ToDate": s["ToDate"],
                                          "CancellationFromDuration": max(days, 0), "CancellationNights": 1,
                                          "NoRefundable": days < 0, "RaynaRoomTypeName": r["RoomTypeName"]}
                                         for s in slabs for r in rooms]
    if flag("Stopsales"):
        names = {r["RoomTypeId"]: r["RoomTypeName"] for r in rooms}
        tl["HotelStopSales"] = [{"RoomType": names[x["RoomTypeId"]], "FromDate": x["FromDate"], "ToDate": x["ToDate"]}
                                for x in tariff["StopSales"] if x["HotelId"] == hotel["OwnsystemHotelId"]
                                and x["RoomTypeId"] in names and not (lo and b2b_date(x["ToDate"]) < lo
                                                                      or hi and b2b_date(x["FromDate"]) > hi)]
    if flag("Hoteldesc"):
        tl["HotelCommonPolicy"] = hotel.get("CommonInfo", [])
    if not flag("Rateonly"):
        for k in ("HotelRateSlabs", "HotelRate_Week", "HotelMealRate_Week"):
            tl[k] = []
        tl["HotelRate_Weekend"] = None
    return {"Status": 0, "TariffList": tl}


# ---- push SDK: rich media and in-app messages ----
# Push SDK media that is not an image: a rich push's video file, named in data.json
# "push_media" (path -> {"type", "seconds"}); its bytes are made from that entry: an MP4 header
# and a body whose length follows the clip's duration.


def push_media_file(req):
    media = DATA["push_media"].get(req.path.lower())
    body = (req.path.encode() + b"\n") * (256 * int(media["seconds"]))
    return Reply(b"\x00\x00\x00\x18ftypmp42" + body, content_type=media["type"])


for _media in DATA["push_media"]:
    PATHS[_media.lower()] = push_media_file


def push_inapp(pid, lid, reply):
    """A pull's in-app messages: the project's ones listed after lid (the last message the device
    received; none sent: all), in the order of branoza_messages then branoza_inapp; the reply's lid
    becomes the last message given."""
    order = [m for m in DATA["branoza_messages"] + DATA["branoza_inapp"] if m["pid"] == pid and not m.get("inbox")]
    ids = [m["nid"] for m in order]
    after = ids.index(lid) + 1 if lid in ids else 0
    reply["inapp"] = [{k: v for k, v in m.items() if k != "pid"} for m in order[after:] if m in DATA["branoza_inapp"]]
    given = [ids.index(m["nid"]) for m in reply["messages"] + reply["inapp"]] + [after - 1]
    if max(given) >= 0:
        reply["lid"] = ids[max(given)]
# ---- push SDK: registration, pull, inbox, events ----
# The push SDK's server (pnotify.vendor.example, pusrtags.vendor.example, api.push-service.example):
# a first call to /user/messages or /user/inbox with the project's api key gets a token (header
# Bo_Token); a call carrying it (header Bo_Token) gets the project's messages not yet given to that
# device (pull) or its inbox messages, and a fresh token, under the header the SDK reads from such a
# reply: "cc" over https, "Bo_Token" over http. /user/events takes the SDK's stored payloads.

PUSH = {"tokens": {}, "delivered": {}, "events": [], "reports": []}


def push_project(pid, api_key=None):
    for p in DATA["branoza_projects"]:
        if p["pid"] == pid and (api_key is None or p["apiKey"] == api_key):
            return p
    return None


def push_token(req, pid, did):
    token = secrets.token_hex(8)
    with LOCK:
        PUSH["tokens"][token] = (pid, did)
    return token


def push_messages(req, inbox):
    body = req.json if isinstance(req.json, dict) else {}
    given = req.headers.get("Bo_Token") or ""
    with LOCK:
        owner = PUSH["tokens"].pop(given, None)
    if owner is None:  # first call: the device registers with its project's key
        if push_project(body.get("pid"), body.get("apiKey")) is None:
            return Reply({"responseCode": 403}, 403)
        return Reply({"responseCode": 200}, headers={"Bo_Token": push_token(req, body.get("pid"), body.get("did"))})
    pid, did = owner
    with LOCK:
        seen = PUSH["delivered"].setdefault((pid, did), set())
        out = [m for m in DATA["branoza_messages"] if m["pid"] == pid and bool(m.get("inbox")) == inbox
               and (inbox or m["nid"] not in seen)]
        if not inbox:
            seen.update(m["nid"] for m in out)
    messages = [{k: v for k, v in m.items() if k not in ("pid", "inbox")} for m in out]
    reply = {"messages": messages}
    if messages and not inbox:
        reply["lid"] = messages[-1]["nid"]
    if not inbox:
        push_inapp(pid, body.get("lid"), reply)
    return Reply(reply, headers={"cc" if req.tls else "Bo_Token": push_token(req, pid, did)})


@path("/user/messages")
def push_pull(req):
    return push_messages(req, False)


@path("/user/inbox")
def push_inbox(req):
    return push_messages(req, True)


@path("/user/events")
def push_events(req):
    body = req.json if isinstance(req.json, dict) else {}
    if push_project(body.get("pid"), body.get("apiKey")) is None:
        return Reply({"responseCode": 403}, 403)
    events = body.get("events") or []
    with LOCK:
        for e in events:
            PUSH["events"].append({"pid": body.get("pid"), "did": body.get("did"), "cid": body.get("cid"),
                                   "type": e.get("type"), "payload": e.get("payload")})
    return {"responseCode": 200, "received": len(events)}


@path("/user/action")
def push_api_action(req):
    """An API-action push's URL: a POST (the SDK's hit) is counted per nid; a GET reads the count."""
    nid = req.arg("nid", default="")
    with LOCK:
        hits = PUSH.setdefault("actions", {})
        if req.method == "POST":
            hits[nid] = hits.get(nid, 0) + 1
        return {"responseCode": 200, "nid": nid, "hits": hits.get(nid, 0)}


@path("/usrtags/inb0x")
def push_user_tags(req):
    """The project's commands for the SDK (keys = the SDK's preference names)."""
    project = push_project(req.headers.get("projectId"), req.headers.get("apiKey"))
    if project is None:
        return Reply({"responseCode": 403}, 403)
    return dict(project.get("commands", {}))


@path("/v3/report/error")
def push_report_error(req):
    if req.method == "GET":  # how many reports hold the text given
        with LOCK:
            hits = [r for r in PUSH["reports"] if req.arg("contains", default="") in json.dumps(r)]
        return {"responseCode": 200, "reports": len(hits)}
    body = req.json if isinstance(req.json, dict) else None
    if not body or not body.get("e"):
        return {"responseCode": 400}
    with LOCK:
        PUSH["reports"].append(body)
    return {"responseCode": 200, "reports": len(PUSH["reports"])}


# ---------------------------------------------------------------------------------------------
# Serving

SERVERS = []


def stop_all():
    time.sleep(0.2)
    for s in SERVERS:
        s.shutdown()


class Server(ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True
    request_queue_size = 64

    def handle_error(self, request, client_address):  # one line, e.g. a client that hung up
        sys.stderr.write("stubs/api: connection from %s: %r\n" % (client_address[0], sys.exc_info()[1]))


def bind(port, context=None):
    s = Server((IP, port), Handler)
    if context is not None:
        s.socket = context.wrap_socket(s.socket, server_side=True, do_handshake_on_connect=False)
    return s


IP = sys.argv[2] if len(sys.argv) > 2 else "127.0.0.1"


def main():
    target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "..", "target"))
    cert, key = os.path.join(target, "api-cert.pem"), os.path.join(target, "api-key.pem")
    if not (os.path.exists(cert) and os.path.exists(key)):
        subprocess.check_call(["bash", os.path.join(HERE, "cert.sh"), target, IP])
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)

    deadline = time.time() + 10
    asked = False
    while True:
        try:
            SERVERS.append(bind(80))
            SERVERS.append(bind(443, context))
            break
        except OSError as e:
            for s in SERVERS:
                s.server_close()
            del SERVERS[:]
            if time.time() > deadline:
                sys.stderr.write("stubs/api: cannot bind 80/443: %s\n" % e)
                sys.exit(1)
            if not asked:
                asked = True
                try:
                    urllib.request.urlopen("http://%s/__stop" % IP, timeout=2).read()
                except Exception:
                    pass
            time.sleep(0.3)

    threads = [threading.Thread(target=s.serve_forever, kwargs={"poll_interval": 0.2}) for s in SERVERS]
    for t in threads:
        t.start()
    sys.stderr.write("stubs/api: serving http://%s:80 and https://%s:443 (pid %d)\n" % (IP, IP, os.getpid()))
    sys.stderr.flush()
    for t in threads:
        t.join()
    for s in SERVERS:
        s.server_close()


if __name__ == "__main__":
    main()
