// Stand-in for the range bar library's pin label formatter.
package com.appyvet.rangebar;

public interface IRangeBarFormatter {
    String format(String value);
}
