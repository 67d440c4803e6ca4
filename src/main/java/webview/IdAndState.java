/*
 * Immutable pairing of a required id with an int-coded state that is checked at construction, with
 * value equality.
 */
package webview;

import hostapi.Checks;

import states.StateNames;

import support.EnumCodes;

public final class IdAndState {
    public final String id;
    public final int state;

    /**
     * The constructor takes state first, although the fields and toString list id first.
     */
    public IdAndState(int state, String identifier) {
        Checks.requireNotNull(identifier, "id");
        StateNames.check(state, "state");
        this.id = identifier;
        this.state = state;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (this == other) return true;

        if (other instanceof IdAndState) {
            IdAndState that = (IdAndState) other;
            result = Checks.areEqual(id, that.id) && state == that.state;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Equal states have equal ordinals, so the hash is consistent with equals.
        return (id.hashCode() * 31) + EnumCodes.ordinalOf(state);
    }

    @Override
    public final String toString() {
        return "IdAndState(id=" + id + ", state=" + StateNames.nameOf(state) + ')';
    }
}
