#!/bin/bash
# Android build steps that Maven has no plugin for; run by exec-maven-plugin at generate-sources.
#   usage: bash tools/android-res.sh <target dir> <app package> [more packages that need an R ...]
#   (working dir = project basedir)
# Reads target/aars.txt, written at initialize by dependency:build-classpath with includeTypes=aar:
# every AAR of the build, transitive and test ones too, ':'-separated, each library before its own
# dependencies. Needs Debian's aapt, android-framework-res and unzip.
set -euo pipefail
T=$1 PKG=$2; shift 2
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

RES=(-S src/main/res -S stubs/res)   # first -S wins; later ones are overlays (hence --auto-add-overlay)
declare -A EXTRA=()       # packages that need an R class of their own
for p in "$@"; do EXTRA[$p]=1; done
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
IFS=: read -r -a AARS < "$T/aars.txt" || true   # the file has no final newline
i=0
for aar in "${AARS[@]}"; do
  d=$T/aar/$((i++))-$(basename "$aar" .aar)   # numbered: two AARs are called runtime-1.1.1
  unzip -qo "$aar" -d "$d"
  # The AAR's classes (and any jar it bundles) go into target/classes, which is on kotlinc's,
  # javac's and surefire's class paths (a system-scoped jar made here would not resolve).
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the library's code reads R fields: give it <its package>.R
    EXTRA[$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)]=1
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${!EXTRA[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric (binary resources) reads this from the test class path.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOT
