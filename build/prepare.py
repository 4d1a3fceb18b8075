#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin at generate-sources).

Maven puts no .aar on a classpath and has no resource compiler, so this step:
 1. removes last build's app classes and generated sources (the two javac passes must start clean);
 2. unpacks each AAR that maven-dependency-plugin copied: classes.jar and libs/*.jar into the
    classes folder (test AARs into test-classes), res/ into target/aar-res, rewritten for aapt v1;
 3. pins the committed R classes' ids through a generated public.xml and ids.xml;
 4. runs Debian's aapt against framework-res.apk (plus a tiny `android` package for android:lStar),
    keeps aapt's R classes of the libraries and checks its app R against the committed one;
 5. writes Robolectric's test_config.properties and builds the native-lib stand-in with gcc.
Usage: prepare.py <basedir>
"""
import os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
T = os.path.join(base, 'target')
CLASSES, TEST_CLASSES = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PKG = 'com.talnevik.charya'
COMMITTED_R = ['src/main/java/com/talnevik/charya/R.java', 'src/main/java/androidx/cardview/R.java']
MAX_API = 29  # framework-res.apk of Debian's aapt
# Libraries whose resources win when two define the same name (the first -S wins).
FIRST = ['material', 'core-3.3.0', 'glide']


def run(*cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.exit(f'{" ".join(cmd[:3])}... failed:\n{r.stdout}{r.stderr}')
    return r.stdout


def clean():
    for d in ['com/talnevik', 'com/google/firebase/firestore', 'com/google/android/youtube']:
        shutil.rmtree(os.path.join(CLASSES, d), ignore_errors=True)
    for d in ['generated-sources/r', 'generated-sources/annotations', 'generated-sources/dagger',
              'generated-sources/kapt', 'kaptStubs', 'pinned-res']:
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)


def unpack(folder, dest):
    """Unpacks the AARs of one folder once; returns (res dir, package) for each with resources."""
    out = []
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not name.endswith('.aar'):
            continue
        stem = name[:-4]
        res = os.path.join(T, 'aar-res', stem)
        stamp = os.path.join(T, 'aar-res', stem + '.done')
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            pkg = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode()).group(1)
            if not os.path.exists(stamp):
                for entry in aar.namelist():
                    if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                        jar = os.path.join(T, 'aar-res', 'tmp.jar')
                        with open(jar, 'wb') as f:
                            f.write(aar.read(entry))
                        with zipfile.ZipFile(jar) as j:
                            j.extractall(dest, [e for e in j.namelist() if not e.startswith('META-INF') or e.endswith('.kotlin_module')])
                    elif entry.startswith('res/') and not entry.endswith('/') and keep_folder(entry.split('/')[1]):
                        target = os.path.join(res, entry[4:])
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        data = aar.read(entry)
                        if entry.endswith('.xml'):
                            data = rewrite(entry.split('/')[1], data.decode('utf-8')).encode('utf-8')
                        with open(target, 'wb') as f:
                            f.write(data)
                open(stamp, 'w').close()
        if os.path.isdir(res):
            out.append((res, pkg))
    return out


def keep_folder(folder):
    """Drops folders above aapt's API level and the translations, which no job needs."""
    v = re.search(r'-v(\d+)$', folder)
    if v and int(v.group(1)) > MAX_API:
        return False
    return not re.match(r'^[a-z]+-(b\+[A-Za-z+]+|[a-z]{2,3})(-r[A-Z]{2})?(-|$)', folder)


MACROS = {}


def rewrite(folder, xml):
    """Turns the aapt2-only syntax of recent libraries into what aapt v1 reads."""
    if folder.startswith('values'):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', xml):
            MACROS[name] = value
        xml = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', xml)
        xml = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', xml)
        xml = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', xml)
        xml = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', xml)
        xml = re.sub(r'(<declare-styleable.*?</declare-styleable>)',
                     lambda m: re.sub(r'<attr\b[^>]*name="(android:[^"]+)"[^>]*?(/?)>', r'<attr name="\1"\2>', m.group(1)), xml, flags=re.S)
    else:
        xml = xml.replace('"@id/', '"@+id/')
    return xml


def expand_macros(root):
    if not MACROS:
        return
    for dirpath, _, files in os.walk(root):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(dirpath, f)
                xml = open(p, encoding='utf-8').read()
                new = re.sub(r'[@?]macro/([A-Za-z0-9_.]+)', lambda m: MACROS.get(m.group(1), m.group(0)), xml)
                if new != xml:
                    open(p, 'w', encoding='utf-8').write(new)


def committed_ids():
    """(type, name) -> id of every entry of the committed R classes, styleables aside."""
    ids = {}
    for path in COMMITTED_R:
        kind = None
        for line in open(os.path.join(base, path), encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
                continue
            m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
            if m and kind != 'styleable':
                ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def existing(res_dirs):
    """(type, name) of every resource defined in the given res folders."""
    found = set()
    for root in res_dirs:
        for folder in os.listdir(root):
            kind = folder.split('-')[0]
            for f in os.listdir(os.path.join(root, folder)):
                p = os.path.join(root, folder, f)
                if kind != 'values':
                    found.add((kind, f.split('.')[0]))
                    if f.endswith('.xml') and kind in ('layout', 'menu', 'drawable', 'navigation'):
                        found.update(('id', i) for i in re.findall(r'@\+id/([A-Za-z0-9_]+)', open(p, encoding='utf-8').read()))
                    continue
                xml = open(p, encoding='utf-8').read()
                for tag, attrs in re.findall(r'<(\w[\w-]*)\s([^>]*?name="[^"]+"[^>]*)>', xml):
                    name = re.search(r'\bname="([^"]+)"', attrs).group(1)
                    if tag == 'item':
                        t = re.search(r'\btype="([^"]+)"', attrs)
                        if t:
                            found.add((t.group(1), name))
                    elif tag in ('declare-styleable', 'public', 'java-symbol', 'eat-comment', 'skip', 'enum', 'flag'):
                        continue
                    elif tag in ('string-array', 'integer-array', 'array'):
                        found.add(('array', name))
                    else:
                        found.add((tag, name))
    return {(t.replace('-', '_'), n.replace('.', '_')): n for t, n in found if not n.startswith('android:')}


def pin(res_dirs):
    """public.xml with every committed id whose resource exists, and a type id for every type."""
    ids, have = committed_ids(), existing(res_dirs)
    type_ids = {}
    for (kind, _), value in ids.items():
        type_ids.setdefault(kind, (value >> 16) & 0xff)
    used = set(type_ids.values())
    lines, id_lines = [], []
    for (kind, name), value in sorted(ids.items()):
        if kind == 'id':
            id_lines.append(f'  <item type="id" name="{name}"/>')
            lines.append(f'  <public type="id" name="{name}" id="0x{value:08x}"/>')
        elif (kind, name) in have:
            lines.append(f'  <public type="{kind}" name="{have[(kind, name)]}" id="0x{value:08x}"/>')
    pinned = {k for (k, n) in ids if k == 'id' or (k, n) in have}
    free = (t for t in range(2, 0x80) if t not in used)
    for kind in sorted({k for k, _ in have} - pinned):
        name = sorted(n for (k, _), n in have.items() if k == kind)[0]
        if kind in type_ids:
            entry = max(v & 0xffff for (k, _), v in ids.items() if k == kind) + 1
            lines.append(f'  <public type="{kind}" name="{name}" id="0x7f{type_ids[kind]:02x}{entry:04x}"/>')
        else:
            lines.append(f'  <public type="{kind}" name="{name}" id="0x7f{next(free):02x}0000"/>')
    values = os.path.join(T, 'pinned-res', 'values')
    os.makedirs(values)
    with open(os.path.join(values, 'public.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    with open(os.path.join(values, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + '\n'.join(id_lines) + '\n</resources>\n')
    return ids


def lstar_package():
    """A tiny package named android holding android:lStar at its real id (framework-res is API 29)."""
    apk = os.path.join(T, 'android-lstar.apk')
    if os.path.exists(apk):
        return apk
    d = os.path.join(T, 'android-lstar')
    os.makedirs(os.path.join(d, 'res', 'values'), exist_ok=True)
    with open(os.path.join(d, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(d, 'res', 'values', 'attrs.xml'), 'w') as f:
        f.write('<resources>\n  <attr name="lStar" format="float"/>\n  <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
    run('aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S', os.path.join(d, 'res'),
        '-I', FRAMEWORK, '-F', apk)
    return apk


def check_ids(ids):
    """The committed R must match the compiled table: every committed entry aapt also wrote."""
    gen = os.path.join(T, 'generated-sources', 'r')
    bad = []
    for path in COMMITTED_R:
        text = open(os.path.join(gen, path.split('src/main/java/')[1]), encoding='utf-8').read()
        kind = None
        for line in text.splitlines():
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.search(r'static final int (\w+)=(0x[0-9a-f]+);', line)
            if m and (kind, m.group(1)) in ids and ids[(kind, m.group(1))] != int(m.group(2), 16):
                bad.append(f'{kind}.{m.group(1)}: committed 0x{ids[(kind, m.group(1))]:08x}, compiled {m.group(2)}')
        os.remove(os.path.join(gen, path.split('src/main/java/')[1]))
    if bad:
        sys.exit('The committed R ids do not match the compiled resources:\n' + '\n'.join(bad))


def main():
    clean()
    os.makedirs(os.path.join(T, 'aar-res'), exist_ok=True)
    libs = unpack(os.path.join(T, 'aar'), CLASSES)
    unpack(os.path.join(T, 'aar-test'), TEST_CLASSES)
    expand_macros(os.path.join(T, 'aar-res'))
    libs.sort(key=lambda lib: next((i for i, f in enumerate(FIRST) if os.path.basename(lib[0]).startswith(f)), len(FIRST)))
    app_res = os.path.join(base, 'src', 'main', 'res')
    ids = pin([app_res] + [r for r, _ in libs])
    gen = os.path.join(T, 'generated-sources', 'r')
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(T, 'pinned-res'), '-S', app_res]
    for res, _ in libs:
        cmd += ['-S', res]
    packages = sorted({p for _, p in libs} - {APP_PKG})
    cmd += ['-I', FRAMEWORK, '-I', lstar_package(), '-m', '-J', gen, '--extra-packages', ':'.join(packages),
            '-F', os.path.join(T, 'resources.ap_')]
    run(*cmd)
    check_ids(ids)
    tools = os.path.join(TEST_CLASSES, 'com', 'android', 'tools')
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={T}/resources.ap_\nandroid_merged_manifest={base}/src/main/AndroidManifest.xml\n'
                f'android_custom_package={APP_PKG}\n')
    java_home = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    os.makedirs(os.path.join(T, 'native'), exist_ok=True)
    run('gcc', '-shared', '-fPIC', f'-I{java_home}/include', f'-I{java_home}/include/linux',
        '-o', os.path.join(T, 'native', 'libnative-lib.so'), os.path.join(base, 'stubs', 'native', 'native-lib.c'))


main()
