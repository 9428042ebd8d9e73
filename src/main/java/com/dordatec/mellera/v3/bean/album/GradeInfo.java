/*
 * Serializable grade group that parseJson fills from a JSON object. It holds a firstWord string
 * and the ClassBean entries read from the className array, plus checked and expanded flags.
 */
package com.dordatec.mellera.v3.bean.album;

import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String firstWord;
	private List<ClassBean> classes;
	private boolean checked;
	private boolean expanded;

	/**
	 * Each call resets the group: it becomes checked and collapsed, and the class list is replaced
	 * by a new one in which every class starts selected. It returns this, so a call can be chained
	 * as in new GradeInfo().parseJson(obj).
	 */
	public GradeInfo parseJson(JSONObject object){
		
		// optString gives an empty string when firstWord is missing.
		setFirstWord(object.optString("firstWord"));
		setChecked(true);
		setExpanded(false);
		List<ClassBean> classBeanList = new ArrayList<ClassBean>();
		JSONArray classe = Tools.getJSONArray(object, "className");
				
		//解析班级信息
		for (int i = 0; i < classe.length(); i++) {
			// Classes are added in array order, each as a fresh ClassBean with class_name, id and
			// nick_name copied in.
			JSONObject classObject = classe.optJSONObject(i);
			ClassBean classBean = new ClassBean();
			classBean.setName(JsonParseUtilBase.getStringOrEmpty(classObject, "class_name"));
			classBean.setId(JsonParseUtilBase.getInt(classObject, "id"));
			// The nickname is read from the nick_name key.
			classBean.setNickName(JsonParseUtilBase.getStringOrEmpty(classObject, "nick_name"));
			classBean.setSelected(true);
			classBeanList.add(classBean);
		}
		setClasses(classBeanList);
		
		return this;
		
		
	}
	
	public String getFirstWord() {
		return firstWord;
	}
	public void setFirstWord(String firstWord) {
		this.firstWord = firstWord;
	}
	public void setClasses(List<ClassBean> classes) {
		this.classes = classes;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public boolean isChecked() {
		return checked;
	}
	public List<ClassBean> getClasses() {
		return classes;
	}
	public boolean isExpanded() {
		return expanded;
	}	

}
