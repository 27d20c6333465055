/*
 * Holds, as a constant nested in permission, the name of the C2D message permission for the
 * delimobi package.
 */
package com.elvavia.delimobi;

public final class Manifest {

    public static final class permission {

        /**
         * constructor for Permission class
         */
        public permission() {
        }

        /**
         * c2d message permission
         */
        public static final String C2D_MESSAGE = "com.elvavia.delimobi.permission.C2D_MESSAGE";
    }

    /**
     * constructor for Manifest class
     */
    public Manifest() {
    }
}
