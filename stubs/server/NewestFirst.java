package server;

import java.util.Comparator;

import org.json.JSONObject;

/** Orders items of the data newest first: by date, then by id, both highest first. */
class NewestFirst implements Comparator<JSONObject> {
	@Override
	public int compare(JSONObject first, JSONObject second) {
		int byDate = Long.compare(second.optLong("date"), first.optLong("date"));
		if (byDate != 0) {
			return byDate;
		}
		return Integer.compare(second.optInt("id"), first.optInt("id"));
	}
}
