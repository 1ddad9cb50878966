#!/usr/bin/env bash
# The start: builds the app, then boots its launcher under Robolectric (the app's host here) with
# the backend stand-in running, prints the first screen and reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dbackend.data=stubs/server \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" com.mitalix.arokiait.godrejlocks.start.Start
