/*
 * Holds three version values as plain strings: the current version code, an install URL and the
 * minimum supported version.
 */
package it.sendto.android.client.model;

public class AppVersion {
	
	public String version_code;
	public String install_url;
	/**
	 * Kept as text; nothing here parses or compares versions, so any ordering is left to callers.
	 */
	public String min_supported_version;
	
	public String getInstallUrl() {
		return install_url;
	}
	public String getMinSupportedVersion() {
		return min_supported_version;
	}
	public String getVersionCode() {
		return version_code;
	}
	public void setInstallUrl(String install_url) {
		this.install_url = install_url;
	}
	public void setMinSupportedVersion(String min_supported_version) {
		this.min_supported_version = min_supported_version;
	}
	public void setVersionCode(String version_code) {
		this.version_code = version_code;
	}
	/**
	 * Prints all three fields quoted, nulls as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AppVersion{");
		sb.append("version_code='").append(version_code).append('\'');
		sb.append(", install_url='").append(install_url).append('\'');
		sb.append(", min_supported_version='").append(min_supported_version).append('\'');
		sb.append('}');
		return sb.toString();
	}
	
	
}
