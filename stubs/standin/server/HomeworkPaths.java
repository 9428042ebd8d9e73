// Stand-in for the app's own server: homework (list by day, detail, praise, comment) (see README).
package standin.server;

import standin.server.StandInServer.Route;

import java.util.Map;

final class HomeworkPaths {
	private HomeworkPaths() {
	}

	static void register(Map<String, Route> routes) {
	}
}
