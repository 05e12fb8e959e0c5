/*
 * Value object holding one ComponentIdentifier in a final field, with equality, hashing and
 * toString all taken from that identifier alone.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.common;

import androidx.annotation.NonNull;

import java.util.Objects;

public class EnabledState {
    public final ComponentIdentifier componentIdentifier;

    public EnabledState(ComponentIdentifier componentIdentifier) {
        this.componentIdentifier = componentIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EnabledState)) return false;
        EnabledState that = (EnabledState) o;
        return Objects.equals(componentIdentifier, that.componentIdentifier);
    }

    @Override
    public int hashCode() {
        // A null identifier hashes to 0, matching equals, where two null identifiers count as
        // equal.
        return componentIdentifier != null ? componentIdentifier.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "EnabledState{" +
                "componentIdentifier=" + componentIdentifier +
                '}';
    }
}
