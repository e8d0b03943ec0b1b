package com.ralreno.js.dom;

/**
 * Gives read and write access to a loop node's body statement, implemented by ForStatement and
 * ForInStatement.
 */
public interface ILoop {

    Statement getBody();

    void setBody(Statement body);
}
