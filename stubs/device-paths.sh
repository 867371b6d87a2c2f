#!/usr/bin/env bash
# Stand-in for the device: makes the fixed device paths that the app's code names
# (its data folder, the system chmod it runs, and the ringtone folder).
set -eu
mkdir -p /data/data/com.phototovideo.phototovideo /system/bin /sdcard/media/audio/ringtones
[ -e /system/bin/chmod ] || ln -s "$(command -v chmod)" /system/bin/chmod
