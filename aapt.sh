# Unpacks the aar libraries that Maven copied to target/aars: their classes go to target/classes
# (javac and the tests read them there), their res/ with the app's own to aapt, which writes
# R for the app and each library, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
rm -rf target/aar
mkdir -p target/aar target/classes target/generated-sources/r
res=() packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # The androidx aars that Play Services brings clash with support-compat's attrs; nothing here needs them.
    case "$package" in androidx.*) continue ;; esac
    packages+=("$package")
    [ ! -d "$dir/res" ] || res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
