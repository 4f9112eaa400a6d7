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


# ---- part4: side screens (enquiry, feedback, FAQ, privacy policy, contact us, wish list, blogs, outlets) ----

SIDE = {"enquiries": [], "feedback": [],
        "wishlists": {u: [dict(e) for e in items] for u, items in DATA["side_wishlists"].items()}}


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


def side_wish_key(p):
    return str(ci(p, "TourId") or "0"), str(ci(p, "ComboId") or "0")


@api("GetWishList")
def side_wishlist(req):
    """Payload {UserId}.  Reply SetterWishlist {tourList [TourList], ComboList [ComboList]}."""
    with LOCK:
        items = [side_wish_key(e) for e in SIDE["wishlists"].get(str(ci(req.payload, "UserId")), [])]
    tours = {t["CityTourID"]: t for t in DATA["side_wishlist_tours"]}
    combos = {c["ComboId"]: c for c in DATA["side_wishlist_combos"]}
    return {"tourList": [dict(tours[t]) for t, c in items if c == "0" and t in tours],
            "ComboList": [dict(combos[c]) for t, c in items if c != "0" and c in combos]}


@api("SaveTourInWishList", "RemoveTourFromWishList")
def side_wishlist_change(req):
    """Payload {UserId, TourId, ComboId ("0" for the other)}.  Reply {Status 1} when saved/removed,
    else {Status 0, Message}."""
    bad = side_invalid(req, "Status", 0)
    if bad:
        return bad
    user, key = str(ci(req.payload, "UserId") or ""), side_wish_key(req.payload)
    known = key[0] in [t["CityTourID"] for t in DATA["side_wishlist_tours"]] if key[1] == "0" else \
        key[1] in [c["ComboId"] for c in DATA["side_wishlist_combos"]]
    if not user or not known:
        return {"Status": 0, "Message": "Unknown user or tour"}
    with LOCK:
        items = SIDE["wishlists"].setdefault(user, [])
        held = [e for e in items if side_wish_key(e) == key]
        if str(req.apiname).lower() == "savetourinwishlist":
            if not held:
                items.append({"TourId": key[0], "ComboId": key[1]})
            return {"Status": 1, "Message": "Saved in wish list"}
        if not held:
            return {"Status": 0, "Message": "Not in wish list"}
        items.remove(held[0])
    return {"Status": 1, "Message": "Removed from wish list"}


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
