#!/bin/bash
# Unpacks the AARs (classes onto the class path, res for aapt), builds the apklib's sources, and runs aapt to make R and the resource apk.
set -euo pipefail
BASEDIR=$1 TARGET=$2 AAPT=$3 FRAMEWORK_RES=$4 RES_APK=$5
rm -rf "$TARGET/aars" "$TARGET/generated-sources/r" "$TARGET/generated-sources/apklib"
mkdir -p "$TARGET/aars" "$TARGET/generated-sources/r" "$TARGET/generated-sources/apklib" "$TARGET/classes" "$TARGET/test-classes"

unpack() { # $1 archive, $2 folder for its classes
  local dir="$TARGET/aars/$(basename "$1")"
  mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
  echo "$dir"
}
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

res_args=(-S "$BASEDIR/src/main/res")
packages=()
for archive in $(tr ':' '\n' < "$TARGET/aars-main.txt"); do
  case "$archive" in
    *.apklib)
      dir="$TARGET/aars/$(basename "$archive")"; mkdir -p "$dir"; unzip -q -o "$archive" -d "$dir"
      # CirclePageIndicator is the only part the app uses; IcsLinearLayout does not compile against API 35
      for src in "$dir"/src/com/viewpagerindicator/*.java; do
        case "$(basename "$src")" in IcsLinearLayout.java|TabPageIndicator.java|IconPageIndicator.java) ;;
          *) mkdir -p "$TARGET/generated-sources/apklib/com/viewpagerindicator"; cp "$src" "$TARGET/generated-sources/apklib/com/viewpagerindicator/" ;; esac
      done ;;
    *) dir=$(unpack "$archive" "$TARGET/classes") ;;
  esac
  packages+=("$(package_of "$dir")")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
if [ -s "$TARGET/aars-test.txt" ]; then
  for archive in $(tr ':' '\n' < "$TARGET/aars-test.txt"); do unpack "$archive" "$TARGET/test-classes" > /dev/null; done
fi

"$AAPT" package -f -m --auto-add-overlay -M "$BASEDIR/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$BASEDIR/src/main/assets" --custom-package com.pribedor.android \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$FRAMEWORK_RES" -J "$TARGET/generated-sources/r" -F "$RES_APK"
