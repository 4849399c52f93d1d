package com.drarario.daily.api.model;

/**
 * 搜索结果：匹配的用户。
 */
public class SearchResult {

	public Search search;

	public static class Search {
		public Users users;
	}

	public Users getResults() {
		if (search == null || search.users == null) {
			return new Users();
		}
		return search.users;
	}

	public Users a() {
		return getResults();
	}
}
