#!/usr/bin/env bash
# Android resource step of the Maven build (no Gradle, no Android SDK):
#  1. unpacks the AARs that maven-dependency-plugin copied to $OUT/aar-files/{main,test};
#  2. puts each AAR's classes.jar on the class paths ($OUT/classes, or $OUT/test-classes for androidx.test);
#  3. runs Debian's aapt over the app's res, stubs/res and every AAR's res, making R.java for the app
#     and each library package, and the resource apk that Robolectric reads;
#  4. writes Robolectric's test_config.properties.
# Usage: android-res.sh <project dir> <build dir> <app package>
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT=$(command -v aapt) || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # <zip> <dir>
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

for kind in main test; do
  dest=$OUT/classes; [ $kind = test ] && dest=$OUT/test-classes
  mkdir -p "$dest" "$OUT/aar/$kind"
  for aar in "$OUT"/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir=$OUT/aar/$kind/$name
    if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ] || [ ! -f "$dest/.aar-$name" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unpack "$aar" "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unpack "$jar" "$dest"
      done
      rm -rf "$dest/META-INF"
      touch "$dir/.stamp" "$dest/.aar-$name"
    fi
  done
done

args=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && args+=(-S "$BASE/stubs/res")
pkgs=()
for dir in "$OUT"/aar/main/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "${dir%/}/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${args[@]}" \
  --extra-packages "$extra" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
