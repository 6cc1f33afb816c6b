#!/usr/bin/env bash
# One-off: turns hand-written R classes (R.java with nested classes, and top-level R$type.java files)
# into an aapt2 --stable-ids file, so that aapt2 assigns the same ids the code was written against.
# usage: r-to-stable-ids.sh <package> <dir holding R.java / R$*.java> > src/main/res-stable-ids.txt
set -euo pipefail
pkg=$1 dir=$2
for f in "$dir"/R.java "$dir"/R\$*.java; do
  [ -f "$f" ] || continue
  base=$(basename "$f" .java); top=${base#R}; top=${top#\$}   # "" for R.java, else the type
  awk -v pkg="$pkg" -v top="$top" '
    /[ \t]class[ \t]+[A-Za-z_]+/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i + 1) }
    /static/ && /[ \t]int[ \t]+[A-Za-z0-9_]+[ \t]*=[ \t]*(0x[0-9a-fA-F]+|[0-9]+)[ \t]*;/ {
      type = (top != "") ? top : t
      if (type == "styleable") next                      # indices and arrays: aapt2 derives them
      line = $0; sub(/.*[ \t]int[ \t]+/, "", line); gsub(/[ ;]/, "", line)
      split(line, kv, "="); v = kv[2]
      if (type == "style") gsub(/_/, ".", kv[1])        # R.style.A_B is the style A.B
      if (v !~ /^0x/) v = sprintf("0x%08x", v + 0)
      printf "%s:%s/%s = %s\n", pkg, type, kv[1], tolower(v)
    }' "$f"
done | sort -u
