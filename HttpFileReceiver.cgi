#!/bin/sh
# CGI start: runs HttpFileReceiver on the classes built into target/classes beside this script's real location.
exec java -cp "$(dirname "$(readlink -f "$0")")/target/classes" HttpFileReceiver
