#!/bin/bash
# Starts the stand-ins for the app's servers (server.js: http :80, https :443 on 127.0.0.1) unless they
# already answer. Makes once, in run/: a self-signed certificate for every name in ./hosts, as the
# servers' key store (run/server.p12) and as the JVM's trust store (run/truststore.p12, password changeit).
# Optional first argument: the data folder (default ./data).
set -e
cd "$(dirname "$0")"
up() { curl -s -o /dev/null -m 2 http://127.0.0.1:80/ && curl -sk -o /dev/null -m 2 https://127.0.0.1:443/; }
up && exit 0
mkdir -p run
if [ ! -f run/server.p12 ] || [ ! -f run/truststore.p12 ]; then
  rm -f run/server.p12 run/truststore.p12 run/server.crt
  san=$(grep -v '^#' hosts | tr -s ' \t' '\n' | grep -v '^127' | sed 's/^/dns:/' | paste -sd, -)
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore run/server.p12 -storepass changeit -keypass changeit
  keytool -exportcert -alias stubs -keystore run/server.p12 -storepass changeit -rfc -file run/server.crt
  keytool -importcert -noprompt -alias stubs -file run/server.crt -storetype PKCS12 -keystore run/truststore.p12 -storepass changeit
fi
[ -d node_modules ] || npm ci --no-audit --no-fund
nohup node server.js "$@" > run/server.log 2>&1 &
for i in $(seq 60); do up && exit 0; sleep 0.5; done
echo "stub servers did not start; run/server.log:" >&2
cat run/server.log >&2
exit 1
