#!/bin/bash
# Sets up the MariaDB database for ixlevan.
# Usage: db/setup.sh [database] [--fresh]
#   database  name of the database (default: ixlevan)
#   --fresh   drop and recreate the database; otherwise the schema and data
#             are only loaded when the database has no tables yet.
set -e

DB="${1:-ixlevan}"
FRESH="$2"
DIR="$(cd "$(dirname "$0")" && pwd)"

if [[ ! "$DB" =~ ^[A-Za-z0-9_]+$ ]]; then
    echo "Invalid database name: $DB" >&2
    exit 1
fi
if [ -n "$FRESH" ] && [ "$FRESH" != "--fresh" ]; then
    echo "Unknown option: $FRESH" >&2
    exit 1
fi

SUDO=""
if [ "$(id -u)" -ne 0 ]; then
    SUDO="sudo"
fi

# Install MariaDB if it is missing.
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
    echo "Installing mariadb-server..."
    $SUDO apt-get update
    $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

MYSQL="$SUDO $(command -v mariadb || command -v mysql) --default-character-set=utf8mb4"

db_answers() {
    $MYSQL -e "SELECT 1" >/dev/null 2>&1
}

# Start the server if it is not running.
if ! db_answers; then
    echo "Starting MariaDB..."
    if ! $SUDO service mariadb start; then
        $SUDO mkdir -p /run/mysqld
        $SUDO chown mysql:mysql /run/mysqld
        $SUDO sh -c 'nohup mysqld_safe >/dev/null 2>&1 &'
    fi
    for i in $(seq 1 60); do
        if db_answers; then
            break
        fi
        sleep 1
    done
    if ! db_answers; then
        echo "MariaDB does not answer." >&2
        exit 1
    fi
fi

if [ "$FRESH" = "--fresh" ]; then
    echo "Dropping database $DB..."
    $MYSQL -e "DROP DATABASE IF EXISTS \`$DB\`"
fi

$MYSQL <<EOF
CREATE DATABASE IF NOT EXISTS \`$DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'ixlevan'@'localhost' IDENTIFIED BY 'ixlevan';
CREATE USER IF NOT EXISTS 'ixlevan'@'127.0.0.1' IDENTIFIED BY 'ixlevan';
GRANT ALL PRIVILEGES ON \`${DB//_/\\_}\`.* TO 'ixlevan'@'localhost';
GRANT ALL PRIVILEGES ON \`${DB//_/\\_}\`.* TO 'ixlevan'@'127.0.0.1';
FLUSH PRIVILEGES;
EOF

TABLES=$($MYSQL -N -e "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='$DB'")
if [ "$TABLES" -eq 0 ]; then
    echo "Loading schema and data into $DB..."
    $MYSQL "$DB" < "$DIR/schema.sql"
    $MYSQL "$DB" < "$DIR/data.sql"
else
    echo "Database $DB already has $TABLES tables; schema and data not loaded."
fi

echo "Database $DB is ready."
