#!/bin/sh -e
npm install
mvn dependency:copy-dependencies -DoutputDirectory=target/lib
mkdir -p target/gen
cd target
c=../node_modules/@capacitor/android/capacitor/src/main
for a in lib/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
done
sed -i 's/<id name=/<item type="id" name=/' lib/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I lib/android-all-*.jar -S $c/res $(for r in lib/*/res; do echo -S $r; done) -A ../src/main/assets -A $c/assets -F app.ap_ -J gen --custom-package com.getcapacitor.android --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' lib/*/AndroidManifest.xml | paste -sd:)
javac -d classes -cp "classes:lib/*" $(find gen $c/java -name '*.java')
cd ..
mvn test
