#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the support library AARs that
# maven-dependency-plugin copied to target/aar/, compiles src/main/res with theirs through aapt into
# R classes and the resource package, and tells Robolectric where both are.
# Usage: build/resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
target=$PWD/target
manifest=$PWD/src/main/AndroidManifest.xml
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" \
         "$target/generated-res/values" "$target/aar/unpacked"

# Each AAR: classes beside the app's (test-only AARs beside the tests'), res/ to aapt.
res_args=() packages=()
for aar in "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/unpacked/$name
    [[ -d $dir ]] || unzip -qo "$aar" -d "$dir"
    if [[ -f $target/aar/main/$name.aar ]]; then
        classes=$target/classes
        if [[ -d $dir/res ]]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    else
        classes=$target/test-classes
    fi
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
done

# R$id.java holds the view ids the code uses by number: declare and pin each under its name.
ids=$target/generated-res/values/ids_pinned.xml
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    sed -n 's/.*public static final int \([A-Za-z0-9_]*\) *= *\([0-9]*\);.*/\1 \2/p' \
        "$PWD/src/main/java/tz/co/mbet/R\$id.java" | while read -r name value; do
        printf '    <item type="id" name="%s"/>\n    <public type="id" name="%s" id="0x%08x"/>\n' \
            "$name" "$name" "$value"
    done
    echo '</resources>'
} > "$ids"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$manifest" -S "$PWD/src/main/res" -S "$target/generated-res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
PROPS
