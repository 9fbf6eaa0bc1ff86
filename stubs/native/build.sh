#!/bin/sh
# Builds the FastDes and SecureLogin stand-ins (store.c) into $2, against the JDK at $1.
set -e
mkdir -p "$2"
for lib in FastDes SecureLogin; do
    gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$2/lib$lib.so" "$(dirname "$0")/store.c"
done
