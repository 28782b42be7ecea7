/*
 * Stand-in for the host platform's user list handler (the host is not part of this module).
 */
package rs.zendenix.icmynet.view.framework.server.users;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.JpaUtils;
import rs.zendenix.icmynet.model.login.User;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersCommand;
import rs.zendenix.icmynet.view.framework.client.ui.settings.commands.GetAllUsersResponse;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Reads the users of the USERS table ordered by last name (one page when the command has a range).
 */
public class GetAllUsersHandler implements CommandHandler<GetAllUsersCommand, GetAllUsersResponse> {

	private static Logger logger = LogManager.getLogger(GetAllUsersHandler.class);

	@Override
	public Class<GetAllUsersCommand> getCommandClass() {
		return GetAllUsersCommand.class;
	}

	/**
	 * @return the users, with success false when the database could not be read
	 */
	@Override
	@SecureMethod(SecurityLevel.READ)
	public GetAllUsersResponse handle(GetAllUsersCommand command) {
		GetAllUsersResponse response = new GetAllUsersResponse();
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			TypedQuery<User> query = em.createQuery("SELECT u FROM User u ORDER BY u.lastName, u.firstName", User.class);
			if (command.getRequest() != null && command.getRequest().getRange() != null) {
				query.setFirstResult(command.getRequest().getRange().getStartIndex());
				query.setMaxResults(command.getRequest().getRange().getPageSize());
			}
			List<User> users = query.getResultList();
			response.setUsers(JpaUtils.removeProxiesFor(users));
			response.setSuccess(true);
		} catch (RuntimeException e) {
			logger.error("Unable to read the users", e);
			response.setSuccess(false);
		} finally {
			em.close();
		}
		return response;
	}
}
