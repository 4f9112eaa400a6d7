#!/usr/bin/env python3
"""Stand-in for the app's servers, for running and testing the app on this machine.

The app's JVM resolves every host name it calls to 127.0.0.1 (stubs/api/hosts) and trusts the
certificate made by stubs/api/cert.sh, so this one process answers for all of them: http on port 80,
https on port 443.  Calls are dispatched by URL path (PATHS) and, for JSON envelopes
{"apiname": ..., "token": ..., "payload": {...}}, by the api name (APIS), whatever the host.  Replies
are computed from the request and the small data file data.json beside this file; state (tokens,
and later users, carts, bookings...) lives in memory.  An unknown call gets HTTP 404 and a line on
stderr.  Each part of the app adds its calls below as small functions with @path / @api.

Usage:  python3 stubs/api/server.py TARGET_DIR
  (TARGET_DIR holds api-cert.pem / api-key.pem from cert.sh; made if missing.)
A copy already running is asked to exit (GET http://127.0.0.1/__stop) before this one binds.
Python 3 standard library only.
"""

import html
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
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))

LOCK = threading.Lock()
TOKENS = {}  # token -> api client record (data.json api_clients) it was issued to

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

    def __init__(self, body, status=200, content_type="application/json; charset=utf-8"):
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


@api("GetWhiteLabelConfigSetting")
def white_label_config(req):
    """Envelope {apiname, token, payload?{AgentId, Url}}.  Without AgentId/Url, the agent of the
    token's client.  Reply: SetterWhiteLableAPIDetails (splashsetter/*)."""
    agent_id, url = ci(req.payload, "AgentId"), ci(req.payload, "Url")
    if agent_id in (None, "") and url in (None, ""):
        client = req.client()
        if client is None:
            return {"Status": 1, "Message": "Invalid token"}
        agent_id = client["AgentId"]
    w = find_white_label(agent_id, url)
    if w is None:
        return {"Status": 1, "Message": "No white label for AgentId %s / Url %s" % (agent_id, url)}
    home = {"AgentId": w["AgentId"], "GuestUserId": w["GuestUserId"], "CompanyName": w["CompanyName"],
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

PAYMENT = {"status": "DECLINE"}  # declined unless a test's own call sets otherwise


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
# Images: a plain solid-colour PNG for any image path the data names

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
    rgb = (120 + h % 100, 120 + (h >> 8) % 100, 120 + (h >> 16) % 100)  # mid tones, told apart by path
    return Reply(png(64, 48, rgb), content_type="image/png")


# ---- part5 ----
# Tours and combos: city list, tour lists, details, coupons, wish list, time slots, tour cart lines.

WISHLISTS = {}  # UserId -> [{"CityId", "TourId", "ComboId"}]
CARTS = {}      # GuestUserId -> [cart lines]; shared with the cart calls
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
            "Duration": tour["Duration"], "MainImage": tour["MainImage"], "Type": "tour",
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
            "Duration": "", "MainImage": combo["MainImage"], "Type": "combo", "Rating": "0", "ReviewCount": "0",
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


def tour_detail_rows(tour, combo_discount):
    rows = []
    for o in tour["Options"]:
        for r in o["Rates"]:
            adult, child = float(r["Adult"]), float(r["Child"])
            off = tour["Discount"] / 100.0
            row = {"CityTourID": str(tour["CityTourID"]), "CountryID": str(tour["CountryId"]), "CityID": str(tour["CityId"]),
                   "TourName": tour["TourName"], "TourTimeOptionId": str(o["TourTimeOptionId"]), "TourOptionName": o["TourOptionName"],
                   "TourOptionDescription": o["Description"], "TourOptionDepartureTime": o["StartTime"],
                   "StartTime": o["StartTime"], "CutOff": str(o["CutOff"]), "TimeZone": "4", "DateFlag": "0", "DateFlagCount": "1",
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
    if not tours:
        return Reply(b"")  # nothing to show: the app reads an empty body as "not active"
    reply = {"InfantCapacity": "2", "tourMainDetail": [], "detail": [], "tourTransferDetails": [],
             "cityTourImageList": [], "cityTourReview": []}
    for t in tours:
        reply["tourMainDetail"].append({
            "CityTourID": str(t["CityTourID"]), "CountryID": str(t["CountryId"]), "CityID": str(t["CityId"]),
            "TourName": t["TourName"], "TourDescription": t["Description"], "TourInclusion": t["Inclusion"],
            "ReviewCount": str(len(t["Reviews"])), "CancellationName": t["CancellationName"], "Rating": str(t["Rating"]),
            "MainImage": t["MainImage"], "Duration": t["Duration"], "DeparturePoint": t["DeparturePoint"],
            "ReportingTime": t["ReportingTime"], "TourLanguage": t["TourLanguage"], "Meals": t["Meals"]})
        reply["detail"] += tour_detail_rows(t, combo["Discount"] if combo else 0)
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
    """payload {IsCombo, lstShoppingCart:[LstShoppingCart]} -> {Status 0, Message}: each line is priced from its
    option's rate and travellers (combo lines less the combo discount) and kept in the user's cart; an update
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
        priced.append(dict(line, ServiceTotal=total, ServiceName=tour["TourName"], TourOptionName=option["TourOptionName"],
                           TransferName=rate["TransferName"], CityTourID=tour["CityTourID"]))
        slot = int(ci(line, "OwnTourTimeSlotId", default=0) or 0)
        if slot and slot // 100 == option["TourTimeOptionId"] and slot % 100 < len(option.get("Slots", [])):
            y, m, d = str(ci(line, "TravelDate")).split("/")[:3]
            key = (str(option["TourTimeOptionId"]), "%s/%s/%s" % (d, m, y), option["Slots"][slot % 100]["Time"])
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
    s = Server(("127.0.0.1", port), Handler)
    if context is not None:
        s.socket = context.wrap_socket(s.socket, server_side=True, do_handshake_on_connect=False)
    return s


def main():
    target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "..", "target"))
    cert, key = os.path.join(target, "api-cert.pem"), os.path.join(target, "api-key.pem")
    if not (os.path.exists(cert) and os.path.exists(key)):
        subprocess.check_call(["bash", os.path.join(HERE, "cert.sh"), target])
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
                    urllib.request.urlopen("http://127.0.0.1/__stop", timeout=2).read()
                except Exception:
                    pass
            time.sleep(0.3)

    threads = [threading.Thread(target=s.serve_forever, kwargs={"poll_interval": 0.2}) for s in SERVERS]
    for t in threads:
        t.start()
    sys.stderr.write("stubs/api: serving http://127.0.0.1:80 and https://127.0.0.1:443 (pid %d)\n" % os.getpid())
    sys.stderr.flush()
    for t in threads:
        t.join()
    for s in SERVERS:
        s.server_close()


if __name__ == "__main__":
    main()
