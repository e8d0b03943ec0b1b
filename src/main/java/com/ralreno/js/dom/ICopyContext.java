/*
 * Supplies copies of single nodes and of node lists, used by node copy methods to duplicate their
 * children.
 */
package com.ralreno.js.dom;

import java.util.List;

public interface ICopyContext {

    ASTNode copy(ASTNode source);

    List copy(NodeList source);
}
