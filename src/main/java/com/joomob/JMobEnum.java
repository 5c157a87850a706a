/*
 * Names the ad kinds as an enum whose constants each carry a fixed type number.
 */
package com.joomob;

/** The ad network's ad kinds; an answer is stamped with its kind's type number. */
public class JMobEnum {

    public enum JMobTypeMode {
        JM_TYPE_INTERST(2);

        /**
         * Fixed per constant and read through getType.
         */
        private final int type;

        JMobTypeMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
