/*
 * Serializable scan settings that hold one flag, set through a builder.
 */
package com.elnoren.scan;

import java.io.Serializable;

public class ScanOptions implements Serializable {

    private boolean option;

    public static class Builder {

        private final ScanOptions options = new ScanOptions();

        public Builder setOption(boolean option) {
            options.option = option;
            return this;
        }

        public ScanOptions build() {
            // Returns the instance the builder keeps, so later setOption calls on this builder
            // also change options that were already built.
            return options;
        }
    }
}
