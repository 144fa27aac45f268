#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res kept per AAR), then runs Debian's
# aapt once over src/main/res and every AAR's res, writing R.java for all packages and
# target/resources.ap_, and the config that tells Robolectric where they are.
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S src/main/res)
packages=()
for f in "$target"/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir "$d"
  (cd "$d" && unzip -q "$f" && unzip -q -o classes.jar -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
[ -d src/main/assets ] && res+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=vn.ggame
EOF
