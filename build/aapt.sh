#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, makes R and the resource apk with Debian's aapt,
# and puts the AARs' classes where javac and Robolectric find them.
set -euo pipefail
target=$1; framework=$2
cd "$(dirname "$0")/.."
x=$target/aars/exploded
rm -rf "$x"; mkdir -p "$x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(); pkgs=()
for scope in main test; do
  [ -d "$target/aars/$scope" ] || continue
  for aar in $(find "$target/aars/$scope" -name '*.aar' | sort); do
    rel=${aar#$target/aars/$scope/}; d=$x/$scope/${rel//\//_}
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    out=$target/classes; [ $scope = test ] && out=$target/test-classes
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    if [ $scope = main ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
