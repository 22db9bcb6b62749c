/*
 * Lists the operators a field may use. Each one decides how many presence-map bits a field needs,
 * whether its value is stored, and whether it uses a FieldContext. The two base methods return
 * true, and only CONSTANT and NO_OPERATOR override them to return false.
 */
package com.pridevia.rfp.fine;

public enum FieldOperator {
    CONSTANT() {
        // A constant takes a bit only when the field is optional, to tell whether the constant
        // applies.
        @Override public int getPresenceMapBits(Field<?> fld) {
            return fld.isOptional() ? 1 : 0;
        }
        @Override public boolean shouldStoreValue(Object val) {
            return false;
        }

        @Override
        public boolean usesFieldContext() {
            return false;
        }
    }, DEFAULT() {
        @Override public int getPresenceMapBits(Field<?> fld) {
            return 1;
        }
    }, COPY() {
        @Override public int getPresenceMapBits(Field<?> fld) {
            return 1;
        }
    }, INCREMENT() {
        @Override public int getPresenceMapBits(Field<?> fld) {
            return 1;
        }
    }, DELTA() {
        @Override public int getPresenceMapBits(Field<?> fld) {
            // One less than the field's own count, so a base Field reporting 1 needs no bit.
            return fld.getPresenceBitsCount() - 1;
        }
    }, NO_OPERATOR() {
        @Override public int getPresenceMapBits(Field<?> fld) {
            // Mandatory fields need no bits; optional ones use the field's full count.
            return fld.isOptional() ? fld.getPresenceBitsCount() : 0;
        }
        @Override public boolean shouldStoreValue(Object val) {
            return false;
        }

        @Override
        public boolean usesFieldContext() {
            return false;
        }
    }, CONTEXT_KEY() {
        @Override public int getPresenceMapBits(Field<?> fld) {
            // Always one bit more than NO_OPERATOR. For example, an optional field reporting 1 bit
            // gets 2, and a mandatory one gets 1.
            int count = ( fld.isOptional() ? fld.getPresenceBitsCount() : 0) + 1;
            return count;
        }
    };



    public  abstract int getPresenceMapBits(Field<?> fld);


    public boolean shouldStoreValue(Object val) {
        return true;
    }

    public boolean usesFieldContext() {
        return true;
    }

}
