/*
 * Value object pairing a title with a ComponentIdentifier in final fields, with equality, hashing
 * and toString built from both.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.common;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class PendingState {

    public final String title;
    public final ComponentIdentifier componentIdentifier;

    public PendingState(String title, ComponentIdentifier componentIdentifier) {
        this.title = title;
        this.componentIdentifier = componentIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PendingState)) return false;
        PendingState that = (PendingState) o;
        // Fields are compared one at a time; null on both sides counts as equal.
        if (!Objects.equals(title, that.title)) return false;
        return Objects.equals(componentIdentifier, that.componentIdentifier);
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0 to the hash. With a null title and an identifier hashing to 7,
        // the result is 31 * 0 + 7 = 7; with both null it is 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (componentIdentifier != null ? componentIdentifier.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "PendingState{" +
                "title='" + title + '\'' +
                ", componentIdentifier=" + componentIdentifier +
                '}';
    }
}
