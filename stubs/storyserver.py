#!/usr/bin/env python3
"""Stand-in for the remote story service the app talks to (login, reels tray, user search,
user story feed, the privacy page and the media files they point at).

Every answer is computed from stubs/storydata.json and the request; nothing is canned.
Usage: python3 stubs/storyserver.py PORT   (PORT 0 = pick a free one). Binds 127.0.0.1 only
and prints "listening on http://127.0.0.1:PORT" once it is listening.
"""
import json
import os
import secrets
import struct
import sys
import threading
import time
import zlib
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "storydata.json")))
ACCOUNTS = {a["username"]: a for a in DATA["accounts"]}
BY_PK = {a["pk"]: a for a in DATA["accounts"]}
SESSIONS = {}  # sessionid -> username
SESSIONS_LOCK = threading.Lock()
STORY_OWNER = {s["id"]: a for a in DATA["accounts"] for s in a["stories"]}
IMG_SIZE = 32


def png(name, size=IMG_SIZE):
    """A small solid-colour PNG whose colour is derived from the name."""
    c = zlib.crc32(name.encode())
    rgb = bytes([(c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF])

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))

    raw = b"".join(b"\x00" + rgb * size for _ in range(size))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def video(story_id):
    # Not a playable movie: the app only downloads this and hands it to a VideoView, so a small
    # deterministic payload derived from the id (an "ftyp" box header plus filler) is enough.
    seed = zlib.crc32(story_id.encode())
    filler = b"".join(struct.pack(">I", (seed * (i + 1)) & 0xFFFFFFFF) for i in range(256))
    return struct.pack(">I", 24) + b"ftypisom" + b"\x00\x00\x02\x00" + b"isommp41" + filler


