package rs.zendenix.icmynet.multilog.shared;

import java.io.Serializable;

/**
 * Used for holding Multilog configuration values.
 * 
 * 
 */
public class MultilogConfigurationValues implements Serializable {

	/**
	 * Serial version of this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Multilog syslog port.
	 */
	private Integer syslogPort;

	/**
	 * Multilog trap port.
	 */
	private Integer trapPort;

	/**
	 * Multilog default severity.
	 */
	private Integer defaultSeverity;

	/**
	 * Multilog syslog cleanup.
	 */
	private Integer syslogCleanup;

	/**
	 * Multilog syslog days.
	 */
	private Integer syslogDays;

	/**
	 * Multilog syslog storage size.
	 */
	private Double syslogSize;

	/**
	 * Multilog remote connection IP.
	 */
	private String remoteIp;

	/**
	 * Multilog remote connection port.
	 */
	private String remotePort;

	/**
	 * Multilog remote connection username.
	 */
	private String remoteUsername;

	/**
	 * Multilog remote connection password.
	 */
	private String remotePassword;

	/**
	 * Multilog trap cleanup.
	 */
	private Integer trapCleanup;

	/**
	 * Multilog trap days.
	 */
	private Integer trapDays;

	/**
	 * Multilog trap storage size.
	 */
	private Double trapSize;

	/**
	 * Multilog syslog count.
	 */
	private Long syslogCount;

	/**
	 * Multilog syslog storage space used.
	 */
	private Double syslogSpace;

	/**
	 * Multilog trap count.
	 */
	private Long trapCount;

	/**
	 * Multilog trap storage space used.
	 */
	private Double trapSpace;

	/**
	 * Gets Multilog syslog port.
	 * 
	 * @return
	 */
	public Integer getSyslogPort() {
		return syslogPort;
	}

	/**
	 * Sets Multilog syslog port.
	 * 
	 * @param syslogPort
	 */
	public void setSyslogPort(Integer syslogPort) {
		this.syslogPort = syslogPort;
	}

	/**
	 * Gets Multilog trap port.
	 * 
	 * @return
	 */
	public Integer getTrapPort() {
		return trapPort;
	}

	/**
	 * Sets Multilog trap port.
	 * 
	 * @param trapPort
	 */
	public void setTrapPort(Integer trapPort) {
		this.trapPort = trapPort;
	}

	/**
	 * Gets Multilog default severity.
	 * 
	 * @return
	 */
	public Integer getDefaultSeverity() {
		return defaultSeverity;
	}

	/**
	 * Sets Multilog default severity.
	 * 
	 * @param defaultSeverity
	 */
	public void setDefaultSeverity(Integer defaultSeverity) {
		this.defaultSeverity = defaultSeverity;
	}

	/**
	 * Gets Multilog syslog cleanup.
	 * 
	 * @return
	 */
	public Integer getSyslogCleanup() {
		return syslogCleanup;
	}

	/**
	 * Sets Multilog syslog cleanup.
	 * 
	 * @param syslogCleanup
	 */
	public void setSyslogCleanup(Integer syslogCleanup) {
		this.syslogCleanup = syslogCleanup;
	}

	/**
	 * Gets Multilog syslog days.
	 * 
	 * @return
	 */
	public Integer getSyslogDays() {
		return syslogDays;
	}

	/**
	 * Sets Multilog syslog days.
	 * 
	 * @param syslogDays
	 */
	public void setSyslogDays(Integer syslogDays) {
		this.syslogDays = syslogDays;
	}

	/**
	 * Gets Multilog syslog storage size.
	 * 
	 * @return
	 */
	public Double getSyslogSize() {
		return syslogSize;
	}

	/**
	 * Sets Multilog syslog storage size.
	 * 
	 * @param syslogSize
	 */
	public void setSyslogSize(Double syslogSize) {
		this.syslogSize = syslogSize;
	}

	/**
	 * Gets Multilog remote connection IP.
	 * 
	 * @return
	 */
	public String getRemoteIp() {
		return remoteIp;
	}

	/**
	 * Sets Multilog remote connection IP.
	 * 
	 * @param remoteIp
	 */
	public void setRemoteIp(String remoteIp) {
		this.remoteIp = remoteIp;
	}

	/**
	 * Gets Multilog remote connection port.
	 * 
	 * @return
	 */
	public String getRemotePort() {
		return remotePort;
	}

