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


# ---- part7 ----
# Holiday packages: destinations, package lists and prices, details, enquiries, package hotels and rooms,
# itinerary days, the package cart, package bookings and their vouchers.

import base64  # PDF links are sent Base64-encoded

PACKAGE_ENQUIRIES = []   # saved "SavePackageInquiry" payloads
PACKAGE_CART = {}        # GuestUserId/AgentId -> [package cart entries] ("saveshoppingcartpackage")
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


def holiday_tour(tour_id):
    """A tour of the tour data (CityTourID), which package itineraries refer to."""
    for t in DATA.get("tours", []):
        if str(t.get("CityTourID")) == str(tour_id).strip():
            return t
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
        tours = [holiday_tour(t["TourId"]) for t in pk["Tours"]]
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
    detail.update({"Reviews": len(pk["Reviews"]), "ReviewCount": len(pk["Reviews"])})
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


def holiday_hotel_price(hotel, nights, rooms):
    """Cheapest room of the hotel for the nights, times the rooms asked for."""
    return float(min(r["NightRate"] for r in hotel["Rooms"]) * nights * max(len(rooms), 1))


@api("GetPackageHotelXmlDetails")
def holiday_hotels_and_tours(req):
    """payload {PackageId, CheckInDate, NoofNights, Rooms} -> PackageTourObject: the package's hotels priced for
    the nights and rooms, its tours by day, their options per transfer type, and the transfer types."""
    p = req.payload
    pk = holiday_package(ci(p, "PackageId"))
    if pk is None:
        return {"HotelDetails": [], "TourDetails": [], "OptionDetails": [], "TransferDetails": [], "PackageDetails": []}
    nights, rooms = holiday_nights(pk, p), holiday_rooms(p)
    adults, children = holiday_pax(rooms)
    hotels = []
    for hid in pk["HotelIds"]:
        h = holiday_hotel(hid)
        price = holiday_hotel_price(h, nights, rooms)
        hotels.append({"OwnsystemHotelId": str(h["HotelId"]), "RaynaId": str(h["HotelId"]), "MappingId": str(h["HotelId"]),
                       "HotelName": h["HotelName"], "Address": h["Address"], "Location": h["Address"], "Rating": h["Rating"],
                       "HotelFrontImage": "https://cdn.example/images/hotels/%d.jpg" % h["HotelId"],
                       "MealName": h["Rooms"][0]["Meal"], "SupplierName": h["SupplierName"], "IsShowSupplier": False,
                       "SellingPrice": price, "FinalSellingPrice": price, "AgentSellingPrice": price, "IsRefundable": True})
    tours, options, transfers = [], [], {}
    for t in pk["Tours"]:
        tour = holiday_tour(t["TourId"])
        if tour is None:
            continue
        tours.append({"PackageId": pk["PackageId"], "TourId": tour["CityTourID"], "TourName": tour["TourName"],
                      "Description": tour.get("Description", ""), "UniqueDayId": holiday_day_id(pk, t["Day"]),
                      "Day": t["Day"], "ImagePath": "https://cdn.example/" + tour.get("MainImage", "")})
        for o in tour["Options"]:
            for i, r in enumerate(o["Rates"]):
                transfers[r["TransferId"]] = r["TransferName"]
                adult, child = float(r["Adult"]), float(r["Child"])
                options.append({
                    "TourId": tour["CityTourID"], "TourOptionId": o["TourTimeOptionId"], "TourOptionName": o["TourOptionName"],
                    "TourOptionDesc": o.get("Description", ""), "TransferId": r["TransferId"], "TransferPax": r["TransferPax"],
                    "TransferMinPax": str(r.get("TransferMinPax", 1)), "DefaultTransfer": "1" if i == 0 else "0", "ByOrder": "0",
                    "FinalAdultAmount": "%.2f" % adult, "FinalChildAmount": "%.2f" % child, "AdultSellingPrice": "%.2f" % adult,
                    "ChildSellingPrice": "%.2f" % child, "AdultServicePrice": "%.2f" % adult, "ChildServicePrice": "%.2f" % child,
                    "FinalAmount1": "%.2f" % (adult * adults + child * children), "MinimumPrice": "%.2f" % adult,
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
    before under the same name (another part's), so shared api names answer for both."""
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
    HotelAllocations}: one row per room type and room asked for, priced for the nights."""
    p = req.payload
    h = holiday_hotel(ci(p, "HotelID", default=""))
    if h is None:
        return {"RoomDetails": [], "RoomRateDetails": [], "CancellationDetails": [], "HotelAllocations": []}
    nights, rooms = int(ci(p, "NoofNights", default=1) or 1), holiday_rooms(p) or [{"RoomNo": 1}]
    details, rates, cancels, allocs = [], [], [], []
    for rt in h["Rooms"]:
        for room in rooms:
            no = str(ci(room, "RoomNo", default=1))
            price = "%.2f" % (rt["NightRate"] * nights)
            row = {"OwnsystemHotelId": str(h["HotelId"]), "RoomNo": no, "RoomTypeName": rt["RoomTypeName"],
                   "RoomTypeId": str(rt["RoomTypeId"]), "MealName": rt["Meal"], "MealId": str(rt["MealId"]),
                   "BoardTypeID": str(rt["MealId"]), "Board": rt["Meal"], "BoardType": rt["Meal"], "SupplierName": h["SupplierName"],
                   "FinalSellingPrice": price, "AgentSellingPrice": price, "CompanySellingPrice": price,
                   "AdultsOccupancy": str(ci(room, "NoofAdults", default=2)), "ChildOccupancy": str(ci(room, "NoofChild", default=0)),
                   "CityId": str(h["CityId"]), "UniqueNo": "%d-%d-%s" % (h["HotelId"], rt["RoomTypeId"], no)}
            details.append(row)
            cancels.append({"SupplierName": h["SupplierName"], "OwnsystemHotelId": str(h["HotelId"]), "RoomNo": no,
                            "RoomTypeId": str(rt["RoomTypeId"]), "RoomTypeName": rt["RoomTypeName"], "MealId": str(rt["MealId"]),
                            "BoardTypeID": str(rt["MealId"]), "FromDate": "%d days before check-in" % h["CancellationDays"],
                            "ToDate": "check-in", "CompanyCancellationPrice": "%.2f" % (rt["NightRate"] * nights * h["CancellationPercent"] / 100.0),
                            "AgentCancellationPrice": "%.2f" % (rt["NightRate"] * nights * h["CancellationPercent"] / 100.0)})
            allocs.append({"OwnsystemHotelId": str(h["HotelId"]), "RoomTypeId": str(rt["RoomTypeId"]), "RoomNo": int(no),
                           "AllocationSlabID": rt["RoomTypeId"] * 10 + int(no), "AllocationDate": ci(p, "CheckInDate", default="")})
            for n in range(nights):
                rates.append({"RoomNo": no, "OwnsystemHotelId": str(h["HotelId"]), "RoomTypeName": rt["RoomTypeName"],
                              "RoomTypeId": str(rt["RoomTypeId"]), "Date": "Night %d" % (n + 1), "RateType": "Room",
                              "Rate": "%.2f" % rt["NightRate"], "Meal": rt["Meal"], "MealId": str(rt["MealId"]),
                              "SupplierName": h["SupplierName"]})
    return {"RoomDetails": details, "RoomRateDetails": rates, "CancellationDetails": cancels, "HotelAllocations": allocs}


@api_chain("GetCancellationPolicyForHotelBedsAndTrvaco", lambda req: holiday_hotel(ci(req.payload, "ServiceId", default="")) is not None)
def holiday_room_cancellation(req):
    """payload {ServiceId (hotel), RoomTypeID, RoomNo, ShortName (meal), Roomprice} -> {HotelService:[{HotelCancellst}]}:
    the hotel's charge (a share of the room price) inside its cancellation window."""
    p = req.payload
    h = holiday_hotel(ci(p, "ServiceId"))
    try:
        price = float(ci(p, "Roomprice", default=0) or 0)
    except ValueError:
        price = 0.0
    rows = []
    for rt in h["Rooms"]:
        if str(rt["RoomTypeId"]) == str(ci(p, "RoomTypeID")):
            charge = "%.2f" % (price * h["CancellationPercent"] / 100.0)
            rows.append({"SupplierName": h["SupplierName"], "OwnsystemHotelId": str(h["HotelId"]), "RoomNo": str(ci(p, "RoomNo", default="1")),
                         "RoomTypeId": str(rt["RoomTypeId"]), "RoomTypeName": rt["RoomTypeName"], "MealId": str(rt["MealId"]),
                         "BoardTypeID": str(rt["MealId"]), "FromDate": "%d days before check-in" % h["CancellationDays"],
                         "ToDate": "check-in", "CompanyCancellationPrice": charge, "AgentCancellationPrice": charge})
    return {"AllServiceType": "Hotel", "HotelService": [{"UserCartId": 0, "HotelCancellst": rows}]}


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
        tour = holiday_tour(t["TourId"])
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
        "Rating": str(h["Rating"]), "RoomType": ci(p, "RoomType", default=""), "MealType": ci(p, "MealType", default=""),
        "Unit": int(ci(p, "NoofUnit", default=1) or 1), "lsttour": tours}]}


