const test = require('node:test');
const assert = require('node:assert');
const { READER, open, colouredPixels } = require('./lib');

const tabs = page => page.locator('.gwt-TabLayoutPanelTab:visible').allInnerTexts();

test('an admin sees the collector performance in the System tab', async () => {
	const { browser, page } = await open();
	try {
		await page.locator('.gwt-TabLayoutPanelTab', { hasText: /^System$/ }).click();
		const table = title => page.locator('.ct-table:visible', { has: page.getByText(title, { exact: true }) });
		const rows = async title => (await table(title).locator('.ct-row').allInnerTexts()).map(row => row.split(/\s*\n\s*|\t/)[0]);
		await table('Logs').locator('.ct-row').first().waitFor();
		assert.deepStrictEqual(await rows('Logs'), ['Processed', 'Filtered', 'Dropped', 'Unlicensed', 'Total']);
		assert.deepStrictEqual(await rows('Traps'), ['Processed', 'Filtered', 'Unlicensed', 'Total']);
		// the busiest 5 minutes processed 3300 logs and received 41 traps
		assert.match(await table('Logs').locator('.ct-row').first().innerText(), /11\.0\s*$/);
		assert.match(await table('Traps').locator('.ct-row').last().innerText(), /0\.1\s*$/);
		// both charts are drawn in colour (the stacked areas; axes and grid are grey)
		const coloured = await Promise.all((await page.locator('canvas:visible').all()).map(colouredPixels));
		assert.strictEqual(coloured.length, 2);
		assert.ok(coloured.every(n => n > 500), `coloured pixels per chart: ${coloured}`);
	} finally {
		await browser.close();
	}
});

test('a user without admin or showcase privilege has no System tab', async () => {
	const { browser, page } = await open(READER);
	try {
		await page.getByText('sshd: authentication failure for root').waitFor();
		assert.deepStrictEqual(await tabs(page), ['Event log', 'Settings', 'Syslog', 'SNMP Trap']);
	} finally {
		await browser.close();
	}
});