	/**
	 * Sets Multilog remote connection port.
	 * 
	 * @param remotePort
	 */
	public void setRemotePort(String remotePort) {
		this.remotePort = remotePort;
	}

	/**
	 * Gets Multilog remote connection username.
	 * 
	 * @return
	 */
	public String getRemoteUsername() {
		return remoteUsername;
	}

	/**
	 * Sets Multilog remote connection username.
	 * 
	 * @param remoteUsername
	 */
	public void setRemoteUsername(String remoteUsername) {
		this.remoteUsername = remoteUsername;
	}

	/**
	 * Gets Multilog remote connection password.
	 * 
	 * @return
	 */
	public String getRemotePassword() {
		return remotePassword;
	}

	/**
	 * Sets Multilog remote connection password.
	 * 
	 * @param remotePassword
	 */
	public void setRemotePassword(String remotePassword) {
		this.remotePassword = remotePassword;
	}

	/**
	 * Gets Multilog trap cleanup.
	 * 
	 * @return
	 */
	public Integer getTrapCleanup() {
		return trapCleanup;
	}

	/**
	 * Sets Multilog trap cleanup.
	 * 
	 * @param trapCleanup
	 */
	public void setTrapCleanup(Integer trapCleanup) {
		this.trapCleanup = trapCleanup;
	}

	/**
	 * Gets Multilog trap days.
	 * 
	 * @return
	 */
	public Integer getTrapDays() {
		return trapDays;
	}

	/**
	 * Sets Multilog trap days.
	 * 
	 * @param trapDays
	 */
	public void setTrapDays(Integer trapDays) {
		this.trapDays = trapDays;
	}

	/**
	 * Gets Multilog trap storage size.
	 * 
	 * @return
	 */
	public Double getTrapSize() {
		return trapSize;
	}

	/**
	 * Sets Multilog trap storage size.
	 * 
	 * @param trapSize
	 */
	public void setTrapSize(Double trapSize) {
		this.trapSize = trapSize;
	}

	/**
	 * Gets Multilog syslog count.
	 * 
	 * @return
	 */
	public Long getSyslogCount() {
		return syslogCount;
	}

	/**
	 * Sets Multilog syslog count.
	 * 
	 * @param syslogCount
	 */
	public void setSyslogCount(Long syslogCount) {
		this.syslogCount = syslogCount;
	}

	/**
	 * Gets Multilog syslog storage space used.
	 * 
	 * @return
	 */
	public Double getSyslogSpace() {
		return syslogSpace;
	}

	/**
	 * Sets Multilog syslog storage space used.
	 * 
	 * @param syslogSpace
	 */
	public void setSyslogSpace(Double syslogSpace) {
		this.syslogSpace = syslogSpace;
	}

	/**
	 * Gets Multilog trap count.
	 * 
	 * @return
	 */
	public Long getTrapCount() {
		return trapCount;
	}

	/**
	 * Sets Multilog trap count.
	 * 
	 * @param trapCount
	 */
	public void setTrapCount(Long trapCount) {
		this.trapCount = trapCount;
	}

	/**
	 * Gets Multilog trap storage space used.
	 * 
	 * @return
	 */
	public Double getTrapSpace() {
		return trapSpace;
	}

	/**
	 * Sets Multilog trap storage space used.
	 * 
	 * @param trapSpace
	 */
	public void setTrapSpace(Double trapSpace) {
		this.trapSpace = trapSpace;
	}

