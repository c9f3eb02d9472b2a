#!/usr/bin/env python3
"""Resource step of the build (run by pom.xml in the initialize phase).

Debian's aapt compiles src/main/res, src/main/assets and the resources of every AAR in target/aars against
framework-res.apk into target/resources.ap_, the package that Robolectric loads (test_config.properties).
R classes: the first commit's R.java files are sources and keep their ids (res/values/public*.xml pins them);
aapt writes R for the project packages in EXTRA_PACKAGES, which the first commit lacks; each library gets
an R made from its R.txt with the ids of the whole package, as an Android build does.
"""
import glob, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
WORK = os.path.join(TARGET, "aar-res")
STAMPS = os.path.join(TARGET, "aar-classes")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
# Project packages whose R the code uses and the first commit lacks.
EXTRA_PACKAGES = [
    "com.ixnerex.backgrounds",
    "com.ixnerex.fontly.data",
    "com.garlero.elementsedit",
    "com.garlero.settings",
    "com.garlero.music",
    "com.garlero.resultshare",
    "com.garlero.editorvm",
]
# The old support library (an old dependency of uCrop) defines AndroidX's attributes again in other formats;
# its classes stay, its resources are left out.
SKIP_RES = ("android.support.",)


def checked_in_r_packages():
    out = set()
    for f in glob.glob(os.path.join(ROOT, "src", "main", "java", "**", "R.java"), recursive=True):
        m = re.search(r"^package\s+([\w.]+)", open(f, encoding="utf-8").read(), re.M)
        out.add(m.group(1))
    return out


def unpack_classes(z, stamp):
    """An AAR's classes.jar and libs/*.jar go into target/classes, once per AAR."""
    if os.path.exists(stamp):
        return
    for n in z.namelist():
        if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
            with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                for e in jar.namelist():
                    if e.endswith("/"):
                        continue
                    if e.startswith("META-INF/services/"):
                        # service files of several AARs may share a name: their lines are joined.
                        os.makedirs(os.path.join(CLASSES, "META-INF", "services"), exist_ok=True)
                        with open(os.path.join(CLASSES, *e.split("/")), "ab") as f:
                            f.write(jar.read(e).rstrip(b"\n") + b"\n")
                    elif not e.startswith("META-INF/") or e.endswith(".kotlin_module"):
                        jar.extract(e, CLASSES)
    open(stamp, "w").close()


def unpack_aars():
    shutil.rmtree(WORK, ignore_errors=True)
    os.makedirs(STAMPS, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(WORK, name)
        with zipfile.ZipFile(aar) as z:
            unpack_classes(z, os.path.join(STAMPS, name))
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
            has_res = False
            if not package.startswith(SKIP_RES):
                for n in z.namelist():
                    if n.startswith("res/") and not n.endswith("/") and not newer_than_framework(n):
                        z.extract(n, dest)
                        has_res = True
                if has_res:
                    to_aapt1(os.path.join(dest, "res"))
        libs.append((name, package, rtxt, os.path.join(dest, "res") if has_res else None))
    return libs


NEWER_ATTRS = "lStar"


def newer_than_framework(name):
    """framework-res.apk is Android 10 (API 29): folders for newer versions name attributes it lacks."""
    m = re.search(r"-v(\d+)(?:-|/)", name)
    return bool(m) and int(m.group(1)) > 29


def to_aapt1(res):
    """AARs are made with aapt2; the few forms that Debian's aapt (aapt1) reads otherwise are rewritten."""
    macros = {}
    values = glob.glob(os.path.join(res, "values*", "*.xml"))
    for path in values:
        text = open(path, encoding="utf-8").read()
        found = re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text)
        if found:
            macros.update(found)
            open(path, "w", encoding="utf-8").write(re.sub(r"\s*<macro name=[^>]*>[^<]*</macro>", "", text))
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        to_aapt1_file(path, macros, path in values)


def to_aapt1_file(path, macros, is_values):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    if not is_values:
        new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
        return
    new = re.sub(r"<id\s+name=", '<item type="id" name=', new)
    new = re.sub(r'<attr name="android:(%s)"\s*/>' % NEWER_ATTRS, "", new)
    new = re.sub(r'<item name="android:(%s)">[^<]*</item>' % NEWER_ATTRS, "", new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    new = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", new)

    def dedupe(m):
        seen = set()

        def attr(a):
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        body = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', m.group(0))
        return re.sub(r'<attr name="([^"]+)"\s*/>', attr, body)
    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, new, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)


def parse_rtxt(text):
    """R.txt lines: 'int type name value' or 'int[] styleable name { ... }'."""
    out = {}
    for line in text.splitlines():
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def write_r(package, symbols, names):
    types = {}
    for (typ, name) in sorted(names):
        if (typ, name) in symbols:
            types.setdefault(typ, []).append((name,) + symbols[(typ, name)])
    d = os.path.join(GEN, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for typ, items in sorted(types.items()):
            f.write(f"  public static final class {typ} {{\n")
            for name, jtype, value in items:
                f.write(f"    public static final {jtype} {name} = {value};\n")
            f.write("  }\n")
        f.write("}\n")


def main():
    libs = unpack_aars()
    own = checked_in_r_packages()
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols_dir = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-S", RES]
    for _, _, _, res in libs:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-F", os.path.join(TARGET, "resources.ap_"), "-J", GEN, "--output-text-symbols", symbols_dir]
    if EXTRA_PACKAGES:
        cmd += ["--extra-packages", ":".join(EXTRA_PACKAGES)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")
    symbols = parse_rtxt(open(os.path.join(symbols_dir, "R.txt"), encoding="utf-8").read())
    # aapt wrote R for the manifest's package too: the first commit's own R.java files stay the only copies.
    for f in glob.glob(os.path.join(GEN, "**", "R.java"), recursive=True):
        if re.search(r"^package\s+([\w.]+)", open(f, encoding="utf-8").read(), re.M).group(1) in own:
            os.remove(f)
    by_package = {}
    for _, package, rtxt, _ in libs:
        if package not in own and package not in EXTRA_PACKAGES:
            by_package.setdefault(package, set()).update(parse_rtxt(rtxt).keys())
    for package, names in by_package.items():
        if names:
            write_r(package, symbols, names)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={ASSETS}\n")
        f.write(f"android_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n")
        f.write("android_custom_package=com.garlero.boomerang\n")


if __name__ == "__main__":
    main()
