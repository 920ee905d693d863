#!/usr/bin/env python3
"""Android part of the Maven build (run in generate-sources).

1. Unpacks the AARs that Maven copied to target/aars: classes into target/aar-classes, res into
   target/aar-res/<aar> (edited so that Debian's aapt v1 accepts it).
2. Writes values/public.xml so that aapt gives every resource named in the given R.java its id,
   and pins every resource type to a slot, then runs aapt into target/resources.ap_.
3. Writes the R classes of the libraries, and the synthetic view properties
   (kotlinx.android.synthetic.main.<layout>) that the activities import.
4. Writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.join(BASE, 'target')
APP_RES = os.path.join(BASE, 'src/main/res')
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(BASE, 'src/main/assets')
R_JAVA = os.path.join(BASE, 'src/main/java/com/seltalia/anythingscan/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
GEN = os.path.join(TARGET, 'generated-sources/android')
ANDROID = '{http://schemas.android.com/apk/res/android}'
# type slots that R.java leaves free, for types that only the libraries have
FREE_SLOTS = [0x02, 0x03, 0x05, 0x0a, 0x0b, 0x0d, 0x0f, 0x13, 0x15, 0x16, 0x17, 0x18, 0x19]


def unpack_aars():
    classes, res_root = os.path.join(TARGET, 'aar-classes'), os.path.join(TARGET, 'aar-res')
    stamp = os.path.join(TARGET, 'aar-unpacked.stamp')
    aars = sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar')))
    if os.path.exists(stamp) and open(stamp).read() == '\n'.join(aars):
        return
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(classes)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                tmp = os.path.join(TARGET, 'aar-tmp.jar')
                with open(tmp, 'wb') as f:
                    f.write(z.read(j))
                with zipfile.ZipFile(tmp) as cj:
                    for n in cj.namelist():
                        if n.endswith('.class') or (not n.endswith('/') and not n.startswith('META-INF/')):
                            cj.extract(n, classes)
                os.remove(tmp)
            dest = os.path.join(res_root, name)
            for n in z.namelist():
                if n.startswith('res/') and not n.endswith('/') or n == 'AndroidManifest.xml':
                    z.extract(n, dest)
        fix_res(os.path.join(res_root, name, 'res'))
    open(stamp, 'w').write('\n'.join(aars))


def fix_res(res):
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        s = open(path, encoding='utf-8').read()
        t = s.replace('"@id/', '"@+id/')
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr [^>]*name="android:[^"]+"[^>]*>',
                       lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), t)
            t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        if t != s:
            open(path, 'w', encoding='utf-8').write(t)


def read_r_java():
    s = open(R_JAVA, encoding='utf-8').read()
    ids = {}
    for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', s, re.S):
        t = cls.group(1)
        if t == 'styleable':
            continue
        for m in re.finditer(r'(?:int (\w+) = |\n\s+(\w+) = )(\d+);', cls.group(2)):
            ids[(t, m.group(1) or m.group(2))] = int(m.group(3))
    return ids


def defined_resources(res_dirs):
    """(type, name) of every resource that these res folders define."""
    found = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, '*', '*')):
            folder = os.path.basename(os.path.dirname(path)).split('-')[0]
            name = os.path.basename(path).split('.')[0]
            if folder != 'values':
                found.add((folder, name))
            if path.endswith('.xml'):
                try:
                    root = ET.parse(path).getroot()
                except ET.ParseError:
                    continue
                for el in root.iter():
                    for v in el.attrib.values():
                        for id_name in re.findall(r'@\+id/([\w.]+)', v):
                            found.add(('id', id_name))
                if folder != 'values':
                    continue
                for el in root:
                    n = el.get('name')
                    if not n:
                        continue
                    tag = el.tag
                    if tag == 'item' and el.get('type'):
                        tag = el.get('type')
                    elif tag in ('string-array', 'integer-array', 'array'):
                        tag = 'array'
                    elif tag == 'declare-styleable':
                        for a in el.findall('attr'):
                            if not a.get('name', '').startswith('android:'):
                                found.add(('attr', a.get('name')))
                        continue
                    found.add((tag, n.replace('.', '_') if tag == 'style' else n))
    return found


def write_public(app_res_copy, lib_res):
    r_ids = read_r_java()
    found = defined_resources([app_res_copy] + lib_res)
    styles = {}
    for res in [app_res_copy] + lib_res:  # style names keep their dots in XML
        for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
            for n in re.findall(r'<style name="([^"]+)"', open(path, encoding='utf-8').read()):
                styles[n.replace('.', '_')] = n
    lines, pinned = [], {}
    ids_items = []
    for (t, n), v in sorted(r_ids.items(), key=lambda kv: kv[1]):
        if t == 'anim':
            continue  # the app has no anim of its own: type 0x01 stays empty (aapt wants attr or nothing there)
        if t == 'id':
            ids_items.append(n)
        elif (t, n) not in found:
            continue
        xml_name = styles.get(n, n) if t == 'style' else n
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, xml_name, v))
        pinned.setdefault(t, (v >> 16) & 0xff)
    slots = iter(s for s in FREE_SLOTS if s not in {(v >> 16) & 0xff for v in r_ids.values()})
    r_slots = {}
    for (t, n), v in r_ids.items():
        r_slots[t] = (v >> 16) & 0xff
    used_entries = {}
    for (t, n), v in r_ids.items():
        used_entries.setdefault(t, set()).add(v & 0xffff)
    by_type = {}
    for t, n in found:
        by_type.setdefault(t, []).append(n)
    for t, names in sorted(by_type.items()):
        if t in pinned or t == 'styleable':
            continue
        name = sorted(names)[0]
        if t == 'style':
            name = styles.get(name, name)
        if t in r_slots and t != 'anim':
            slot, entry = r_slots[t], max(used_entries[t]) + 1
        else:
            slot, entry = next(slots), 0
        lines.append('  <public type="%s" name="%s" id="0x7f%02x%04x"/>' % (t, name, slot, entry))
        pinned[t] = slot
    os.makedirs(os.path.join(app_res_copy, 'values'), exist_ok=True)
    with open(os.path.join(app_res_copy, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write(''.join('  <item type="id" name="%s"/>\n' % n for n in ids_items))
        f.write('\n'.join(lines) + '\n</resources>\n')
    return r_ids


def run_aapt(lib_dirs):
    app_copy = os.path.join(TARGET, 'app-res')
    shutil.rmtree(app_copy, ignore_errors=True)
    shutil.copytree(APP_RES, app_copy)
    lib_res = [os.path.join(d, 'res') for d in lib_dirs if os.path.isdir(os.path.join(d, 'res'))]
    r_ids = write_public(app_copy, lib_res)
    out = os.path.join(TARGET, 'aapt-gen')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-S', app_copy]
    for r in lib_res:
        cmd += ['-S', r]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-F', os.path.join(TARGET, 'resources.ap_'), '-J', out, '--output-text-symbols', out,
            '--custom-package', 'aapt.generated']
    subprocess.run(cmd, check=True)
    symbols = {}
    for line in open(os.path.join(out, 'R.txt'), encoding='utf-8'):
        kind, t, n, v = line.rstrip('\n').split(' ', 3)
        symbols[(t, n)] = (kind, v)
    bad = [(t, n) for (t, n), v in r_ids.items()
           if (t, n) in symbols and symbols[(t, n)][0] == 'int' and int(symbols[(t, n)][1], 16) != v]
    if bad:
        sys.exit('aapt ids differ from R.java: %s' % bad[:10])
    return symbols


def write_library_r(symbols, lib_dirs):
    base = os.path.join(GEN, 'aapt', 'generated')
    os.makedirs(base, exist_ok=True)
    types = {}
    for (t, n), (kind, v) in sorted(symbols.items()):
        types.setdefault(t, []).append('        public static %s %s = %s;' % (kind, n, v.replace('{', '{ ').replace('}', ' }') if kind == 'int[]' else v))
    with open(os.path.join(base, 'R.java'), 'w') as f:
        f.write('package aapt.generated;\n\npublic class R {\n')
        for t, fields in sorted(types.items()):
            f.write('    public static class %s {\n%s\n    }\n' % (t, '\n'.join(fields)))
        f.write('}\n')
    packages = set()
    for d in lib_dirs:
        mf = os.path.join(d, 'AndroidManifest.xml')
        if os.path.exists(mf):
            packages.add(ET.parse(mf).getroot().get('package'))
    for p in sorted(x for x in packages if x):
        d = os.path.join(GEN, *p.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write('package %s;\n\npublic final class R {\n' % p)
            for t in sorted(types):
                f.write('    public static final class %s extends aapt.generated.R.%s {}\n' % (t, t))
            f.write('}\n')


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup'):
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def layout_views(layout, seen=None):
    seen = seen if seen is not None else {}
    path = os.path.join(APP_RES, 'layout', layout + '.xml')
    if not os.path.exists(path):
        return seen
    for el in ET.parse(path).getroot().iter():
        if el.tag == 'include':
            inc = el.get('layout', '').replace('@layout/', '')
            vid = el.get(ANDROID + 'id')
            if vid:
                seen.setdefault(vid.split('/')[-1], 'android.view.View')
            layout_views(inc, seen)
            continue
        vid = el.get(ANDROID + 'id')
        if vid and el.tag not in ('merge', 'fragment', 'requestFocus'):
            seen.setdefault(vid.split('/')[-1], view_class(el.get('class') if el.tag == 'view' else el.tag))
    return seen


def write_synthetics():
    id_names = {n for (t, n) in read_r_java() if t == 'id'}
    layouts = set()
    for path in glob.glob(os.path.join(BASE, 'src/main/java/**/*.kt'), recursive=True):
        layouts |= set(re.findall(r'import kotlinx\.android\.synthetic\.main\.(\w+)\.\*', open(path, encoding='utf-8').read()))
    for layout in sorted(layouts):
        pkg = 'kotlinx.android.synthetic.main.' + layout
        d = os.path.join(GEN, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        props = ['val android.app.Activity.%s: %s get() = findViewById(R.id.%s)' % (n, c, n)
                 for n, c in sorted(layout_views(layout).items()) if n in id_names]
        with open(os.path.join(d, layout + '.kt'), 'w') as f:
            f.write('@file:Suppress("UNCHECKED_CAST")\npackage %s\n\nimport com.seltalia.anythingscan.R\n\n%s\n' % (pkg, '\n'.join(props)))


def write_test_config():
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.seltalia.anythingscan\n'
                % (os.path.join(TARGET, 'resources.ap_'), MANIFEST))


if __name__ == '__main__':
    unpack_aars()
    shutil.rmtree(GEN, ignore_errors=True)
    libs = sorted(glob.glob(os.path.join(TARGET, 'aar-res', '*')))
    write_library_r(run_aapt(libs), libs)
    write_synthetics()
    write_test_config()
