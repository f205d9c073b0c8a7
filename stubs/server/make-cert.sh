#!/usr/bin/env bash
# Makes, for SiteServer, a key store with a certificate for every name in stubs/server/hosts,
# and a trust store holding that certificate alone, which the run's JVM trusts (javax.net.ssl.trustStore).
set -euo pipefail
out=$1
hosts=$(dirname "$0")/hosts
[ -f "$out/truststore.p12" ] && [ "$out/truststore.p12" -nt "$hosts" ] && exit 0
mkdir -p "$out"
rm -f "$out"/*.p12 "$out"/site.crt
san=$(awk '!/^#/ && NF { printf "dns:%s,", $2 }' "$hosts")ip:127.0.0.1
keytool -genkeypair -alias site -keyalg RSA -keysize 2048 -validity 30 -dname CN=localhost -ext "SAN=$san" \
    -keystore "$out/site.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias site -keystore "$out/site.p12" -storepass changeit -file "$out/site.crt"
keytool -importcert -noprompt -alias site -file "$out/site.crt" -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit
