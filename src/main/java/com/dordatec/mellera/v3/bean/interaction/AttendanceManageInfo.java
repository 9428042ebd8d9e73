/*
 * Holds one date with two lists of BabyInfoWithPhoneNum, one for present and one for absent.
 * Setters store the caller's list itself, so later changes to that list show through the getters.
 * Both lists read null until set.
 */
package com.dordatec.mellera.v3.bean.interaction;

import java.util.List;

public class AttendanceManageInfo {
	
	private String date;
	private List<BabyInfoWithPhoneNum> presentBabies;
	private List<BabyInfoWithPhoneNum> absentBabies;
	public List<BabyInfoWithPhoneNum> getPresentBabies() {
		return presentBabies;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setPresentBabies(List<BabyInfoWithPhoneNum> presentBabies) {
		this.presentBabies = presentBabies;
	}
	public List<BabyInfoWithPhoneNum> getAbsentBabies() {
		return absentBabies;
	}
	public void setAbsentBabies(List<BabyInfoWithPhoneNum> absentBabies) {
		this.absentBabies = absentBabies;
	}
	public String getDate() {
		return date;
	}

}
