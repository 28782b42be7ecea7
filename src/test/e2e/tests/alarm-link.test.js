const test = require('node:test');
const assert = require('node:assert');
const { ADMIN, open } = require('./lib');

let browser, page;
test.before(async () => ({ browser, page } = await open()));
test.after(() => browser.close());

/** A time in local time as the alarm module writes it: yyyy-MM-dd HH:mm:ss.SSS (the picker shows its first 16 characters). */
function at(millis) {
	const d = new Date(millis), p = (n, w = 2) => String(n).padStart(w, '0');
	return `${d.getFullYear()}-${p(d.getMonth() + 1)}-${p(d.getDate())} ${p(d.getHours())}:${p(d.getMinutes())}:${p(d.getSeconds())}.${p(d.getMilliseconds(), 3)}`;
}
/** Opens the page as the alarm module links to it, with an event that started an hour ago and ended 10 minutes ago. */
async function arrive(category, exporter, condition) {
	const start = Date.now() - 3600000, end = Date.now() - 600000;
	const query = { eventCategory: category, eventExporter: exporter, eventStartTime: at(start), eventEndTime: at(end), eventCondition: condition };
	await page.goto(ADMIN + '?' + Object.entries(query).map(([name, value]) => `${name}=${encodeURIComponent(value)}`).join('&'));
	await page.locator('.ct-row:visible').first().waitFor();
	return [at(start).slice(0, 16), at(end).slice(0, 16)];
}
/** The selected tab, the picker's timeframe, the filter boxes and the rows (without their date) of the page. */
async function shown() {
	await page.waitForFunction(() => !document.querySelector('.glassPanel'));
	return {
		tab: await page.locator('.gwt-TabLayoutPanelTab-selected:visible').last().innerText(),
		timeframe: await page.locator('.timeInterval input').evaluateAll(boxes => boxes.map(box => box.value)),
		filters: await page.locator('.ct-filter:visible').evaluateAll(boxes => boxes.map(box => box.value)),
		rows: await page.locator('.ct-row:visible').evaluateAll(trs => trs.map(tr => [...tr.cells].slice(1).map(td => td.innerText.trim()).join(' | '))),
	};
}

test('arriving from a syslog alarm shows its messages in the event timeframe', async () => {
	const timeframe = await arrive('SYSLOG', '10.0.0.1', 'AND(STRING_CONTAINS(MESSAGE,"link down"),NUMBER_LESS_THAN_OR_EQUAL(SEVERITY,"5"),NUMBER_EQUALS(FACILITY,"4"))');
	assert.deepStrictEqual(await shown(), {
		tab: 'Syslog',
		timeframe,
		filters: ['10.0.0.1', '0, 1, 2, 3, 4, 5', '4', 'link down'],
		rows: ['10.0.0.1 | Notice | security | eth21: link down | (1)'],
	});
});

test('arriving from a trap alarm shows its traps in the event timeframe', async () => {
	const timeframe = await arrive('SNMP_TRAP', '10.0.0.3', 'AND(STRING_CONTAINS(TRAP_OID,"1.3.6.1.6.3.1.1.5.3"),STRING_CONTAINS(VAR_BINDINGS,"eth1"))');
	assert.deepStrictEqual(await shown(), {
		tab: 'SNMP Trap',
		timeframe,
		filters: ['10.0.0.3', '1.3.6.1.6.3.1.1.5.3', 'eth1'],
		rows: ['10.0.0.3 | 1.3.6.1.6.3.1.1.5.3 | 1.3.6.1.2.1.2.2.1.1.2 = 2; 1.3.6.1.2.1.2.2.1.2.2 = eth1 | (1)'],
	});
});
