/*
 * Gson-mapped quick picks settings: the expected number of quick picks and a default list of
 * entries. A field missing from the JSON stays null, so callers must handle null for both.
 */
package com.valdara.android.storm.app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuickPicksConfig
{
	@Expose
	@SerializedName("expectedQuickPicksNumber")
	private Integer expectedQuickPicksNumber;

	@Expose
	@SerializedName("defaultQuickPicksList")
	private List<String> defaultQuickPicksList;

	public Integer getExpectedQuickPicksNumber()
	{
		return expectedQuickPicksNumber;
	}

	public void setExpectedQuickPicksNumber(Integer expectedQuickPicksNumber)
	{
		this.expectedQuickPicksNumber = expectedQuickPicksNumber;
	}

	public List<String> getDefaultQuickPicksList()
	{
		return defaultQuickPicksList;
	}

	public void setDefaultQuickPicksList(List<String> defaultQuickPicksList)
	{
		this.defaultQuickPicksList = defaultQuickPicksList;
	}
}
