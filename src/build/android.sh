#!/bin/bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources, in the
# project directory, after maven-dependency-plugin copied every AAR dependency to target/aar/:
#  1. unpack each AAR; its classes.jar goes into target/classes, so javac and surefire both see it;
#  2. aapt (v1, Debian): app res + all AAR res -> R.java for the app and for every library whose code
#     reads its own R, and target/resources.ap_ (binary res + manifest + assets);
#  3. tell Robolectric where the manifest and that APK are (com/android/tools/test_config.properties).
set -eu
T=target
res=(-S src/main/res)
pkgs=
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/classes
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  if unzip -p "$d/classes.jar" | grep -aqF "${pkg//.//}/R\$"; then pkgs+=${pkgs:+:}$pkg; fi
done

mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
PROPS
