const test = require('node:test');
const assert = require('node:assert');
const { open, sql, until, READER } = require('./lib');

let browser, page, pending = 0;
test.before(async () => {
	sql("DELETE FROM EVENTLOG_ALARM_USER WHERE EVENTLOGALARM_ID IN (SELECT ID FROM EVENTLOG_ALARM WHERE NAME LIKE 'E2E%'); DELETE FROM EVENTLOG_ALARM WHERE NAME LIKE 'E2E%';");
	({ browser, page } = await open());
	page.setDefaultTimeout(10000);
	for (const [event, by] of [['request', 1], ['requestfinished', -1], ['requestfailed', -1]]) page.on(event, () => (pending += by));
	await alarmsTab(page);
});
test.after(() => browser.close());

async function alarmsTab(p) {
	await p.getByText('Settings', { exact: true }).click();
	await p.locator('.gwt-TabLayoutPanelTab', { hasText: 'Alarms' }).click();
}
/** The n-th visible input (or select) of the editor row labelled so. */
const field = (label, n = 0, tag = 'input') => page.locator('tr:visible').filter({ has: page.getByText(label, { exact: true }) }).locator(`${tag}:visible`).nth(n);
const row = (p, name) => p.locator('tr.ct-row', { has: p.getByText(name, { exact: true }) });
const button = (name) => page.getByRole('button', { name, exact: true }).filter({ visible: true });
/** Waits until the editor has opened (it then puts the focus into the name box). */
const opened = () => until(() => field('Name').evaluate((e) => e === document.activeElement), true);
/** Saves the editor's alarm and waits until the list has been read again. */
async function save() {
	await button('Save').click();
	await until(() => pending, 0);
}
/** Fills the trigger: count messages during the last period of the unit. */
async function trigger(count, period, unit) {
	await field('Trigger').fill(count);
	await field('Trigger', 1).fill(period);
	await field('Trigger', 0, 'select').selectOption({ label: unit });
}

test('the user adds a syslog and an SNMP trap alarm with conditions and picks the mail recipients', async () => {
	await button('Add').click();
	await page.getByText('Add alarm', { exact: true }).waitFor();
	await opened();
	await field('Name').fill('E2E link down');
	await field('Description').fill('Links go down');
	await field('Level', 0, 'select').selectOption({ index: 3 });
	await field('Source IP').fill('10.0.0.1');
	await field('Severity', 0, 'select').selectOption({ label: '<=' });
	await field('Severity').fill('3');
	await field('Message contains').fill('link down');
	await trigger('5', '10', 'minutes');
	await button('Select').click();
	const dialog = page.locator('.userPickDialog');
	await dialog.getByText('Doe John (jdoe@example.com)').click();
	await dialog.getByText('Smith Ann (asmith@example.com)').click();
	await dialog.getByRole('button', { name: 'OK' }).click();
	assert.strictEqual(await field('Mail to').inputValue(), 'Doe John, Smith Ann');
	await save();
	const syslog = row(page, 'E2E link down');
	await syslog.waitFor();
	assert.match(await syslog.innerText(), /Links go down\s+3 - \w+\s+SYSLOG\s+Source IP = "10.0.0.1" AND Severity <= "3" AND Message contains "link down"/);

	await button('Add').click();
	await opened();
	await page.getByRole('radio', { name: 'SNMP Trap' }).check();
	await field('Name').fill('E2E trap');
	await field('Trap OID contains').fill('1.3.6.1.6.3.1.1.5.3');
	await field('Variable bindings contain').fill('eth1');
	await trigger('1', '2', 'hours');
	await save();
	const trap = row(page, 'E2E trap');
	await trap.waitFor();
	assert.match(await trap.innerText(), /SNMP_TRAP\s+Trap OID contains "1.3.6.1.6.3.1.1.5.3" AND Variable bindings contains "eth1"/);
});

test('the user opens an alarm with a double click, changes it and saves it', async () => {
	await row(page, 'E2E link down').dblclick();
	await page.getByText('Edit alarm E2E link down', { exact: true }).waitFor();
	await opened();
	assert.strictEqual(await field('Severity').inputValue(), '3');
	assert.strictEqual(await field('Mail to').inputValue(), 'Doe John, Smith Ann');
	assert.strictEqual(await field('Trigger', 1).inputValue(), '10');
	await field('Description').fill('Links went down');
	await field('Facility').fill('4');
	await field('Source IP', 0, 'select').selectOption({ label: 'in range' });
	await field('Source IP', 1).fill('10.0.0.9');
	await save();
	await row(page, 'E2E link down').getByText('Links went down').waitFor();
	assert.match(await row(page, 'E2E link down').innerText(), /Severity <= "3" AND Facility = "4" AND Message contains "link down"/);
	await page.reload();
	await alarmsTab(page);
	await row(page, 'E2E link down').dblclick();
	await opened();
	assert.strictEqual(await field('Facility').inputValue(), '4');
	assert.strictEqual(await field('Source IP', 1).inputValue(), '10.0.0.9');
	assert.strictEqual(await field('Mail to').inputValue(), 'Doe John, Smith Ann');
	await button('Close').click();
});

