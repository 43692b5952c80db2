#!/usr/bin/env bash
# Puts the classes of the test AARs (androidx.test) into target/test-classes.
# Usage: build/test-aars.sh <target dir>
set -euo pipefail
target=$1
mkdir -p "$target/test-classes"
for aar in "$target"/aars/test/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > "$target/aar-test.jar"
    unzip -qo "$target/aar-test.jar" -d "$target/test-classes" -x 'META-INF/*'
done
rm -f "$target/aar-test.jar"
