/*
 * Describes one traffic scene with flags, speed limits, a name, two polygons and arrays of lanes,
 * light groups, stop lines, guide lines and parking spaces. The constructor sizes each array and
 * fills every slot, so any index below its fixed length is non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class CFG_TRAFFIC_SCENE_INFO implements Serializable {

	private static final long	serialVersionUID	= 1L;
	public int					sceneNumber;
	public boolean				enabled;
	public int					sceneMode;
	public float				minSpeed;
	public float				maxSpeed;
	public int					illuminance;
	public byte					sceneName[]			= new byte[128];
	public int					roadType;
	public int					laneCount;
	public int					stopLineType;
	public int					speedMode;
	public boolean				redLightEnabled;
	public boolean				flashEnabled;
	public boolean				overtakeEnabled;
	public int					triggerMode;
	public int					lightDuration;
	public int					cameraType;
	public int					detectType;
	public int					sceneLevel;
	public CFG_POLYGON			detectArea		= new CFG_POLYGON();
	public CFG_POLYGON			monitorArea		= new CFG_POLYGON();
	public byte					presetNames[][] ;
	public CFG_LANE				lanes[];
	public CFG_LIGHTGROUPS		lightGroups[];
	public CFG_POLYLINE			stopLines[];
	public CFG_POLYLINE			guideLines[];
	public CFG_ADJUST_LIGHT_COLOR lightColorAdjust;
	public CFG_PARKING_SPACE	parkingSpaces[];

	public CFG_TRAFFIC_SCENE_INFO() {
		// Eight names of 128 bytes each, allocated here rather than at declaration.
		presetNames = new byte[8][128];
		
		lanes = new CFG_LANE[8];
		lightGroups = new CFG_LIGHTGROUPS[8];
		stopLines = new CFG_POLYLINE[20];
		guideLines = new CFG_POLYLINE[20];
		lightColorAdjust = new CFG_ADJUST_LIGHT_COLOR();
		parkingSpaces = new CFG_PARKING_SPACE[6];
		
		// Each loop bound repeats its array size from above (8, 8, 20, 20, 6); changing only one
		// leaves null slots or overruns the array.
		for (int i = 0; i < 8; i++){
			lanes[i] = new CFG_LANE();
		}
		for (int i = 0; i < 8; i++){
			lightGroups[i] = new CFG_LIGHTGROUPS();
		}
		for (int i = 0; i < 20; i++){
			stopLines[i] = new CFG_POLYLINE();
		}
		for (int i = 0; i < 20; i++){
			guideLines[i] = new CFG_POLYLINE();
		}
		for (int i = 0; i < 6; i++){
			parkingSpaces[i] = new CFG_PARKING_SPACE();
		}
	}
}
