#!/usr/bin/env bash
# Starts the stand-in configuration and report server (stubs/server/StubServer.java).
# Usage: stubs/server/run.sh [port] [data file] [reports file]; then run the app with
# -Dbelnotra.server=http://127.0.0.1:PORT.
set -euo pipefail
cd "$(dirname "$0")/../.."
mkdir -p target/stub-server
mvn -q -B dependency:build-classpath -Dmdep.includeArtifactIds=gson -Dmdep.outputFile=target/stub-server/cp.txt
GSON="$(cat target/stub-server/cp.txt)"
javac -cp "$GSON" -d target/stub-server stubs/server/StubServer.java
exec java -cp "target/stub-server:$GSON" server.StubServer "$@"
