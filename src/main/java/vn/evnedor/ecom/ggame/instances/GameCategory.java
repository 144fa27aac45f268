/*
 * Groups game entries under a category id and name. Only the id and name travel through a Bundle,
 * so fromBundle always returns a category with an empty sub-item list.
 */
package vn.evnedor.ecom.ggame.instances;

import android.os.Bundle;

import java.util.ArrayList;

public class GameCategory {
	private int categoryId;
	private String categoryName;
	/**
	 * Both constructors overwrite this initializer. The three-argument constructor stores whatever
	 * list it is given, so a null there makes getSubItemCount throw.
	 */
	private ArrayList<GameInfo> subItems = new ArrayList<GameInfo>();
	
	public GameCategory(int categoryId, String categoryName) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.subItems = new ArrayList<GameInfo>();
	}
	
	public GameCategory(int categoryId, String categoryName, ArrayList<GameInfo> subItems) {
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.subItems = subItems;
	}
	
	public static GameCategory fromBundle (Bundle data) {
		return new GameCategory(data.getInt("id"), data.getString("name"));
	}
	
	public Bundle toBundle () {
		Bundle data = new Bundle();
		data.putInt("id", getCategoryId());
		data.putString("name", getCategoryName());
		return data;
	}
	
	public int getCategoryId() {
		return categoryId;
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this category directly.
	 */
	public ArrayList<GameInfo> getSubItems() {
		return subItems;
	}
	
	public int getSubItemCount() {
		return subItems.size();
	}
}
