package server;

import java.util.Comparator;
import java.util.Map;

import org.json.JSONObject;

/** Orders items by the number worked out for each beforehand, highest first. */
class HighestFirst implements Comparator<JSONObject> {
	final Map<JSONObject, Double> numbers;

	HighestFirst(Map<JSONObject, Double> numbers) {
		this.numbers = numbers;
	}

	@Override
	public int compare(JSONObject first, JSONObject second) {
		return Double.compare(numbers.get(second), numbers.get(first));
	}
}
