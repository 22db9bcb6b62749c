#!/bin/bash
# usage: aapt-res.sh BASEDIR AAR_DIR TARGET_DIR R_GEN_DIR
# 1) explode target/aar/{main,test}/*.aar; put classes.jar + libs/*.jar contents into target/classes|test-classes
# 2) filter library res for aapt v1 (tools/fixres.py)
# 3) merge library manifest components into target/AndroidManifest.xml
# 4) aapt package (assets: the AARs' and src/main/assets merged) -> target/resources.ap_ (for Robolectric) + R.txt;
#    tools/rgen.py -> R.java for app + library packages
set -euo pipefail
BASE=$1; AAR=$2; TARGET=$3; GEN=$4
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
explode() {  # $1 = scope dir, $2 = class output dir
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
explode "$AAR" "$TARGET/classes"
explode "$(dirname "$AAR")/test" "$TARGET/test-classes"

# library res dirs + packages (only libraries with a non-empty R.txt need an R class)
RES=(); PKGS=()
for d in "$AAR"/*/; do
  d=${d%/}
  [ -s "$d/R.txt" ] || continue
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && RES+=("$d/res")
done
aapt dump resources "$FW" 2>/dev/null \
  | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000#\1#p' > "$TARGET/android-attrs.txt"
FIXED=$TARGET/aapt-res
rm -rf "$FIXED"; mkdir -p "$FIXED"
mapfile -t FIXED_DIRS < <(python3 "$BASE/tools/fixres.py" "$FIXED" "$TARGET/android-attrs.txt" "${RES[@]}")
MANIFEST=$TARGET/AndroidManifest.xml   # app manifest + library components (androidx.startup provider etc.)
python3 "$BASE/tools/mergemanifest.py" "$BASE/src/main/AndroidManifest.xml" "$MANIFEST" "$TARGET/android-attrs.txt" "$AAR"/*/AndroidManifest.xml
# aapt v1 knows no res/navigation: the graphs go in as xml resources (NavInflater reads them with getXml; "@id/" made
# "@+id/" since aapt v1 takes no forward id references), and
# R.navigation gets the same ids (below)
NAV=$TARGET/nav-res; rm -rf "$NAV"
IGNORE='!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~'
if [ -d "$BASE/src/main/res/navigation" ]; then
  mkdir -p "$NAV/xml"
  for f in "$BASE"/src/main/res/navigation/*.xml; do sed -e 's#@navigation/#@xml/#g' -e 's#"@id/#"@+id/#g' "$f" > "$NAV/xml/$(basename "$f")"; done
  IGNORE="$IGNORE:<dir>navigation"
fi
SARGS=(-S "$BASE/src/main/res"); [ -d "$NAV" ] && SARGS+=(-S "$NAV"); for r in "${FIXED_DIRS[@]}"; do SARGS+=(-S "$r"); done
# assets: the libraries' (threetenabp's TZDB.dat, ML Kit models...) and the app's (which win), merged into one dir
MERGED=$TARGET/merged-assets; rm -rf "$MERGED"; mkdir -p "$MERGED"
for d in "$AAR"/*/assets "$BASE/src/main/assets"; do [ -d "$d" ] && cp -r "$d"/. "$MERGED"/; done
AARGS=(-A "$MERGED")
rm -rf "$GEN" "$TARGET/aapt-R"; mkdir -p "$GEN" "$TARGET/aapt-R"
echo "aapt-res: ${#PKGS[@]} library R packages, ${#FIXED_DIRS[@]} library res dirs"
aapt package -f -m --auto-add-overlay --no-version-vectors --ignore-assets "$IGNORE" \
  -M "$MANIFEST" "${SARGS[@]}" "${AARGS[@]}" \
  -I "$FW" -J "$TARGET/aapt-R" --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"

# the navigation graphs' R.navigation entries: the ids of their xml resources
if [ -d "$NAV" ]; then
  for f in "$NAV"/xml/*.xml; do
    n=$(basename "$f" .xml)
    sed -n "s/^int xml $n \(0x[0-9a-f]*\)$/int navigation $n \1/p" "$TARGET/R.txt"
  done > "$TARGET/R-navigation.txt"
  cat "$TARGET/R-navigation.txt" >> "$TARGET/R.txt"
fi

# R.java for app + every library package, from R.txt (replaces --extra-packages: faster, smaller)
ALL=$(find "$HOME/.m2/repository/org/robolectric/android-all" -name 'android-all-*.jar' | sort | tail -1)
[ -s "$TARGET/android-R-attr.txt" ] || javap -constants -cp "${ANDROID_ALL_JAR:-$ALL}" 'android.R$attr' > "$TARGET/android-R-attr.txt"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
python3 "$BASE/tools/rgen.py" "$GEN" "$APP_PKG" "$TARGET/R.txt" "$FIXED/removed.txt" "$TARGET/android-R-attr.txt" "$AAR" "$BASE/tools/r-packages.txt"
