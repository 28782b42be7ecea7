const test = require('node:test');
const assert = require('node:assert');
const { ADMIN, open, sql, message, until, colouredPixels } = require('./lib');

let browser, page;
test.before(async () => ({ browser, page } = await open()));
test.after(() => browser.close());

/** Opens the page anew, so each flow starts without filters. */
async function reload() {
	await page.goto(ADMIN);
	await page.getByText('sshd: authentication failure for root').waitFor();
}
const COLUMNS = { date: 1, exporter: 2, severity: 3, facility: 4, message: 5, alarms: 6 };
const column = name => () => page.locator(`.ct-row:visible > td:nth-child(${COLUMNS[name]})`).allInnerTexts();
const filterBox = name => page.locator('.ct-filter:visible').nth(COLUMNS[name] - 2);
/** Types a filter once the page has loaded (a page arriving meanwhile rewrites the boxes). */
async function filter(name, text) {
	await page.waitForFunction(() => !document.querySelector('.glassPanel'));
	await filterBox(name).fill(text);
	await filterBox(name).press('Enter');
}
const rows = async () => (await column('message')()).length;
const button = text => page.locator('button:visible', { hasText: text });
const severityLegend = () => page.locator('.syslog-legend tr').allInnerTexts();
const exporterLegend = async () => (await page.locator('.exporter-legend-values tr, .exporter-legend-total tr').allInnerTexts()).map(row => row.replace(/\s+/g, ' '));
const timeframe = () => page.locator('.timeInterval input').evaluateAll(boxes => boxes.map(box => box.value));
const chart = () => page.locator('div:not(.legend-chart) > canvas:visible');
const pie = () => page.locator('.legend-chart canvas');

test('the syslog tab shows the first page of messages and the next page', async () => {
	await reload();
	await until(rows, 30);
	assert.strictEqual((await column('message')())[0], 'sshd: authentication failure for root');
	assert.ok((await column('message')()).includes('eth7: link down'));
	assert.match(await page.locator('.ct-paginator:visible').innerText(), /1–30/);
	await page.locator('.ct-paginator:visible button', { hasText: '›' }).click();
	await until(column('message'), ['message 30', 'message 31', 'message 32', 'message 33', 'message 34', 'eth35: link down']);
	assert.match(await page.locator('.ct-paginator:visible').innerText(), /31–36/);
});

test('the header filters narrow the messages and Clear removes them', async () => {
	await reload();
	await filter('exporter', '10.0.0.1');
	await until(column('exporter'), Array(11).fill('10.0.0.1'));
	await filter('severity', '3');
	await until(column('message'), ['message 3', 'message 27']);
	await filter('facility', '12');
	await until(column('message'), ['message 3']);
	assert.deepStrictEqual(await column('facility')(), ['ntp']);
	await button('Clear').click();
	await until(rows, 30);
	assert.deepStrictEqual(await page.locator('.ct-filter:visible').evaluateAll(b => b.map(x => x.value)), ['', '', '', '']);
	await filter('message', 'link down');
	await until(column('message'), ['eth7: link down', 'eth14: link down', 'eth21: link down', 'eth28: link down', 'eth35: link down']);
});

test('a facility filter with a wrong value skips it and applies the rest', async () => {
	await reload();
	await filter('facility', 'x, 12');
	await until(column('facility'), Array(7).fill('ntp'));
	assert.strictEqual(await message(page), '');
});

test('Show names shows the exporters by host name', async () => {
	await reload();
	await button('Show names').click();
	await until(async () => (await column('exporter')())[0], 'localhost');
	await until(async () => (await exporterLegend()).some(row => row.startsWith('localhost')), true);
	await button('Show names').click();
	await until(async () => (await column('exporter')())[0], '127.0.0.1');
});

test('Refresh shows messages that arrived since', async () => {
	await reload();
	sql("INSERT INTO SYSLOG_MESSAGE (TIME, EXPORTER, SEVERITY, FACILITY, MESSAGE) VALUES (DATEADD('SECOND', -20, LOCALTIMESTAMP), '10.9.9.9', 4, 1, 'views refresh test');");
	try {
		assert.strictEqual((await column('message')())[0], 'sshd: authentication failure for root');
		await button('Refresh').click();
		await until(async () => (await column('message')())[0], 'views refresh test');
	} finally {
		sql("DELETE FROM SYSLOG_MESSAGE WHERE MESSAGE = 'views refresh test';");
	}
});

