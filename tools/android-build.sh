#!/usr/bin/env bash
# Android build steps Maven can't do by itself (no Android SDK, no Gradle).
#
#   android-build.sh unpack AAR_DIR CLASSES_DIR JAVA_HOME
#       every AAR_DIR/*.aar -> AAR_DIR/<name>/ (whole AAR); its classes.jar and libs/*.jar
#       are extracted into CLASSES_DIR (Maven puts no AAR on a class path).
#   android-build.sh aapt BASEDIR BUILD_DIR FRAMEWORK_RES_APK
#       Debian's aapt: R.java for the app and every AAR package (--extra-packages) into
#       BUILD_DIR/generated-sources/r, and BUILD_DIR/resources.ap_ for Robolectric.
set -euo pipefail
shopt -s nullglob

# x ZIP DIR: extract ZIP into DIR (unzip if installed: much faster than a JVM per jar)
x() {
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

unpack() {
  local aars=$1 classes=$2 jhome=$3
  JAR="$jhome/bin/jar"; [ -x "$JAR" ] || JAR=jar
  mkdir -p "$classes"
  local classes_abs; classes_abs=$(cd "$classes" && pwd)
  for f in "$aars"/*.aar; do
    local d="${f%.aar}"
    rm -rf "$d"; mkdir -p "$d"
    x "$f" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && x "$j" "$classes_abs"
    done
  done
  rm -f "$classes_abs/META-INF/MANIFEST.MF"
}

aapt_package() {
  local base=$1 out=$2 framework=$3
  local aars="$out/aars/main" gen="$out/generated-sources/r"
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

  local res_args=(-S "$base/src/main/res") asset_args=() pkgs=(vellavio.android.com.depends vellavio.android.com.live)
  [ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
  for d in "$aars"/*/; do
    d=${d%/}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
    fi
    if [ -f "$d/AndroidManifest.xml" ]; then
      local p
      p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  local extra; extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

  rm -rf "$gen"; mkdir -p "$gen"
  set -x
  aapt package -f -m \
    --auto-add-overlay \
    --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" \
    -J "$gen" \
    -F "$out/resources.ap_"
  { set +x; } 2>/dev/null
  # the app ships its own com.android.tyrb.Manifest: drop the Manifest classes aapt writes
  find "$gen" -name Manifest.java -delete
}

cmd=$1; shift
case "$cmd" in
  unpack) unpack "$@" ;;
  aapt) aapt_package "$@" ;;
  *) echo "unknown command $cmd" >&2; exit 2 ;;
esac
