# Makes R for the app, com.module.base and every AAR package with Debian's aapt, links the
# resources for Robolectric and puts the AARs' classes on the class path. $1: the build directory.
set -e
T=$(realpath -m "${1:-target}")
mkdir -p $T/generated-sources/r $T/classes/com/android/tools
res=(); pk=(com.module.base)
for a in $T/aar/*.aar; do mkdir -p ${a%.aar} && unzip -qo $a -d ${a%.aar}; done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar -x 'META-INF/*')
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -s $d/R.txt ] && pk+=($p)
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
# aapt writes a Manifest class per package; src/main/java holds the app's own
find $T/generated-sources/r -name Manifest.java -delete
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lordedor.mxegg
P
