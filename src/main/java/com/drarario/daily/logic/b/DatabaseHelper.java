/*
 * Opens the app's SQLite database through ORMLite and hands out a cached DAO for search records.
 * The table is created on first open and dropped and rebuilt on a version change. close clears the
 * cached DAO, so the next getSearchHistoryDao call fetches a fresh one.
 */
package com.drarario.daily.logic.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drarario.daily.dialog.Logger;
import com.drarario.daily.ui.search.history.SearchRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库（ORMLite），目前只有搜索历史表 t_search_record。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	private static final String DATABASE_NAME = "daily.db";
	private static final int DATABASE_VERSION = 1;

	private Dao<SearchRecord, Integer> searchHistoryDao;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// The IfNotExists form lets this run against a file that already has the table without
			// throwing.
			TableUtils.createTableIfNotExists(connectionSource, SearchRecord.class);
		} catch (SQLException e) {
			// Errors are only logged, so the open goes on without the table.
			Logger.error(TAG, e);
		}
	}

	/**
	 * Only one version exists so far; an upgrade rebuilds the history table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Passing true ignores errors such as a missing table; all saved search history is
			// lost on any upgrade.
			TableUtils.dropTable(connectionSource, SearchRecord.class, true);
			TableUtils.createTable(connectionSource, SearchRecord.class);
		} catch (SQLException e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one DAO.
	 */
	public synchronized Dao<SearchRecord, Integer> getSearchHistoryDao() throws SQLException {
		if (searchHistoryDao == null) {
			searchHistoryDao = getDao(SearchRecord.class);
		}
		return searchHistoryDao;
	}

	@Override
	public void close() {
		super.close();
		searchHistoryDao = null;
	}
}
