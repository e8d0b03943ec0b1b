package com.ralreno.js;

/**
 * Operators carried by the operation nodes. Each one is a single instance, so nodes compare them
 * with == and keep them in sets.
 */
public enum Operation {
    /**
     * Declaration order fixes ordinal(); adding at the end keeps the existing ordinals, inserting
     * shifts them.
     */
    NOT, BITNOT, POSITIVE, NEGATIVE, INCREMENT, DECREMENT, TYPEOF, VOID, DELETE,
    BITXOR, BITOR, ADD, BITAND, SUB, MUL, DIV, MOD, COMMA,
    LESS, GREATER, LESS_EQUALS, GREATER_EQUALS, EQUALS, NOT_EQUALS, SHALLOW_EQUALS, SHALLOW_NOT_EQUALS,
    AND, OR, SIGNED_RIGHT_SHIFT, UNSIGNED_RIGHT_SHIFT, LEFT_SHIFT, INSTANCE_OF, IN
}
