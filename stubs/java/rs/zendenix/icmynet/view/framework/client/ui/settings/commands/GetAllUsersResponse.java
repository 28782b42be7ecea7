/*
 * Stand-in for the host platform's user list response (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.client.ui.settings.commands;

import java.util.ArrayList;
import java.util.List;

import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.view.framework.client.service.command.Response;

/**
 * The host's users, ordered by last name.
 */
public class GetAllUsersResponse extends Response {

	private static final long serialVersionUID = 1L;

	private List<User> users = new ArrayList<User>();

	/**
	 * @return the users, never null
	 */
	public List<User> getUsers() {
		return users;
	}

	/**
	 * @param users the users; null is kept as an empty list
	 */
	public void setUsers(List<User> users) {
		this.users = users == null ? new ArrayList<User>() : users;
	}
}
