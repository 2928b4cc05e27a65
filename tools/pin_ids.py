#!/usr/bin/env python3
"""Writes res/values/public.xml: pins each resource that res/ defines to the number that the
resource holder classes (jp.selrerex.res.*, jp.selrerex.android.resources.*) give its name.
Run from the project's root after adding a resource:  python3 tools/pin_ids.py
With --check it lists names whose holders disagree and holder names that res/ does not define."""
import glob, os, re, sys
import xml.etree.ElementTree as ET

HOLDERS = glob.glob("src/main/java/jp/selrerex/res/*.java") + glob.glob("src/main/java/jp/selrerex/android/resources/*.java")
TYPES = {0x02: "drawable", 0x03: "layout", 0x04: "anim", 0x05: "array", 0x06: "string",
         0x07: "color", 0x08: "dimen", 0x09: "id", 0x0b: "style"}


def holder_ids():
    ids = {}
    for path in HOLDERS:
        text = re.sub(r"/\*.*?\*/|//[^\n]*", "", open(path, encoding="utf-8").read(), flags=re.S)
        for name, value in re.findall(r"\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{9,})\s*;", text):
            v = int(value, 0)
            ids.setdefault((TYPES.get((v >> 16) & 0xff), name), set()).add(v)
    return ids


def defined():
    names = {}
    for path in glob.glob("res/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder != "values":
            n = os.path.splitext(os.path.splitext(os.path.basename(path))[0])[0]
            names[(folder, n)] = n
            if folder == "layout":
                names.update((("id", n), n) for n in re.findall(r'@\+id/(\w+)', open(path, encoding="utf-8").read()))
            continue
        if path.endswith("public.xml"):
            continue
        for node in ET.parse(path).getroot():
            kind = {"string-array": "array", "integer-array": "array", "item": node.get("type")}.get(node.tag, node.tag)
            if kind and node.get("name"):
                names[(kind, node.get("name").replace(".", "_"))] = node.get("name")
    return names


def main():
    ids, have = holder_ids(), defined()
    if "--check" in sys.argv:
        for key, values in sorted(ids.items(), key=str):
            if len(values) > 1:
                print("disagree:", key, sorted(values))
        print("not defined:", sum(1 for k in ids if k not in have))
        return
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- Written by tools/pin_ids.py: the ids that the holder classes give. -->", "<resources>"]
    for (kind, name), values in sorted(ids.items(), key=lambda kv: min(kv[1])):
        if (kind, name) in have:
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, have[(kind, name)], min(values)))
    lines.append("</resources>")
    open("res/values/public.xml", "w", encoding="utf-8").write("\n".join(lines) + "\n")


if __name__ == "__main__":
    main()
