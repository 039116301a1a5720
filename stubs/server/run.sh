#!/usr/bin/env bash
# Starts the stand-in configuration and report server (stubs/server/StubServer.java).
# Usage: stubs/server/run.sh [port] [data file] [reports file]; then run the app with
# -Dbelnotra.server=http://127.0.0.1:PORT.
set -euo pipefail
cd "$(dirname "$0")/../.."
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar"
mkdir -p target/stub-server
javac -cp "$GSON" -d target/stub-server stubs/server/StubServer.java
exec java -cp "target/stub-server:$GSON" server.StubServer "$@"
