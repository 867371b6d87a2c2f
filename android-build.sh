#!/usr/bin/env bash
# Run by the pom at generate-sources: puts the AARs' classes into target/classes, merges the app's
# and the stubs' assets, makes R and the resources apk with aapt, and points Robolectric at them.
set -eu
base=$(pwd)
cd target
rm -rf aar assets generated-sources/r
mkdir -p aar assets generated-sources/r classes test-classes/com/android/tools
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aar/$n"
  (cd "aar/$n" && jar xf "../../$f")
  for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
    [ -f "$j" ] && (cd classes && jar xf "../$j")
  done
done
rm -rf classes/META-INF
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd: -)
res=()
for r in aar/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
cp -r "$base/src/main/assets/." "$base/stubs/assets/." assets/
aapt package -f -m --auto-add-overlay --custom-package dravolio.phototovideo.phototovideo \
  --extra-packages "$packages" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=dravolio.phototovideo.phototovideo
PROPS
