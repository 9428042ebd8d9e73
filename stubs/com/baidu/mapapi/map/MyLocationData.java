// Stand-in for the Baidu map SDK: a plain stand-in; the location dot is not drawn (see README).
package com.baidu.mapapi.map;

public final class MyLocationData {
	public static final class Builder {
		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		/**
		 * The built data holds none of the given values, unlike Baidu's builder.
		 */
		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
