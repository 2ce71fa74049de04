#!/usr/bin/env python3
"""Writes the closure (lines 'G:A:V packaging' on stdin, from closure.py) into pom.xml's flat list."""
import sys
ex = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
out = []
for line in sys.stdin:
    gav, kind = line.split()
    g, a, v = gav.split(':')
    t = '<type>aar</type>' if kind == 'aar' else ''
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{ex}</dependency>\n')
p = open('pom.xml').read()
s = p.index('tools/closure.py. -->\n') + len('tools/closure.py. -->\n')
e = p.index('\n    <!-- == tests == -->')
open('pom.xml', 'w').write(p[:s] + ''.join(out) + p[e:])
