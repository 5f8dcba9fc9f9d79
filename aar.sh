#!/bin/bash
# Called by the build (pom.xml, generate-sources). Maven puts no AAR on a class path: this unpacks
# each AAR, puts its classes.jar and libs/*.jar on the main ($1) or test ($2) class path, and has
# Debian's aapt make R and the resource apk ($4) from the app's resources and the AARs' own.
# $1, $2: AAR paths as Maven lists them; $3: the build folder.
set -e
target=$3
res=()
packages=()
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # unpack AAR CLASSES-FOLDER; leaves the AAR's folder in $dir
	dir=$target/aars/$(basename "$1" .aar)
	rm -rf "$dir"
	unzip -q -o "$1" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
	done
}
IFS=:
for aar in $1; do
	unpack "$aar" "$target/classes"
	if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
		res+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
	fi
done
for aar in $2; do unpack "$aar" "$target/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	--extra-packages "${packages[*]}" -I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$4"
