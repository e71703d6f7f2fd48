#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the .aar libraries copied to target/aar (their classes
# into the build output, androidx.test's into the tests' output) and makes R with Debian's aapt.
set -euo pipefail
cd target
res=() pkgs=()
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q "$aar" -d "$d"
  case $aar in aar/androidx.test.*) out=test-classes ;; *) out=classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d $out; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
