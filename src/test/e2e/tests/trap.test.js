const test = require('node:test');
const assert = require('node:assert');
const { open, sql, message, until } = require('./lib');

let browser, page;
test.before(async () => ({ browser, page } = await open()));
test.after(() => browser.close());

/** Opens the page anew and selects the SNMP Trap tab. */
async function trapTab() {
	await page.reload();
	await page.locator('.gwt-TabLayoutPanelTab', { hasText: /^SNMP Trap$/ }).click();
	await page.locator('.ct-row:visible', { hasText: '4711' }).waitFor();
}
/** The rows shown, each as its exporter, OID and details cells. */
const rows = async () => (await page.locator('.ct-row:visible').evaluateAll(trs => trs.map(tr =>
	[...tr.cells].slice(1, 4).map(td => td.innerText.replace(/\s*\n\s*/g, '; ')).join(' | '))));
/** Types a filter once the page has loaded (a page arriving meanwhile rewrites the boxes). */
async function filter(column, text) {
	await page.waitForFunction(() => !document.querySelector('.glassPanel'));
	const box = page.locator('.ct-filter:visible').nth(column);
	await box.fill(text);
	await box.press('Enter');
}
const button = text => page.locator('button:visible', { hasText: text });
const ALL = ['127.0.0.1 | 1.3.6.1.6.3.1.1.5.1 | 1.3.6.1.2.1.1.3.0 = 4711', '10.0.0.4 | 1.3.6.1.6.3.1.1.5.4 | 1.3.6.1.2.1.2.2.1.1.3 = 3',
	'10.0.0.3 | 1.3.6.1.6.3.1.1.5.3 | 1.3.6.1.2.1.2.2.1.1.2 = 2; 1.3.6.1.2.1.2.2.1.2.2 = eth1'];

test('the SNMP Trap tab shows the traps and its three filters narrow them', async () => {
	await trapTab();
	await until(rows, ALL);
	await filter(0, '10.0.0.4');
	await until(rows, [ALL[1]]);
	await button('Clear').click();
	await until(rows, ALL);
	await filter(1, '1.3.6.1.6.3.1.1.5.1');
	await until(rows, [ALL[0]]);
	await filter(1, '');
	await filter(2, 'eth1');
	await until(rows, [ALL[2]]);
	assert.deepStrictEqual(await page.locator('.ct-filter:visible').evaluateAll(boxes => boxes.map(box => box.value)), ['', '', 'eth1']);
});

test('Show names shows the exporter, trap OID and binding names', async () => {
	await trapTab();
	await button('Show names').click();
	await until(rows, ['localhost | 1.3.6.1.6.3.1.1.5.1 | 1.3.6.1.2.1.1.3.0 = 4711', '10.0.0.4 | linkUp | ifIndex.3 = 3',
		'10.0.0.3 | linkDown | ifIndex.2 = 2; ifDescr.2 = eth1']);
	assert.strictEqual(await page.getByText('linkDown', { exact: true }).getAttribute('title'), 'A communication link failed');
	// a trap from an exporter whose name was not looked up shows its address
	sql("INSERT INTO SNMP_TRAP_MESSAGE (TIME, EXPORTER, TRAP_OID, MESSAGE) VALUES (DATEADD('MINUTE', -5, LOCALTIMESTAMP), '10.0.0.9', '1.3.6.1.6.3.1.1.5.4', '1.3.6.1.2.1.2.2.1.1.9 = 9');");
	try {
		await button('Refresh').click();
		await until(async () => (await rows())[0], '10.0.0.9 | linkUp | ifIndex.9 = 9');
	} finally {
		sql("DELETE FROM SNMP_TRAP_MESSAGE WHERE EXPORTER = '10.0.0.9';");
	}
	await button('Show names').click();
	await until(rows, ALL);
});

test('an alarm badge on a trap shows its count and opens the alarm module', async () => {
	await trapTab();
	const alarms = await page.locator('.ct-row:visible > td:nth-child(5)').allInnerTexts();
	assert.deepStrictEqual(alarms.map(text => text.trim()), ['', '', '(1)']);
	await page.locator('.ct-row:visible', { hasText: 'eth1' }).getByText('(1)').click();
	assert.match(await message(page), /^WARNING: The alarm module is not part of this page \(asked for .*eventIDs=2\b/);
	assert.match(await message(page), /eventCategory=SNMP_TRAP/);
});
