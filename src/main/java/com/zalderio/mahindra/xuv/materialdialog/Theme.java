package com.zalderio.mahindra.xuv.materialdialog;

/**
 * Defines the themes available for MaterialDialogs.
 *
 */
public enum Theme {
    /**light theme.*/
    LIGHT,
    /**dark theme.*/
    DARK
}
