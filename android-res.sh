#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources) in the project dir, after
# dependency:copy-dependencies has put every AAR (all scopes) in target/aars.
#  1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes,
#     which is on both javac's and surefire's class path;
#  2. aapt-links src/main/res + every AAR's res/ against API-29 framework-res into
#     target/generated-sources/r/**/R.java (app + each library package, final ids)
#     and target/resources.ap_ (compiled res + manifest, read by Robolectric).
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
APP_PKG=$1
FW=/usr/share/android-framework-res/framework-res.apk
T=target
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] || {
  echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"
res=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt2-only syntax that aapt 10 rejects: <id name=../>, format= on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
  # the library's compiled classes read its own R class
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -f "$T/classes/module-info.class" "$T/classes/META-INF/MANIFEST.MF"

# aapt 10 rejects forward @id/ refs (aapt2 allows them): declare every @+id
# of the app and the AARs in a generated lowest-priority overlay
mkdir -p "$T/aar/zz-ids/res/values"
{ echo '<resources>'
  (grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$T"/aar/*/res || true) |
    cut -d/ -f2 | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar/zz-ids/res/values/ids.xml"
res+=(-S "$T/aar/zz-ids/res")

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

# first -S wins; the later ones are overlays, added by --auto-add-overlay
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
# aapt writes Manifest.java for the declared <permission>; the first commit holds that class
rm -f "$T/generated-sources/r/${APP_PKG//.//}/Manifest.java"
