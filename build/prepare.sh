#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes; the test-only ones in target/test-classes),
# runs Debian's aapt over the app's and the AARs' resources to write every package's R and the
# resource table (target/resources.ap_) that Robolectric loads, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.qiuhuo.video:cn.welbenix.base:com.teltavo.login:com.welbenix.videoformation:jiguang.chat"
TEST_ONLY="androidx.test."

mkdir -p $T/aar $T/aar-classes $T/aar-test-classes $T/classes $T/test-classes $T/generated-sources/r
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        out=$T/aar-classes
        case "$name" in $TEST_ONLY*) out=$T/aar-test-classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        touch "$dir/.done"
    fi
done

cp -r $T/aar-classes/. $T/classes/
cp -r $T/aar-test-classes/. $T/test-classes/

res_args=()
packages=$APP_PACKAGES
for dir in $T/aar/*; do
    case "$(basename "$dir")" in $TEST_ONLY*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done

GEN=${GEN:-$T/generated-sources/r}
AP=${AP:-$T/resources.ap_}
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I $FRAMEWORK -J "$GEN" -F "$AP" \
    --extra-packages "$packages"
[ -n "${R_ONLY:-}" ] && exit 0

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.welbenix.video
PROPS
