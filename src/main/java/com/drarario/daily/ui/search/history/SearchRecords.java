/*
 * A named ArrayList type for SearchRecord that adds no behaviour.
 */
package com.drarario.daily.ui.search.history;

import java.util.ArrayList;

public class SearchRecords extends ArrayList<SearchRecord> {
}
