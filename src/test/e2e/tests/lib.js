// Helpers of the browser tests: the page of each signed-in user in headless Chromium, SQL on the
// test database, the message bar.
const fs = require('fs');
const os = require('os');
const path = require('path');
const { execFileSync } = require('child_process');
const { chromium } = require('playwright-core');

const ADMIN = `http://localhost:${process.env.E2E_PORT || 8080}/`;
const READER = `http://localhost:${process.env.E2E_READ_PORT || 8081}/`;

/** Opens the page (of ADMIN by default, with an optional query) and waits for the event log. */
async function open(url = ADMIN) {
	const browser = await chromium.launch({
		executablePath: process.env.CHROMIUM || '/usr/bin/chromium',
		args: ['--no-sandbox', '--disable-gpu', '--disable-quic', '--disable-background-networking', '--disable-component-update', '--disable-sync'],
	});
	const page = await browser.newPage({ viewport: { width: 1400, height: 900 } });
	await page.goto(url);
	await page.getByText('Event log', { exact: true }).first().waitFor();
	await page.waitForLoadState('networkidle');
	return { browser, page };
}

/** Runs SQL statements on the test database. */
function sql(statements) {
	const file = path.join(os.tmpdir(), `e2e-${process.pid}.sql`);
	fs.writeFileSync(file, statements);
	execFileSync('java', ['-cp', process.env.E2E_H2, 'org.h2.tools.RunScript', '-url', process.env.E2E_DB, '-user', 'sa', '-script', file]);
}

/** The text of the message bar. */
async function message(page) {
	return page.locator('#messages').innerText();
}

/** Polls what got() reads until it equals want (as JSON), then asserts that it does. */
async function until(got, want, ms = 10000) {
	let value;
	for (const end = Date.now() + ms; Date.now() < end; await new Promise((r) => setTimeout(r, 100))) {
		value = await got();
		if (JSON.stringify(value) === JSON.stringify(want)) return;
	}
	require('assert').deepStrictEqual(value, want);
}

/** The number of coloured (not grey) pixels drawn on a canvas (a locator): the data of a chart. */
function colouredPixels(canvas) {
	return canvas.evaluate((c) => {
		const d = c.getContext('2d').getImageData(0, 0, c.width, c.height).data;
		let n = 0;
		for (let i = 0; i < d.length; i += 4) n += d[i + 3] > 0 && Math.max(d[i], d[i + 1], d[i + 2]) - Math.min(d[i], d[i + 1], d[i + 2]) > 60;
		return n;
	});
}

module.exports = { ADMIN, READER, open, sql, message, until, colouredPixels };
