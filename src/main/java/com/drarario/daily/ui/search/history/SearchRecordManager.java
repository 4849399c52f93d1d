/*
 * A lazily created singleton between callers and SearchRecordDao. It turns a failed or null query
 * into an empty list and deletes records one by one, with an optional success or failure callback.
 */
package com.drarario.daily.ui.search.history;

import com.drarario.daily.logic.b.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordManager {

	private static SearchRecordManager instance;

	public List<SearchRecord> getRecords() {
		// Always returns a new mutable list, which is empty when the DAO returned null.
		List<SearchRecord> records = new ArrayList<SearchRecord>();
		List<SearchRecord> dbRecords = SearchRecordDao.getInstance().queryRecords();
		if (dbRecords != null) {
			records.addAll(dbRecords);
		}
		return records;
	}

	public void addRecord(SearchRecord record) {
		SearchRecordDao.getInstance().saveRecord(record);
	}

	public void removeRecord(SearchRecord record) {
		SearchRecordDao.getInstance().deleteRecord(record);
	}

	/**
	 * Null or empty input still reports success. Because the DAO logs SQLException itself, only an
	 * unchecked exception reaches the catch and triggers onFailure.
	 */
	public void deleteRecords(List<SearchRecord> records, ActionCallback callback) {
		try {
			if (records != null && !records.isEmpty()) {
				for (SearchRecord record : records) {
					removeRecord(record);
				}
			}
			notifySuccess(callback);
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure(callback);
		}
	}

	public static SearchRecordManager getInstance() {
		if (instance == null) {
			instance = new SearchRecordManager();
		}
		return instance;
	}

	private void notifySuccess(ActionCallback callback) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private void notifyFailure(ActionCallback callback) {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
