const test = require('node:test');
const assert = require('node:assert');
const { open } = require('./lib');

test('the syslog tab shows the messages', async () => {
	const { browser, page } = await open();
	await page.getByText('sshd: authentication failure for root').waitFor();
	assert.ok(await page.getByText('eth7: link down').isVisible());
	await browser.close();
});
