#!/bin/bash
# Maven puts no AAR on a class path: unpack each one that copy-dependencies left in target/dependency,
# its classes into target/classes, and link the app's and every AAR's resources into R.java and target/app.apk.
set -e
cd "$(dirname "$0")"
res=() packages=()
mkdir -p target/classes target/r target/aar
for aar in target/dependency/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/r -F target/app.apk
