#!/bin/bash
# Unpacks the aars that maven-dependency-plugin copied (their classes into target/classes, or
# target/test-classes for the test-only ones), then runs aapt once over the app's resources and
# theirs: R.java for every package that has resources, and target/resources.ap_ for Robolectric.
# The test-only aars have no resources. Usage: scripts/resources.sh <target dir> <generated R dir>
set -e
target="$1"
gen="$2"
work="$target/aars/unpacked"
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes" "$target/tmp" src/main/assets
res_args=()
packages=()
unpack() { # <aar> <classes dir>
    local dir="$work/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); has_res=1; else has_res=; fi
    if [ -n "$has_res" ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$target"/aars/main/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
    # The test copy holds every aar; only the test-only ones are unpacked from it.
    [ -f "$aar" ] && [ ! -f "$target/aars/main/$(basename "$aar")" ] && unpack "$aar" "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
