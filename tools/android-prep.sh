#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied the AARs to $TARGET/aar-files/{main,test}.
#
#  1. manifest: copy src/main/AndroidManifest.xml to $TARGET/manifest/AndroidManifest.xml, adding the
#     package="..." attribute (AGP 8 keeps it in build.gradle's namespace, aapt v1 requires it) and
#     <uses-sdk> when missing. This is the "merged" manifest given to aapt and to Robolectric.
#  2. unzip every AAR to $TARGET/aar/{main,test}/<groupId>.<artifactId>-<version>/ and rewrite the
#     aapt2-only <id name="x"/> shorthand (activity, lifecycle, savedstate use it) to <item type="id" name="x"/>
#  3. classes.jar (+ libs/*.jar) of main AARs -> $TARGET/classes, of test-scope AARs -> $TARGET/test-classes
#  4. "android" stub package (aapt -x => package id 0x01) that declares every android.R.attr of the
#     android-all jar (API 35) missing from Debian's framework-res.apk (API 29), with its real id, e.g.
#     android:lStar (androidx.core >= 1.7) and android:dataExtractionRules (AndroidManifest)
#  5. aapt package: app res + every AAR's res as overlays (--auto-add-overlay) -> $TARGET/resources.apk;
#     R.java for every library whose R.txt is non-empty (--extra-packages) -> $TARGET/generated-sources/aapt
#  6. delete the R.java aapt generated for the app package (the committed one is compiled instead) and
#     fail unless every id in the committed R.java equals the id aapt assigned (pin them in public.xml)
#
# Needs: bash, sed, unzip, javap (JDK), Debian packages aapt + android-framework-res.
set -euo pipefail
export LC_ALL=C   # sort/join must agree

TARGET=$1        # ${project.build.directory}
SRC_MANIFEST=$2  # src/main/AndroidManifest.xml
RES=$3           # src/main/res
ASSETS=$4        # src/main/assets (need not exist)
COMMITTED_R=$5   # src/main/java/<package path>/R.java
ANDROID_JAR=$6   # the android-all jar (android.R$attr ids)
APP_PKG=$7       # application package / namespace
MIN_SDK=$8
TARGET_SDK=$9
FRAMEWORK=${10:-/usr/share/android-framework-res/framework-res.apk}
SDK_R_PKGS=${11:-}  # colon-separated packages of the shipped SDK code that read the app's resources through their own R
AAPT=${AAPT:-aapt}

log() { echo "[android-prep] $*"; }
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 1: manifest --------------------------------------------------------------------------------------
MANIFEST="$TARGET/manifest/AndroidManifest.xml"   # aapt v1 insists on this file name
mkdir -p "$(dirname "$MANIFEST")"
cp "$SRC_MANIFEST" "$MANIFEST"
grep -q '[[:space:]]package="' "$MANIFEST" || sed -i "0,/<manifest/s//<manifest package=\"$APP_PKG\"/" "$MANIFEST"
grep -q '<uses-sdk[[:space:]]' "$MANIFEST" || sed -i "0,/<application/s//<uses-sdk android:minSdkVersion=\"$MIN_SDK\" android:targetSdkVersion=\"$TARGET_SDK\" \/>\n    <application/" "$MANIFEST"

