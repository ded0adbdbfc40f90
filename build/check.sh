#!/usr/bin/env bash
# Compiles every source (src/main/java, stubs, fresh R) into a scratch folder and prints javac's
# errors, without touching target/classes.
# Needs one `mvn compile` (or build/prepare.sh after `mvn dependency:copy-dependencies`) done before.
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=$(mktemp -d)
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
R_ONLY=1 GEN=$OUT/r AP=$OUT/res.ap_ bash build/prepare.sh || exit 1
find src/main/java stubs $OUT/r -name '*.java' > $OUT/files.txt 2>/dev/null
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d $OUT/classes \
    -cp "target/aar-classes:$(cat target/classpath.txt)" @$OUT/files.txt 2>&1 | grep -v '^warning\|^Note:\|^[0-9]* warnings\?$'
rm -rf "$OUT"
