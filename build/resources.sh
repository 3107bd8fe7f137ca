#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go onto the class path
# (target/classes) and their res/ into one aapt run, which writes the R classes and the
# linked target/resources.apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
mkdir -p $gen target/classes target/aar
res=() packages=
for f in target/aars/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' >/dev/null 2>&1
  if [ -d "$d/res" ]; then
    # aapt v1 takes no <id> tags in values files
    grep -rlZ '<id name=' "$d/res" | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F target/resources.apk \
  --extra-packages "$packages"
