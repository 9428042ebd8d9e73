// Stand-in for the Baidu map SDK: a plain stand-in; the plain map area does not move (see README).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public static final class Builder {
		/**
		 * Target and zoom are dropped, where Baidu's builder keeps them.
		 */
		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
