package com.ralreno.js.dom;

import com.ralreno.js.Operation;

/**
 * Lets callers read the Operation carried by a node, as InfixExpression does.
 */
public interface IOperation {

    Operation getOperation();
}
