#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars/main, runs Debian's aapt over the app's res
# and each library's res (R classes with final ids, and the resource apk Robolectric loads), and
# puts every AAR's classes into target/classes.
# Usage: build/aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/core-ids/values"
res_args=()
packages="androidx.core:gun0912.tedadhelper"
for aar in "$target"/aars/main/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
    case "$(basename "$aar")" in
        androidx.core.*)
            # core's res clashes with support-compat's; TapTargetView only needs its ids.
            { echo '<resources>'
              sed -n 's/^int id \([A-Za-z0-9_]*\) .*/    <item type="id" name="\1"\/>/p' "$dir/R.txt"
              echo '</resources>'; } > "$target/core-ids/values/ids.xml"
            continue ;;
    esac
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -A src/main/assets -S src/main/res "${res_args[@]}" -S "$target/core-ids" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
