#!/usr/bin/env python3
"""Stage the compiled sources: every .java/.kt under the source roots except the paths in the left-out list
(one repository-relative path or directory a line, '#' starts a comment) is copied into OUT (only when changed),
so kotlinc and javac see one tree. usage: stage.py BASEDIR LIST OUT ROOT..."""
import os, shutil, sys
base, lst, out, roots = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
left = set()
for line in open(lst, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line: left.add(line.rstrip('/'))
def is_left(rel):
    p = rel
    while p:
        if p in left: return True
        p = os.path.dirname(p)
    return False
want = {}
for root in roots:
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for f in files:
            if not f.endswith(('.java', '.kt')): continue
            src = os.path.join(d, f); rel = os.path.relpath(src, base)
            if is_left(rel): continue
            dst = os.path.join(out, os.path.relpath(src, top))
            if dst in want: sys.exit(f'stage: {rel} clashes with {want[dst]}')
            want[dst] = rel
for d, _, files in os.walk(out):
    for f in files:
        p = os.path.join(d, f)
        if p not in want: os.remove(p)
n = 0
for dst, rel in want.items():
    src = os.path.join(base, rel)
    if os.path.exists(dst) and os.path.getsize(dst) == os.path.getsize(src) and os.path.getmtime(dst) >= os.path.getmtime(src): continue
    os.makedirs(os.path.dirname(dst), exist_ok=True); shutil.copy2(src, dst); n += 1
print(f'stage: {len(want)} sources in {out} ({n} copied), {len(left)} entries left out')
