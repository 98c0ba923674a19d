#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), from the project's root:
#  - unpacks each AAR of target/aars: classes.jar and libs/*.jar into target/classes, res/ into the link;
#  - jetifies the libraries still built on the support library, and ARouter's route processor
#    (build/Jetify.java);
#  - compiles and links the resources with Debian's aapt2 into target/resources.ap_, writing R for the
#    app, its module namespaces and every AAR's package, and R2 (ButterKnife's ids) for the modules;
#  - tells Robolectric where the resources and the manifest are.
# usage: build/prepare.sh <jetifier-processor classpath>
set -euo pipefail
JETIFIER_CP=$1
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.belbevik.sd
MODULES="com.belbevik.core com.belbevik.component_users com.belbevik.component_tv com.belbevik.component_live
 com.belbevik.component_politics com.belbevik.component_others com.belbevik.component_subscibe
 com.belbevik.component_search com.belbevik.component_common com.belbevik.component_short_videos com.belbevik.news"
OTHERS="com.eldero.android.jssdklib com.eldero.android.weexlib"
# their R classes are sources of the first commit, with the ids that res/values/public.xml keeps
OWN_R="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"

mkdir -p "$T/aar" "$T/res" "$T/classes"
if [ ! -f "$T/aar/.done" ]; then
  jetify=()
  for f in "$T"/aars/*; do
    name=$(basename "${f%.*}"); d=$T/aar/$name
    rm -rf "$d"; mkdir -p "$d"
    case $f in
      *.aar) unzip -q -o "$f" -d "$d" ;;
      *.jar) cp "$f" "$d/classes.jar" ;;
    esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$T/res/$name.zip"
    fi
    case $name in refresh-*|arouter-api-*)
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && jetify+=("$j" "$j.jetified")
      done ;;
    esac
  done
  jetify+=("$T/processor/arouter-compiler.jar" "$T/processor/arouter-compiler.jar.jetified")
  if [ ${#jetify[@]} -gt 0 ]; then
    java -cp "$JETIFIER_CP" build/Jetify.java "${jetify[@]}"
    for ((i = 0; i < ${#jetify[@]}; i += 2)); do mv "${jetify[i+1]}" "${jetify[i]}"; done
  fi
  for j in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  touch "$T/aar/.done"
fi

packages="$APP $MODULES $OTHERS"
for m in "$T"/aar/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  case " $OWN_R $packages " in *" $p "*) ;; *) packages="$packages $p" ;; esac
done

rm -f "$T/res/app.zip"
[ -d src/main/res ] && aapt2 compile --dir src/main/res -o "$T/res/app.zip"
overlays=()
for z in "$T"/res/*.zip; do [ "$z" != "$T/res/app.zip" ] && overlays+=(-R "$z"); done
[ -f "$T/res/app.zip" ] && overlays+=(-R "$T/res/app.zip")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"
# Debian's aapt2 does not know the manifest's <queries> (API 30): its manifest checks only warn
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --warn-manifest-validation \
  "${overlays[@]}" "${assets[@]}" --auto-add-overlay --java "$T/generated-sources/r" \
  --extra-packages "$(echo $packages | tr ' ' ':')"

for p in $MODULES $APP; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/\bclass R\b/class R2/; s/private R()/private R2()/' "$d/R.java" > "$d/R2.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP
PROPS
