#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied the AARs into
# target/aar/main (compile+runtime) and target/aar/test (test only). It
#  1. puts each AAR's classes.jar onto the class paths (target/classes, target/test-classes),
#  2. compiles res/ of the app and of the AARs with aapt into target/resources.ap_, with exactly the ids of
#     the given R.java, and compiles an R class for every AAR package (androidx.appcompat.R, ...).
set -euo pipefail
shopt -s nullglob
T=target APP_R="src/main/java/cn/valdenex/app/android/R.java src/main/java/com/pedro/rtspserver/R.java"
FW=/usr/share/android-framework-res/framework-res.apk
# Debian's aapt 10 and framework-res.apk (Android 10): installed here if missing (as root)
command -v aapt >/dev/null && [ -f $FW ] ||
  { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null; }

# 1. AAR classes onto the class paths
for a in $T/aar/*/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
for j in $T/aar/main/*/classes.jar; do unzip -qo "$j" -d $T/classes; done
for j in $T/aar/test/*/classes.jar; do unzip -qo "$j" -d $T/test-classes; done

# 2a. public.xml from the given R classes (decimal ids), so that aapt assigns exactly those ids to the
#     resources that src/main/res defines (an entry whose resource is not there yet is left out: aapt
#     refuses a public symbol that nothing defines); every id is declared
mkdir -p $T/res-public/values
{ echo "- - -"; find src/main/res -type f ! -path '*/values*/*' | sed -E 's|.*/([a-z]+)(-[^/]*)?/([^/.]+)(\..*)?$|\1 \3 \3|'
  cat src/main/res/values*/*.xml 2>/dev/null | grep -oE '<(string|color|dimen|style|array|string-array|integer-array|bool|integer|attr|plurals)[^>]* name="[^"]+"' |
    sed -E 's/<(string-array|integer-array)/<array/; s/^<([a-z]+)[^>]* name="([^"]+)"/\1 \2 \2/' | awk '{ gsub(/\./, "_", $2); print }'
} | sort -u > $T/res-defined.txt
awk 'FNR == NR { def[$1 " " $2] = $3; next }
     FNR == 1 && !started { print "<resources>"; started = 1 }
     /static final class/ { t = $0; sub(/.*class[ \t]+/, "", t); sub(/[ \t{].*/, "", t) }
     /static (final )?int [A-Za-z0-9_]+[ \t]*=[ \t]*[0-9]/ { n = $0; sub(/.*static (final )?int[ \t]+/, "", n); sub(/[ \t=].*/, "", n)
       v = $0; sub(/.*=[ \t]*/, "", v); sub(/[ \t;].*/, "", v)
       if (t == "styleable" || seen[t " " n]++) next
       if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", n
       else if (!((t " " n) in def)) next
       printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, (t == "id" ? n : def[t " " n]), v }
     END { print "</resources>" }' $T/res-defined.txt $APP_R > $T/res-public/values/public.xml

# 2b. make the AARs' resources readable for aapt 10: <id name=".."/> is aapt2-only syntax, android:lStar
#     (API 31) is missing from Debian's framework-res.apk (Android 10), a framework attr given a format again
#     is "already defined", and a layout's @id/x ahead of the view that declares @+id/x is "not found"
{ grep -rlE '<id |android:lStar|<attr format="[^"]*" name="android:' $T/aar/main/*/res || true; } | xargs -r sed -i -E \
  -e 's/<id name=("[^"]*") *\/>/<item type="id" name=\1\/>/g' -e '/<attr name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//' \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/'
{ grep -rl '"@id/' $T/aar/main/*/res/layout* || true; } | xargs -r sed -i 's/"@id\//"@+id\//g'

# 2c. one resource apk for app + AARs (+ assets), and R classes for the AAR packages
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/main/*/AndroidManifest.xml | sort -u | paste -sd: -)
res=$(for d in $T/aar/main/*/res; do printf ' -S %s' $d; done)
assets=$([ -d src/main/assets ] && echo "-A src/main/assets" || true)
rm -rf $T/r && mkdir -p $T/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW $assets \
     -S $T/res-public -S src/main/res $res --extra-packages "$pkgs" -F $T/resources.ap_ -J $T/r
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
rm $T/r/${app_pkg//.//}/R.java          # the app's R is the given one, not aapt's
javac -nowarn -d $T/classes $(find $T/r -name R.java)
