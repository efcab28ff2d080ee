#!/bin/bash
# Installs the Debian packages the build needs (aapt makes R against Debian's framework-res.apk).
set -euo pipefail
missing=()
for p in aapt android-framework-res unzip; do
	dpkg -s "$p" >/dev/null 2>&1 || missing+=("$p")
done
if [ ${#missing[@]} -gt 0 ]; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -qq
	apt-get install -y -qq "${missing[@]}" >/dev/null
fi