	/**
	 * The hash covers the same thirteen fields that equals compares, so equal objects hash alike.
	 * Each null field adds 0. syslogCount, syslogSpace, trapCount and trapSpace are left out, so
	 * changing only those never changes the hash. Any field added to equals must also be added
	 * here, in the same way.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The fields are folded in with prime 31, so their order affects the result. Reordering
		// these lines changes the hash values but not equality.
		result = prime * result + ((defaultSeverity == null) ? 0 : defaultSeverity.hashCode());
		result = prime * result + ((syslogCleanup == null) ? 0 : syslogCleanup.hashCode());
		result = prime * result + ((syslogDays == null) ? 0 : syslogDays.hashCode());
		result = prime * result + ((syslogPort == null) ? 0 : syslogPort.hashCode());
		result = prime * result + ((syslogSize == null) ? 0 : syslogSize.hashCode());
		result = prime * result + ((remoteIp == null) ? 0 : remoteIp.hashCode());
		result = prime * result + ((remotePort == null) ? 0 : remotePort.hashCode());
		result = prime * result + ((remoteUsername == null) ? 0 : remoteUsername.hashCode());
		result = prime * result + ((remotePassword == null) ? 0 : remotePassword.hashCode());
		result = prime * result + ((trapCleanup == null) ? 0 : trapCleanup.hashCode());
		result = prime * result + ((trapDays == null) ? 0 : trapDays.hashCode());
		result = prime * result + ((trapPort == null) ? 0 : trapPort.hashCode());
		result = prime * result + ((trapSize == null) ? 0 : trapSize.hashCode());
		return result;
	}

	/**
	 * Equality is decided only by the configured settings: ports, severity, cleanup, days, size
	 * and the remote connection fields. Two objects that differ only in syslogCount, syslogSpace,
	 * trapCount or trapSpace are equal. Each field is null-safe: two nulls match, and null never
	 * matches a value.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Because this uses instanceof, a subclass instance can compare equal to this object.
		if (!(obj instanceof MultilogConfigurationValues)) {
			return false;
		}
		MultilogConfigurationValues other = (MultilogConfigurationValues) obj;
		if (defaultSeverity == null) {
			if (other.defaultSeverity != null) {
				return false;
			}
		} else if (!defaultSeverity.equals(other.defaultSeverity)) {
			return false;
		}
		if (syslogCleanup == null) {
			if (other.syslogCleanup != null) {
				return false;
			}
		} else if (!syslogCleanup.equals(other.syslogCleanup)) {
			return false;
		}
		if (syslogDays == null) {
			if (other.syslogDays != null) {
				return false;
			}
		} else if (!syslogDays.equals(other.syslogDays)) {
			return false;
		}
		if (syslogPort == null) {
			if (other.syslogPort != null) {
				return false;
			}
		} else if (!syslogPort.equals(other.syslogPort)) {
			return false;
		}
		// Double.equals compares bit patterns. So NaN equals NaN here, and 0.0 does not equal
		// -0.0, unlike the == operator.
		if (syslogSize == null) {
			if (other.syslogSize != null) {
				return false;
			}
		} else if (!syslogSize.equals(other.syslogSize)) {
			return false;
		}
		if (remoteIp == null) {
			if (other.remoteIp != null) {
				return false;
			}
		} else if (!remoteIp.equals(other.remoteIp)) {
			return false;
		}
		if (remotePort == null) {
			if (other.remotePort != null) {
				return false;
			}
		} else if (!remotePort.equals(other.remotePort)) {
			return false;
		}
		if (remoteUsername == null) {
			if (other.remoteUsername != null) {
				return false;
			}
		} else if (!remoteUsername.equals(other.remoteUsername)) {
			return false;
		}
		// The password takes part in equality, so objects that differ only in the stored password
		// are not equal.
		if (remotePassword == null) {
			if (other.remotePassword != null) {
				return false;
			}
		} else if (!remotePassword.equals(other.remotePassword)) {
			return false;
		}
		if (trapCleanup == null) {
			if (other.trapCleanup != null) {
				return false;
			}
		} else if (!trapCleanup.equals(other.trapCleanup)) {
			return false;
		}
		if (trapDays == null) {
			if (other.trapDays != null) {
				return false;
			}
		} else if (!trapDays.equals(other.trapDays)) {
			return false;
		}
		if (trapPort == null) {
			if (other.trapPort != null) {
				return false;
			}
		} else if (!trapPort.equals(other.trapPort)) {
			return false;
		}
		if (trapSize == null) {
			if (other.trapSize != null) {
				return false;
			}
		} else if (!trapSize.equals(other.trapSize)) {
			return false;
		}
		return true;
	}

	/**
	 * The text leaves out remoteIp, remotePort, remoteUsername and remotePassword, so the password
	 * never appears in logged output. It does include the count and space fields that equals
	 * ignores.
	 */
	@Override
	public String toString() {
		return "MultilogConfigurationValues [syslogPort: " + syslogPort + ", trapPort: " + trapPort + ", defaultSeverity: " + defaultSeverity
				+ ", syslogCleanup: " + syslogCleanup + ", syslogDays: " + syslogDays + ", syslogSize: " + syslogSize + ", trapCleanup: " + trapCleanup
				+ ", trapDays: " + trapDays + ", trapSize: " + trapSize + ", syslogCount: " + syslogCount + ", syslogSpace: " + syslogSpace
				+ ", trapCount: " + trapCount + ", trapSpace: " + trapSpace + "]";
	}
}
