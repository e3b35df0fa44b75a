# Puts the AARs' classes on the class path and builds target/app.apk, the resources that Robolectric reads.
# The app's R is src/main/java/.../R.java (its numbers pinned by res/values/public.xml); the libraries' R classes come from aapt.
set -e
cd target
mkdir -p gen; S= P=
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && [ -s $d/R.txt ] || continue
  S="$S -S $d/res" P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' aar/*/res/values*/*.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $S -J gen -F app.apk --extra-packages ${P#:}
rm gen/in/jallaro/aivoicegenerators/R.java
javac -d classes $(find gen -name R.java)
