#!/bin/bash
# Starts the app under Robolectric on the sample event, taps the menu item named by $1 (if any),
# prints the texts on the screen and saves a screenshot (target/screen.png, or $2).
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/setup.sh
stubs/parse/start.sh >/dev/null 2>&1
trap stubs/parse/stop.sh EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
	"-Dmenu=${1:-}" "-Dscreenshot=${2:-target/screen.png}" 2>&1 | grep -E '^(\| |screenshot:)'
