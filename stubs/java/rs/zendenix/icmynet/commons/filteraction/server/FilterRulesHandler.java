/*
 * Stand-in for the host platform's filter rule storage (the host is not part of this module).
 */
package rs.zendenix.icmynet.commons.filteraction.server;

import java.util.ArrayList;

import javax.persistence.EntityManager;

import rs.zendenix.icmynet.commons.filteraction.client.FilterRulesCommand;
import rs.zendenix.icmynet.commons.filteraction.client.FilterRulesResponse;
import rs.zendenix.icmynet.common.criterion.CriterionFactory;
import rs.zendenix.icmynet.manager.EntityManagerProvider;
import rs.zendenix.icmynet.manager.common.SystemPropertiesManagerImpl;
import rs.zendenix.icmynet.model.login.module.SecurityLevel;
import rs.zendenix.icmynet.view.framework.client.service.aa.SecureMethod;
import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;
import rs.zendenix.icmynet.view.framework.server.rpc.CommandHandler;

/**
 * Keeps each type's filter rules of a module as one system property: module = the command's
 * module, name = "FILTER_RULES_" + type, value = the rules in prefix notation, one per line.
 * Reading needs READ permission, replacing WRITE. Rules are checked with
 * {@link CriterionFactory#create} and stored normalized; a stored line that no longer parses is
 * left out when reading.
 */
public class FilterRulesHandler implements CommandHandler<FilterRulesCommand, FilterRulesResponse> {

	@Override
	public Class<FilterRulesCommand> getCommandClass() {
		return FilterRulesCommand.class;
	}

	@Override
	@SecureMethod(SecurityLevel.READ)
	public FilterRulesResponse handle(FilterRulesCommand command) {
		FilterRulesResponse response = new FilterRulesResponse();
		String sessionModule = command.getSession() == null ? null : command.getSession().getModule();
		if (command.getModule() == null || command.getType() == null || !command.getType().matches("[A-Za-z0-9_]+")
				|| (sessionModule != null && !sessionModule.equals(command.getModule()))) {
			response.setError("Unknown filter rule type " + command.getModule() + "/" + command.getType());
			return response;
		}
		String name = "FILTER_RULES_" + command.getType();
		EntityManager em = EntityManagerProvider.empInstance.getEmf().createEntityManager();
		try {
			SystemPropertiesManagerImpl properties = new SystemPropertiesManagerImpl();
			properties.setEm(em);
			if (command.getRules() != null) {
				String token = command.getSession() == null ? null : command.getSession().getToken();
				if (ActiveSessions.instance().getPermission(token).getLevel() < SecurityLevel.WRITE.getLevel()) {
					response.setError("Insufficient privileges to change filter rules");
					return response;
				}
				StringBuilder text = new StringBuilder();
				for (String rule : command.getRules()) {
					if (rule == null || rule.indexOf('\n') >= 0 || rule.indexOf('\r') >= 0) {
						throw new IllegalArgumentException("Bad filter rule: " + rule);
					}
					text.append(text.length() > 0 ? "\n" : "").append(CriterionFactory.create(rule).getPrefixNotation());
				}
				em.getTransaction().begin();
				properties.setSystemProperty(command.getModule(), name, text.toString());
				em.getTransaction().commit();
			}
			ArrayList<String> rules = new ArrayList<String>();
			String stored = properties.getTextProperty(command.getModule(), name);
			for (String line : stored == null ? new String[0] : stored.split("\n")) {
				try {
					if (!line.trim().isEmpty()) {
						rules.add(CriterionFactory.create(line).getPrefixNotation());
					}
				} catch (IllegalArgumentException e) {
					// not a criterion: left out
				}
			}
			response.setRules(rules);
			response.setSuccess(true);
		} catch (RuntimeException e) {
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			response.setError(e.getMessage() == null ? e.toString() : e.getMessage());
		} finally {
			em.close();
		}
		return response;
	}
}
