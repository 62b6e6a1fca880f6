#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class paths and makes R and the resource package with Debian's aapt.
set -euo pipefail
B=$1; T=$2; FW=/usr/share/android-framework-res/framework-res.apk
explode() { mkdir -p "$2"; for a in "$1"/*.aar; do [ -e "$a" ] || continue
    d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
  done; }
explode "$T/aar/main" "$T/classes"; explode "$T/aar/test" "$T/test-classes"
RES=(-S "$B/src/main/res"); PKGS=()
for a in "$T"/aar/main/*.aar; do d="${a%.aar}"
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"); done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
