#!/bin/bash
# Run by Maven at generate-sources: puts the AARs' classes on the class path, makes R and the
# resource apk with Debian's aapt, and writes Robolectric's config pointing at that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aapt
res=() pkgs=()
unpack() { # $1 aar, $2 where its classes go
    local d=$t/aar/$(basename "$1" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # aapt 1 refuses <id name="x"/>
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
}
IFS=: read -ra runtime < $t/aar-runtime.txt || true
for a in "${runtime[@]}"; do unpack "$a" $t/classes; done
IFS=: read -ra all < $t/aar-test.txt || true
for a in "${all[@]}"; do
    [[ ":$(cat $t/aar-runtime.txt):" == *":$a:"* ]] || unpack "$a" $t/test-classes
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/aapt/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/aapt/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.evvavel.official
EOF
