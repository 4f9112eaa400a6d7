#!/usr/bin/env bash
# Unpacks the support-library AARs onto the class path and makes R with aapt (see GUIDE: build recipe).
# Usage: android-prepare.sh <target dir>
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/viewpagerindicator/com/viewpagerindicator" "$T/aar-x"
resargs=() ; pkgs=com.branoza.sdk:com.viewpagerindicator
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar-x/$n"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resargs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
V="$T/apklib/viewpagerindicator"
[ -d "$V" ] || unzip -qo "$T/apklib/viewpagerindicator.apklib" -d "$V"
cp "$V/src/com/viewpagerindicator/CirclePageIndicator.java" "$V/src/com/viewpagerindicator/PageIndicator.java" \
   "$T/generated-sources/viewpagerindicator/com/viewpagerindicator/"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" -S "$V/res" "${resargs[@]}" \
  $( [ -d "$B/src/main/assets" ] && echo -A "$B/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$pkgs"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.valrilio.goa
P
