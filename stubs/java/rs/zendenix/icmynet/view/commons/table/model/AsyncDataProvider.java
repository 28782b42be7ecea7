/*
 * Stand-in for the host platform's asynchronous table data provider (the host is not part of this
 * module).
 */
package rs.zendenix.icmynet.view.commons.table.model;

import java.util.List;

import rs.zendenix.icmynet.view.commons.table.data.Request;
import rs.zendenix.icmynet.view.commons.table.data.Response;
import rs.zendenix.icmynet.view.commons.table.data.providers.DataProvider;

/**
 * A provider that is asked for the model's current request ({@link TableModel#getRequest()}) and
 * answers through a callback.
 *
 * @param <T> the row type
 */
public abstract class AsyncDataProvider<T> extends DataProvider<T> {

	/**
	 * Loads the page of {@code model.getRequest()}.
	 *
	 * @param model the model asking
	 * @param callback receives the rows and the total count
	 */
	public abstract void onDataSolicitation(TableModel<T> model, AsyncDataCallback<T> callback);

	@Override
	protected void loadData(final Request request) {
		onDataSolicitation(getTableModel(), new AsyncDataCallback<T>() {
			@Override
			public void onResponse(List<T> rows, int totalCount) {
				putResponse(new Response<T>(request.getRange(), totalCount, rows));
			}

			@Override
			public void onFailure(Throwable caught) {
			}
		});
	}
}
