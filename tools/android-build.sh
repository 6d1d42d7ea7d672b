#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs (main ones into target/classes,
# test ones into target/test-classes), runs Debian's aapt over the app's, the push SDK stand-in's and
# the libraries' resources into R classes and target/android/resources.ap_, and writes Robolectric's
# test config. Called by the pom as: android-build.sh MAIN_AARS TEST_AARS (class path form).
set -euo pipefail
cd "$(dirname "$0")/.."
main_aars=$1
test_aars=$2
out=$PWD/target/android
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out" target/generated-sources/r
mkdir -p "$out/aar" target/classes target/test-classes target/generated-sources/r \
  target/test-classes/com/android/tools

res_args=()
packages=com.pushpole.sdk
unpack() { # AAR file, class folder
  local dir
  dir="$out/aar/$(basename "$1" .aar)"
  [ -d "$dir" ] && return 0
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # spellings that aapt 1 rejects
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
}
IFS=: read -r -a mains <<< "$main_aars"
for a in "${mains[@]}"; do [ -n "$a" ] && unpack "$a" target/classes; done
IFS=: read -r -a tests <<< "$test_aars"
for a in "${tests[@]}"; do
  [ -n "$a" ] && [ ! -d "$out/aar/$(basename "$a" .aar)" ] && unpack "$a" target/test-classes
done

aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 29 \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res -S stubs/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -J target/generated-sources/r -F "$out/resources.ap_"

cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calsario.smb
EOF
