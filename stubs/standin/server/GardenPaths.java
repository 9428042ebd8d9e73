// Stand-in for the app's own server: notices (list, detail, comments, delete) (see README).
package standin.server;

import standin.server.StandInServer.Route;

import java.util.Map;

final class GardenPaths {
	private GardenPaths() {
	}

	static void register(Map<String, Route> routes) {
	}
}
