#!/bin/bash
# Builds the app and runs its tests, with the Parse Server of stubs/parse running for them.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/setup.sh
stubs/parse/start.sh
trap stubs/parse/stop.sh EXIT
mvn -B test "$@"
