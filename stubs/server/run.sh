#!/usr/bin/env bash
# Starts the stub dispatch server on 127.0.0.1:8943 (options: see StubServer.java).
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B initialize
CP=$(cat target/classpath-test.txt)
mkdir -p target/stub-classes
javac -nowarn -d target/stub-classes -cp "$CP" stubs/server/src/com/ralvirex/stub/*.java
exec java -cp "target/stub-classes:$CP" com.ralvirex.stub.StubServer "$@"
