#!/usr/bin/env python3
"""Keeps the pom's one list of source files that don't compile yet (maven-compiler-plugin <excludes>).
  python3 tools/excludes.py list             the excluded files, one a line
  python3 tools/excludes.py include FILE...  takes these files (paths under src/main/java or not) out of the list
  python3 tools/excludes.py exclude FILE...  puts them in
A folder whose files are all out stands as one DIR/** line."""
import glob, os, re, sys

POM, ROOT = "pom.xml", "src/main/java/"
START, END = "<excludes>", "</excludes>"


def all_files():
    return sorted(p[len(ROOT):] for p in glob.glob(ROOT + "**/*.java", recursive=True))


def read():
    s = open(POM, encoding="utf-8").read()
    body = s[s.index(START) + len(START):s.index(END)]
    pats = re.findall(r"<exclude>([^<]+)</exclude>", body)
    out = set()
    for f in all_files():
        for p in pats:
            if f == p or (p.endswith("/**") and f.startswith(p[:-2])):
                out.add(f)
    return out


def write(out):
    files = all_files()
    dirs = sorted({os.path.dirname(f) for f in files})
    full = [d for d in dirs if all(f in out for f in files if f.startswith(d + "/"))]
    top = [d for d in full if not any(d.startswith(o + "/") for o in full if o != d)]
    lines = ["%s/**" % d for d in top]
    lines += [f for f in sorted(out) if not any(f.startswith(d + "/") for d in top)]
    s = open(POM, encoding="utf-8").read()
    i, j = s.index(START) + len(START), s.index(END)
    indent = " " * 12
    body = "".join("\n%s<exclude>%s</exclude>" % (indent, l) for l in sorted(lines)) + "\n" + " " * 10
    open(POM, "w", encoding="utf-8").write(s[:i] + body + s[j:])


def norm(p):
    p = p.strip()
    return p[p.index(ROOT) + len(ROOT):] if ROOT in p else p


if __name__ == "__main__":
    cmd, args = sys.argv[1], [norm(a) for a in sys.argv[2:] if a.strip()]
    out = read()
    if cmd == "list":
        print("\n".join(sorted(out)))
    elif cmd == "include":
        write(out - set(args))
    elif cmd == "exclude":
        write(out | set(args))
