#!/bin/bash
# Stops the Parse Server that start.sh started (by its process id).
HERE=$(cd "$(dirname "$0")" && pwd)
[ -f "$HERE/logs/parse.pid" ] && kill "$(cat "$HERE/logs/parse.pid")" 2>/dev/null
rm -f "$HERE/logs/parse.pid"
exit 0
