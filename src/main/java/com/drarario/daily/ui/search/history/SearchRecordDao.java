/*
 * Wraps the search-history ORMLite DAO in a process-wide singleton that creates its database
 * helper on first use. Every operation logs and swallows SQLException instead of throwing it.
 */
package com.drarario.daily.ui.search.history;

import com.drarario.daily.AppContextHolder;
import com.drarario.daily.dialog.Logger;
import com.drarario.daily.logic.b.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class SearchRecordDao {

	private static final String TAG = SearchRecordDao.class.getSimpleName();
	
	private static SearchRecordDao INSTANCE = new SearchRecordDao();
	private DatabaseHelper helper = null;
	
	public static SearchRecordDao getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Builds the helper lazily from the application context, so no database helper exists until
	 * the first query or write.
	 */
	private DatabaseHelper getHelper() {
		if (helper == null) {
			helper = new DatabaseHelper(AppContextHolder.getAppContext());
		}

		return helper;
	}
	
	/**
	 * Returns at most 100 records ordered by create_mills descending, or null when the query
	 * throws. Callers must handle null, as SearchRecordManager.getRecords does.
	 */
	public List<SearchRecord> queryRecords() {
		List<SearchRecord> records = null;
		try {
			records = getHelper().getSearchHistoryDao().queryBuilder()
					.limit(100L)
					.orderBy(SearchRecord.CREATE_MILLS_COLUMN, false)
					.query();
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
		return records;
	}

	public void saveRecord(SearchRecord record) {
		try {
			getHelper().getSearchHistoryDao().createOrUpdate(record);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}

	public void updateRecord(SearchRecord record) {
		try {
			getHelper().getSearchHistoryDao().update(record);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}

	public void deleteRecord(SearchRecord record) {
		try {
			getHelper().getSearchHistoryDao().delete(record);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}

}
