// Stand-in for the Baidu location SDK: a plain stand-in; a place near a fix (see README).
package com.baidu.location;

public class Poi {
	private final String name;

	public Poi(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
