#!/bin/bash
# Makes the TLS key of the backend replacement ($1/backend.p12), with a certificate for the app's API hosts, and a
# trust store holding that certificate ($1/backend-trust.p12), which the tests and the start trust. Kept once made.
set -e
[ -f "$1/backend-trust.p12" ] && exit 0
mkdir -p "$1"
rm -f "$1/backend.p12"
keytool -genkeypair -keystore "$1/backend.p12" -storepass changeit -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
	-dname CN=backend -ext SAN=dns:www.yuanyewang.cn,dns:www.service-host.example,dns:www.partshop.example >/dev/null 2>&1
keytool -exportcert -keystore "$1/backend.p12" -storepass changeit -alias backend -rfc -file "$1/backend.crt" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$1/backend-trust.p12" -storepass changeit -alias backend -file "$1/backend.crt" >/dev/null 2>&1