# ---- 2 + 3: explode AARs, put their classes on the class path -------------------------------------
explode() {   # $1 = main|test, $2 = classes dir
  local kind=$1 classes=$2 f d j
  mkdir -p "$TARGET/aar/$kind" "$classes"
  shopt -s nullglob
  for f in "$TARGET/aar-files/$kind"/*.aar; do
    d="$TARGET/aar/$kind/$(basename "$f" .aar)"
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qq -o "$f" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -exec \
          sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
      fi
      touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$classes"
    done
  done
  shopt -u nullglob
  rm -f "$classes/module-info.class" "$classes/META-INF/MANIFEST.MF"
}
explode main "$TARGET/classes"
explode test "$TARGET/test-classes"

# ---- 4: "android" stub with the framework attrs newer than framework-res.apk ---------------------------
STUB="$TARGET/android-stub"
rm -rf "$STUB"; mkdir -p "$STUB/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB/AndroidManifest.xml"
"$AAPT" dump resources "$FRAMEWORK" 2>/dev/null \
  | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$STUB/framework-attrs.txt"
javap -cp "$ANDROID_JAR" -constants 'android.R$attr' \
  | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort -k1,1 > "$STUB/sdk-attrs.txt"
join -v1 "$STUB/sdk-attrs.txt" "$STUB/framework-attrs.txt" > "$STUB/missing-attrs.txt"
{ echo '<resources>'
  while read -r name id; do
    echo "  <attr name=\"$name\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>"
  done < "$STUB/missing-attrs.txt"
  echo '</resources>'; } > "$STUB/res/values/attrs.xml"
{ echo '<resources>'
  while read -r name id; do printf '  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$id"; done < "$STUB/missing-attrs.txt"
  echo '</resources>'; } > "$STUB/res/values/public.xml"
"$AAPT" package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB/android-stub.apk"
log "android stub: $(wc -l < "$STUB/missing-attrs.txt") attrs that framework-res.apk lacks (e.g. lStar)"

# ---- 5: aapt package ----------------------------------------------------------------------------------
GEN="$TARGET/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
ARGS=(-S "$RES")       # first -S wins: app, then the libraries
PKGS=()
for d in "$TARGET"/aar/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && ARGS+=(-A "$d/assets")
  # a library needs an R class iff its R.txt lists symbols
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -d "$ASSETS" ] && ARGS=(-A "$ASSETS" "${ARGS[@]}")
[ -n "$SDK_R_PKGS" ] && PKGS+=(${SDK_R_PKGS//:/ })
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set +e
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK" -I "$STUB/android-stub.apk" \
  "${ARGS[@]}" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$TARGET/resources.apk" --output-text-symbols "$TARGET" > "$TARGET/aapt.log" 2>&1
rc=$?
set -e
# libandroidfw warns on every lookup of a stub id (beyond framework-res's attr entryCount): harmless
grep -v -E 'ResTable_typeSpec entry count inconsistent|is beyond type entryCount|is larger than entry count|Package not found for resource #0101' "$TARGET/aapt.log" || true
[ $rc -eq 0 ] || { echo "aapt failed ($rc), see $TARGET/aapt.log" >&2; exit $rc; }

# ---- 6: keep the committed app R.java, check it against aapt's ids ------------------------------------
rm -f "$GEN/${APP_PKG//.//}/R.java"
declare -A AAPT_IDS
while read -r kind type name value; do
  [ "$kind" = int ] && AAPT_IDS["$type/$name"]=$value
done < "$TARGET/R.txt"
bad=0; n=0; cls=""; undefined=""
while IFS= read -r line; do
  if [[ $line =~ class[[:space:]]+([a-z]+)[[:space:]]*\{ ]]; then cls=${BASH_REMATCH[1]}; continue; fi
  if [[ $line =~ static[[:space:]]+(final[[:space:]]+)?int[[:space:]]+([A-Za-z0-9_]+)[[:space:]]*=[[:space:]]*(0x[0-9a-fA-F]+|[0-9]+)[[:space:]]*\; ]]; then
    name=${BASH_REMATCH[2]}; want=$(( BASH_REMATCH[3] )); n=$((n+1))
    got=${AAPT_IDS["$cls/$name"]:-}
    if [ -z "$got" ]; then
      undefined="$undefined R.$cls.$name"      # named in R.java but not in res/: fine while no code reads it
    elif [ $(( got )) -ne $want ]; then
      printf 'R.%s.%s: committed 0x%08x, aapt %s\n' "$cls" "$name" "$want" "$got" >&2; bad=$((bad+1))
    fi
  fi
done < "$COMMITTED_R"
[ $bad -eq 0 ] || { echo "$bad id(s) in $COMMITTED_R differ from resources.apk: pin them in res/values/public.xml" >&2; exit 1; }
[ -z "$undefined" ] || log "not defined in res/ (must be unused):$undefined"
log "resources.apk ok; committed R.java: $n ids match; R classes for ${#PKGS[@]} libraries: $EXTRA"
