#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from the committed R.java.

Every resource that res/ defines is pinned to its R.java id, and every R.id that the code or a
layout names is declared. Run it after adding or removing a resource; its output is committed.
"""
import os
import re
import sys

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
res = os.path.join(root, "src/main/res")
java = os.path.join(root, "src/main/java")

r_ids = {}
kind = None
for line in open(os.path.join(java, "cn/selnovia/R.java"), encoding="utf-8"):
    m = re.search(r"public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"public static final int (\w+)=(0x[0-9a-f]+);", line)
    if m and kind != "styleable":
        r_ids.setdefault(kind, {})[m.group(1)] = m.group(2)

defined = {}
used_ids = set()
for d in sorted(os.listdir(res)):
    base = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(res, d))):
        path = os.path.join(res, d, f)
        text = open(path, encoding="utf-8", errors="replace").read() if f.endswith(".xml") else ""
        used_ids.update(re.findall(r"@\+?id/(\w+)", text))
        if base != "values":
            defined.setdefault(base, set()).add(f.split(".")[0])
            continue
        if f in ("public.xml", "ids.xml"):
            continue
        for tag, name in re.findall(r"<(string-array|integer-array|array|string|color|dimen|style|attr|item)\b[^>]*?\bname=\"([\w.]+)\"", text):
            if tag == "item":
                continue
            t = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
            defined.setdefault(t, set()).add(name.replace(".", "_"))
        for t, name in re.findall(r"<item\b[^>]*\btype=\"(\w+)\"[^>]*\bname=\"(\w+)\"", text):
            defined.setdefault(t, set()).add(name)

for dirpath, _, files in os.walk(java):
    for f in files:
        if f.endswith(".java") and f != "R.java":
            used_ids.update(re.findall(r"R\.id\.(\w+)", open(os.path.join(dirpath, f), encoding="utf-8").read()))

missing = [(t, n) for t in defined for n in defined[t] if n not in r_ids.get(t, {})]
unknown_ids = sorted(used_ids - set(r_ids["id"]))
if missing or unknown_ids:
    sys.exit("not in R.java: %s %s" % (missing, unknown_ids))

pub = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for t in sorted(defined):
    for n in sorted(defined[t]):
        pub.append('    <public type="%s" name="%s" id="%s"/>' % (t, n, r_ids[t][n]))
for n in sorted(used_ids):
    pub.append('    <public type="id" name="%s" id="%s"/>' % (n, r_ids["id"][n]))
pub.append("</resources>\n")
ids = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
ids += ['    <item type="id" name="%s"/>' % n for n in sorted(used_ids)]
ids.append("</resources>\n")
open(os.path.join(res, "values/public.xml"), "w", encoding="utf-8").write("\n".join(pub))
open(os.path.join(res, "values/ids.xml"), "w", encoding="utf-8").write("\n".join(ids))
