#!/usr/bin/env bash
# Starts the app under Robolectric, its host here, against the local stand-in server: the LaunchApp
# starter runs the stand-in, launches the launcher activity, prints the screen and stops both.
# With native graphics (x86 only) it also writes target/screenshots/launch.png.
cd "$(dirname "$0")"
graphics=""
[ "$(uname -m)" = x86_64 ] && graphics="-Drobolectric.graphicsMode=NATIVE"
exec mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false $graphics "$@"