@api("saveshoppingcartpackage")
def holiday_add_to_cart(req):
    """payload {PackageId, GuestUserId, AgentId, lstShoppingCartData:[hotel entry, tour entries]} -> {Status, Message}:
    keeps the package's lines in the user's package cart; the same package on the same date is refused."""
    p = req.payload
    pk = holiday_package(ci(p, "PackageId"))
    lines = ci(p, "lstShoppingCartData", default=[]) or []
    if pk is None or not lines:
        return {"Status": "1", "Message": "Package not found"}
    user = str(ci(p, "GuestUserId", default="") or ci(p, "AgentId", default=""))
    date = str(ci(lines[0], "CheckInDate", default="") or ci(lines[0], "TravelDate", default=""))
    total = 0.0
    for line in lines:
        try:
            total += float(ci(line, "ServiceTotal", default=0) or 0)
        except ValueError:
            pass
    with LOCK:
        cart = PACKAGE_CART.setdefault(user, [])
        if any(e["PackageId"] == pk["PackageId"] and e["Date"] == date for e in cart):
            return {"Status": "1", "Message": "This Package has already exist in cart."}
        cart.append({"PackageId": pk["PackageId"], "PackageName": pk["PackageName"], "Date": date, "Lines": lines, "Total": round(total, 2)})
    return {"Status": "0", "Message": "Package added to cart successfully"}


