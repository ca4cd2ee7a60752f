#!/usr/bin/env bash
# Run by Maven (maven-antrun-plugin <exec>, phase generate-sources) after maven-dependency-plugin
# copied every AAR into target/aar-files/main (compile+runtime scope) and target/aar-files/test.
#   1. unzips each into target/aars/<artifact>/ (resp. target/test-aars/) and puts its classes.jar
#      (+ libs/*.jar) into target/classes (resp. target/test-classes), so javac, kotlinc,
#      surefire and exec see them;
#   2. runs Debian's aapt over src/main/res + every AAR's res/ against Debian's framework-res.apk:
#      R.java for the app package (final ids), target/R.txt and target/app-res.apk (binary
#      resources + manifest) that Robolectric loads; then one R.java per library package with only
#      the symbols of that library's R.txt (build/lib-r.awk), valued as in the app.
#   0. first lays target/src: links to every file of src/main/java less those that
#      build/excluded.txt names (one path a line, relative to src/main/java; '#' starts a comment).
#   3. each of the code's own packages that imports an R of its own (<extra-packages>, ':'-separated)
#      gets a copy of the app's R.java.
# Usage: android-res.sh <basedir> <builddir> <app-package> [<extra-packages>]
set -euo pipefail
exec </dev/null   # never touch the stdin that Maven hands on (exec:java reads it)
BASE=$1; OUT=$2; APP_PKG=$3; EXTRA_PKGS=${4:-}
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW not found: apt-get install android-framework-res" >&2; exit 1; }

# ---- 0. the staged source tree: src/main/java less the exclusion list ------------------------
rm -rf "$OUT/src" && mkdir -p "$OUT/src" && cp -rs "$BASE/src/main/java/." "$OUT/src/"
(cd "$OUT/src" && sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/build/excluded.txt" | grep -v '^$' | xargs -r rm -rf)

# ---- 1. unzip the AARs; their classes onto the class paths ---------------------------------
# maven-dependency-plugin:copy-dependencies left the .aar files in target/aar-files/{main,test}
# AARs are built for aapt2; make their values readable by the old aapt:
#  - <id name="x"/> (aapt2 shorthand)  ->  <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> inside declare-styleable: aapt re-defines the
#    framework attr and fails ("already been defined"): drop the format
#  - forward references "@id/x" in layouts/menus/xml (aapt2 allows them, aapt does not) -> "@+id/x"
fixup_res() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr ([^>]*)format="[^"]*"([^>]*)name="(android:[^"]*)"#<attr \1\2name="\3"#g' \
    -e 's#<attr ([^>]*)name="(android:[^"]*)"([^>]*)format="[^"]*"#<attr \1name="\2"\3#g'
}
unpack() { # <aar file> <unpack root> <dest classes dir>
  local f=$1 root=$2 dest=$3 name d
  name=$(basename "$f" .aar); d=$root/$name
  if [ ! -e "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    mkdir -p "$dest"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
    fixup_res "$d/res"
    touch "$d/.done"
  fi
}
# the set of AARs changed (a version bump)? start the unpacked AARs and the class dirs afresh,
# so that no class or resource of the old version stays behind (javac/kotlinc recompile anyway);
# and javac's record of the classes it wrote, lest it delete an AAR class that replaced a stand-in
aar_list=$(cd "$OUT/aar-files" && ls main test 2>/dev/null || true)
if [ -f "$OUT/aars/.list" ] && [ "$aar_list" != "$(cat "$OUT/aars/.list")" ]; then
  echo "android-res.sh: the set of AARs changed: wiping target/{aars,test-aars,classes,test-classes,maven-status}"
  rm -rf "$OUT/aars" "$OUT/test-aars" "$OUT/classes" "$OUT/test-classes" "$OUT/app-res.apk" "$OUT/maven-status"
fi
mkdir -p "$OUT/aars" "$OUT/test-aars"
printf '%s' "$aar_list" > "$OUT/aars/.list"
for f in "$OUT"/aar-files/main/*.aar; do [ -e "$f" ] && unpack "$f" "$OUT/aars" "$OUT/classes"; done
for f in "$OUT"/aar-files/test/*.aar; do [ -e "$f" ] && unpack "$f" "$OUT/test-aars" "$OUT/test-classes"; done

# ---- 2. resources: aapt -------------------------------------------------------------------
# up to date? (inputs: app res, manifest, assets, the unpacked AARs)
if [ -f "$OUT/app-res.apk" ] && [ -d "$GEN" ] && \
   [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "$BASE/src/main/assets" "$BASE/build/styleable-aliases.txt" "$BASE/build/package-r.py" "$OUT/aars" -newer "$OUT/app-res.apk" 2>/dev/null | head -1)" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi

# the app's own res, built for aapt2 as well: fixed-up copy
rm -rf "$OUT/app-res"; cp -r "$BASE/src/main/res" "$OUT/app-res"; fixup_res "$OUT/app-res"
res_args=(-S "$OUT/app-res")
declare -A lib_rtxt=()   # library package -> its R.txt files
for d in "$OUT"/aars/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # library code refers to its own R class (e.g. com.google.android.material.R): one for every AAR with symbols
  if [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && lib_rtxt[$pkg]+="$d/R.txt "
  fi
done

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
# the app's R.java (final constants: switch on R.id works) + R.txt + the resource apk
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/app-res.apk"
# each library's R.java: only the symbols of its own R.txt, with the app's values
# (aapt --extra-packages would copy all ~5000 symbols into every package: 1.4M lines for 33 packages)
for pkg in "${!lib_rtxt[@]}"; do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  # shellcheck disable=SC2086
  sort -u ${lib_rtxt[$pkg]} | awk -v pkg="$pkg" -f "$BASE/build/lib-r.awk" "$OUT/R.txt" - > "$dir/R.java" 2>/dev/null
done
# ---- 2b. minified styleable index names (R.styleable.a2): aapt only names indices <Styleable>_<attr>,
# so build/styleable-aliases.txt maps each minified name the code reads to the index it stands for
# ("a2 Z1_mode": R.styleable.a2 = R.styleable.Z1_mode)
APP_R=$GEN/${APP_PKG//.//}/R.java
if [ -s "$BASE/build/styleable-aliases.txt" ]; then
  aliases=$(sed -e 's/#.*//' "$BASE/build/styleable-aliases.txt" | awk 'NF == 2 { printf "        public static final int %s = %s;\\n", $1, $2 }')
  sed -i "/public static final class styleable {/a\\
$aliases" "$APP_R"
fi

# ---- 3. the code's own packages that import an R of their own (<pkg>=<prefix>, ':'-separated):
# a copy of the app's R in which each package's own minified names (resources <prefix><name>) take
# their place (build/package-r.py)
# shellcheck disable=SC2086
python3 "$BASE/build/package-r.py" "$APP_R" "$GEN" ${EXTRA_PKGS//:/ }
echo "android-res.sh: R.java for $APP_PKG and ${#lib_rtxt[@]} library packages; $OUT/app-res.apk"
