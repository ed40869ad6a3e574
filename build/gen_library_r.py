#!/usr/bin/env python3
"""Writes each library's R class, as the Gradle plugin does: the names in the AAR's R.txt with the
ids that the app's link gave them. Usage: gen_library_r.py APP_R_TXT OUT_DIR AAR_DIR..."""
import os, re, sys

app = {}
for line in open(sys.argv[1]):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, value)

for aar in sys.argv[3:]:
    rtxt, manifest = os.path.join(aar, 'R.txt'), os.path.join(aar, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.isfile(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read())
    if not package or package.group(1) == 'com.dalvevan.surfproxy':
        continue
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app:
            types.setdefault(parts[1], []).append(parts[2])
    if not types:
        continue
    out = os.path.join(sys.argv[2], *package.group(1).split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write(f'package {package.group(1)};\n\npublic final class R {{\n')
        for typ, names in sorted(types.items()):
            f.write(f'  public static final class {typ} {{\n')
            for name in sorted(set(names)):
                kind, value = app[(typ, name)]
                f.write(f'    public static final {kind} {name} = {value};\n')
            f.write('  }\n')
        f.write('}\n')
