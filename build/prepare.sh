#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies copied every
# AAR to target/aar-files (compile+runtime scope) and target/aar-files-test (test scope). It
#  0. unzips each AAR into target/aars[-test]/<file name>/ (plexus-archiver has no 'aar' unarchiver);
#  1. puts each AAR's classes.jar (and libs/*.jar) into target/classes or target/test-classes, so they are on
#     kotlinc's, javac's and surefire's class path (the output directories are always on it);
#  2. runs aapt (v1, Debian) over app res + every AAR res -> R.java for app + all library packages, and a
#     resources .ap_ for Robolectric;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
BASE="$1"; T="$BASE/target"
FRAMEWORK="${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}"   # Debian's (API 29): aapt v1 reads it
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unaar() { # $1 = dir of .aar files, $2 = dest root
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  done
}
unaar "$T/aar-files" "$T/aars"
unaar "$T/aar-files-test" "$T/aars-test"

unjar() { # $1 = aar dir, $2 = dest
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done; true
}
stamp="$T/aars/.unjarred"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aars" "$T/aars-test" -newer "$stamp" -name classes.jar 2>/dev/null | head -1)" ]; then
  for d in "$T"/aars/*/; do unjar "$d" "$T/classes"; done
  for d in "$T"/aars-test/*/; do [ -d "$d" ] && unjar "$d" "$T/test-classes"; done
  touch "$stamp"
fi

RES=(-S "$BASE/src/main/res"); PKGS=()
for d in "$T"/aars/*/; do
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand: rewrite to <item type="id" name="x"/>;
    # API 29's framework lacks android:lStar (API 31), so androidx.core's reference to it is dropped
    if [ ! -d "$d/res1" ]; then
      cp -r "$d/res" "$d/res1"
      find "$d/res1" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g; /<attr name="android:lStar"\/>/d' {} +
    fi
    RES+=(-S "$d/res1")
  fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lorleren.player
PROPS
