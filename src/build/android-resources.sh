#!/bin/bash
# Puts the classes of the AARs that Maven copied (target/aar, and target/aar-test for test-only
# ones) on the class path, makes the R classes with Debian's aapt and tells Robolectric where the
# resources are.
set -euo pipefail
cd "$(dirname "$0")/../.."
root=$(pwd)
rm -rf target/aars target/generated-sources/r
mkdir -p target/aars target/classes target/test-classes/com/android/tools target/generated-sources/r
res=()
packages=()
for aar in target/aar/*.aar target/aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    out=target/classes
    if [[ $aar == target/aar-test/* ]]; then
        [ -f "target/aar/$name.aar" ] && continue
        out=target/test-classes
    fi
    dir=target/aars/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand.
        find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
packages+=(brameno.library com.hzn.lib com.facebook)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=okubo.movies.player
PROPERTIES
