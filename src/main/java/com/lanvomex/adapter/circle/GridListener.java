/*
 * Callbacks for taps on a grid image or on its delete icon, each given the data index.
 */
package com.lanvomex.adapter.circle;

public interface GridListener {
    void delImage(int position);

    void clickImage(int position);
}
