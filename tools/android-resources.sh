#!/usr/bin/env bash
# Android resources and AAR classes for the app's Maven build (no Android SDK).
# Maven runs it in generate-sources (exec-maven-plugin), after maven-dependency-plugin:build-classpath
# has listed the AAR files: target/aars-main.txt (compile+runtime scope), target/aars-test.txt (test).
#
#  1. unpacks every AAR; its classes.jar (and libs/*.jar) go into target/classes (test AARs into
#     target/test-classes), so javac, kotlinc and surefire all see them;
#  2. rewrites the AAR res/ folders so that aapt v1 (Debian's aapt 10.0.0, made for aapt2 output)
#     accepts them;
#  3. runs aapt: app res first, then every AAR's res as overlay, against Debian's
#     framework-res.apk (Android 10, API 29); writes target/resources.ap_ (what Robolectric loads)
#     and the app's R.java;
#  4. writes an R for every AAR package that has resources (its nested classes extend the app's)
#     and compiles all R classes into target/classes;
#  5. writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
set -euo pipefail

BASEDIR=${1:?usage: android-resources.sh BASEDIR APP_PACKAGE}
APP_PACKAGE=${2:?usage: android-resources.sh BASEDIR APP_PACKAGE}
cd "$BASEDIR"
BASEDIR=$(pwd)
T=$BASEDIR/target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

# Debian's packages: aapt (1:10.0.0+r36), android-framework-res (same version), unzip.
# Installed here when missing and we are root (as on CI); otherwise say what to install.
need_tools() { ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null; }
if need_tools && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
  echo "android-resources.sh: installing aapt android-framework-res unzip with apt-get (log: $T/apt-get.log)" >&2
  mkdir -p "$T"
  { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res unzip; } \
    > "$T/apt-get.log" 2>&1 || { cat "$T/apt-get.log" >&2; exit 1; }
fi
if need_tools; then
  echo "android-resources.sh: needs Debian's aapt, android-framework-res and unzip:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

# 1. unpack the AARs and put their classes on the class path
rm -rf "$T/aar" "$T/generated-sources/r"
for scope in main test; do
  out=$T/classes; if [ "$scope" = test ]; then out=$T/test-classes; fi
  mkdir -p "$out" "$T/aar/$scope"
  list=$T/aars-$scope.txt
  [ -s "$list" ] || continue
  n=0
  while IFS= read -r f || [ -n "$f" ]; do
    [ -n "$f" ] || continue
    n=$((n + 1))
    d=$T/aar/$scope/$(printf '%03d' "$n")-$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
  done < <(tr ':' '\n' < "$list")
done

# 2. make the AARs' resources digestible for aapt v1
for res in "$T"/aar/main/*/res; do
  [ -d "$res" ] || continue
  # folders for API 30 and up refer to framework resources that the API 29 framework-res.apk lacks
  for q in "$res"/*-v[0-9]*; do
    [ -d "$q" ] || continue
    api=${q##*-v}
    if [[ "$api" =~ ^[0-9]+$ ]] && [ "$api" -gt 29 ]; then rm -rf "$q"; fi
  done
  for f in "$res"/values*/*.xml; do
    [ -f "$f" ] || continue
    # <id name="x"/> is aapt2 only; in a declare-styleable, aapt v1 rejects a format on android:
    # attributes; <dimen>30%</dimen> (a fraction) is aapt2 only
    perl -0pi -e '
      s{<id\s+name=("[^"]*")\s*/>}{<item type="id" name=$1/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]*)"}{<attr name="$1"}g;
      s{<attr\s+name="(android:[^"]*)"\s+format="[^"]*"}{<attr name="$1"}g;
      s{<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    ' "$f"
  done
  # aapt v1 does not accept @id/x before the @+id/x that defines it
  find "$res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
done

# 3. aapt: the app's res first (it wins), then each AAR's res
S_ARGS=(-S "$BASEDIR/src/main/res")
for res in "$T"/aar/main/*/res; do if [ -d "$res" ]; then S_ARGS+=(-S "$res"); fi; done
ASSETS=(); if [ -d "$BASEDIR/src/main/assets" ]; then ASSETS=(-A "$BASEDIR/src/main/assets"); fi
R_DIR=$T/generated-sources/r
mkdir -p "$R_DIR"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${S_ARGS[@]}" "${ASSETS[@]}" \
  --custom-package "$APP_PACKAGE" \
  -J "$R_DIR" \
  -F "$T/resources.ap_"

# 4. R classes. The AARs' code reads its own R (androidx.appcompat.R$attr, ...), which the app build
# must supply with the app's numbers. Instead of aapt --extra-packages (a full copy of R per package,
# ~10 s of javac), each library R$type extends the app's R$type: the JVM resolves a static field
# through the superclass, so androidx.appcompat.R$attr.actionBarSize is the app's value.
APP_R=$R_DIR/${APP_PACKAGE//.//}/R.java
sed -i 's/public static final class \([a-z_]*\) {/public static class \1 {/' "$APP_R"
TYPES=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for d in "$T"/aar/main/*/; do
  [ -s "$d/R.txt" ] || continue          # an AAR with an empty R.txt reads no R
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  out=$R_DIR/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    echo "    private R() {}"
    for t in $TYPES; do
      # a hand-written R$<type>.java in the sources (com/bumptech/glide/R$string.java) keeps that binary name
      [ -f "$BASEDIR/src/main/java/${pkg//.//}/R\$$t.java" ] && continue
      echo "    public static final class $t extends $APP_PACKAGE.R.$t { private $t() {} }"
    done
    echo "}"
  } > "$out"
done
find "$R_DIR" -name R.java > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-sources.txt"

# 5. Robolectric's build-system API file (keys read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources.sh: $(($(wc -l < "$T/r-sources.txt") - 1)) library R classes, resources in $T/resources.ap_"
