#!/usr/bin/env bash
# The Android half of the build, run by Maven before compiling: the sources (less the files that
# pom.xml keeps out), the classes of each AAR on the class paths, the resources linked by aapt2 into
# target/resources.ap_, and the R classes of the app and of each library.
# Usage: prepare.sh ANDROID_ALL_JAR "EXCLUDED FILES..."
set -euo pipefail
cd "$(dirname "$0")/.."
ANDROID_ALL=$1
EXCLUDED=${2:-}
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src" && mkdir -p "$T/src" "$T/classes" "$T/test-classes"
cp -r src/main/java/. "$T/src/"
[ -d stubs ] && cp -r stubs/. "$T/src/"
for f in $EXCLUDED; do rm -f "$T/src/$f"; done

# AARs: classes into the class paths, resources compiled once each.
mkdir -p "$T/aar" "$T/flat"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  [ -f "$d/.done" ] && continue
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o "$T/flat/$name.zip"; fi
  touch "$d/.done"
done
for aar in "$T"/test-aars/*.aar; do
  d=$T/aar/test-$(basename "$aar" .aar)
  [ -f "$d/.done" ] && continue
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/test-classes"
  touch "$d/.done"
done

# Framework symbols of API 30-35 that Debian's framework-res.apk (API 29) lacks.
S=$T/framework-supplement
if [ ! -f "$S/supplement.apk" ]; then
  mkdir -p "$S/res/values"
  python3 build/gen_framework_supplement.py "$ANDROID_ALL" "$FW" > "$S/res/values/public.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
  aapt2 compile --dir "$S/res" -o "$S/res.zip"
  aapt2 link -o "$S/supplement.apk" -I "$FW" --manifest "$S/AndroidManifest.xml" "$S/res.zip"
fi

# The app's resources over the libraries', linked with the assets into one apk.
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt2 compile --dir src/main/res -o "$T/app-res.zip"
aapt2 link -o "$T/resources.ap_" -I "$FW" -I "$S/supplement.apk" --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --auto-add-overlay --java "$T/generated-sources/r" --output-text-symbols "$T/R.txt" \
  "$T"/flat/*.zip -R "$T/app-res.zip"
python3 build/gen_library_r.py "$T/R.txt" "$T/generated-sources/r" "$T"/aar/*/

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dalvevan.surfproxy
EOF
