/*
 * Represents a selectable option with a string id, a name and a checked flag, and builds option
 * lists from a JSON array inside a response object.
 */
package com.dordatec.mellera.v3.bean.information;

import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String optionId;
	private String optionName;
	private boolean checked;

	/**
	 * Reads the array stored under key and creates one ChooseBean per element in array order,
	 * taking "id" and "name" through getStringOrEmpty and giving every item the same checked
	 * value; an empty array yields an empty list.
	 */
	public static ArrayList<ChooseBean> parseList(JSONObject obj, String key,
			boolean checked)
	{
		ArrayList<ChooseBean> list = new ArrayList<ChooseBean>();
		JSONArray array = Tools.getJSONArray(obj, key);
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject itemJson = array.optJSONObject(i);
			ChooseBean item = new ChooseBean();
			item.setOptionId(JsonParseUtilBase.getStringOrEmpty(itemJson,
					"id"));
			item.setOptionName(JsonParseUtilBase.getStringOrEmpty(
					itemJson, "name"));
			item.setChecked(checked);

			list.add(item);
		}

		return list;
	}

	public void setOptionName(String optionName)
	{
		this.optionName = optionName;
	}

	public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public String getOptionName()
	{
		return optionName;
	}

	public void setOptionId(String optionId)
	{
		this.optionId = optionId;
	}

	public String getOptionId()
	{
		return optionId;
	}

}
