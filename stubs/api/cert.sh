#!/bin/bash
# Certificate maker for the stand-in of the app's servers (stubs/api/server.py).
# Usage: bash stubs/api/cert.sh TARGET_DIR [IP]
# Writes TARGET_DIR/api-hosts: stubs/api/hosts with its names pointed at IP (default 127.0.0.1).
# Makes, in TARGET_DIR, a self-signed certificate whose names are all the host names in
# stubs/api/hosts (plus localhost and 127.0.0.1): api-cert.pem and api-key.pem for the server,
# and api-truststore.jks (PKCS12, password "changeit") holding the certificate for the app's JVM.
# Does nothing when all three are there and newer than the hosts file.
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
target="${1:?usage: cert.sh TARGET_DIR [IP]}"
ip="${2:-127.0.0.1}"
hosts="$here/hosts"
cert="$target/api-cert.pem"
key="$target/api-key.pem"
store="$target/api-truststore.jks"
mkdir -p "$target"
sed "s/^127\.0\.0\.1\s/$ip /" "$hosts" > "$target/api-hosts"

if [ -f "$cert" ] && openssl x509 -in "$cert" -noout -ext subjectAltName | grep -q "IP Address:$ip\b" && [ -f "$key" ] && [ -f "$store" ] \
   && [ "$cert" -nt "$hosts" ] && [ "$store" -nt "$hosts" ]; then
  exit 0
fi

sans="DNS:localhost,IP:127.0.0.1,IP:$ip"
for name in $(grep -v '^\s*#' "$hosts" | awk 'NF >= 2 { for (i = 2; i <= NF; i++) print $i }' | sort -u); do
  [ "$name" = localhost ] && continue
  sans="$sans,DNS:$name"
done

tmp="$(mktemp -d)"
trap 'rm -rf "$tmp"' EXIT
out=$(openssl req -x509 -newkey rsa:2048 -sha256 -nodes -days 3650 \
  -subj "/CN=stand-in server/O=stubs-api" \
  -addext "subjectAltName=$sans" \
  -addext "basicConstraints=critical,CA:TRUE" \
  -addext "keyUsage=critical,digitalSignature,keyEncipherment,keyCertSign" \
  -addext "extendedKeyUsage=serverAuth" \
  -keyout "$tmp/key.pem" -out "$tmp/cert.pem" 2>&1) || { echo "$out" >&2; exit 1; }
out=$(keytool -importcert -noprompt -alias stubs-api -file "$tmp/cert.pem" \
  -keystore "$tmp/store.jks" -storetype PKCS12 -storepass changeit 2>&1) || { echo "$out" >&2; exit 1; }
mv "$tmp/key.pem" "$key"
mv "$tmp/cert.pem" "$cert"
mv "$tmp/store.jks" "$store"
echo "cert.sh: made $cert and $store"
