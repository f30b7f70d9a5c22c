#!/usr/bin/env bash
# Called by the pom at generate-sources: unpacks the AARs that Maven copied to target/aars onto the
# class path and compiles the app's res with theirs through Debian's aapt, which writes R for the
# app and every library package, and the resource apk that Robolectric loads.
set -euo pipefail
target=$1 fwres=$2
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f "$fwres" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
un=$target/aar-unpacked gen=$target/generated-sources/r
rm -rf "$un" "$gen"
mkdir -p "$un" "$gen" "$target/classes" "$target/test-classes"
res=(-S src/main/res) pkgs=()
for aar in "$target"/aars/*.aar; do
  d=$un/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  case ${d##*/} in monitor-*|espresso-idling-resource-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt 10 reads none of these aapt2-era forms; rewritten they mean the same
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$d/res" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$fwres" \
  -J "$gen" --extra-packages "$extra" -F "$target/app.apk"
