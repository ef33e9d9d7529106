#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied: their classes go into the class output,
# their res dirs and the app's res go through Debian's aapt, which writes com.team.im.R and each
# library's R (one resource table) and the resource APK that Robolectric loads.
# Usage: aars.sh <aar dir> <classes dir> <R sources dir> <apk>
set -euo pipefail
aars=$1 classes=$2 rsrc=$3 apk=$4
work=$aars/unpacked
rm -rf "$work" "$rsrc" && mkdir -p "$work" "$classes" "$rsrc"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$classes" && unzip -qo "$dir/classes.jar")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 does not know the newer <id name="x"/> tag
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf "$classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rsrc" --extra-packages "$extra" -F "$apk"
