#!/bin/sh
# Unzips the copied aars' classes (main into target/classes, test into target/test-classes), then has
# Debian's aapt make R and the resource APK, and tells Robolectric where they are.
set -e
T=target
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p $out
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar/x/$(basename "$aar" .aar)
    mkdir -p $x && unzip -qo "$aar" -d $x
    [ -f $x/classes.jar ] && unzip -qo $x/classes.jar -d $out
  done
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $T/aar/x/appcompat-v7-25.3.1/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.privebex.kannada_balwadi
PROPS
