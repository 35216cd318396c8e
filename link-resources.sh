#!/usr/bin/env bash
# Unpacks the AARs and links all resources against android-all ($1); the app's R is the committed one.
set -e
capacitor=node_modules/@capacitor/android/capacitor/src/main
resources=(-S src/main/res -S $capacitor/res)
packages=com.getcapacitor.android
mkdir -p target/r
for aar in target/dependency/*.aar; do
    dir=target/aar-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' {} +
        resources+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" -A src/main/assets \
    -A $capacitor/assets -I "$1" --extra-packages $packages -F target/app.ap_ -m -J target/r
rm -rf target/r/com/ixnenex
