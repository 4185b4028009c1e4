#!/usr/bin/env bash
# Puts the Android libraries (AARs) on the class paths and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
package=com.dorridex.huseyin.yapayzekaileiddaatahminleri
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <aar dir> <class output dir> <unpacked dir>
    mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        dir="$3/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # 11: a jar that holds nothing beside META-INF
            [ ! -f "$jar" ] || unzip -qqo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]
        done
    done
}

unpack "$target/aars/main" "$target/classes" "$target/aar"
# The test libraries that the app's libraries do not already hold.
mkdir -p "$target/aars/test-only"
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] || cp "$aar" "$target/aars/test-only/"
done
unpack "$target/aars/test-only" "$target/test-classes" "$target/aar-test"

res=() packages=(com.obsalio)
for dir in "$target"/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --custom-package "$package" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
# The project's own Manifest.java stands in the sources.
find "$gen" -name Manifest.java -delete

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=$package
PROPERTIES
