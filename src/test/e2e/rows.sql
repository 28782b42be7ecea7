-- The rows the browser tests read: syslog messages of three exporters, all severities and several
-- facilities over the last 70 minutes (35, so the list has two pages), traps with OID names,
-- performance rows, an active alarm event on "link down" messages and one user.
INSERT INTO SYSLOG_MESSAGE (TIME, EXPORTER, SEVERITY, FACILITY, MESSAGE)
	SELECT DATEADD('MINUTE', -2 * X, LOCALTIMESTAMP), '10.0.0.' || (MOD(X, 3) + 1), MOD(X, 8), MOD(X, 5) * 4,
		CASE WHEN MOD(X, 7) = 0 THEN 'eth' || X || ': link down' ELSE 'message ' || X END
	FROM SYSTEM_RANGE(1, 35);
INSERT INTO SYSLOG_MESSAGE (TIME, EXPORTER, SEVERITY, FACILITY, MESSAGE) VALUES
	(DATEADD('MINUTE', -1, LOCALTIMESTAMP), '127.0.0.1', 2, 10, 'sshd: authentication failure for root');
INSERT INTO SNMP_TRAP_MESSAGE (TIME, EXPORTER, TRAP_OID, MESSAGE) VALUES
	(DATEADD('MINUTE', -30, LOCALTIMESTAMP), '10.0.0.3', '1.3.6.1.6.3.1.1.5.3', '1.3.6.1.2.1.2.2.1.1.2 = 2; 1.3.6.1.2.1.2.2.1.2.2 = eth1'),
	(DATEADD('MINUTE', -20, LOCALTIMESTAMP), '10.0.0.4', '1.3.6.1.6.3.1.1.5.4', '1.3.6.1.2.1.2.2.1.1.3 = 3'),
	(DATEADD('MINUTE', -10, LOCALTIMESTAMP), '127.0.0.1', '1.3.6.1.6.3.1.1.5.1', '1.3.6.1.2.1.1.3.0 = 4711');
INSERT INTO OID_NAME (OID, NAME, DESCRIPTION) VALUES
	('1.3.6.1.6.3.1.1.5.3', 'linkDown', 'A communication link failed'),
	('1.3.6.1.6.3.1.1.5.4', 'linkUp', 'A communication link came up'),
	('1.3.6.1.2.1.2.2.1.1', 'ifIndex', 'Interface index'),
	('1.3.6.1.2.1.2.2.1.2', 'ifDescr', 'Interface description');
INSERT INTO SYSLOG_PERFORMANCE (TIME, PROCESSED, FILTERED, DROPPED, OBFUSCATED, TOTAL)
	SELECT DATEADD('MINUTE', -5 * X, LOCALTIMESTAMP), 300 * X, 30, 10, 0, 300 * X + 40 FROM SYSTEM_RANGE(0, 11);
INSERT INTO TRAP_PERFORMANCE (TIME, RECEIVED, PROCESSED, FILTERED, OBFUSCATED)
	SELECT DATEADD('MINUTE', -5 * X, LOCALTIMESTAMP), 30 + X, 30, X, 0 FROM SYSTEM_RANGE(0, 11);
INSERT INTO EVENT (MODULE, CATEGORY, SEVERITY, SOURCE_IP, SOURCE_DESCRIPTOR, ACTIVATOR_DESCRIPTION, ACTIVATOR_CONDITION, START_TIME) VALUES
	('eventlog', 'SYSLOG', 2, '10.0.0.1', 'eventlogAlarm:901:10.0.0.1', 'Link down', 'STRING_CONTAINS(MESSAGE,"link down")', DATEADD('HOUR', -3, LOCALTIMESTAMP)),
	('eventlog', 'SNMP_TRAP', 4, '10.0.0.3', 'eventlogAlarm:902:10.0.0.3', 'Link traps', 'STRING_CONTAINS(TRAP_OID,"1.3.6.1.6.3.1.1.5.3")', DATEADD('HOUR', -3, LOCALTIMESTAMP));
INSERT INTO USERS (USERNAME, FIRST_NAME, LAST_NAME, EMAIL) VALUES ('jdoe', 'John', 'Doe', 'jdoe@example.com'), ('asmith', 'Ann', 'Smith', 'asmith@example.com');
