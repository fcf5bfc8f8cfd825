#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources, after maven-dependency-plugin has copied every
# AAR dependency into target/aar-files/ (test-only AARs into target/aar-test-files/).
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
APP_EXTRA_PACKAGES=${3:-}   # colon-separated: more packages that get the app's full R
R_PKG=${5:-}                # the package of the app's R, when it is not the manifest package
EXCLUDES=${4:-}             # files of src/main/java not built yet (globs, one per line)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/aapt
APK=$OUT/app-resources.ap_

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# AARs are built with AAPT2, whose values syntax aapt (v1) partly rejects. Rewrite the two forms met:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:x"/> (inside declare-styleable) -> <attr name="android:x"/>
# and declare every @+id of the library's XML files in values/aapt1_ids.xml, since aapt (v1)
# rejects a reference @id/x that comes before the @+id/x defining it.
aapt1_compat() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g'
  local ids declared
  ids=$( (grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "$1" || true) | sed 's#@+id/##' | sort -u)
  [ -n "$ids" ] || return 0
  declared=$( (grep -rhoE '<item [^>]*type="id"[^>]*>' "$1"/values*/ 2>/dev/null || true) | sed -E 's/.*name="([^"]+)".*/\1/' | sort -u)
  mkdir -p "$1/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    comm -23 <(echo "$ids") <(echo "$declared") | sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'; } > "$1/values/aapt1_ids.xml"
}

# The AAR set (names carry versions; content via md5) decides whether to redo the unpacking.
explode() { # $1 = dir of .aar files, $2 = dir of unpacked AARs, $3 = class output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    local d="$2/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || [ -f "$d/AndroidManifest.xml" ]
    aapt1_compat "$d/res"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$3" -x 'META-INF/MANIFEST.MF'
    done
    touch "$d/.done"
  done
}
FINGERPRINT=$( (cd "$OUT" && md5sum aar-files/*.aar aar-test-files/*.aar 2>/dev/null) || true)
if [ "$FINGERPRINT" != "$(cat "$OUT/aar/.fingerprint" 2>/dev/null)" ]; then
  rm -rf "$OUT/aar" "$OUT/aar-test" "$OUT/classes" "$OUT/test-classes"
  explode "$OUT/aar-files" "$OUT/aar" "$OUT/classes"
  explode "$OUT/aar-test-files" "$OUT/aar-test" "$OUT/test-classes"
  echo "$FINGERPRINT" > "$OUT/aar/.fingerprint"
  echo "android-build: unpacked $(ls "$OUT/aar" | wc -l) AARs (+ $(ls "$OUT/aar-test" 2>/dev/null | wc -l) test AARs) into target/classes"
fi

# aapt, only when an input is newer than the resource APK. App res first: with several -S the
# leftmost wins; --auto-add-overlay lets the later (library) dirs add what the app lacks.
APP_PKG=${R_PKG:-$(manifest_package "$MANIFEST")}
if [ ! -f "$APK" ] || [ ! -f "$GEN/.done" ] || [ -n "$(find "$MANIFEST" "$RES" "$ASSETS" "$OUT"/aar/*/.done \
     "$BASE/tools" -newer "$APK" -print -quit 2>/dev/null)" ]; then
  S_ARGS=(-S "$RES")
  LIBS=()
  for d in "$OUT"/aar/*/; do
    d=${d%/}
    [ -f "$d/AndroidManifest.xml" ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
    # R.txt lists the symbols the library's code reads from <its package>.R (its own and its deps')
    if [ -s "$d/R.txt" ]; then LIBS+=("$(manifest_package "$d/AndroidManifest.xml")=$d/R.txt"); fi
  done
  A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
  rm -rf "$GEN" && mkdir -p "$GEN" "$OUT/aapt"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK_RES" "${S_ARGS[@]}" "${A_ARGS[@]}" \
    --custom-package "$APP_PKG" -J "$GEN" --output-text-symbols "$OUT/aapt" -F "$APK.tmp" \
    ${APP_EXTRA_PACKAGES:+--extra-packages "$APP_EXTRA_PACKAGES"}
  # R of each library package: its own R.txt symbols with the app's ids
  java "$BASE/tools/LibraryR.java" "$OUT/aapt/R.txt" "$GEN" "${LIBS[@]}"
  # aapt package refuses the non-ASCII names of the documentation PDFs (assets/_pdf, which it skips): add them as assets.
  if [ -d "$ASSETS/_pdf" ]; then
    rm -rf "$OUT/pdf-stage" && mkdir -p "$OUT/pdf-stage/assets" && cp "$ASSETS"/_pdf/* "$OUT/pdf-stage/assets/"
    (cd "$OUT/pdf-stage" && for f in assets/*; do aapt add "$APK.tmp" "$f" >/dev/null; done)
    java "$BASE/tools/ZipUtf8Names.java" "$APK.tmp"
  fi
  mv "$APK.tmp" "$APK"
  touch "$GEN/.done"
  echo "android-build: aapt linked $((${#S_ARGS[@]} / 2)) res dirs; R for $APP_PKG + ${#LIBS[@]} library R.txt; $APK"
fi

# The sources that are built: src/main/java and the stand-ins under stubs/ (not the server, a test source),
# copied into target/build-src minus the files of the pom's build.excludes.
SRC=$OUT/build-src
rm -rf "$SRC" && mkdir -p "$SRC"
for root in "$BASE/src/main/java" "$BASE"/stubs/*/src/main/java; do
  if [ -d "$root" ] && [ "$root" != "$BASE/stubs/server/src/main/java" ]; then cp -r "$root"/. "$SRC"/; fi
done
(cd "$BASE/src/main/java" && while IFS= read -r pat; do
  pat=$(echo "$pat" | xargs)
  if [ -n "$pat" ]; then for f in $pat; do rm -rf "${SRC:?}/$f"; done; fi
done <<< "$EXCLUDES")
echo "android-build: $(find "$SRC" -name '*.kt' -o -name '*.java' | wc -l) source files in $SRC"

# Robolectric's "build system API": it reads this file from the test class path.
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
