package com.drarario.daily.ui.photopicker.model;

import java.io.Serializable;

/**
 * One picture handed to the photo preview: its address and whether it is selected.
 */
public class PhotoModel implements Serializable {
    /**
     * Fixed so instances passed in intent extras still deserialize while the class changes
     * compatibly.
     */
    private static final long serialVersionUID = 1L;

    private String originalPath;
    private boolean checked;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
