#!/usr/bin/env python3
"""Unpacks the Android libraries that build/aars copied, merges their classes into one jar,
runs Debian's aapt for R (app, library layouts and every library package) and the resource package,
writes the test_config.properties through which Robolectric finds them, and gives the kotlin-android-extensions
compiler plugin (published for Gradle's embeddable compiler, whose com.intellij is moved) back the plain
com.intellij names of the compiler that kotlin-maven-plugin runs.
Usage: android.py <project root> <output dir>"""
import os, re, struct, subprocess, sys, zipfile

root, out = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
libs, aars = os.path.join(out, 'libs'), os.path.join(out, 'aars')
APP_PACKAGE, LIBRARY_R = 'com.pelviria.app', 'com.jaltavia.applib'


def unpack(aar):
    dest = os.path.join(aars, os.path.basename(aar)[:-4])
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'classes.jar' or n == 'AndroidManifest.xml' or n.startswith(('res/', 'libs/')):
                    z.extract(n, dest)
    return dest


def merge(jars, target):
    if os.path.exists(target) and all(os.path.getmtime(j) <= os.path.getmtime(target) for j in jars):
        return
    seen, services = set(), {}
    with zipfile.ZipFile(target + '.tmp', 'w', zipfile.ZIP_DEFLATED) as z:
        for jar in jars:
            with zipfile.ZipFile(jar) as src:
                for info in src.infolist():
                    n = info.filename
                    if info.is_dir() or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                        continue
                    if n.startswith('META-INF/services/'):
                        services.setdefault(n, []).append(src.read(n).decode())
                    elif n not in seen:
                        seen.add(n)
                        z.writestr(n, src.read(n))
        for n, parts in services.items():
            z.writestr(n, '\n'.join(parts))
    os.replace(target + '.tmp', target)


def unshade(data, old=b'org/jetbrains/kotlin/com/intellij/', new=b'com/intellij/'):
    """Renames a moved package in one class file's constant pool (its UTF-8 entries)."""
    count, pos, out = struct.unpack('>H', data[8:10])[0], 10, [data[:10]]
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].replace(old, new).replace(old.replace(b'/', b'.'), new.replace(b'/', b'.'))
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + sizes[tag]])
            pos += 1 + sizes[tag]
            i += 1 if tag in (5, 6) else 0
        i += 1
    out.append(data[pos:])
    return b''.join(out)


plugin = os.path.join(out, 'plugins', 'kotlin-android-extensions-%s.jar')
versions = [f[len('kotlin-android-extensions-'):-4] for f in os.listdir(os.path.dirname(plugin))
            if f.startswith('kotlin-android-extensions-') and not f.endswith('-plain.jar')]
for version in versions:
    if not os.path.exists(plugin % (version + '-plain')):
        with zipfile.ZipFile(plugin % version) as src, zipfile.ZipFile(plugin % (version + '-plain'), 'w') as dst:
            for info in src.infolist():
                data = src.read(info.filename)
                dst.writestr(info.filename, unshade(data) if info.filename.endswith('.class') else data)

jars, res_dirs, packages = [], [], []
for name in sorted(os.listdir(libs)):
    path = os.path.join(libs, name)
    if name.endswith('.jar'):
        jars.append(path)
    elif name.endswith('.aar'):
        dest = unpack(path)
        for base, _, files in os.walk(dest):
            jars += [os.path.join(base, f) for f in files if f.endswith('.jar')]
        if os.path.isdir(os.path.join(dest, 'res')) and os.listdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
            manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
merge(jars, os.path.join(out, 'android-libs.jar'))

main = os.path.join(root, 'src', 'main')
manifest, apk = os.path.join(main, 'AndroidManifest.xml'), os.path.join(out, 'resources.ap_')
r_dir = os.path.join(out, 'r')
os.makedirs(r_dir, exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', os.path.join(main, 'res'),
       '-A', os.path.join(main, 'assets')]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['--custom-package', APP_PACKAGE, '--extra-packages', ':'.join(packages + [LIBRARY_R]),
        '-J', r_dir, '-F', apk]
subprocess.run(cmd, check=True)

config = os.path.join(out, 'test-config', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
            f'android_merged_assets={os.path.join(main, "assets")}\nandroid_custom_package={APP_PACKAGE}\n')
