/*
 * value is kept as given, public and mutable, with no range check.
 */
package org.jaltavia.sdk.model;

/**
 * The sub-stream setting granted by the room token ("sub" claim).
 */
public class SubStreamConfig {
    public int value;

    public SubStreamConfig(int value) {
        this.value = value;
    }
}
