#!/usr/bin/env python3
"""The Android part of the Maven build (pom.xml runs it in generate-sources).

1. mirrors the app's sources (src/main/java and the stand-ins in stubs/sdk) into target/src-main,
   less the files build/leave-out.txt (or the file $LEAVE_OUT) names (glob patterns relative to
   src/main/java);
2. unpacks the AARs that maven-dependency-plugin copied into target/aars/{main,test}: their jars
   into target/classes (test-only ones into target/test-classes), their res into target/aar-res;
3. runs Debian's aapt over the app's res, manifest and assets and the AARs' res: it writes
   africa.remis.app.R and the resource table target/resources.ap_; then writes each library's
   R class with the merged ids, and compiles all R classes into target/classes;
4. writes Robolectric's test_config.properties.
Steps 2 and 3 are skipped when their inputs are unchanged.
"""
import fnmatch, glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
T = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
RES = os.path.join(BASE, "src/main/res")
ASSETS = os.path.join(BASE, "src/main/assets")
APP_PACKAGE = "africa.remis.app"
KEEP_SOURCE_R = {"androidx.cardview"}  # the project holds this library R as source


def stamp_ok(name, key):
    path = os.path.join(T, "stamps", name)
    return os.path.exists(path) and open(path).read() == key


def stamp_set(name, key):
    os.makedirs(os.path.join(T, "stamps"), exist_ok=True)
    open(os.path.join(T, "stamps", name), "w").write(key)


def tree_key(*roots):
    h = hashlib.sha1()
    for root in roots:
        for dirpath, _, names in sorted(os.walk(root)):
            for n in sorted(names):
                p = os.path.join(dirpath, n)
                st = os.stat(p)
                h.update(f"{p}:{st.st_size}:{st.st_mtime_ns}\n".encode())
    return h.hexdigest()


def mirror_sources():
    out = os.path.join(T, "src-main")
    shutil.rmtree(out, ignore_errors=True)
    leave_out = []
    lo = os.environ.get("LEAVE_OUT") or os.path.join(BASE, "build/leave-out.txt")
    if os.path.exists(lo):
        leave_out = [l.strip() for l in open(lo) if l.strip() and not l.startswith("#")]
    for root in ("src/main/java", "stubs/sdk"):
        src = os.path.join(BASE, root)
        for dirpath, _, names in os.walk(src):
            for n in names:
                p = os.path.join(dirpath, n)
                rel = os.path.relpath(p, src)
                if root == "src/main/java" and any(fnmatch.fnmatch(rel, pat) for pat in leave_out):
                    continue
                dst = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(p, dst)


def aar_package(aar_dir):
    m = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.exists(m):
        return None
    found = re.search(r'package\s*=\s*"([^"]+)"', open(m, encoding="utf-8").read())
    return found.group(1) if found else None


def unzip_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename.startswith("META-INF/") and info.filename.endswith((".SF", ".RSA", ".DSA")):
                continue
            z.extract(info, dest)


def fix_res(src, dst):
    """Copies an AAR's res so that aapt 1 (API 29) reads it."""
    for d in os.listdir(src):
        version = re.search(r"-v(\d+)", d)
        if version and int(version.group(1)) >= 30:
            continue
        for dirpath, _, names in os.walk(os.path.join(src, d)):
            for n in names:
                p = os.path.join(dirpath, n)
                q = os.path.join(dst, os.path.relpath(p, src))
                os.makedirs(os.path.dirname(q), exist_ok=True)
                if n.endswith(".xml"):
                    text = open(p, encoding="utf-8").read()
                    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                    text = re.sub(r'<(attr|item) name="android:lStar"\s*(/>|>[^<]*</\1>)', "", text)
                    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    open(q, "w", encoding="utf-8").write(text)
                else:
                    shutil.copyfile(p, q)


def aars(kind):
    return sorted(glob.glob(os.path.join(T, "aars", kind, "*.aar")))


def unpack_aars():
    main, test = aars("main"), aars("test")
    key = "\n".join(main + test)
    if stamp_ok("aars", key):
        return
    main_names = {os.path.basename(a) for a in main}
    shutil.rmtree(os.path.join(T, "aar"), ignore_errors=True)
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    for aar in main + [a for a in test if os.path.basename(a) not in main_names]:
        name = os.path.basename(aar)[:-4]
        is_main = os.path.basename(aar) in main_names
        d = os.path.join(T, "aar", "main" if is_main else "test", name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        classes = os.path.join(T, "classes" if is_main else "test-classes")
        for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
            if os.path.exists(jar):
                unzip_jar(jar, classes)
        res = os.path.join(d, "res")
        if is_main and os.path.isdir(res) and os.listdir(res):
            fix_res(res, os.path.join(T, "aar-res", name))
    stamp_set("aars", key)


def read_rtxt(path):
    """R.txt lines: 'int type name value' or 'int[] styleable name { a, b }'."""
    entries = []
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            entries.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return entries


def write_library_r(package, entries, merged, gen):
    by_type = {}
    for kind, rtype, name, _ in entries:
        value = merged.get((kind, rtype, name))
        if value is None:
            value = "{ }" if kind == "int[]" else "0"
        by_type.setdefault(rtype, []).append(f"    public static {kind} {name} = {value};")
    lines = [f"package {package};", "", "public final class R {"]
    for rtype in sorted(by_type):
        lines.append(f"  public static final class {rtype} {{")
        lines.extend(sorted(set(by_type[rtype])))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(gen, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")
    return path


def resources():
    res_dirs = [RES] + sorted(glob.glob(os.path.join(T, "aar-res", "*")))
    key = tree_key(RES, ASSETS) + str(os.stat(MANIFEST).st_mtime_ns) + "\n".join(res_dirs)
    if stamp_ok("resources", key):
        return
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, "r-txt")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST]
    for d in res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--output-text-symbols", symbols,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    merged = {(k, t, n): v for k, t, n, v in read_rtxt(os.path.join(symbols, "R.txt"))}
    sources = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    done = {APP_PACKAGE} | KEEP_SOURCE_R
    for d in sorted(glob.glob(os.path.join(T, "aar", "main", "*"))):
        rtxt = os.path.join(d, "R.txt")
        package = aar_package(d)
        if package in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(package)
        sources.append(write_library_r(package, read_rtxt(rtxt), merged, gen))
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    subprocess.run(["javac", "-nowarn", "--release", "17", "-d", classes] + sources, check=True)
    stamp_set("resources", key)


def robolectric_config():
    d = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "test_config.properties"), "w").write(
        f"android_merged_manifest={MANIFEST}\n"
        f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
        f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    mirror_sources()
    unpack_aars()
    resources()
    robolectric_config()
