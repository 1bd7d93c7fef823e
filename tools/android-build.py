#!/usr/bin/env python3
"""Android build steps Maven has no plugin for: unpack the AARs that maven-dependency-plugin copied,
compile res/ with Debian's aapt2 into the resource package Robolectric reads, write the libraries' R
classes, check the hand-kept R.java against the compiled ids, and point Robolectric at the result.
Usage: android-build.py <project dir>"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar-unpacked")
r_src = os.path.join(target, "generated-sources", "r")
symbols = os.path.join(target, "aapt-symbols")
resource_apk = os.path.join(target, "app.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
package = "com.velritra.chat_gpt"


def unpack_classes(aar, classes_dir):
    """Unzips the AAR's classes.jar and libs/*.jar into classes_dir; returns the AAR's folder."""
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith("module-info.class") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", name):
                        continue
                    z.extract(name, classes_dir)
    return out


def read_symbols(path):
    """(type, name) -> value text, from an R.txt."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[0], parts[1], parts[2])] = parts[3]
    return table


def write_library_r(lib_symbols, merged, pkg):
    types = {}
    for kind, rtype, name in lib_symbols:
        key = (kind, rtype, name)
        if key in merged:
            types.setdefault(rtype, []).append((kind, name, merged[key]))
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("    public static final class %s {" % rtype)
        for kind, name, value in sorted(types[rtype], key=lambda e: e[1]):
            if kind == "int[]":
                value = "{ %s }" % value.strip("{} ")
            lines.append("        public static %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(r_src, *pkg.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w", encoding="utf-8").write("\n".join(lines) + "\n")


def check_hand_kept_r(merged):
    """Every id R.java pins must be the one aapt2 gave, where aapt2 compiled that resource."""
    ids = {(t, n): int(v, 16) for (k, t, n), v in merged.items() if k == "int"}
    current, wrong = None, []
    for line in open(os.path.join(base, "src/main/java", *package.split("."), "R.java"), encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            current = m.group(1)
        m = re.search(r"public static final int (\w+) = (\d+);", line)
        if m and current != "styleable" and (current, m.group(1)) in ids:
            if ids[(current, m.group(1))] != int(m.group(2)):
                wrong.append("%s.%s" % (current, m.group(1)))
    if wrong:
        sys.exit("R.java ids differ from the compiled resources (pin them in res/values/public.xml): "
                 + ", ".join(wrong))


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = sorted(os.listdir(os.path.join(aars, "main")))
    test_aars = sorted(set(os.listdir(os.path.join(aars, "all"))) - set(main_aars))
    shutil.rmtree(r_src, ignore_errors=True)
    res_dirs, libraries = [], []
    for name in main_aars:
        out = unpack_classes(os.path.join(aars, "main", name), classes)
        libraries.append(out)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
    for name in test_aars:
        libraries.append(unpack_classes(os.path.join(aars, "all", name), test_classes))

    flat = os.path.join(target, "aapt2")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    os.makedirs(symbols, exist_ok=True)
    command = ["aapt2", "link", "--auto-add-overlay", "--no-version-vectors", "-o", resource_apk,
               "--manifest", manifest, "-I", framework, "--output-text-symbols",
               os.path.join(symbols, "R.txt")]
    for res in res_dirs + [os.path.join(base, "src/main/res")]:
        archive = os.path.join(flat, "%d.zip" % len(os.listdir(flat)))
        subprocess.run(["aapt2", "compile", "--dir", res, "-o", archive], check=True)
        command += ["-R", archive]
    subprocess.run(command, check=True)

    merged = read_symbols(os.path.join(symbols, "R.txt"))
    check_hand_kept_r(merged)
    written = set()
    for lib in libraries:
        r_txt, lib_manifest = os.path.join(lib, "R.txt"), os.path.join(lib, "AndroidManifest.xml")
        if not (os.path.isfile(r_txt) and os.path.isfile(lib_manifest)):
            continue
        pkg = re.search(r'package="([^"]+)"', open(lib_manifest, encoding="utf-8").read()).group(1)
        if pkg in written or pkg == package:
            continue
        written.add(pkg)
        write_library_r(read_symbols(r_txt), merged, pkg)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, resource_apk, package))


main()
