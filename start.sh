#!/usr/bin/env bash
# The start: builds, then runs the host example under Robolectric, which builds the Application
# from the manifest, starts the launcher activity and prints the texts its screen shows.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=start.HostExample -Dsurefire.failIfNoSpecifiedTests=false
