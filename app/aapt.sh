#!/bin/bash
# Runs Debian's aapt over src/main/res and the res/ folders of the AARs (unpacked by android-libs):
# makes de.evrirel.onetouch.R, the R classes of the AARs and of the project's libraries that have no R.java,
# and the .ap_ that Robolectric loads. Run from the repository root; $1 is the app module's target folder.
set -e
out=$1
aars=android-libs/target/aars
res=()
pkgs=(de.ixmevex.audiui de.ixmevex.quartettuikit de.ixmevex.rhmi.calendar de.ixmevex.rhmi.napster
      de.ixmevex.rhmi.service de.ixmevex.rhmi.webradio)
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$out/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/onetouch.ap_" \
  --extra-packages "$extra"
# The manifest declares permissions, so aapt writes a Manifest class; the project holds its own
# de.evrirel.onetouch.Manifest (first commit), which is kept.
rm -f "$out/generated-sources/r/de/evrirel/onetouch/Manifest.java"
