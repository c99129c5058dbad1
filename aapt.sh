#!/bin/sh
# Unpacks each AAR in target/aar (classes into target/classes, res for aapt), the test AARs'
# classes into target/aar-test-classes, and runs aapt to make R.java and target/resources.ap_ for the app and the AARs' packages.
set -e
T=target
mkdir -p $T/classes $T/aar-x $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar-x/$n
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a")
  if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "../aar-x/$n/classes.jar"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="$PKGS${PKGS:+:}$p"
  fi
done
rm -rf $T/classes/META-INF
# Robolectric's own AARs (test scope): their classes go to surefire's classpath only.
mkdir -p $T/aar-test-classes
for a in $T/aar-test/*.aar; do
  n=$(basename "$a" .aar)
  [ -f "$T/aar/$n.aar" ] && continue
  d=$T/aar-x/$n
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../../../$a" classes.jar)
  if [ -f "$d/classes.jar" ]; then (cd $T/aar-test-classes && jar xf "../aar-x/$n/classes.jar"); fi
done
rm -rf $T/aar-test-classes/META-INF
aapt package -f -m --auto-add-overlay ${PKGS:+--extra-packages $PKGS} \
  -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
