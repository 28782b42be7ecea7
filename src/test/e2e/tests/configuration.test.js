const test = require('node:test');
const assert = require('node:assert');
const dgram = require('dgram');
const { execFileSync } = require('child_process');
const { open, sql, message } = require('./lib');

let browser, page;
test.before(async () => {
	({ browser, page } = await open());
	page.setDefaultTimeout(10000);
	await configurationTab();
});
test.after(() => browser.close());

async function configurationTab() {
	await page.getByText('Settings', { exact: true }).click();
	await page.locator('.gwt-TabLayoutPanelTab', { hasText: 'Configuration' }).click();
	await page.getByText(/^Syslog messages stored: \d+/).waitFor();
}
/** The rows of a query on the test database, as arrays of texts. */
function query(statement) {
	const out = execFileSync('java', ['-cp', process.env.E2E_H2, 'org.h2.tools.Shell', '-url', process.env.E2E_DB, '-user', 'sa', '-sql', statement], { encoding: 'utf8' });
	return out.trim().split('\n').slice(1, -1).map((line) => line.split(' | ').map((cell) => cell.trim()));
}
const setting = (name) => query(`SELECT VAL FROM PROPERTY WHERE MODULE = 'eventlog' AND USERNAME IS NULL AND NAME = '${name}'`)[0][0];
/** The n-th input of the form row labelled so. */
const box = (label, n = 0) => page.locator('tr:visible').filter({ has: page.getByText(label, { exact: true }) }).locator('input').nth(n);
/** Types a text into a box as a user does (the form enables Save and Cancel on key presses). */
async function type(label, text, n = 0) {
	await box(label, n).fill('');
	await box(label, n).pressSequentially(text);
}
const button = (name) => page.getByRole('button', { name, exact: true }).filter({ visible: true });
const FIELDS = [['Syslog port', 0, 'SYSLOG_PORT'], ['SNMP trap port', 0, 'TRAP_PORT'], ['Clean-up interval', 0, 'SYSLOG_CLEANUP_INTERVAL'],
	['Keep messages for', 0, 'SYSLOG_DAYS_TO_KEEP'], ['Maximal storage size', 0, 'SYSLOG_DATABASE_SIZE'], ['Host', 0, 'REMOTE_IP'], ['Port', 0, 'REMOTE_PORT'],
	['Clean-up interval', 1, 'TRAP_CLEANUP_INTERVAL'], ['Keep messages for', 1, 'TRAP_DAYS_TO_KEEP'], ['Maximal storage size', 1, 'TRAP_DATABASE_SIZE']];
const norm = (v) => (v !== '' && !isNaN(v) ? Number(v) : v);
const values = () => Promise.all(FIELDS.map(([label, n]) => box(label, n).inputValue()));

test('the configuration shows the stored settings and the counts and sizes of the stored messages', async () => {
	assert.deepStrictEqual((await values()).map(norm), FIELDS.map((f) => norm(setting(f[2]))));
	const size = '\\d+(\\.\\d+)? [kMG]?B';
	await page.getByText(new RegExp(`^Syslog messages stored: ${query('SELECT COUNT(*) FROM SYSLOG_MESSAGE')[0][0]} \\(${size}\\)$`)).waitFor();
	await page.getByText(new RegExp(`^SNMP traps stored: ${query('SELECT COUNT(*) FROM SNMP_TRAP_MESSAGE')[0][0]} \\(${size}\\)$`)).waitFor();
});

test('the user changes the configuration and saves it; the values stay after a reload', async () => {
	await type('Clean-up interval', '45');
	await type('Keep messages for', '14');
	await type('Maximal storage size', '2.5', 1);
	await button('Save').click();
	await page.getByText('INFO: The event log configuration is updated').waitFor();
	await page.reload();
	await configurationTab();
	const shown = await values();
	assert.deepStrictEqual([shown[2], shown[3], shown[9]], ['45', '14', '2.5']);
	assert.deepStrictEqual(['SYSLOG_CLEANUP_INTERVAL', 'SYSLOG_DAYS_TO_KEEP', 'TRAP_DATABASE_SIZE'].map(setting), ['45', '14', '2.5']);
	sql("UPDATE PROPERTY SET VAL = '60' WHERE NAME = 'SYSLOG_CLEANUP_INTERVAL'; UPDATE PROPERTY SET VAL = '30' WHERE NAME = 'SYSLOG_DAYS_TO_KEEP'; UPDATE PROPERTY SET VAL = '10.0' WHERE NAME = 'TRAP_DATABASE_SIZE';");
	await page.reload();
	await configurationTab();
});

test('a syslog port held by another process is reported and put back', async () => {
	const socket = dgram.createSocket('udp4');
	await new Promise((resolve) => socket.bind(0, resolve));
	const held = socket.address().port;
	const before = await box('Syslog port').inputValue();
	try {
		await type('Syslog port', String(held));
		await button('Save').click();
		await page.getByText(`WARNING: Unable to listen on UDP port ${held}`).waitFor();
		assert.strictEqual(await box('Syslog port').inputValue(), before);
		assert.strictEqual(setting('SYSLOG_PORT'), before);
	} finally {
		socket.close();
	}
});

test('cancel after a change asks first; a port of 70000 or an emptied field is refused', async () => {
	const before = await values();
	await page.locator('#messages').click();
	await type('Syslog port', '70000');
	await button('Save').click();
	assert.strictEqual(await box('Syslog port').getAttribute('title'), 'Syslog port: Enter a whole number from 1 to 65535');
	await type('Syslog port', before[0]);
	await box('Keep messages for').fill('');
	await button('Save').click();
	assert.strictEqual(await box('Keep messages for').getAttribute('title'), 'Keep messages for (days): Enter a positive number');

	await button('Cancel').click();
	await page.getByText('Discard the changes?').waitFor();
	await page.getByRole('button', { name: 'No' }).click();
	assert.strictEqual(await box('Keep messages for').inputValue(), '');
	await button('Cancel').click();
	await page.getByRole('button', { name: 'Yes' }).click();
	assert.deepStrictEqual(await values(), before);
	assert.strictEqual(setting('SYSLOG_PORT'), before[0]);
	assert.strictEqual(await message(page), '');
});
