// Stand-in for the range bar library's pin label formatter under the shrunk name the code uses.
package com.appyvet.rangebar;

public interface c {
    String a(String value);
}
