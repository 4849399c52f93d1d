/*
 * Parsed page of images plus the server's has_more flag, posted as an event.
 */
package com.drarario.daily.ui.loadmore;

import java.util.ArrayList;

public class ImageListResult {
    public boolean hasMore;
    public ArrayList<ImageItem> images;
}