def followers(acc):
    return sum(1 for a in DATA["accounts"] if acc["username"] in a["follows"])


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):  # stay quiet
        pass

    # ---- helpers -------------------------------------------------------------------------
    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port)

    def pic(self, acc):
        return "%s/media/pic_%s.png" % (self.base(), acc["username"])

    def send(self, code, body, ctype="application/json", cookies=()):
        if not isinstance(body, bytes):
            body = (json.dumps(body) if ctype == "application/json" else body).encode()
        self.send_response(code)
        self.send_header("Content-Type", ctype + ("; charset=utf-8" if ctype.startswith("text") else ""))
        self.send_header("Content-Length", str(len(body)))
        for c in cookies:
            self.send_header("Set-Cookie", c)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def fail(self, code, message):
        self.send(code, {"status": "fail", "message": message})

    def caller(self):
        """The account of a valid session cookie, else None."""
        for part in (self.headers.get("Cookie") or "").split(";"):
            name, _, value = part.strip().partition("=")
            if name == "sessionid":
                with SESSIONS_LOCK:
                    user = SESSIONS.get(value.strip())
                if user:
                    return ACCOUNTS[user]
        return None

    def item(self, acc, story):
        sid = story["id"]
        it = {"id": sid, "media_type": story["media_type"],
              "image_versions2": {"candidates": [
                  {"url": "%s/media/%s.png" % (self.base(), sid), "width": IMG_SIZE, "height": IMG_SIZE}]},
              "user": {"username": acc["username"], "profile_pic_url": self.pic(acc)}}
        if story["media_type"] == 2:
            it["video_versions"] = [{"url": "%s/media/%s.mp4" % (self.base(), sid), "type": 101}]
        return it

    def visible_items(self, me, acc):
        if acc["is_private"] and acc is not me and acc["username"] not in me["follows"]:
            return []
        return [self.item(acc, s) for s in acc["stories"]]

    # ---- routes --------------------------------------------------------------------------
    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length else ""
        if urlsplit(self.path).path.rstrip("/") != "/api/v1/accounts/login":
            return self.fail(404, "Not found")
        form = parse_qs(body)
        username = (form.get("username") or [""])[0].strip().lower()
        password = (form.get("password") or [""])[0]
        acc = ACCOUNTS.get(username)
        if acc is None and username and password:
            return self.fail(400, "The username you entered doesn't appear to belong to an account. "
                                  "Please check your username and try again.")
        if acc is None or password != acc["password"]:
            return self.fail(400, "The password you entered is incorrect. Please try again.")
        sessionid, csrf = secrets.token_hex(16), secrets.token_hex(16)
        with SESSIONS_LOCK:
            SESSIONS[sessionid] = acc["username"]
        expires = formatdate(time.time() + 365 * 24 * 3600, usegmt=True)
        user = {"username": acc["username"], "profile_pic_url": self.pic(acc),
                "full_name": acc["full_name"], "pk": acc["pk"], "is_private": acc["is_private"]}
        self.send(200, {"status": "ok", "logged_in_user": user},
                  cookies=("csrftoken=%s; expires=%s; Path=/" % (csrf, expires), "sessionid=%s; Path=/" % sessionid))

    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path
        if path.startswith("/media/"):
            return self.media(path[len("/media/"):])
        if path.rstrip("/") == "/privacy":
            return self.privacy()
        if not path.startswith("/api/v1/"):
            return self.fail(404, "Not found")
        me = self.caller()
        if me is None:
            return self.fail(403, "login_required")
        route = path[len("/api/v1/"):].rstrip("/")
        if route == "feed/reels_tray":
            tray = []
            for name in me["follows"]:
                acc = ACCOUNTS.get(name)
                if acc is None:
                    continue
                entry = {"id": acc["pk"], "user": {"pk": acc["pk"], "username": acc["username"],
                                                   "full_name": acc["full_name"], "profile_pic_url": self.pic(acc),
                                                   "is_private": acc["is_private"]}}
                items = self.visible_items(me, acc)
                if items:
                    entry["items"] = items
                tray.append(entry)
            return self.send(200, {"status": "ok", "tray": tray})
        if route == "users/search":
            q = (parse_qs(url.query).get("q") or [""])[0].strip().lower()
            users = []
            for acc in DATA["accounts"] if q else []:
                if acc is me or (q not in acc["username"].lower() and q not in acc["full_name"].lower()):
                    continue
                u = {"pk": acc["pk"], "username": acc["username"], "full_name": acc["full_name"],
                     "profile_pic_url": self.pic(acc), "is_private": acc["is_private"],
                     "byline": "%d followers" % followers(acc)}
                if acc["username"] in me["follows"]:
                    u["social_context"] = "Following"
                users.append(u)
            return self.send(200, {"status": "ok", "num_results": len(users), "users": users})
        if route.startswith("feed/user/"):
            pk = route[len("feed/user/"):]
            acc = BY_PK.get(int(pk)) if pk.isdigit() else None
            if acc is None:
                return self.fail(404, "User not found")
            return self.send(200, {"status": "ok", "items": self.visible_items(me, acc)})
        return self.fail(404, "Not found")

    def media(self, name):
        stem, _, ext = name.rpartition(".")
        if ext == "png" and stem.startswith("pic_") and stem[4:] in ACCOUNTS:
            return self.send(200, png(stem), "image/png")
        if ext == "png" and stem in STORY_OWNER:
            return self.send(200, png(stem), "image/png")
        if ext == "mp4" and stem in STORY_OWNER and any(
                s["id"] == stem and s["media_type"] == 2 for s in STORY_OWNER[stem]["stories"]):
            return self.send(200, video(stem), "video/mp4")
        return self.fail(404, "Not found")

    def privacy(self):
        tnc = json.dumps({"tnc": DATA["tnc"]})
        page = ("<!DOCTYPE html><html><head><title>Privacy Policy</title></head><body>\n"
                '<h6><a name="TOC-content_start"></a>content_start</h6>\n%s\n'
                '<h6><a name="TOC-content_end"></a>content_end</h6>\n</body></html>\n') % tnc
        self.send(200, page, "text/html")

    do_HEAD = do_GET


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    print("listening on http://127.0.0.1:%d" % server.server_port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