test('the user removes an alarm after confirming it', async () => {
	await row(page, 'E2E trap').getByTitle('Remove').click();
	await page.getByText('Remove alarm E2E trap?').waitFor();
	await page.getByRole('button', { name: 'No' }).click();
	assert.ok(await row(page, 'E2E trap').isVisible());
	await row(page, 'E2E trap').getByTitle('Remove').click();
	await page.getByRole('button', { name: 'Yes' }).click();
	await row(page, 'E2E trap').waitFor({ state: 'detached' });
	await until(() => pending, 0);
	await page.reload();
	await alarmsTab(page);
	await row(page, 'E2E link down').waitFor();
	assert.strictEqual(await row(page, 'E2E trap').count(), 0);
});

test('an alarm with a period under 15 seconds or without a condition is refused', async () => {
	const rows = await page.locator('tr.ct-row:visible').count();
	await button('Add').click();
	await opened();
	await button('Close').click();
	assert.strictEqual(await page.getByText('The new alarm is not saved. Close the editor anyway?').count(), 0);
	await button('Add').click();
	await opened();
	await field('Name').fill('E2E refused');
	await trigger('1', '10', 'seconds');
	await save();
	assert.strictEqual(await field('Trigger', 1).getAttribute('title'), 'The trigger period must be at least 15 seconds');
	await trigger('1', '15', 'seconds');
	await save();
	await page.getByText('CRITICAL: Set at least one condition of the alarm').waitFor();
	await button('Close').click();
	await page.getByText('The new alarm is not saved. Close the editor anyway?').waitFor();
	await page.getByRole('button', { name: 'Yes' }).click();
	assert.strictEqual(await page.locator('tr.ct-row:visible').count(), rows);
	assert.strictEqual(await row(page, 'E2E refused').count(), 0);
});

test('the alarm list is paged; a reader sees it without add, save and remove', async () => {
	sql(`INSERT INTO EVENTLOG_ALARM (NAME, MESSAGE, LEVEL, ALARM_TYPE, CRITERION, PERIOD_TYPE, MESSAGE_COUNT_LIMIT, TIME_LIMIT)
		SELECT 'E2E page ' || X, 'paged', 1, 'SYSLOG', 'AND(STRING_CONTAINS(MESSAGE,"page"))', 'PER_MINUTE', 1, 5 FROM SYSTEM_RANGE(1, 51);`);
	await page.reload();
	await alarmsTab(page);
	const pager = page.locator('.ct-paginator:visible');
	await pager.getByText(/^1–50 \/ \d+$/).waitFor();
	const total = Number((await pager.innerText()).match(/\/ (\d+)/)[1]);
	assert.ok(total >= 51);
	assert.strictEqual(await page.locator('tr.ct-row:visible').count(), 50);
	await pager.getByRole('button', { name: '›' }).click();
	await pager.getByText(`51–${total} / ${total}`).waitFor();
	const names = await page.locator('tr.ct-row:visible td:first-child').allInnerTexts();
	assert.strictEqual(names.length, total - 50);
	assert.strictEqual(names.at(-1), 'E2E page 51');

	const reader = await open(READER);
	await alarmsTab(reader.page);
	await row(reader.page, 'E2E page 1').waitFor();
	assert.strictEqual(await reader.page.getByRole('button', { name: 'Add', exact: true }).filter({ visible: true }).count(), 0);
	assert.strictEqual(await row(reader.page, 'E2E page 1').getByTitle('Remove').filter({ visible: true }).count(), 0);
	await row(reader.page, 'E2E page 1').dblclick();
	await reader.page.getByText('Alarm E2E page 1', { exact: true }).waitFor();
	assert.strictEqual(await reader.page.getByRole('button', { name: 'Save', exact: true }).filter({ visible: true }).count(), 0);
	await reader.browser.close();
	sql("DELETE FROM EVENTLOG_ALARM WHERE NAME LIKE 'E2E page%';");
});