def holiday_booking_of(req):
    p = req.payload
    return PACKAGE_BOOKINGS.get(str(ci(p, "ReferenceNo", "ReferenceNumber", default="")).strip())


def holiday_voucher(b):
    """SetterVoucherDetails of a booking: amounts in AED from the package, hotel and tour rates."""
    pk = holiday_package(b["PackageId"])
    h = holiday_hotel(b["HotelId"])
    room = next((r for r in h["Rooms"] if r["RoomTypeId"] == b["RoomTypeId"]), h["Rooms"][0])
    nights = pk["NoOfNights"]
    total = float(pk["AdultRate"] * b["Adult"] + pk["ChildRate"] * b["Child"])
    hotel_amount = float(room["NightRate"] * nights * b["NoofRooms"])
    tours = []
    for t in b["Tours"]:
        tours.append({"TourName": t["TourName"], "TourId": t["TourId"], "TourOptionName": t["TourOptionName"],
                      "TourOptionId": t["TourOptionId"], "TransferName": t["TransferName"], "AdultRate": t["AdultRate"],
                      "ChildRate": t["ChildRate"], "StartTime": t["StartTime"], "PickupPoint": "Hotel lobby",
                      "TotalAmount": float(t["AdultRate"] * b["Adult"] + t["ChildRate"] * b["Child"]), "TourDate": b["TravelDate"],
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
                         "FromDate": b["TravelDate"], "ToDate": "%d nights" % nights, "RoomTypeName": room["RoomTypeName"],
                         "MealName": room["Meal"], "NoofRooms": b["NoofRooms"], "TotalAmount": hotel_amount,
                         "UseFulInformation": pk["UseFulInformation"], "CityName": pk["CityName"], "Address": h["Address"],
                         "Latitude": "25.2", "Longitude": "55.3", "HotelContactNo": "+97140000100"}],
        "TourDetail": tours,
        "PassengerName": [{"FullName": n} for n in b["Passengers"]],
        "PackagePaymentPassenger": [{"FullName": n, "ServiceTypeId": h["HotelId"]} for n in b["Passengers"]],
        "CancellationPolicy": [{"FromDate": "%d days before travel" % h["CancellationDays"], "ToDate": b["TravelDate"],
                                "Charges": total * h["CancellationPercent"] / 100.0, "PackageName": pk["PackageName"]}]}


