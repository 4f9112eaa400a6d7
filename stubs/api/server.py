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


# ---- part6 ----
# Hotels: destination search, hotel list, room details (and more rooms), essential info, hotel cart lines.

CARTS = globals().get("CARTS", {})  # GuestUserId -> cart lines; shared with the other cart calls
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
                                      Meal=m["MealName"], OrderNo=str(n + 1), SupplierName=supplier))
                free_until = check_in - datetime.timedelta(days=h["FreeCancelDays"]) if h["FreeCancelDays"] >= 0 else None
                today = datetime.datetime.now().replace(hour=0, minute=0, second=0, microsecond=0)
                policy = dict(key, RoomNo=str(no), RoomTypeName=r["RoomTypeName"], BoardTypeID=m["MealId"], SupplierName=supplier)
                if free_until is not None and free_until >= today:
                    policies.append(dict(policy, FromDate=today.strftime(POLICY_DATE), ToDate=free_until.strftime(POLICY_DATE),
                                         AgentCancellationPrice="0", CompanyCancellationPrice="0"))
                    today = free_until + datetime.timedelta(days=1)
                policies.append(dict(policy, FromDate=today.strftime(POLICY_DATE), ToDate=check_in.strftime(POLICY_DATE),
                                     AgentCancellationPrice=str(final), CompanyCancellationPrice=str(final)))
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
    type, meal, children and the nights, and the stay is kept in the guest's cart.  Status 1 when a room is not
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
        rooms.append({"RoomNo": ci(d, "RoomNo"), "RoomType": room["RoomTypeName"], "MealName": meal["MealName"],
                      "NoofAdults": adults, "NoofChild": children, "Price": price})
    if not rooms:
        return {"Status": 1, "Message": "Nothing to add"}
    with LOCK:
        next_id = 1 + max([int(ci(l, "UserCartId", default=0) or 0) for v in CARTS.values() for l in v] + [0])
        CARTS.setdefault(str(ci(item, "GuestUserId")), []).append(dict(
            item, UserCartId=next_id, ServiceType="Hotel", ServiceName=h["HotelName"], Nights=stay[1], Rooms=rooms,
            ServiceTotal=round(total, 2)))
    return {"Status": 0, "Message": "%s added to your cart: AED %.2f for %d night(s)" % (h["HotelName"], total, stay[1])}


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
