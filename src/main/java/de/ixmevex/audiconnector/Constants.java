/*
 * Names of the HTTP headers for app name, app version and market.
 */
package de.ixmevex.audiconnector;

interface Constants {

	String HEADER_X_APP_NAME = "X-App-Name";
	String HEADER_X_APP_VERSION = "X-App-Version";
	String HEADER_X_MARKET = "X-Market";

}
