const test = require('node:test');
const assert = require('node:assert');
const fs = require('fs');
const path = require('path');
const { open, sql, until } = require('./lib');

let browser, page;
test.before(async () => {
	sql("DELETE FROM PROPERTY WHERE MODULE = 'eventlog' AND NAME LIKE 'FILTER_RULES_%';");
	({ browser, page } = await open());
	page.setDefaultTimeout(10000);
	await page.getByText('Settings', { exact: true }).click();
});
test.after(() => browser.close());

const tab = (name) => page.locator('.gwt-TabLayoutPanelTab', { hasText: name }).click();
const rules = async () => (await page.locator('tr:visible td:nth-child(2)').allInnerTexts()).slice(1);
/** The changes of the type that the collector stand-in has logged. */
const count = (type) => (fs.readFileSync(path.join(process.env.E2E_DIR, 'admin.log'), 'utf8').match(new RegExp(`Configuration change: ${type}\\b`, 'g')) || []).length;
/** Adds a rule through the editor. */
async function add(field, comparison, value) {
	await page.locator('select:visible').first().selectOption({ label: field });
	await page.locator('select:visible').nth(1).selectOption({ label: comparison });
	await page.locator('input[type=text]:visible').first().fill(value);
	await page.getByRole('button', { name: 'Add' }).filter({ visible: true }).click();
}
/** Refuses each bad value with its message, adds the good rules, moves the first down, removes it, reloads. */
async function flow(tabName, type, bad, good) {
	const base = count(type);
	await tab(tabName);
	await page.getByText('No rules').filter({ visible: true }).waitFor();
	for (const [field, comparison, value, error] of bad) {
		await add(field, comparison, value);
		await page.getByText(error).filter({ visible: true }).waitFor();
	}
	assert.deepStrictEqual(await rules(), ['No rules']);
	await until(() => count(type), base);
	for (const [i, [field, comparison, value, text]] of good.entries()) {
		await add(field, comparison, value);
		await page.getByText(text, { exact: true }).waitFor();
		await until(() => count(type), base + i + 1);
	}
	const texts = good.map((g) => g[3]);
	assert.deepStrictEqual(await rules(), texts);
	await page.locator('tr:visible', { hasText: texts[0] }).getByTitle('Move down').click();
	await until(() => count(type), base + 3);
	assert.deepStrictEqual(await rules(), [texts[1], texts[0]]);
	await page.locator('tr:visible', { hasText: texts[0] }).getByTitle('Remove').click();
	await page.getByText(`Remove the rule "${texts[0]}"?`).waitFor();
	await page.getByRole('button', { name: 'Yes' }).click();
	await until(() => count(type), base + 4);
	assert.deepStrictEqual(await rules(), [texts[1]]);
	await page.reload();
	await page.getByText('Settings', { exact: true }).click();
	await tab(tabName);
	await page.getByText(texts[1], { exact: true }).waitFor();
	assert.deepStrictEqual(await rules(), [texts[1]]);
}

test('the user adds, moves and removes syslog filter rules; bad values are refused', () => flow('Syslog filtering', 'SYSLOG_FILTER', [
	['Source IP', '=', 'abc', 'Enter an IP address such as 10.0.0.1 or 10.0.0.0/8'],
	['Severity', '=', '9', 'Enter a whole number from 0 to 7'],
	['Facility', '>', '30', 'Enter a whole number from 0 to 23'],
], [
	['Source IP', 'in subnet', '10.9.0.0/16', 'Source IP in subnet "10.9.0.0/16"'],
	['Severity', '>=', '6', 'Severity >= "6"'],
]));

test('the user adds, moves and removes SNMP trap filter rules; a bad trap OID is refused', () => flow('SNMP trap filtering', 'TRAP_FILTER', [
	['Trap OID', 'contains', 'x.y', 'Enter an OID such as 1.3.6.1.6.3.1.1.5.3'],
	['Source IP', '=', 'abc', 'Enter an IP address such as 10.0.0.1 or 10.0.0.0/8'],
], [
	['Trap OID', 'starts with', '1.3.6.1.4.1.9', 'Trap OID starts with "1.3.6.1.4.1.9"'],
	['Variable bindings', 'contains', 'eth9', 'Variable bindings contains "eth9"'],
]));
