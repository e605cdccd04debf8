#!/usr/bin/env bash
# Writes OUT/values/public.xml from R.java: aapt's fixed id for every resource that R names, so the package
# gets exactly R's ids. A style's resource name has dots where R has underscores. Resources whose names are
# too long for aapt to take as files (the __node_modules_ ones) get their blank placeholder here as values.
# Usage: public-ids.sh R.java OUT
set -euo pipefail
mkdir -p "$2/values"
awk '
BEGIN { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>" }
/static final class/ { type = $5 }
/public static int/ {
    name = $4; id = $6; sub(/;/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id
    if (name ~ /^__node_modules_/ && type == "drawable") printf "    <drawable name=\"%s\">#00000000</drawable>\n", name
    if (name ~ /^__node_modules_/ && type == "raw") printf "    <item type=\"raw\" name=\"%s\">@raw/keep</item>\n", name
}
END { print "</resources>" }
' "$1" > "$2/values/public.xml"
