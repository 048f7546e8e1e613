package com.zalderio.mahindra.xuv.materialdialog;

/**
 * Defines pre-set dialog actions.
 *
 */
public enum DialogAction {

    /**
     * Declaration order fixes the ordinals: POSITIVE 0, NEUTRAL 1, NEGATIVE 2.
     */
    POSITIVE,
    NEUTRAL,
    NEGATIVE

}
