package com.ralreno.js;

/**
 * Node type codes that no single node class owns.
 */
public final class TokenStream {

    /**
     * Node type of InfixExpression; no other node returns it.
     */
    public static final int ARITHMETIC = 100;

    /**
     * Private constructor: the class only holds constants.
     */
    private TokenStream() {
    }
}
