#!/bin/bash
# Starts the real Parse Server (npm parse-server 9.10.0) on PostgreSQL with PostGIS from Debian,
# on loopback (http://127.0.0.1:1337/parse), for the app's photo sharing. Installs what it needs.
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
export DEBIAN_FRONTEND=noninteractive
if ! dpkg -s postgresql postgresql-15-postgis-3 >/dev/null 2>&1; then
	apt-get update -qq
	apt-get install -y -qq postgresql postgresql-15-postgis-3 >/dev/null
fi
pg_lsclusters -h | grep -q '^15 *main ' || pg_createcluster 15 main >/dev/null
# A socket lock left by a server that no longer runs (a machine restored from a copy) names a process id
# that another process may hold now, and would stop the start.
pg_ctlcluster 15 main status >/dev/null 2>&1 || rm -f /var/run/postgresql/.s.PGSQL.5432.lock
pg_ctlcluster 15 main start || [ $? -eq 2 ]
until pg_isready -q -h 127.0.0.1 -p 5432; do sleep 0.2; done
psql_pg() { su postgres -c "psql -v ON_ERROR_STOP=1 -qtA $*"; }
[ "$(psql_pg "-c \"select 1 from pg_roles where rolname='parse'\"")" = 1 ] || psql_pg "-c \"create user parse with password 'parsepw'\""
[ "$(psql_pg "-c \"select 1 from pg_database where datname='parse'\"")" = 1 ] || su postgres -c "createdb -O parse parse"
psql_pg "-d parse -c 'create extension if not exists postgis'"
cd "$HERE"
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund --loglevel=error
if curl -sf -o /dev/null http://127.0.0.1:1337/parse/health; then exit 0; fi
mkdir -p "$HERE/logs"
nohup ./node_modules/.bin/parse-server config.json > "$HERE/logs/parse.log" 2>&1 &
echo $! > "$HERE/logs/parse.pid"
for i in $(seq 1 240); do curl -sf -o /dev/null http://127.0.0.1:1337/parse/health && exit 0; sleep 0.25; done
echo "parse-server did not start; see $HERE/logs/parse.log" >&2
exit 1
