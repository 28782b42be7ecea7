#!/usr/bin/env bash
# Runs the browser tests: starts the built war twice on one H2 file database (an admin with WRITE
# permission, and a user with READ permission and no admin privilege), adds the rows of rows.sql,
# runs the tests in headless Chromium and stops the servers. Ports and folder can be set with
# E2E_PORT, E2E_READ_PORT, E2E_SEARCH_PORT, E2E_DIR and E2E_WAR; arguments name test files.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../../.." && pwd)
export E2E_PORT=${E2E_PORT:-8080} E2E_READ_PORT=${E2E_READ_PORT:-8081} E2E_SEARCH_PORT=${E2E_SEARCH_PORT:-9200}
export E2E_DIR=${E2E_DIR:-$root/target/e2e} E2E_WAR=${E2E_WAR:-$root/target/multilog-1.0-SNAPSHOT.war}
lib=$root/target/e2e-lib
[ -f "$lib/jetty-runner.jar" ] || mvn -q -f "$root/pom.xml" dependency:copy -Dartifact=org.eclipse.jetty:jetty-runner:9.4.57.v20241219 \
	-Dmdep.stripVersion=true -DoutputDirectory="$lib"
[ -f "$lib/h2.jar" ] || mvn -q -f "$root/pom.xml" dependency:copy -Dartifact=com.h2database:h2:2.2.224 -Dmdep.stripVersion=true -DoutputDirectory="$lib"
export E2E_H2="$lib/h2.jar" E2E_DB="jdbc:h2:file:$E2E_DIR/db;AUTO_SERVER=TRUE"
rm -rf "$E2E_DIR" && mkdir -p "$E2E_DIR"
pids=()
start() { # port, log, java options
	local port=$1 log=$2; shift 2
	java -Dmultilog.db.url="$E2E_DB" "$@" -jar "$lib/jetty-runner.jar" --port "$port" "$E2E_WAR" > "$E2E_DIR/$log" 2>&1 &
	pids+=($!)
	for _ in $(seq 120); do curl -sf "http://localhost:$port/" > /dev/null && return; sleep 1; done
	echo "server on $port did not start"; cat "$E2E_DIR/$log"; exit 1
}
stop() { kill "${pids[@]}" 2> /dev/null || true; wait "${pids[@]}" 2> /dev/null || true; pids=(); }
trap stop EXIT
sql() { java -cp "$E2E_H2" org.h2.tools.RunScript -url "$E2E_DB" -user sa -script "$1"; }
# the first start creates the tables and the settings; the search stand-in then moves to its port
start "$E2E_PORT" first.log
stop
echo "UPDATE PROPERTY SET VAL = '$E2E_SEARCH_PORT' WHERE MODULE = 'eventlog' AND NAME = 'REMOTE_PORT';" > "$E2E_DIR/port.sql"
sql "$E2E_DIR/port.sql"
sql "$here/rows.sql"
start "$E2E_PORT" admin.log
start "$E2E_READ_PORT" reader.log -Dmultilog.user.name=reader -Dmultilog.user.permission=READ -Dmultilog.user.admin=false
cd "$here"
[ -d node_modules ] || npm ci --no-audit --no-fund
if [ $# -eq 0 ]; then set -- tests/*.test.js; fi
node --test --test-concurrency=1 "$@"
