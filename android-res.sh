#!/bin/bash
# Unpacks the AAR dependencies that Maven copied to target/aar, puts their classes on the class
# path (target/classes) and links all resources with aapt into target/resources.ap_ and R.java,
# one R for the manifest package and one for each package whose R the code imports.
set -e
t=target; fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do
  n=$(basename $a .aar); d=$t/aar/$n; mkdir -p $d; unzip -qo $a -d $d
  [[ $n == com.android.support.* ]] && rm -rf $d/res
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    res+=(-S $d/res)
    pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
own=(com.baijiayun.groupclassui com.baijiayun.live.ui com.baijiayun.livecore com.baijiayun.liveuibase
  com.baijiayun.playback com.baijiayun.videoplayer.core com.baijiayun.videoplayer.ui
  com.nj.baijiayun.module_common com.nj.baijiayun.module_course com.nj.baijiayun.module_download
  com.nj.baijiayun.module_main com.nj.baijiayun.module_public com.nj.baijiayun.sdk_player)
extra=$(IFS=:; echo "${pk[*]}:${own[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I $fw \
  -J $t/generated-sources/r --extra-packages $extra -F $t/resources.ap_
# The libraries' R classes: their code reads them, and the compiled set holds only the project's sources.
javac -nowarn -d $t/classes $(for p in "${pk[@]}"; do echo $t/generated-sources/r/${p//.//}/R.java; done)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.nj.baijiayun
P
