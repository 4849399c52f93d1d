#!/usr/bin/env python3
# Server stand-in for the app's API (the real server can't be had): makes the small
# PNG and GIF files in images/ that the stand-in serves. Run: python3 make-images.py
import os, struct, zlib

HERE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "images")

def png(name, w, h, color, alpha_hole=False, stripes=False):
    r0, g0, b0 = color
    rows = b""
    for y in range(h):
        row = b"\x00"
        for x in range(w):
            k = 0.6 + 0.4 * (x + y) / (w + h)
            r, g, b = int(r0 * k), int(g0 * k), int(b0 * k)
            if stripes and (y // 6) % 2:
                r, g, b = 255 - r, 255 - g, 255 - b
            a = 255
            if alpha_hole and w // 6 <= x < w - w // 6 and h // 6 <= y < h - h // 6:
                a = 0
            row += bytes((r, g, b, a))
        rows += row
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
    data += chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")
    open(os.path.join(HERE, name), "wb").write(data)

def lzw(pixels, min_size):
    clear, end = 1 << min_size, (1 << min_size) + 1
    table = {bytes([i]): i for i in range(clear)}
    size, nxt = min_size + 1, end + 1
    out, acc, nbits = bytearray(), 0, 0
    def put(code):
        nonlocal acc, nbits
        acc |= code << nbits
        nbits += size
        while nbits >= 8:
            out.append(acc & 0xff); acc >>= 8; nbits -= 8
    put(clear)
    cur = b""
    for p in pixels:
        s = cur + bytes([p])
        if s in table:
            cur = s
            continue
        put(table[cur])
        if nxt < 4096:
            table[s] = nxt; nxt += 1
            if nxt > (1 << size) and size < 12:
                size += 1
        else:
            put(clear)
            table = {bytes([i]): i for i in range(clear)}
            size, nxt = min_size + 1, end + 1
        cur = bytes([p])
    put(table[cur]); put(end)
    if nbits:
        out.append(acc & 0xff)
    blocks = bytearray()
    for i in range(0, len(out), 255):
        part = out[i:i + 255]
        blocks += bytes([len(part)]) + part
    return bytes([min_size]) + bytes(blocks) + b"\x00"

def gif(name, w, h, palette, frames=3):
    # palette: 4 colours; each frame moves a square across the picture
    data = b"GIF89a" + struct.pack("<HHBBB", w, h, 0xf1, 0, 0)
    for c in palette:
        data += bytes(c)
    data += b"\x21\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00"
    for f in range(frames):
        px = []
        sx = f * (w - h // 2) // max(1, frames - 1)
        for y in range(h):
            for x in range(w):
                if sx <= x < sx + h // 2 and h // 4 <= y < h // 4 + h // 2:
                    px.append(1 + f % 3)
                else:
                    px.append(0)
        data += b"\x21\xf9\x04\x04" + struct.pack("<H", 20) + b"\x00\x00"
        data += b"\x2c" + struct.pack("<HHHHB", 0, 0, w, h, 0) + lzw(px, 2)
    data += b"\x3b"
    open(os.path.join(HERE, name), "wb").write(data)

os.makedirs(HERE, exist_ok=True)
HUES = [(230, 80, 70), (70, 160, 230), (90, 200, 110), (240, 190, 60), (170, 90, 220), (60, 200, 200), (250, 130, 180)]
for i in range(1, 6):
    png("avatar%d.png" % i, 48, 48, HUES[i % 7])
for i in range(1, 5):
    png("topic%d.png" % i, 96, 54, HUES[(i + 2) % 7], stripes=True)
for i in range(1, 4):
    png("photo%d.png" % i, 120, 90 + 10 * i, HUES[(i + 3) % 7])
for i in range(1, 3):
    png("article%d.png" % i, 120, 68, HUES[(i + 4) % 7], stripes=True)
for i in range(1, 5):
    png("album%d.png" % i, 80, 80, HUES[(i + 1) % 7])
for i in range(1, 3):
    png("video%d.png" % i, 128, 72, HUES[(i + 5) % 7])
for i in range(1, 4):
    png("banner%d.png" % i, 160, 60, HUES[(i + 6) % 7], stripes=True)
for i in range(1, 3):
    png("active%d.png" % i, 120, 50, HUES[i % 7])
for i in range(1, 4):
    png("frame%d.png" % i, 64, 64, HUES[(i + 2) % 7], alpha_hole=True)
for i in range(1, 5):
    png("paster%d.png" % i, 32, 32, HUES[(i + 3) % 7])
for i in range(1, 3):
    png("package%d.png" % i, 64, 64, HUES[(i + 1) % 7], stripes=True)
png("extra-app.png", 48, 48, HUES[6])
# the camera's base frame, downloaded at start (FrameMaterialHelper)
png("frame_base.png", 64, 64, HUES[0], alpha_hole=True)
gif("gif1.gif", 64, 48, [(255, 255, 255), (230, 80, 70), (70, 160, 230), (90, 200, 110)])
gif("gif2.gif", 64, 48, [(20, 20, 20), (240, 190, 60), (170, 90, 220), (60, 200, 200)], frames=4)
