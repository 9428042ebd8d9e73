/*
 * Builds an activity from a JSON object. parseJson copies the id, miniature text and photo type,
 * then turns each element of the "product" array into a ProductInfo appended to the list. Status
 * is set only through its setter.
 */
package com.dordatec.mellera.v3.bean.home;

import com.dordatec.mellera.v3.bean.activities.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity {

	private String activityId;
	private String activityMiniature;
	private int photoType;

	private int status;
	/**
	 * Created empty so getProducts never returns null. parseJson adds to it, so a second call on
	 * the same object keeps the earlier products alongside the new ones.
	 */
	private List<ProductInfo> products = new ArrayList<ProductInfo>();

	public Activity parseJson(JSONObject jo) {

		setActivityId(jo.optString("activityId"));
		setActivityMiniature(jo.optString("activityMiniature"));
		setPhotoType(jo.optInt("photoType"));

		JSONArray items = jo.optJSONArray("product");
		// optJSONArray yields null when the key is absent or not an array, and the loop is then
		// skipped.
		if (items != null) {
			for (int i = 0; i < items.length(); i++) {
				ProductInfo di = new ProductInfo()
						.parseFromJson(items.optJSONObject(i));
				this.products.add(di);
			}
		}
		return this;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityMiniature() {
		return activityMiniature;
	}

	public void setActivityMiniature(String activityMiniature) {
		this.activityMiniature = activityMiniature;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPhotoType() {
		return photoType;
	}

	public List<ProductInfo> getProducts() {
		return products;
	}

	public int getStatus() {
		return status;
	}
}
