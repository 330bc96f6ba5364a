#!/bin/bash
# Checks that aapt's own R ($2) gives every resource it shares with the given R.java ($1) the same id.
entries() {
	awk '/public static final class /{t=$5} /public static final int [A-Za-z_0-9]+ *= *0x/{sub(/;.*/,""); split($5,a,"="); print t"/"a[1]" "a[2]}' "$1" | sort
}
bad=$(join <(entries "$1") <(entries "$2") | awk '$2 != $3')
if [ -n "$bad" ]; then
	echo "resource ids differ from $1:"
	echo "$bad"
	exit 1
fi
echo "R check: $(join <(entries "$1") <(entries "$2") | wc -l) shared resources keep their ids"