test('the statistics panel shows the chart, the severity legend and the exporter legend with its pie', async () => {
	await reload();
	await until(severityLegend, ['Severity\tLogs\tDistribution', '0-Emergency\t4\t', '1-Alert\t5\t', '2-Critical\t6\t', '3-Error\t5\t',
		'4-Warning\t4\t', '5-Notice\t4\t', '6-Informational\t4\t', '7-Debug\t4\t', 'Total\t36']);
	assert.deepStrictEqual(await exporterLegend(), ['Total 36', '10.0.0.3 12', '10.0.0.2 12', '10.0.0.1 11', '127.0.0.1 1']);
	assert.ok(await colouredPixels(chart()) > 500, 'the chart shows the volume');
	assert.ok(await colouredPixels(pie()) > 2000, 'the pie shows the exporters');
});

test('clicking a severity or an exporter in the legends filters the table', async () => {
	await reload();
	await page.locator('.syslog-legend td', { hasText: '3-Error' }).click();
	await until(column('severity'), Array(5).fill('Error'));
	assert.strictEqual(await filterBox('severity').inputValue(), '3');
	await page.locator('.syslog-legend td', { hasText: 'Total' }).click();
	await until(rows, 30);
	await page.locator('.exporter-legend-values td', { hasText: '10.0.0.1' }).click();
	await until(column('exporter'), Array(11).fill('10.0.0.1'));
	assert.strictEqual(await filterBox('exporter').inputValue(), '10.0.0.1');
	await page.locator('.exporter-legend-total td', { hasText: 'Total' }).click();
	await until(rows, 30);
	// the pie's first slice, at the right of its centre (65, 65), is the largest exporter
	await pie().click({ position: { x: 100, y: 70 } });
	await until(column('exporter'), Array(12).fill('10.0.0.3'));
	assert.strictEqual(await filterBox('exporter').inputValue(), '10.0.0.3');
});

test('the statistics can be hidden and shown again', async () => {
	await reload();
	const top = async () => (await page.locator('.ct-head:visible').boundingBox()).y;
	const shown = await top();
	await page.locator('button[title="Hide statistics"]').click();
	await page.locator('button[title="Show statistics"]').waitFor();
	assert.strictEqual(Math.round(shown - await top()), 230);
	await page.locator('button[title="Show statistics"]').click();
	await page.locator('button[title="Hide statistics"]').waitFor();
	assert.strictEqual(await top(), shown);
});

test('a drag on the chart zooms into its timeframe and zoom out returns', async () => {
	await reload();
	const day = await timeframe();
	const box = await chart().boundingBox();
	await page.mouse.move(box.x + box.width * 0.5, box.y + box.height / 2);
	await page.mouse.down();
	await page.mouse.move(box.x + box.width * 0.9, box.y + box.height / 2, { steps: 5 });
	await page.mouse.up();
	await until(async () => (await timeframe())[0] > day[0], true);
	const zoomed = await timeframe();
	assert.ok(zoomed[1] < day[1], `${zoomed} lies inside ${day}`);
	await until(rows, 0); // the messages are all of the last 70 minutes
	await page.getByRole('link', { name: 'zoom out' }).click();
	await until(timeframe, day);
	await until(rows, 30);
});

test('an alarm badge shows its count and opens the alarm module', async () => {
	await reload();
	const row = page.locator('.ct-row:visible', { hasText: 'eth7: link down' });
	assert.strictEqual(await row.locator('td').nth(5).innerText(), '(1)');
	await row.getByText('(1)').click();
	assert.match(await message(page), /^WARNING: The alarm module is not part of this page \(asked for .*eventIDs=1\b/);
	assert.match(await message(page), /eventCategory=SYSLOG/);
});

test('a timeframe without messages shows an empty page and empty legends', async () => {
	await reload();
	const [from, to] = await page.locator('.timeInterval input').all();
	await from.fill('2020-01-01 00:00');
	await to.fill('2020-01-02 00:00');
	await page.locator('.timeInterval button', { hasText: 'Show' }).click();
	await until(column('message'), []);
	await until(severityLegend, ['Severity\tLogs\tDistribution', '0-Emergency\t0\t', '1-Alert\t0\t', '2-Critical\t0\t', '3-Error\t0\t',
		'4-Warning\t0\t', '5-Notice\t0\t', '6-Informational\t0\t', '7-Debug\t0\t', 'Total\t0']);
	assert.deepStrictEqual(await exporterLegend(), ['Total 0']);
	assert.strictEqual(await colouredPixels(chart()), 0);
	assert.strictEqual(await message(page), '');
});
