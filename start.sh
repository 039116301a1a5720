#!/usr/bin/env bash
# The start: the stand-in server from stubs/ on this machine, then the host example under
# Robolectric, which builds the Application from the manifest, starts the launcher activity and
# prints the texts its screen shows. Every request of the app goes to the stand-in server.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${PORT:-18080}"
mvn -q -B test-compile
stubs/server/run.sh "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
for _ in $(seq 1 50); do
    (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null && break
    sleep 0.2
done
mvn -q -B surefire:test -Dtest=start.HostExample -Dsurefire.failIfNoSpecifiedTests=false \
    -Dbelnotra.server="http://127.0.0.1:$PORT"