@api("GetVoucherDetailsPackage", "GetVoucherDetailsPackageB2B")
def holiday_voucher_details(req):
    """payload {AgentId, ReferenceNo} -> SetterVoucherDetails of that booking (empty lists if there is none)."""
    b = holiday_booking_of(req)
    if b is None:
        return {"PackageDetails": [], "HotelDetail": [], "TourDetail": [], "PassengerName": [],
                "PackagePaymentPassenger": [], "CancellationPolicy": []}
    return holiday_voucher(b)


def holiday_pdf_reply(req, kind):
    b = holiday_booking_of(req)
    if b is None:
        return {"Status": 1, "Message": "Booking not found", "PdfLink": ""}
    url = "https://booking.example/vouchers/%s-%s.pdf" % (kind, b["ReferenceNo"])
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
    """payload {ReferenceNumber, Reason, ServiceTypeId, ServiceType} -> {Status, Message}: cancels the hotel or tour."""
    b = holiday_booking_of(req)
    if b is None:
        return {"Status": 1, "Message": "Booking not found"}
    if str(ci(req.payload, "Reason", default="")).strip() == "":
        return {"Status": 1, "Message": "Please give a reason"}
    with LOCK:
        key = "TourStatus" if str(ci(req.payload, "ServiceType", default="")).lower().startswith("tour") else "HotelStatus"
        b[key] = "Cancelled"
    return {"Status": 0, "Message": "Your cancellation request is received for %s" % b["ReferenceNo"]}


@api("SavePackageShopCartItem")
def holiday_book(req):
    """Payload {PackageId, PayId, Passengers, HotelData, TourData, Packages} -> {Status, Message, ReferenceNumber}:
    books the package after payment."""
    p = ci(req.json, "Payload", default={}) or {}
    pk = holiday_package(ci(p, "PackageId", default=""))
    if pk is None:
        return {"Status": 1, "Message": "Package not found", "ReferenceNumber": ""}
    passengers = ci(p, "Passengers", default=[]) or []
    hotel = (ci(p, "HotelData", default=[]) or [{}])[0]
    package = (ci(p, "Packages", default=[]) or [{}])[0]
    with LOCK:
        n = len(PACKAGE_BOOKINGS) + 1
        ref = "PKG-%d" % (1000 + n)
        PACKAGE_BOOKINGS[ref] = {
            "ReferenceNo": ref, "PackageBookingId": 7000 + n, "PackageId": pk["PackageId"], "AgentId": ci(p, "AgentId", default=""),
            "TravelDate": str(ci(package, "TravelDate", default="")), "Adult": int(ci(package, "Adult", default=len(passengers)) or 0),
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
