/*
 * Provides an abstract expression holding a plain string name. The constructor stores the name
 * without a check, whereas setName rejects null. Every subclass reports node type 44 unless it
 * overrides getNodeType.
 */
package com.ralreno.js.dom;

import com.ralreno.js.IRegion;

public abstract class Name extends Expression {

    private String name;

    public Name(final String name, final IRegion region) {
        super(region);
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public void setName(final String name) {
        // A null name fails here with NullPointerException, leaving the stored name unchanged.
        if (name == null) {
            throw new NullPointerException("Name is null !");
        }
        this.name = name;
    }

    @Override
    public int getNodeType() {
        return 44;
    }

    @Override
    public String toString() {
        return "[Name " + getName() + "]"; //$NON-NLS-1$
    }
}
