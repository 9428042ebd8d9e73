/*
 * Holds nine int attributes and a 32-slot features array, with a toString for debugging.
 */
package com.company.NetSDK;

import java.io.Serializable;
import java.util.Arrays;

public class NET_FACE_DATA implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	public int					sex;
	public int					age;
	public int					featureCount;
	public int[]				features            = new int[32];
	public int					race;
	public int					eye;
	public int					mouth;
	public int					mask;
	public int					beard;
	public int					attractive;
	@Override
	public String toString()
	{
		// Prints the whole 32-entry features array regardless of featureCount, and labels fields
		// with names such as emSex and nFeatureValidNum instead of the Java field names.
		return "NET_FACE_DATA{" + "emSex=" + sex + ", nAge=" + age + ", nFeatureValidNum=" + featureCount
				+ ", emFeature=" + Arrays.toString(features) + ", emRace=" + race + ", emEye=" + eye + ", emMouth="
				+ mouth + ", emMask=" + mask + ", emBeard=" + beard + ", nAttractive=" + attractive + '}';
	}
}
