package com.drarario.daily.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：匹配的用户和话题。
 */
public class SearchResult {

	public Search search;

	public static class Search {
		public Users users;
		public Topics topics;
	}

	public Users getResults() {
		if (search == null || search.users == null) {
			// Returns a new empty list instead of null when there are no users.
			return new Users();
		}
		return search.users;
	}

	/**
	 * 结果列表：先用户，后话题
	 */
	public List<Object> getAllResults() {
		// Copies the users, so adding topics never changes search.users.
		List<Object> results = new ArrayList<Object>(getResults());
		if (search != null && search.topics != null) {
			results.addAll(search.topics);
		}
		return results;
	}
}
