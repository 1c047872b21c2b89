#!/usr/bin/env bash
# Run by the build at generate-sources (see pom.xml), from the project root.
# 1. Empties target/classes, then unpacks each AAR of target/aars: its classes into target/classes, its res kept for aapt.
# 2. Links src/main/res with the AARs' res through Debian's aapt: R.java for the app, for com.pelnolio.pms.commons
#    and for each AAR's package, and target/resources.ap_ for Robolectric.
# 3. Copies src/main/java, less the files that build/excluded-sources.txt lists, into target/included-src.
set -euo pipefail
target=target
rm -rf "$target/classes" "$target/kotlin-classes"
mkdir -p "$target/classes" "$target/aar"
res_args=()
packages=com.pelnolio.pms.commons
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 10 does not take <id name="x"/> in values files.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"

rm -rf "$target/included-src"
cp -r src/main/java "$target/included-src"
{ grep -v -e '^#' -e '^\s*$' build/excluded-sources.txt || true; } | sed 's#^src/main/java/##' | (cd "$target/included-src" && xargs -r rm -f)
