#!/bin/bash
# Starts the backend stand-in (PHP's built-in server over SQLite, serving stubs/ so that
# mobileapi/services.php and the images sit where the app looks) on 127.0.0.1:8089 with fresh data,
# runs the given command against it, and stops the server when the command ends.
cd "$(dirname "$0")/.."
PORT=8089
rm -rf stubs/data stubs/mobileapi/uploads
mkdir -p target
php -S 127.0.0.1:$PORT -t stubs > target/backend.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
for i in $(seq 50); do
  (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
  sleep 0.1
done
"$@"
