#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, copies the sources
# the build compiles (src/main/java less excluded-sources.txt), makes R with aapt, and writes Robolectric's
# test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-x" "$t/generated-sources/r"

# 1. unpack each AAR (only new or changed ones), its classes.jar and libs/*.jar into the class output
unpack() { # aar-folder classes-folder
    local dir=$1 out=$2 aar name x
    [ -d "$dir" ] || return 0
    for aar in "$dir"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar); x=$t/aar-x/$name
        if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
            rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
            for jar in "$x/classes.jar" "$x"/libs/*.jar; do
                [ -f "$jar" ] || continue
                unzip -qqo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' || [ $? -eq 11 ]
            done
            touch "$x/.done"
        fi
    done
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"

# 2. the sources the build compiles
rm -rf "$t/src-main"; cp -a "$root/src/main/java" "$t/src-main"
if [ -f "$root/excluded-sources.txt" ]; then
    while IFS= read -r line; do
        line=${line%%#*}; line=$(echo "$line" | xargs)
        [ -n "$line" ] || continue
        rm -rf "$t/src-main/${line#src/main/java/}"
    done < "$root/excluded-sources.txt"
fi

# 3. R for the app and for each library package that has resources (app res first: the first -S wins)
res_args=(-S "$root/src/main/res")
packages=()
for x in "$t"/aar-x/*/; do
    case "$x" in *aar-x/*) ;; esac
    m=$x/AndroidManifest.xml; [ -f "$m" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        res_args+=(-S "$x/res")
    elif [ ! -s "$x/R.txt" ]; then
        continue
    fi
    [ "$pkg" = "me.dm7.barcodescanner.zbar" ] && continue
    packages+=("$pkg")
done
packages+=(com.google.android.gms es.dmoral.toasty)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" -A "$root/src/main/assets" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

# 4. where Robolectric finds the manifest and the resources
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.ralvevex.app6424
P
