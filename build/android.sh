#!/usr/bin/env bash
# Unzips the Android libraries (AARs) that Maven copied to target/aars, puts their classes on the
# class path and makes R and resources.ap_ with Debian's aapt (apt-get install aapt android-framework-res).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  # Robolectric's own AARs belong on the test class path
  case $(basename "$d") in monitor-*|espresso-*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  if [ ! -f "$out/.$(basename "$d")" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    touch "$out/.$(basename "$d")"
  fi
  [ $out = $t/test-classes ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.quavenor.firmbusiness
PROPS
# R and resources.ap_ are made again only when a resource, asset or the manifest changed
if [ -f $t/resources.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $t/resources.ap_ | head -1)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_
