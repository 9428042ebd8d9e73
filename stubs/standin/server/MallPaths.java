// Stand-in for the app's own server: the score mall (gift lists, detail) (see README).
package standin.server;

import standin.server.StandInServer.Route;

import java.util.Map;

final class MallPaths {
	private MallPaths() {
	}

	static void register(Map<String, Route> routes) {
	}
}
