#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) before the compilers. Links the app's sources
# (src/main/java) and the stand-ins for outside libraries (stubs/android) into target/src, the build's
# source directory, less the files that tools/exclude.txt names (one path a line; # starts a comment).
# With the argument "true" (mvn -Dwhole=true ...) every file goes in, so that each file's errors show.
set -euo pipefail
T=target/src
rm -rf $T && mkdir -p $T
excl=$(mktemp)
if [ "${1:-false}" != true ]; then sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' tools/exclude.txt | sort -u > "$excl"; fi
for root in src/main/java stubs/android; do
  [ -d $root ] || continue
  find $root -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - "$excl" | while read -r f; do
    d=$T/$(dirname "${f#$root/}"); mkdir -p "$d"; ln "$f" "$d/"
  done
done
rm -f "$excl"
