// Stand-in for the app's own server: the class contacts (see README).
package standin.server;

import standin.server.StandInServer.Route;

import java.util.Map;

final class ContactPaths {
	private ContactPaths() {
	}

	static void register(Map<String, Route> routes) {
	}
}
