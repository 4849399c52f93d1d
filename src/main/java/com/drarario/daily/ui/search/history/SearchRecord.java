/*
 * ORMLite-mapped row of table t_search_record holding one search title and the time it was saved;
 * the column-name constants are reused in queries.
 */
package com.drarario.daily.ui.search.history;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "t_search_record")
public class SearchRecord {

    public static final String ID_COLUMN = "id";
    
	public static final String TITLE_COLUMN = "title";

	public static final String CREATE_MILLS_COLUMN = "create_mills";
    
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	public int id;
	
	@DatabaseField(columnName = TITLE_COLUMN)
	public String title;
	
	/**
	 * Sort key for queryRecords, which returns the newest records first.
	 */
	@DatabaseField(columnName = CREATE_MILLS_COLUMN)
	public long createMills;
	
}
